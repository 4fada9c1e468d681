package com.ixrovel.music.paid.billingstorage

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.android.billingclient.api.Purchase

/**
 * A room Entity class used to store purchases on this device.
 */
@Entity(tableName = "purchase_table")
@TypeConverters(PurchaseConverters::class)
class PurchaseRecord(
    /**
     * A Purchase as returned from the Google Play Billing Library
     */
    val data: Purchase) {

    /**
     * 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var purchaseId: Int = 0

    /**
     * The token of this purchase.
     */
    @Ignore
    private val purchaseToken: String = data.purchaseToken

    /**
     * The first sku in the purchase's list of skus.
     */
    @Ignore
    private val firstSku: String = data.skus[0]

    /**
     * Only data is compared, so records with different purchaseId values can still be equal. A
     * bare Purchase with equal data also matches.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PurchaseRecord -> data == other.data
            is Purchase -> data == other
            else -> false
        }
    }

    /**
     * Hashes data alone so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }
}
