/*
 * Holds one process-wide Room database of billing data, with column converters from
 * PurchaseConverters, and exposes three DAOs over it. getInstance builds it once under a class
 * lock and then returns the same instance to every caller.
 */
package com.ixrovel.music.paid.billingstorage;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The Room database of billing: known SKUs with their details, the entitlements and the
 * purchases waiting to be acknowledged. One instance per process.
 */
@Database(entities = {AugmentedSkuDetails.class, GoldPackEntity.class, OneTimePurchaseEntity.class,
        PurchaseRecord.class}, version = 1, exportSchema = false)
@TypeConverters(PurchaseConverters.class)
public abstract class LocalBillingDbjv extends RoomDatabase {

  private static final String DATABASE_NAME = "purchase_db";

  private static volatile LocalBillingDbjv INSTANCE;

  public abstract AugmentedSkuDao getAugmentedSkuDao();

  // The DAO returned here is typed EntitlementDao.
  public abstract EntitlementDao getOneTimePurchaseDao();

  // Returns PurchaseDao, the DAO over purchase_table.
  public abstract PurchaseDao getGoldPackDao();

  public static LocalBillingDbjv getInstance(Application application) {
    if (INSTANCE == null) {
      synchronized (LocalBillingDbjv.class) {
        if (INSTANCE == null) {
          // fallbackToDestructiveMigration means that on a schema version change without a
          // migration, Room drops and recreates every table. Stored SKUs, entitlements and pending
          // purchases are lost when that happens.
          INSTANCE = Room.databaseBuilder(application.getApplicationContext(),
                  LocalBillingDbjv.class, DATABASE_NAME)
                  .fallbackToDestructiveMigration()
                  .build();
        }
      }
    }
    return INSTANCE;
  }
}
