/*
 * Implements the playlist DAO by binding SQL by hand against the Room database passed to the
 * constructor. Writes go through the insertion adapter or one of four reusable prepared
 * statements, each acquired, bound, run inside a transaction and released. The multi-id delete
 * compiles its own statement because its placeholder count depends on the list size. Reads acquire
 * a RoomSQLiteQuery, map each cursor row into a MediaPlaylistDbModel, and close the cursor and
 * release the query in finally. Every method runs synchronously on the caller's thread.
 */
package com.ixrovel.themelibrary.mediaplaylist;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaPlaylistDaoImpl implements MediaPlaylistDao {
    // Database that every statement compiles against and whose transaction calls wrap each write.
    private final RoomDatabase __db;

    // Supplies and binds the INSERT OR IGNORE statement shared by both insert methods.
    private final EntityInsertionAdapter<MediaPlaylistDbModel> __insertionAdapterOfMediaPlaylistDbModel;

    // Reusable statements: acquire hands one out and release returns it, so later calls can reuse
    // the prepared statement instead of preparing it again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteSongFromPlaylist;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySongId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylist;

    private final SharedSQLiteStatement __preparedStmtOfRenamePlaylist;

    // Only wraps the query text here; the library prepares each statement when it is first
    // acquired.
    public MediaPlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaPlaylistDbModel = new EntityInsertionAdapter<MediaPlaylistDbModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement
                // key. For example, id 0 gets a fresh key, while id 5 keeps 5, and if row 5
                // already exists OR IGNORE inserts nothing and raises no error.
                return "INSERT OR IGNORE INTO `mp3PlaylistTable`(`id`,`playlistName`,`songId`,`artistName`,`path`,`playlistThumbnail`,`albumId`,`trackName`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaPlaylistDbModel value) {
                // Positions 1 to 9 follow the column order in the INSERT text; changing one
                // without the other shifts every value into the wrong column.
                stmt.bindLong(1, value.id);
                // Null text fields are bound as SQL NULL through bindNull, so bindString is only
                // ever given a non-null value.
                if (value.playlistName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.playlistName);
                }
                // songId, albumId and timeStamp are primitives, so they always bind a number, 0
                // when the field was never set.
                stmt.bindLong(3, value.songId);
                if (value.artistName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.artistName);
                }
                if (value.path == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.path);
                }
                if (value.playlistThumbnail == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.playlistThumbnail);
                }
                stmt.bindLong(7, value.albumId);
                if (value.trackName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.trackName);
                }
                stmt.bindLong(9, value.timeStamp);
            }
        };
        this.__preparedStmtOfDeleteSongFromPlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM mp3PlaylistTable WHERE playlistName = ? AND songId = ?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteBySongId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM mp3PlaylistTable WHERE  songId = ?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteByPlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM mp3PlaylistTable WHERE  playlistName = ?";
                return query;
            }
        };
        this.__preparedStmtOfRenamePlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE  mp3PlaylistTable  SET playlistName =? WHERE playlistName =?";
                return query;
            }
        };
    }

    @Override
    public void insertSongs(final MediaPlaylistDbModel... mediaFiles) {
        // One transaction covers the whole batch; if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows inserted before it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaPlaylistDbModel.insert(mediaFiles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertSongList(final ArrayList<MediaPlaylistDbModel> mediaFiles) {
        // Same all-or-nothing batch as insertSongs over a list; an empty list commits an empty
        // transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaPlaylistDbModel.insert(mediaFiles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSongFromPlaylist(final String playlistName, final long songId) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSongFromPlaylist.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null name binds NULL, and playlistName = NULL is never true in SQL, so nothing is
            // deleted.
            if (playlistName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, playlistName);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, songId);
            // The affected-row count is discarded; a missing pair deletes nothing, and duplicate
            // rows for the pair are all removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSongFromPlaylist.release(_stmt);
        }
    }

    @Override
    public void deleteBySongId(final long songId) {
        // Matches on songId alone, so the song leaves every playlist that holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySongId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, songId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySongId.release(_stmt);
        }
    }

    @Override
    public void deletePlaylist(final String playlistName) {
        // Deleting every row with the name is what removes the playlist, because the table holds
        // no separate playlist record.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylist.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (playlistName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, playlistName);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByPlaylist.release(_stmt);
        }
    }

    @Override
    public void renamePlaylist(final String playlistName, final String newPlaylistName) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenamePlaylist.acquire();
        __db.beginTransaction();
        try {
            // Positions follow the SQL text: the new name fills the SET placeholder 1 and the old
            // name the WHERE placeholder 2, the reverse of the parameter order.
            int _argIndex = 1;
            if (newPlaylistName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, newPlaylistName);
            }
            _argIndex = 2;
            // A null old name matches no rows, so the update changes nothing.
            if (playlistName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, playlistName);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRenamePlaylist.release(_stmt);
        }
    }

    @Override
    public void deleteSongsFromPlaylist(final String playlistName, final List<Long> mlist) {
        // The SQL is built per call because IN needs one placeholder per element; for a list of 3
        // ids it ends "songId  in (?,?,?)", with the name bound at 1 and the ids at 2 to 4.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM mp3PlaylistTable WHERE playlistName =");
        _stringBuilder.append("?");
        _stringBuilder.append("  AND songId  in (");
        // A null mlist throws NullPointerException here before any SQL runs; an empty list gives
        // an empty IN (), which SQLite treats as matching no rows.
        final int _inputSize = mlist.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly rather than through a shared statement, since the text changes with
        // the list length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (playlistName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, playlistName);
        }
        _argIndex = 2;
        // Ids bind in list order starting at position 2; a null element binds NULL and matches no
        // row.
        for (Long _item : mlist) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Only execution runs inside the transaction; the binding above happens before it begins.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Takes a pooled query with no arguments; the finally block closes the cursor and releases the
    // query even if the mapping throws.
    @Override
    public List<MediaPlaylistDbModel> getAllSongs() {
        final String _sql = "SELECT *  FROM mp3PlaylistTable WHERE songId = '0'ORDER BY timeStamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if any column is absent from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPlaylistName = _cursor.getColumnIndexOrThrow("playlistName");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfPlaylistThumbnail = _cursor.getColumnIndexOrThrow("playlistThumbnail");
            final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
            final int _cursorIndexOfTrackName = _cursor.getColumnIndexOrThrow("trackName");
            final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            // getCount sizes the list to the row count up front.
            final List<MediaPlaylistDbModel> _result = new ArrayList<MediaPlaylistDbModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MediaPlaylistDbModel _item;
                final String _tmpPlaylistName;
                _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                // Each row is built through the two-argument constructor and its other columns are
                // copied field by field, so timeStamp comes from the stored row, not the clock.
                _item = new MediaPlaylistDbModel(_tmpPlaylistName,_tmpSongId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpArtistName;
                // getString returns null for NULL text, so null fields come back as they were
                // inserted.
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                _item.artistName = _tmpArtistName;
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.path = _tmpPath;
                final String _tmpPlaylistThumbnail;
                _tmpPlaylistThumbnail = _cursor.getString(_cursorIndexOfPlaylistThumbnail);
                _item.playlistThumbnail = _tmpPlaylistThumbnail;
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item.albumId = _tmpAlbumId;
                final String _tmpTrackName;
                _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
                _item.trackName = _tmpTrackName;
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MediaPlaylistDbModel> getPlaylistSongs(final String playlistName) {
        // Same mapping as getAllSongs, filtered by one bound name; a null name binds NULL, matches
        // nothing, and yields an empty list.
        final String _sql = "SELECT * FROM mp3PlaylistTable WHERE playlistName = ?  ORDER BY timeStamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (playlistName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPlaylistName = _cursor.getColumnIndexOrThrow("playlistName");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfPlaylistThumbnail = _cursor.getColumnIndexOrThrow("playlistThumbnail");
            final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
            final int _cursorIndexOfTrackName = _cursor.getColumnIndexOrThrow("trackName");
            final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            final List<MediaPlaylistDbModel> _result = new ArrayList<MediaPlaylistDbModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MediaPlaylistDbModel _item;
                final String _tmpPlaylistName;
                _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                _item = new MediaPlaylistDbModel(_tmpPlaylistName,_tmpSongId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                _item.artistName = _tmpArtistName;
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.path = _tmpPath;
                final String _tmpPlaylistThumbnail;
                _tmpPlaylistThumbnail = _cursor.getString(_cursorIndexOfPlaylistThumbnail);
                _item.playlistThumbnail = _tmpPlaylistThumbnail;
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item.albumId = _tmpAlbumId;
                final String _tmpTrackName;
                _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
                _item.trackName = _tmpTrackName;
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByPlaylist(final String playlistName) {
        // COUNT(*) returns one row even when nothing matches, so the result is 0 for an unknown or
        // null name.
        final String _sql = "SELECT COUNT(*) FROM mp3PlaylistTable WHERE  playlistName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (playlistName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // The fallback 0 applies only when the cursor has no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getPlaylistNames() {
        // DISTINCT gives one row per name; rows stored with a null playlistName add one null
        // element to the list.
        final String _sql = "SELECT DISTINCT playlistName FROM mp3PlaylistTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean isSongInPlaylist(final String playlistName, final long songId) {
        // count(*)!=0 makes SQLite return 1 or 0, which is read as an int and turned into true or
        // false.
        final String _sql = "SELECT count(*)!=0 FROM mp3PlaylistTable WHERE playlistName = ?  AND songId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (playlistName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, songId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            // An empty cursor counts as false, the same as a zero count.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
