/*
 * Stores and reads entitlement flags for two purchase kinds, gold packs and one-time purchases, in
 * the Room tables gold_pack_table and one_time_purchase. The constructor builds one insert, one
 * delete and one update adapter per table. Each adapter turns an entity into the bound parameters
 * of a fixed SQL statement, storing the entitled flag as integer 1 or 0 and the primary id as a
 * long. The insert methods run their adapter inside a database transaction. getGoldPack exposes
 * one gold pack row as LiveData that re-queries when that table changes, and upsertAll wraps the
 * interface's default insertEach in one transaction.
 */
package com.ixrovel.music.paid.billingstorage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class BillingDaoImpl implements EntitlementDao {
  /**
   * Database shared by every adapter and query; all statements and transactions in this class go
   * through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GoldPackEntity> __insertionAdapterOfGoldPackEntity;

  private final EntityInsertionAdapter<OneTimePurchaseEntity> __insertionAdapterOfOneTimePurchaseEntity;

  private final EntityDeletionOrUpdateAdapter<GoldPackEntity> __deletionAdapterOfGoldPackEntity;

  private final EntityDeletionOrUpdateAdapter<OneTimePurchaseEntity> __deletionAdapterOfOneTimePurchaseEntity;

  private final EntityDeletionOrUpdateAdapter<GoldPackEntity> __updateAdapterOfGoldPackEntity;

  private final EntityDeletionOrUpdateAdapter<OneTimePurchaseEntity> __updateAdapterOfOneTimePurchaseEntity;

  public BillingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoldPackEntity = new EntityInsertionAdapter<GoldPackEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose id already exists is replaced instead of raising a
        // conflict, so inserting the same id twice leaves one row holding the later flag.
        return "INSERT OR REPLACE INTO `gold_pack_table` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldPackEntity value) {
        final int _tmp;
        // The flag is bound as an integer: true becomes 1 and false becomes 0; getGoldPack reads
        // any non-zero value back as true.
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getPrimaryId());
      }
    };
    this.__insertionAdapterOfOneTimePurchaseEntity = new EntityInsertionAdapter<OneTimePurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `one_time_purchase` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneTimePurchaseEntity value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getPrimaryId());
      }
    };
    this.__deletionAdapterOfGoldPackEntity = new EntityDeletionOrUpdateAdapter<GoldPackEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gold_pack_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldPackEntity value) {
        // Only the primary key is bound, so deletion matches the row by id alone and ignores the
        // entitled value.
        stmt.bindLong(1, value.getPrimaryId());
      }
    };
    this.__deletionAdapterOfOneTimePurchaseEntity = new EntityDeletionOrUpdateAdapter<OneTimePurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `one_time_purchase` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneTimePurchaseEntity value) {
        stmt.bindLong(1, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfGoldPackEntity = new EntityDeletionOrUpdateAdapter<GoldPackEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so an update keeps the
        // row's id and only changes entitled; a constraint conflict aborts the statement.
        return "UPDATE OR ABORT `gold_pack_table` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldPackEntity value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getPrimaryId());
        stmt.bindLong(3, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfOneTimePurchaseEntity = new EntityDeletionOrUpdateAdapter<OneTimePurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `one_time_purchase` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneTimePurchaseEntity value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getPrimaryId());
        stmt.bindLong(3, value.getPrimaryId());
      }
    };
  }

  @Override
  public void insertGoldPack(final GoldPackEntity pack) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoldPackEntity.insert(pack);
      // Marks the transaction for commit; if insert throws, this line is skipped and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<GoldPackEntity> getGoldPack() {
    // LIMIT 1 without ORDER BY reads at most one row; if the table holds several, SQLite decides
    // which one comes back.
    final String _sql = "SELECT * FROM gold_pack_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time a write invalidates gold_pack_table, and observers receive the
    // new result; false means the computation is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gold_pack_table"}, false, new Callable<GoldPackEntity>() {
      @Override
      public GoldPackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final GoldPackEntity _result;
          // An empty table yields null rather than an entity, so observers must handle a null
          // value.
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            _tmpEntitled = _tmp != 0;
            _result = new GoldPackEntity(_tmpEntitled);
            // The id is set after construction because the constructor takes only the entitled
            // flag.
            _result.setPrimaryId(_cursor.getInt(_cursorIndexOfPrimaryId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object only when the callable is garbage collected, because the
        // LiveData may rerun the statement for as long as it exists.
        _statement.release();
      }
    });
  }

  @Override
  public void upsertAll(final PrimaryKeyEntity... entities) {
    // One transaction covers all entities, so either every insert commits or, if one throws, none
    // do.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside this transaction
      EntitlementDao.DefaultImpls.insertEach(this, entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSubscription(final OneTimePurchaseEntity purchase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertGoldPack, but the row goes into one_time_purchase.
      __insertionAdapterOfOneTimePurchaseEntity.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

 }
