/*
 * Room DAO that reads the gold-pack row as LiveData and writes entitlement rows, replacing any
 * existing row with the same primary key.
 */
package com.ixrovel.music.paid.billingstorage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * EntitlementDao simplifies querying for and storing entitlements.
 */
@Dao
interface EntitlementDao {

    /**
     * LIMIT 1 yields at most one row, and the observed value is null while the table is empty.
     */
    @Query("SELECT * FROM gold_pack_table LIMIT 1")
    fun getGoldPack(): LiveData<GoldPackEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGoldPack(goldPack: GoldPackEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubscription(goldPack: OneTimePurchaseEntity)

    @Transaction
    fun insertEntitlements(vararg entitlements: PrimaryKeyEntity) {
        // All writes share one transaction; entities of any other PrimaryKeyEntity subtype are
        // skipped silently, and an empty argument list writes nothing.
        for (entity in entitlements) {
            if (entity is OneTimePurchaseEntity) {
                insertSubscription(entity)
            } else if (entity is GoldPackEntity) {
                insertGoldPack(entity)
            }
        }
    }
}
