package com.ixrovel.music.paid.billingstorage

import androidx.room.TypeConverter
import com.android.billingclient.api.Purchase

/**
 * A basic place to put anything that is convert-able via a type converter
 */
class PurchaseConverters {

    @TypeConverter
    fun fromPurchase(purchase: Purchase): String {
        // Stored as "originalJson|signature" in a single column.
        return purchase.run { "$originalJson|$signature" }
    }

    @TypeConverter
    fun toPurchase(data: String): Purchase {
        // Reverses fromPurchase. Data with no "|" throws on tokens[1].
        val tokens = data.split("|")
        return Purchase(tokens[0], tokens[1])
    }
}
