package com.ixrovel.music.paid.billingstorage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.SkuDetails

/**
 * DAO for augmented SKU details.
 */
@Dao
interface AugmentedSkuDao {

    /**
     * Rows inserted by upsertCanPurchase have a null type, so they appear in neither list until
     * upsertSkuDetails fills them in.
     */
    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'")
    fun getSubscriptions(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'")
    fun getInAppProducts(): LiveData<List<AugmentedSkuDetails>>

    /**
     * Preserves canPurchase in the case that it has already been set.
     * <p>
     * A transaction is required for annotated DAO methods with more than one SQL statement.
     */
    @Transaction
    fun upsertSkuDetails(skuDetails: SkuDetails): SkuDetails {
        // @Insert(onConflict = OnConflictStrategy.REPLACE) would replace the whole record,
        // including our canPurchase value, so we have to manually insert and handle conflicts.
        val found = findBySku(skuDetails.sku)
        // A new SKU (found is null) gets true. Only an already stored false is kept.
        val canPurchase = found?.canPurchase != false
        // Assumes toString() starts with "SkuDetails: ". Dropping that prefix leaves the raw
        // details text.
        insertSku(AugmentedSkuDetails(
            canPurchase,
            skuDetails.sku,
            skuDetails.type,
            skuDetails.price,
            skuDetails.title,
            skuDetails.description,
            skuDetails.toString().substring("SkuDetails: ".length),
            skuDetails.freeTrialPeriod)
        )
        // Hands back the input unchanged so callers can chain it.
        return skuDetails
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSku(augmentedSkuDetails: AugmentedSkuDetails)

    /**
     * Preserves type and price if the SKU is already in the database.
     *
     * A transaction is required for annotated DAO methods with more than one SQL statement.
     */
    @Transaction
    fun upsertCanPurchase(sku: String, canPurchase: Boolean) {
        // If there is a record of the SKU, then update it's canPurchase value.
        // Otherwise insert a new record with only canPurchase set.
        if (findBySku(sku) != null) {
            updateCanPurchase(sku, canPurchase)
        } else {
            // Placeholder row with every detail null. A later upsertSkuDetails keeps this
            // canPurchase.
            insertSku(AugmentedSkuDetails(canPurchase, sku, null, null,
                null, null, null, null))
        }
    }

    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :sku")
    fun findBySku(sku: String): AugmentedSkuDetails?

    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :sku")
    fun updateCanPurchase(sku: String, canPurchase: Boolean)
}
