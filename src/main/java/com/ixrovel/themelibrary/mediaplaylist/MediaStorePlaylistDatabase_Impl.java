/*
 * Supplies the concrete database behind MediaStorePlaylistDatabase. It tells Room how to create,
 * drop and check the single playlist table, which table the invalidation tracker watches, and how
 * to wipe all rows, and it hands out one lazily built DAO. Room's open helper calls
 * createAllTables on a new file. It calls validateMigration to compare the table's real shape with
 * the expected one. It calls onOpen to record the database and start the tracker before the
 * registered callbacks run.
 */
package com.ixrovel.themelibrary.mediaplaylist;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaStorePlaylistDatabase_Impl extends MediaStorePlaylistDatabase {
    // Cached DAO; volatile so that the unlocked read in playlistDao sees a fully constructed
    // object.
    private volatile MediaPlaylistDao _mediaPlaylistDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must match the @Database version; the first string is the same value
        // written to room_master_table at creation, and RoomOpenHelper compares the two when
        // opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The columns and NOT NULL flags here must agree with the TableInfo built in
                // validateMigration, or the check there throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mp3PlaylistTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT, `songId` INTEGER NOT NULL, `artistName` TEXT, `path` TEXT, `playlistThumbnail` TEXT, `albumId` INTEGER NOT NULL, `trackName` TEXT, `timeStamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under id 42 and overwrites it if the tables
                // are created again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bafa5bca6c6eba5e882c9a9ba327e20f\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the playlist table; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `mp3PlaylistTable`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Forwards creation to each registered callback in list order.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is recorded and the invalidation tracker set up before any
                // callback's onOpen runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMp3PlaylistTable = new HashMap<String, TableInfo.Column>(9);
                // TableInfo.Column arguments are name, type, not-null flag and primary-key
                // position; only id has position 1, and the others have 0.
                _columnsMp3PlaylistTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMp3PlaylistTable.put("playlistName", new TableInfo.Column("playlistName", "TEXT", false, 0));
                _columnsMp3PlaylistTable.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0));
                _columnsMp3PlaylistTable.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0));
                _columnsMp3PlaylistTable.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsMp3PlaylistTable.put("playlistThumbnail", new TableInfo.Column("playlistThumbnail", "TEXT", false, 0));
                _columnsMp3PlaylistTable.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
                _columnsMp3PlaylistTable.put("trackName", new TableInfo.Column("trackName", "TEXT", false, 0));
                _columnsMp3PlaylistTable.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMp3PlaylistTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMp3PlaylistTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMp3PlaylistTable = new TableInfo("mp3PlaylistTable", _columnsMp3PlaylistTable, _foreignKeysMp3PlaylistTable, _indicesMp3PlaylistTable);
                // Reads the table's actual shape from SQLite; if any column, foreign key or index
                // differs, the exception prints both the expected and the found shape.
                final TableInfo _existingMp3PlaylistTable = TableInfo.read(_db, "mp3PlaylistTable");
                if (!_infoMp3PlaylistTable.equals(_existingMp3PlaylistTable)) {
                    throw new IllegalStateException("Migration didn't properly handle mp3PlaylistTable(com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel).\n"
                            + " Expected:\n" + _infoMp3PlaylistTable + "\n"
                            + " Found:\n" + _existingMp3PlaylistTable);
                }
            }
        }, "bafa5bca6c6eba5e882c9a9ba327e20f", "f4f4951e84d702a76ba0328dac2c6ff8");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names the one table whose changes notify observers.
        return new InvalidationTracker(this, "mp3PlaylistTable");
    }

    @Override
    public void clearAllTables() {
        // Checks the calling thread unless main-thread queries were allowed, which this database's
        // builder allows.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes the rows but keeps the table and its schema.
            _db.execSQL("DELETE FROM `mp3PlaylistTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file, and VACUUM runs only when no transaction is open, because SQLite rejects it
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MediaPlaylistDao playlistDao() {
        // Double-checked creation gives one DAO per database instance, built on the first call.
        if (_mediaPlaylistDao != null) {
            return _mediaPlaylistDao;
        } else {
            synchronized(this) {
                if(_mediaPlaylistDao == null) {
                    _mediaPlaylistDao = new MediaPlaylistDaoImpl(this);
                }
                return _mediaPlaylistDao;
            }
        }
    }
}
