/*
 * Implements the playlist DAO on a RoomDatabase. The insert and delete statements are prepared
 * once in the constructor and reused, and each write runs inside its own transaction. The read
 * maps every cursor row to a PlaylistModel by looking up columns by name. All calls are
 * synchronous on the calling thread.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class YoutubePlaylistDaoInterface_Impl implements YoutubePlaylistDaoInterface {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistModel> __insertionAdapterOfPlaylistModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public YoutubePlaylistDaoInterface_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four columns by position, 1 to 4, in the order the INSERT lists them. Null strings
    // are bound as SQL NULL, and timeStamp is a primitive long, so it is always bound.
    this.__insertionAdapterOfPlaylistModel = new EntityInsertionAdapter<PlaylistModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `youtubePlaylistId` (`youtubePlaylistIds`,`thumbnail`,`title`,`timeStamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistModel value) {
        if (value.getYoutubePlaylistIds() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getYoutubePlaylistIds());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThumbnail());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM youtubePlaylistId";
        return _query;
      }
    };
  }

  @Override
  public void addYoutubePlaylist(final PlaylistModel PlaylistModel) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. endTransaction in finally
    // rolls back when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistModel.insert(PlaylistModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so that the
    // next delete call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PlaylistModel> getYoutubePlaylistIds() {
    final String _sql = "SELECT * FROM youtubePlaylistId";
    // The query has no bind arguments, so it is acquired with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, so the column order of SELECT * does not matter. A missing
      // column throws before any row is read.
      final int _cursorIndexOfYoutubePlaylistIds = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubePlaylistIds");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Sized to the row count up front. An empty table returns an empty list, not null.
      final List<PlaylistModel> _result = new ArrayList<PlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistModel _item;
        final String _tmpYoutubePlaylistIds;
        _tmpYoutubePlaylistIds = _cursor.getString(_cursorIndexOfYoutubePlaylistIds);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item = new PlaylistModel(_tmpYoutubePlaylistIds,_tmpThumbnail,_tmpTitle,_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
