package com.ixrovel.music.paid.billingstorage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * SkuDetails of a SKU.
 */
@Entity
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?,
    val freeTrial: String?)
