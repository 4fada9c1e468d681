/*
 * Appends every in-app purchase from a query result to a list it shares with BillingManager,
 * ignoring the BillingResult.
 */
package com.ixrovel.music.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class InAppQueryListener(private val list : ArrayList<Purchase>) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(p0: BillingResult, p1: MutableList<Purchase>) {
        list.addAll(p1)
    }
}
