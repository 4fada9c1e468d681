/*
 * Maps VideoHistoryDatabase objects to rows of one SQLite table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, loads, refreshes or updates. Each field has a fixed column
 * index: Properties gives it as the ordinal, bindValues writes it at ordinal + 1 because statement
 * parameters count from 1, and both readEntity methods read it at offset + ordinal. createTable
 * lists the columns in that same order, so adding, removing or moving a field means changing
 * Properties, createTable, bindValues, both readEntity methods and the entity constructor
 * together. After an insert, the row id in _id is copied back into the entity.
 */
package com.ixrovel.themelibrary.dbstorage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of VideoHistoryDatabase (table VIDEO_HISTORY_DATABASE). */
public class VideoHistoryDatabaseDao extends AbstractDao<VideoHistoryDatabase, Long> {

    /**
     * The table name used in quoted form by createTable and dropTable; both spell it out again, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "VIDEO_HISTORY_DATABASE";

    /**
     * Column metadata for queries: the first number is the column index, the boolean marks the
     * primary key, and the last string is the SQL column name, which must match createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name has two underscores; queries built with this property use that exact
         * spelling.
         */
        public final static Property Row_ID = new Property(1, long.class, "row_ID", false, "ROW__ID");
        public final static Property Youtube_id = new Property(2, String.class, "youtube_id", false, "YOUTUBE_ID");
        public final static Property Thumbnail_url = new Property(3, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property File_path = new Property(4, String.class, "file_path", false, "FILE_PATH");
        public final static Property File_name = new Property(5, String.class, "file_name", false, "FILE_NAME");
        public final static Property CreatedTime = new Property(6, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property PlayingTime = new Property(7, long.class, "playingTime", false, "PLAYING_TIME");
        public final static Property IsDirectory = new Property(8, boolean.class, "isDirectory", false, "IS_DIRECTORY");
        public final static Property IsYoutube = new Property(9, boolean.class, "isYoutube", false, "IS_YOUTUBE");
        public final static Property IsNonYoutubeOnline = new Property(10, boolean.class, "isNonYoutubeOnline", false, "IS_NON_YOUTUBE_ONLINE");
        public final static Property LastPlayedDuration = new Property(11, Long.class, "lastPlayedDuration", false, "LAST_PLAYED_DURATION");
        public final static Property NewTag = new Property(12, String.class, "newTag", false, "NEW_TAG");
        public final static Property Resolution = new Property(13, String.class, "resolution", false, "RESOLUTION");
        public final static Property Video_size = new Property(14, Long.class, "video_size", false, "VIDEO_SIZE");
        public final static Property Video_duration = new Property(15, Long.class, "video_duration", false, "VIDEO_DURATION");
        public final static Property Extra_data = new Property(16, String.class, "extra_data", false, "EXTRA_DATA");
    }

    public VideoHistoryDatabaseDao(DaoConfig config) {
        super(config);
    }

    public VideoHistoryDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Columns backed by primitive fields are NOT NULL, so the readers call getLong or getShort on
     * them without an isNull check; the nullable columns back boxed Long or String fields.
     * Booleans are stored as INTEGER 0 or 1.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ROW__ID\" INTEGER NOT NULL," +
                "\"YOUTUBE_ID\" TEXT," +
                "\"THUMBNAIL_URL\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"CREATED_TIME\" INTEGER NOT NULL," +
                "\"PLAYING_TIME\" INTEGER NOT NULL," +
                "\"IS_DIRECTORY\" INTEGER NOT NULL," +
                "\"IS_YOUTUBE\" INTEGER NOT NULL," +
                "\"IS_NON_YOUTUBE_ONLINE\" INTEGER NOT NULL," +
                "\"LAST_PLAYED_DURATION\" INTEGER," +
                "\"NEW_TAG\" TEXT," +
                "\"RESOLUTION\" TEXT," +
                "\"VIDEO_SIZE\" INTEGER," +
                "\"VIDEO_DURATION\" INTEGER," +
                "\"EXTRA_DATA\" TEXT);");
    }

    /**
     * With ifExists false, SQLite raises an error when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY_DATABASE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoHistoryDatabase entity) {
        // A compiled statement can be reused for many entities, so old values must be cleared; a
        // null field then leaves its parameter unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        // A null id leaves the key unbound, so SQLite picks a new rowid for the INTEGER PRIMARY
        // KEY column.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.row_ID);
        if (entity.youtube_id != null) stmt.bindString(3, entity.youtube_id);
        if (entity.thumbnail_url != null) stmt.bindString(4, entity.thumbnail_url);
        if (entity.file_path != null) stmt.bindString(5, entity.file_path);
        if (entity.file_name != null) stmt.bindString(6, entity.file_name);
        stmt.bindLong(7, entity.createdTime);
        stmt.bindLong(8, entity.playingTime);
        // Example: isDirectory true binds 1 and false binds 0; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(9, entity.isDirectory ? 1L : 0L);
        stmt.bindLong(10, entity.isYoutube ? 1L : 0L);
        stmt.bindLong(11, entity.isNonYoutubeOnline ? 1L : 0L);
        if (entity.lastPlayedDuration != null) stmt.bindLong(12, entity.lastPlayedDuration);
        if (entity.newTag != null) stmt.bindString(13, entity.newTag);
        if (entity.resolution != null) stmt.bindString(14, entity.resolution);
        if (entity.video_size != null) stmt.bindLong(15, entity.video_size);
        if (entity.video_duration != null) stmt.bindLong(16, entity.video_duration);
        if (entity.extra_data != null) stmt.bindString(17, entity.extra_data);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoHistoryDatabase entity) {
        // Wraps the platform statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoHistoryDatabase readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is the column order. With offset 0, a row
        // whose IS_YOUTUBE column holds 1 gives getShort(9) = 1, so isYoutube is true; a NULL
        // VIDEO_SIZE gives a null video_size rather than 0.
        return new VideoHistoryDatabase(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getShort(offset + 8) != 0,
                cursor.getShort(offset + 9) != 0,
                cursor.getShort(offset + 10) != 0,
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    public void readEntity(Cursor cursor, VideoHistoryDatabase entity, int offset) {
        // Same mapping as the other readEntity, but it overwrites the fields of an existing object
        // instead of making a new one.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.row_ID = cursor.getLong(offset + 1);
        entity.youtube_id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.thumbnail_url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.file_path = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.file_name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.createdTime = cursor.getLong(offset + 6);
        entity.playingTime = cursor.getLong(offset + 7);
        entity.isDirectory = cursor.getShort(offset + 8) != 0;
        entity.isYoutube = cursor.getShort(offset + 9) != 0;
        entity.isNonYoutubeOnline = cursor.getShort(offset + 10) != 0;
        entity.lastPlayedDuration = cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
        entity.newTag = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.resolution = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.video_size = cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14);
        entity.video_duration = cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15);
        entity.extra_data = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoHistoryDatabase entity, long rowId) {
        // Stores the new row id so later updates and deletes of this object find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VideoHistoryDatabase entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VideoHistoryDatabase entity) {
        // Unlike getKey, this reads entity.id directly, so a null entity throws
        // NullPointerException; an entity not yet inserted gives false.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
