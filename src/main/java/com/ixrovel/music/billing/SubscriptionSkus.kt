/*
 * Product IDs that handlePurchases and containsPremiumSku treat as premium.
 */
package com.ixrovel.music.billing

class SubscriptionSkus {
    companion object {

        const val monthlySku = "rocks_player_ad_free_monthly"
        const val yearlySku = "rocks_player_yearly_plan"
        const val lifetimeSku = "premium_rocks_upgrade"
    }

}
