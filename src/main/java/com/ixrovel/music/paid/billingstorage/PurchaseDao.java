package com.ixrovel.music.paid.billingstorage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.android.billingclient.api.Purchase;

/**
 * The local cache of purchases (purchase_table, rows of PurchaseRecord) that BillingRepository
 * keeps while it acknowledges and disburses them.
 */
@Dao
public abstract class PurchaseDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertRecord(PurchaseRecord record);

  @Transaction
  public void insert(Purchase... purchases) {
    for (Purchase purchase : purchases) {
      insertRecord(new PurchaseRecord(purchase));
    }
  }

  @Query("DELETE FROM purchase_table WHERE data = :purchase")
  public abstract void delete(Purchase purchase);

  @Query("DELETE FROM purchase_table")
  public abstract void deleteAll();
}
