/*
 * Connects to the Play billing client when constructed. Once setup reports OK, a background task
 * gathers the user's in-app and subscription purchases, and handlePurchases then applies them on
 * the main thread. An acknowledged purchase of one of the three SubscriptionSkus products writes a
 * fixed set of PrefUtils keys and an analytics event, then triggers the RefreshListener's
 * onRefresh4. Unacknowledged purchases are acknowledged first and stored in the acknowledgement
 * callback, and pending ones record their state and show a toast. Every method relies on
 * playStoreBillingClient, which init creates before anything else runs.
 */
package com.ixrovel.music.billing

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.velvodor.fenster.activity.MyApplication
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.PrefUtils
import es.dmoral.toasty.Toasty
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The instance serves as both the connection-state listener and the purchase-update listener of
 * the client it builds.
 */
class BillingManager(private val context: Context,onPurchasedNotifyListener: RefreshListener) : BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Nullable, so a missing listener means onRefresh4 is skipped rather than failing.
     */
    private var listener: RefreshListener? = null
    private lateinit var playStoreBillingClient : BillingClient
    private fun initBillingClient() {
        // enablePendingPurchases lets the client return PENDING purchases, which handlePurchases
        // reports to the user.
        playStoreBillingClient = BillingClient.newBuilder(context).enablePendingPurchases()
            .setListener(this).build()
        startConnectionIfNotReady()
    }
    /**
     * Sets the listener before building the client, so it is already present when any purchase
     * result arrives.
     */
    init {
        this.listener = onPurchasedNotifyListener
        initBillingClient()
    }


    /**
     * Only logs the count; purchases from this callback are not stored or acknowledged here.
     */
    override fun onPurchasesUpdated(bilingResult: BillingResult, p1: MutableList<Purchase>?) {
        Log.d("@BILLING ", "onPurchasesUpdated - ${p1?.size}")
    }

    /**
     * Returns true when a connection had to be started and false when the client was already
     * ready; neither caller uses the result.
     */
    private fun startConnectionIfNotReady(): Boolean {
        var didNotConnect = false
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            didNotConnect = true
        }
        return didNotConnect
    }

    private fun isSubscriptionSupported(): Boolean {

        val billingResult = playStoreBillingClient.isFeatureSupported("subscriptions")
        var succeeded = false
        when (billingResult.responseCode) {
            // A disconnected client triggers a reconnect but still yields false, so that run of
            // queryAllPurchases skips the subscription query.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> startConnectionIfNotReady()
            BillingClient.BillingResponseCode.OK -> succeeded = true
            else -> {
            }
        }
        return succeeded
    }
    /**
     * Scans the purchases in order and keeps the entitlement keys of the last matching premium
     * purchase, stopping early on lifetime or yearly.
     */
    private fun handlePurchases(purchases: List<Purchase>?, isPremium: Boolean) {
        var hasValidPurchase = false
        purchases?.apply {
            for (purchase in purchases) {
                // Lifetime is tested before yearly and monthly, so a purchase listing several
                // premium SKUs is stored as the first match in that order.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged) {
                    // a lifetime or yearly plan ends the scan right away
                    if (containsSku(purchase.skus, SubscriptionSkus.lifetimeSku)) {
                        PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase.originalJson)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)
                        PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase.purchaseState)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SubscriptionSkus.lifetimeSku)
                        PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                        AnalyticsLogger.logItemSelect(MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY", "PURCHASED_LIFE_TIME")
                        hasValidPurchase = true
                        break

                    } else if (containsSku(purchase.skus, SubscriptionSkus.yearlySku)) {
                        PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase.originalJson)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)
                        PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase.purchaseState)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SubscriptionSkus.yearlySku)
                        PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                        AnalyticsLogger.logItemSelect(MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY", "PURCHASED_YEARLY")
                        hasValidPurchase = true
                        break

                    } else if (containsSku(purchase.skus, SubscriptionSkus.monthlySku)) {
                        PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase.originalJson)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)
                        PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase.purchaseState)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SubscriptionSkus.monthlySku)
                        PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                        AnalyticsLogger.logItemSelect(MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY", "PURCHASED_MONTHLY")
                        hasValidPurchase = true

                    }
                    // Every acknowledged purchase skips the acknowledge and pending checks below,
                    // including one with no premium SKU.
                    continue

                }
                // Acknowledgement is asynchronous and does not set hasValidPurchase, so onRefresh4
                // is not called for these purchases in this pass.
                if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged){
                    acknowledgePurchase(purchase)
                }
                // A pending purchase only updates PYO_STATE and leaves YOYO_DONE unchanged.
                if(purchase.purchaseState == Purchase.PurchaseState.PENDING){
                    PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase.purchaseState)
                    Toasty.normal(context, "Transaction is pending. Please complete it on Google play").show()
                    AnalyticsLogger.logItemSelect(context, "PREMIUM", "PREMIUM_KEY", "PENDING")

                }
            }

        }

        // The listener is notified at most once per scan, after the loop has finished.
        if (hasValidPurchase) {
            listener?.onRefresh4()
        }

    }
    private fun containsPremiumSku(skus: ArrayList<String>?): Boolean {
        return containsSku(skus, SubscriptionSkus.lifetimeSku) ||
                containsSku(skus, SubscriptionSkus.yearlySku) ||
                containsSku(skus, SubscriptionSkus.monthlySku)
    }

    /**
     * A null or empty list counts as not containing the SKU.
     */
    private fun containsSku(list: ArrayList<String>?, sku: String): Boolean {
        if (list != null && list.size > 0) {
            return list.contains(sku)
        }
        return false
    }

    /**
     * Blocks the calling thread until the queries answer, so it is called from
     * QueryPurchasesTask.doInBackground.
     */
    fun queryAllPurchases(): List<Purchase> {
        val purchases = ArrayList<Purchase>()
        val subsSupported = isSubscriptionSupported()
        // the list is returned only after both asynchronous queries have answered
        val answered = CountDownLatch(if (subsSupported) 2 else 1)

        // load INAPP purchases
        val inAppListener = InAppQueryListener(purchases)
        // The result callback may run on another thread, so it appends to the shared list inside
        // synchronized(purchases).
        playStoreBillingClient.queryPurchasesAsync("inapp") { result, list ->
            synchronized(purchases) { inAppListener.onQueryPurchasesResponse(result, list) }
            answered.countDown()
        }

        // load subscription purchases
        if (subsSupported) {
            val subsListener = SubsQueryListener(purchases)
            playStoreBillingClient.queryPurchasesAsync("subs") { result, list ->
                synchronized(purchases) { subsListener.onQueryPurchasesResponse(result, list) }
                answered.countDown()
            }
        }
        // The await result is ignored. If 30 seconds pass, whatever has arrived by then is
        // returned.
        answered.await(30, TimeUnit.SECONDS)
        // Returns a copy made under the lock, so a late callback cannot change the list the caller
        // receives.
        return synchronized(purchases) { ArrayList(purchases) }
    }

    /**ACKNOWLEDGE A PURCHASE THE USER HAS ALREADY PAID FOR AND STORE ITS DETAILS*/

    private fun acknowledgePurchase(purchase: Purchase?) {

        // A null purchase hits the elvis return, so no request is sent.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase?.purchaseToken ?: return)
            .build()
        playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Only premium SKUs are stored. Other products are acknowledged but nothing is
                    // saved, and non-OK response codes do nothing.
                    if (purchase != null && containsPremiumSku(purchase.skus)) {

                        PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase.originalJson)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)
                        PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase.purchaseState)
                        // Stores the purchase's first SKU, unlike handlePurchases, which stores
                        // the matched constant.
                        PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", firstSkuOf(purchase.skus))
                        PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                        AnalyticsLogger.logItemSelect(MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY", "PURCHASED")

                    }

                }
            }
        }
    }

    /**
     * Returns an empty string when the list is null or empty.
     */
    private fun firstSkuOf(skus: ArrayList<String>?): String {
        return if (skus != null && skus.size > 0) skus[0] else ""
    }


    /**
     * Only OK starts the purchase query; any other setup result does nothing here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            QueryPurchasesTask().execute()

        }
    }

    /**
     * Inner class, so the task can reach queryAllPurchases and handlePurchases of the enclosing
     * manager.
     */
    inner class QueryPurchasesTask : AsyncTask<Void, Void, List<Purchase>?>() {

        private var isPremium = false
        override fun doInBackground(vararg params: Void?): List<Purchase>? {
            // Reads the flag on the background thread and passes it on to handlePurchases.
            if(MyApplication.getInstance() != null) {
                isPremium = MyApplication.isEnabled(MyApplication.getInstance())
            }
            val purchases = queryAllPurchases()
            return purchases
        }
        /**
         * Runs on the main thread, so the toast and the listener call in handlePurchases happen
         * there.
         */
        override fun onPostExecute(purchases: List<Purchase>?) {
            super.onPostExecute(purchases)
            purchases?.apply {
                handlePurchases(this,isPremium) }
        }

    }

    /**
     * Does nothing. A reconnect is attempted only when isSubscriptionSupported sees
     * SERVICE_DISCONNECTED.
     */
    override fun onBillingServiceDisconnected() {

    }


}
