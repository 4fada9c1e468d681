/*
 * Carries out each query of YTVideoDaoInterface against the RoomDatabase handed to the
 * constructor, as blocking calls on the calling thread. Reads acquire a pooled RoomSQLiteQuery,
 * bind their argument, copy cursor rows into YTVideoDbModel objects and release both cursor and
 * query in finally. Writes bind a reusable SharedSQLiteStatement or the insertion adapter and run
 * it inside a transaction, so an exception rolls the change back. Column names and positions here
 * must stay in step with the fields of YTVideoDbModel and the SQL text in the interface.
 */
package com.ixrovel.music.ytube.homepage.database;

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

public final class YTVideoDaoInterface_Impl implements YTVideoDaoInterface {
  /**
   * Database that every query and transaction of this DAO goes through; each statement built in
   * the constructor is tied to it too.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole YTVideoDbModel row with INSERT OR IGNORE, so a videoId already in the table
   * keeps its old row unchanged.
   */
  private final EntityInsertionAdapter<YTVideoDbModel> __insertionAdapterOfYTVideoDbModel;

  /**
   * Each SharedSQLiteStatement holds one compiled UPDATE that its method acquires, binds, runs and
   * releases, so the SQL is reused rather than compiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFav;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyPlayed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecent;

  /**
   * Builds the insertion adapter and the three UPDATE statements once, all tied to the given
   * database.
   */
  public YTVideoDaoInterface_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYTVideoDbModel = new EntityInsertionAdapter<YTVideoDbModel>(__db) {
      @Override
      public String createQuery() {
        // Column order in this list fixes the bind positions used in bind below: videoId is 1,
        // isFavorite 10, publishedTime 14.
        return "INSERT OR IGNORE INTO `youTubeVideoHistoryTable` (`videoId`,`videoChannelId`,`st_thumnail`,`high_res_thumnail`,`medium_res_thumnail`,`videoTitle`,`videoChannelTitle`,`videoViewCount`,`videoDuration`,`isFavorite`,`timestamp`,`recentPlayed`,`favTimeStamp`,`publishedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YTVideoDbModel value) {
        // Each nullable String field binds NULL when null and its text otherwise; only videoId is
        // marked @NonNull on the model.
        if (value.videoId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.videoId);
        }
        if (value.videoChannelId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoChannelId);
        }
        if (value.st_thumnail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.st_thumnail);
        }
        if (value.high_res_thumnail == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.high_res_thumnail);
        }
        if (value.medium_res_thumnail == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.medium_res_thumnail);
        }
        if (value.videoTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.videoTitle);
        }
        if (value.videoChannelTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoChannelTitle);
        }
        if (value.videoViewCount == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.videoViewCount);
        }
        if (value.videoDuration == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.videoDuration);
        }
        // A Boolean maps to 1 or 0 and a null Boolean to NULL; the favorites query later matches
        // the 1.
        final Integer _tmp;
        if (value.isFavorite == null) {
          _tmp = null;
        } else {
          _tmp = value.isFavorite ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        // These three fields are primitive longs, so they can't be null and bind directly; a model
        // whose recentPlayed was never set stores 0 and stays out of the recent list.
        stmt.bindLong(11, value.timestamp);
        stmt.bindLong(12, value.recentPlayed);
        stmt.bindLong(13, value.favTimeStamp);
        if (value.publishedTime == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.publishedTime);
        }
      }
    };
    this.__preparedStmtOfUpdateIsFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in order: isFavorite, then favTimeStamp, then videoId in the WHERE
        // clause.
        final String _query = "UPDATE youTubeVideoHistoryTable SET isFavorite =?,favTimeStamp=? WHERE videoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecentlyPlayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 takes the new recentPlayed value and position 2 the videoId to match.
        final String _query = "UPDATE youTubeVideoHistoryTable SET recentPlayed= ? WHERE videoId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromRecent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The zero is written into the SQL, so only the videoId needs binding.
        final String _query = "UPDATE youTubeVideoHistoryTable SET recentPlayed='0' WHERE videoId=?";
        return _query;
      }
    };
  }

  /**
   * Returns true when a row with this videoId exists. count(*)!=0 yields one row holding 1 or 0,
   * read as an int and compared with zero; an empty cursor also gives false.
   */
  @Override
  public boolean containsVideoId(final String videoId) {
    final String _sql = "SELECT count(*)!=0 FROM youTubeVideoHistoryTable WHERE videoId = ? ";
    // Takes a pooled query object sized for one argument; it is released in finally so it goes
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and videoId = NULL matches no row in SQL, so the result is false.
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    // Throws if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  /**
   * Sets recentPlayed to 0 for the matching row, which drops it from getRecentVideoDetails while
   * keeping the row and its favorite state. An id with no row changes nothing.
   */
  @Override
  public void deleteFromRecent(final String videoId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the release in finally hands it back even if the
    // update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecent.acquire();
    int _argIndex = 1;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    // endTransaction commits only if setTransactionSuccessful ran, so an exception from the update
    // rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromRecent.release(_stmt);
    }
  }

  /**
   * Returns every row whose isFavorite is stored as 1, newest favTimeStamp first; for stamps 900
   * and 400 the 900 row comes first. Rows with isFavorite 0 or NULL are left out, and no matches
   * give an empty list.
   */
  @Override
  public List<YTVideoDbModel> getFavVideoDetails() {
    // SQLite matches column names without regard to case, so favTimestamp here sorts by the
    // favTimeStamp column.
    final String _sql = "SELECT * FROM youTubeVideoHistoryTable WHERE isFavorite='1' ORDER BY favTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column by name once before the loop and throws if the result lacks it, so a
      // table that drifts from the model fails here rather than reading the wrong column.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoChannelId");
      final int _cursorIndexOfStThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "st_thumnail");
      final int _cursorIndexOfHighResThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "high_res_thumnail");
      final int _cursorIndexOfMediumResThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_res_thumnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfVideoChannelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoChannelTitle");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViewCount");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRecentPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "recentPlayed");
      final int _cursorIndexOfFavTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favTimeStamp");
      final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTime");
      final List<YTVideoDbModel> _result = new ArrayList<YTVideoDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YTVideoDbModel _item;
        _item = new YTVideoDbModel();
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.videoChannelId = _cursor.getString(_cursorIndexOfVideoChannelId);
        _item.st_thumnail = _cursor.getString(_cursorIndexOfStThumnail);
        _item.high_res_thumnail = _cursor.getString(_cursorIndexOfHighResThumnail);
        _item.medium_res_thumnail = _cursor.getString(_cursorIndexOfMediumResThumnail);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoChannelTitle = _cursor.getString(_cursorIndexOfVideoChannelTitle);
        _item.videoViewCount = _cursor.getString(_cursorIndexOfVideoViewCount);
        _item.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
        final Integer _tmp;
        // isNull is checked first so a NULL column becomes a null Boolean instead of whatever
        // getInt returns for NULL.
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        // Any nonzero value loads as true and zero as false.
        _item.isFavorite = _tmp == null ? null : _tmp != 0;
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.recentPlayed = _cursor.getLong(_cursorIndexOfRecentPlayed);
        _item.favTimeStamp = _cursor.getLong(_cursorIndexOfFavTimeStamp);
        _item.publishedTime = _cursor.getString(_cursorIndexOfPublishedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose recentPlayed isn't 0, largest value first, mapped field by field as in
   * getFavVideoDetails; rows with 300 and 100 come back in that order, and a row cleared by
   * deleteFromRecent is left out.
   */
  @Override
  public List<YTVideoDbModel> getRecentVideoDetails() {
    final String _sql = "SELECT * FROM youTubeVideoHistoryTable WHERE recentPlayed!='0'ORDER BY recentPlayed DESC  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoChannelId");
      final int _cursorIndexOfStThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "st_thumnail");
      final int _cursorIndexOfHighResThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "high_res_thumnail");
      final int _cursorIndexOfMediumResThumnail = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_res_thumnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfVideoChannelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoChannelTitle");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViewCount");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRecentPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "recentPlayed");
      final int _cursorIndexOfFavTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favTimeStamp");
      final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTime");
      final List<YTVideoDbModel> _result = new ArrayList<YTVideoDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YTVideoDbModel _item;
        _item = new YTVideoDbModel();
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.videoChannelId = _cursor.getString(_cursorIndexOfVideoChannelId);
        _item.st_thumnail = _cursor.getString(_cursorIndexOfStThumnail);
        _item.high_res_thumnail = _cursor.getString(_cursorIndexOfHighResThumnail);
        _item.medium_res_thumnail = _cursor.getString(_cursorIndexOfMediumResThumnail);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoChannelTitle = _cursor.getString(_cursorIndexOfVideoChannelTitle);
        _item.videoViewCount = _cursor.getString(_cursorIndexOfVideoViewCount);
        _item.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        _item.isFavorite = _tmp == null ? null : _tmp != 0;
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.recentPlayed = _cursor.getLong(_cursorIndexOfRecentPlayed);
        _item.favTimeStamp = _cursor.getLong(_cursorIndexOfFavTimeStamp);
        _item.publishedTime = _cursor.getString(_cursorIndexOfPublishedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts all given rows in one transaction, so either every new row is written or, on an
   * exception, none are. A row whose videoId already exists is skipped rather than updated;
   * updateIsFav and updateRecentlyPlayed change existing rows.
   */
  @Override
  public void insert(final YTVideoDbModel... res) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element of res; an empty array
      // writes nothing.
      __insertionAdapterOfYTVideoDbModel.insert(res);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets isFavorite and favTimeStamp on the row with this videoId; for ("abc", true, 5000L) it
   * binds 1, 5000 and "abc" in that order. A null Boolean or null stamp stores NULL, and an id not
   * in the table changes no row.
   */
  @Override
  public void updateIsFav(final String videoId, final Boolean isFavorite, final Long favTimeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFav.acquire();
    int _argIndex = 1;
    // Same Boolean-to-1/0 mapping as the insert adapter, so favorites written here match the
    // isFavorite='1' filter.
    final Integer _tmp;
    if (isFavorite == null) {
      _tmp = null;
    } else {
      _tmp = isFavorite ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // _argIndex has to follow the placeholder order in the shared query text.
    _argIndex = 2;
    if (favTimeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, favTimeStamp);
    }
    _argIndex = 3;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsFav.release(_stmt);
    }
  }

  /**
   * Stores recentPlayed for the row with this videoId; any nonzero value puts the row in
   * getRecentVideoDetails, larger values sorting earlier, while 0 removes it as deleteFromRecent
   * does.
   */
  @Override
  public void updateRecentlyPlayed(final String videoId, final long recentPlayed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentlyPlayed.acquire();
    int _argIndex = 1;
    // The primitive long can't be null, so it binds without a null check.
    _stmt.bindLong(_argIndex, recentPlayed);
    _argIndex = 2;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecentlyPlayed.release(_stmt);
    }
  }
}
