/*
 * Keeps a Play Billing connection, copies product details and signature-checked purchases into the
 * local billing database, and grants entitlements once each purchase is acknowledged. Control runs
 * from startDataSourceConnections through startConnection to onBillingSetupFinished, which queries
 * SKU details and owned purchases. Purchases from that query, and new ones from startBillingFlow
 * via onPurchasesUpdated, go through processPurchases, then acknowledgePurchases, then
 * disburseNonConsumableEntitlement. The billing client and the database are lateinit fields shared
 * by every step, so startDataSourceConnections must run before any method that touches the client.
 * Screens observe the results through the LiveData properties and the BillingCallback listener.
 */
package com.ixrovel.music.paid.billingrepo

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.velvodor.fenster.activity.MyApplication
import com.ixrovel.music.billing.BillingCallback
import com.ixrovel.music.billing.BillingSecurity
import com.ixrovel.music.billing.SubscriptionSkus
import com.ixrovel.music.paid.billingstorage.AugmentedSkuDetails
import com.ixrovel.music.paid.billingstorage.GoldPackEntity
import com.ixrovel.music.paid.billingstorage.LocalBillingDbjv
import com.ixrovel.music.paid.billingstorage.OneTimePurchaseEntity
import com.ixrovel.music.paid.billingstorage.PrimaryKeyEntity
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.PrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import es.dmoral.toasty.Toasty

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
open class BillingRepository(
    private val application: Application,
    private var viewModelBillingListener: BillingCallback
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The [BillingClient] is created in [startBillingClient].
     */
    private lateinit var playStoreBillingClient: BillingClient

    /**
     * [localCacheBillingClient] is lazily instantiated to give [BillingRepository] the
     * chance to initialize first. We do however rely on [localCacheBillingClient] to have been
     * fully initialized wherever in [BillingRepository] where we need it.
     */
    private lateinit var localCacheBillingClient: LocalBillingDbjv

    /**
     * Holds the SKU strings used for queries and for matching purchases; the values written in the
     * declarations are replaced by the SubscriptionSkus values when the object initializes.
     */
    object SkuIds {
        private val tag = "gas"
        var premiumUpgradeSku = "premium_rocks_upgrade"
        var adFreeMonthlySku = "rocks_player_ad_free_monthly"
        var yearlyPlanSku = "rocks_player_yearly_plan"

        /**
         * Initializers run in textual order, so this block runs before inAppSkus and
         * subscriptionSkus are built and both lists hold the SubscriptionSkus values. Moving those
         * lists above this block would make them capture the literal defaults instead.
         */
        init {
            premiumUpgradeSku = SubscriptionSkus.lifetimeSku
            adFreeMonthlySku = SubscriptionSkus.monthlySku
            yearlyPlanSku = SubscriptionSkus.yearlySku
        }

        /** Every SKU that [BillingRepository] deals with that is a non-consumable in-app product. */
        val inAppSkus = listOf(premiumUpgradeSku)

        /** Every SKU that [BillingRepository] deals with that is a subscription product. */
        val subscriptionSkus = listOf(
            adFreeMonthlySku,
            yearlyPlanSku
        )

        /**
         * The same list instance as subscriptionSkus; disburseNonConsumableEntitlement iterates it
         * to update the SKUs that were not bought.
         */
        val subscriptionSkuList = subscriptionSkus
    }

    /**
     * To obtain LiveData of known subs SKUs' [AugmentedSkuDetails]
     */
    open val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> by lazy {
        // The lateinit check lets the LiveData be requested before startDataSourceConnections has
        // assigned the database; reading the field unchecked would throw
        // UninitializedPropertyAccessException.
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDbjv.getInstance(application)
        }
        localCacheBillingClient.augmentedSkuDao.getSubscriptions()
    }

    /**
     * To obtain LiveData of known inapp SKUs' [AugmentedSkuDetails]
     */
    open val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDbjv.getInstance(application)
        }
        localCacheBillingClient.augmentedSkuDao.getInAppProducts()
    }

    /**
     * Built lazily on first access, using the same lateinit check as the two public LiveData
     * properties.
     */
    private val goldStatusLiveData: LiveData<GoldPackEntity?> by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDbjv.getInstance(application)
        }
        localCacheBillingClient.oneTimePurchaseDao.getGoldPack()
    }


    /**
     * Sorts purchases by their numeric state (1 PURCHASED, 2 PENDING, 0 UNSPECIFIED_STATE in the
     * billing library). Only PURCHASED ones whose signature verifies are kept; the others only
     * notify the listener.
     */
    private fun processPurchases(purchases: Set<Purchase>) {
        // Sized to the input so adding every purchase never forces a resize.
        val validPurchases = HashSet<Purchase>(purchases.size)
        purchases.forEach { purchase ->
            if (purchase.purchaseState == 1) {
                if (isPurchaseVerified(purchase)) {
                    validPurchases.add(purchase)
                }
            } else if (purchase.purchaseState == 2) {
                // Posting to the main looper delivers listener calls on the UI thread, whichever
                // thread the billing callback used.
                Handler(Looper.getMainLooper()).postDelayed({ viewModelBillingListener.onPurchaseError(purchase) }, 10L)

            } else if (purchase.purchaseState == 0) {
                // An unspecified state is reported to the listener as onBillingDisconnected, the
                // same callback used for a user cancel.
                Handler(Looper.getMainLooper()).postDelayed({ viewModelBillingListener.onBillingDisconnected() }, 10L)
            }

        }

        // The gold pack table is replaced with exactly this call's verified set: with an empty set
        // it ends up empty. The scope is new on each call and tied to no lifecycle.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            localCacheBillingClient.goldPackDao.deleteAll()
            localCacheBillingClient.goldPackDao.insert(*validPurchases.toTypedArray())

        }

        // Acknowledgment starts without waiting for the database coroutine above, so the two can
        // finish in either order.
        acknowledgePurchases(ArrayList(validPurchases))
    }


    /**
     * Gets the SKUs with SkuType [skuType], and with SKUs in the [skuList] of known SKUs
     * through the List<[SkuDetails]>.
     */
    private fun queryPurchaseSkuDetails(skuType: String, skuList: List<String>) {
        // Invoked from onBillingSetupFinished once per product type, INAPP with inAppSkus and SUBS
        // with subscriptionSkus.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        playStoreBillingClient.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                skuDetailsList: List<SkuDetails>?
            ) {
                when (billingResult.responseCode) {
                    // 0 is BillingResponseCode.OK. A null or empty list writes nothing, so details
                    // already cached remain.
                    0 -> {
                        if (skuDetailsList?.isNotEmpty() == true) {
                            // Each SkuDetails gets its own IO coroutine, so the upserts may
                            // complete in any order.
                            skuDetailsList.forEach { skuDetails ->
                                CoroutineScope(Job() + Dispatchers.IO).launch {
                                    localCacheBillingClient.augmentedSkuDao.upsertSkuDetails(
                                        skuDetails
                                    )
                                }

                            }
                        }
                    }
                    else -> {
                        // Any failed query is only logged and is not retried here.
                        Log.e("BillingRepository", billingResult.debugMessage)
                    }
                }
            }
        })
    }


    /**
     * Returns false for a null or empty list without searching, so a purchase with no SKUs matches
     * nothing.
     */
    private fun isSkuInList(skuList: ArrayList<String>?, desiredSku: String?): Boolean {
        return if (skuList != null && skuList.isNotEmpty()) {
            skuList.contains(desiredSku)
        } else {
            false
        }

    }

    /**
     * Starts a connection to the billing service when the client is not ready.
     * Returns true if a connection was started.
     */
    private fun reconnectBillingService(): Boolean {
        Log.d("BillingRepository", "connectToPlayBillingService")
        // Starts a connection only when the client is not ready. Setup completes later in
        // onBillingSetupFinished, and none of the callers use the returned value.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * [disburseNonConsumableEntitlement] grants the entitlement of the purchased SKU: it stores
     * the entitlement, records the purchase in the preferences, updates which SKUs can still be
     * purchased and finally removes the purchase from the local cache.
     */
    private fun disburseNonConsumableEntitlement(purchase: Purchase?) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val goldPack: GoldPackEntity

            if (isSkuInList(purchase?.skus, SkuIds.premiumUpgradeSku)) {

                // The lifetime branch stores a OneTimePurchaseEntity and sets the canPurchase flag
                // of the lifetime SKU from that entity.
                val entitlement = OneTimePurchaseEntity(true)
                insert(entitlement)

                localCacheBillingClient.augmentedSkuDao
                    .upsertCanPurchase(
                            SkuIds.premiumUpgradeSku,
                            entitlement.isNotEntitled()
                        )

                // All three known-SKU branches write the same preference keys; only the stored SKU
                // value and the analytics label differ.
                PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase?.originalJson!!)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)

                PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase!!.purchaseState)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SkuIds.premiumUpgradeSku)
                PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                AnalyticsLogger.logItemSelect(
                    MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY",
                    "PURCHASED" + SkuIds.premiumUpgradeSku
                )

                // Every branch ends by removing the purchase from the gold pack table that
                // processPurchases filled, whether or not it matched a known SKU.
                localCacheBillingClient.goldPackDao.delete(purchase!!)
            } else if (isSkuInList(purchase?.skus, SkuIds.adFreeMonthlySku)) {

                PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase?.originalJson!!)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)

                PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase!!.purchaseState)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SkuIds.adFreeMonthlySku)
                PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                AnalyticsLogger.logItemSelect(
                    MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY",
                    "PURCHASED" + SkuIds.adFreeMonthlySku
                )
                // The subscription branches store a GoldPackEntity; the bought SKU gets
                // isNotEntitled() as its flag and each other subscription SKU gets the negated
                // value.
                goldPack = GoldPackEntity(true)
                insert(goldPack)

                localCacheBillingClient.augmentedSkuDao
                    .upsertCanPurchase(
                            SkuIds.adFreeMonthlySku,
                            goldPack.isNotEntitled()
                        )
                // Example: buying the monthly SKU sets the monthly flag to
                // goldPack.isNotEntitled() and the yearly flag to its negation; the yearly branch
                // below mirrors this.
                val subList = SkuIds.subscriptionSkuList
                subList.forEach {
                    if (it != SkuIds.adFreeMonthlySku) {
                        localCacheBillingClient.augmentedSkuDao
                            .upsertCanPurchase(
                                    it,
                                    !goldPack.isNotEntitled()
                                )
                    }
                }
                localCacheBillingClient.goldPackDao.delete(purchase!!)

            } else if (isSkuInList(purchase?.skus, SkuIds.yearlyPlanSku)) {

                PrefUtils.putBoolean(MyApplication.getInstance(), "YOYO_DONE", true)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_JSON_DATA", purchase?.originalJson!!)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_ORD", purchase.orderId)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_TOKN", purchase.purchaseToken)

                PrefUtils.putInt(MyApplication.getInstance(), "PYO_STATE", purchase!!.purchaseState)
                PrefUtils.putString(MyApplication.getInstance(), "PYO_SKU", SkuIds.yearlyPlanSku)
                PrefUtils.putLong(MyApplication.getInstance(), "PYO_TIME_STAMP", purchase.purchaseTime)
                AnalyticsLogger.logItemSelect(
                    MyApplication.getInstance(), "PREMIUM", "PREMIUM_KEY",
                    "PURCHASED" + SkuIds.yearlyPlanSku
                )

                // Same steps as the monthly branch with the roles of the two subscription SKUs
                // swapped.
                goldPack = GoldPackEntity(true)
                insert(goldPack)
                localCacheBillingClient.augmentedSkuDao
                    .upsertCanPurchase(
                            SkuIds.yearlyPlanSku,
                            goldPack.isNotEntitled()
                        )
                val subList = SkuIds.subscriptionSkuList
                subList.forEach {
                    if (it != SkuIds.yearlyPlanSku) {
                        localCacheBillingClient.augmentedSkuDao
                            .upsertCanPurchase(
                                    it,
                                    !goldPack.isNotEntitled()
                                )
                    }
                }


                localCacheBillingClient.goldPackDao.delete(purchase!!)
            }else {
                localCacheBillingClient.goldPackDao.delete(purchase!!)
            }
        }

    }


    /**
     * Inserts a [PrimaryKeyEntity] into the local cache on a background dispatcher.
     */
    @WorkerThread
    open suspend fun insert(entity: PrimaryKeyEntity) {
        // Callers already run on Dispatchers.IO, where withContext switches no thread; it keeps
        // the call off the main thread for other callers too.
        return withContext(Dispatchers.IO) {
            localCacheBillingClient.oneTimePurchaseDao.insertEntitlements(entity)
        }
    }

    /**
     * [startBillingClient] creates the [BillingClient] with this repository as its
     * [PurchasesUpdatedListener] and connects it.
     */
    private fun startBillingClient() {
        // Each call builds a new client and overwrites the field, so a later
        // startDataSourceConnections replaces the previous client.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases().setListener(this)
            .build()

        reconnectBillingService()
    }

    /**
     * Passes the raw purchase JSON and its signature to BillingSecurity.verifyPurchase with the
     * key from BillingSecurity.getBase64Key; processPurchases keeps only purchases that pass.
     */
    private fun isPurchaseVerified(purchase: Purchase): Boolean {
        val base64Key = BillingSecurity.getBase64Key()

        val originalJson = purchase.originalJson
        val signature = purchase.signature

        return BillingSecurity.verifyPurchase(base64Key, originalJson, signature)

    }

    /**
     * Returns true only for OK. On SERVICE_DISCONNECTED it starts a reconnect and returns false,
     * so queryPurchasesAsync skips the subscription query on that call.
     */
    private fun isSubscriptionSupported2(): Boolean {
        val billingResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var succeeded = false
        when (billingResult!!.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> reconnectBillingService()
            BillingClient.BillingResponseCode.OK -> {
                succeeded = true
            }
            else -> Log.w("BillingRepository", "isSubscriptionSupported() error: ${billingResult.debugMessage}")
        }
        return succeeded
    }


    /**
     * startBillingFlow needs a non-null SkuDetails, so the cached entry must have originalJson
     * set.
     */
    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val skuDetails = augmentedSkuDetails.originalJson?.let { SkuDetails(it) }
        startBillingFlow(activity, skuDetails)
    }

    fun queryPurchasesAsync() {

        Log.d("BillingRepository", "queryPurchasesAsync called")
        // Both callbacks add into this one set. Whichever finishes second processes the union of
        // both types, and processPurchases then rewrites the gold pack table with that union.
        val purchasesResult = HashSet<Purchase>()
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult,
                                                        purchases ->
            purchasesResult.addAll(purchases)
            processPurchases(purchasesResult)
        }

        // Subscriptions are queried only when the feature check succeeds, so when it fails only
        // in-app purchases are processed.
        if (isSubscriptionSupported2()) {
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult,
                                                            purchases ->
                purchasesResult.addAll(purchases)
                processPurchases(purchasesResult)
            }
        }
    }

    /**
     * [startDataSourceConnections] instantiates and starts the [BillingClient].
     */
    fun startDataSourceConnections() {
        Log.d("BillingRepository", "startDataSourceConnections")
        // The database is assigned after startConnection is called; setup finishes asynchronously,
        // and the setup callback reads the database.
        startBillingClient()
        localCacheBillingClient = LocalBillingDbjv.getInstance(application)

    }


    /**
     * Called by the billing client when purchases are updated.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only OK with a non-null list goes to processPurchases; every other code goes to the
        // listener, a reconnect or a log.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(purchases.toSet())
                }

            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                viewModelBillingListener.onBillingDisconnected()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                reconnectBillingService()
            }

            // For an item already owned, the owned purchases are queried again so the cache and
            // entitlements match the store.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("BillingRepository", billingResult.debugMessage)

                queryPurchasesAsync()
            }
            else -> {
                Log.i("BillingRepository", billingResult.debugMessage)
            }
        }
    }

    /**
     * BillingClient.StartConnection() callback
     *
     * Called when the setup completes.
     * In case of successful setup, two asynchronous operations are performed: SkuDetails query
     * and Purchases query. In case of an unsuccessful setup, a failure message is logged.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On OK, both product types are queried, then owned purchases; other codes are only
        // logged, with no retry.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d("BillingRepository", "onBillingSetupFinished successfully")
                queryPurchaseSkuDetails(BillingClient.SkuType.INAPP, SkuIds.inAppSkus)
                queryPurchaseSkuDetails(BillingClient.SkuType.SUBS, SkuIds.subscriptionSkus)
                queryPurchasesAsync()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
            else -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
        }

    }


    /**
     *  See [BillingClientStateListener.onBillingServiceDisconnected].
     */
    override fun onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected")
        // Reconnects straight away each time the service disconnects, with no delay or retry
        // limit.
        reconnectBillingService()
    }


    /**
     * Ends the connection to the billing service.
     */
    fun endDataSourceConnections() {
        // After this the client is not reused; startDataSourceConnections builds a new one.
        playStoreBillingClient.endConnection()

        Log.d("BillingRepository", "endDataSourceConnections")
    }

    /**
     * [startBillingFlow] launches the Play Billing flow. It takes an [Activity] and
     * a [SkuDetails] as arguments. The result of the purchase arrives in
     * [onPurchasesUpdated].
     */
    fun startBillingFlow(activity: Activity, skuDetails: SkuDetails?) {
        // The !! throws when skuDetails is null, before the flow launches.
        val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails!!)
                .build()
        playStoreBillingClient?.launchBillingFlow(activity, flowParams)

    }


    /**
     * Acknowledges each purchase and disburses its entitlement once it has been acknowledged.
     */
    private fun acknowledgePurchases(purchases: List<Purchase>) {
        // Shared by every callback in this call so onPurchaseSuccess is sent for at most one
        // purchase per batch, the first one acknowledged.
        var triggered = false
        purchases.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // The toast shows before acknowledgment and whatever its outcome, for each purchase in
            // the PURCHASED state.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Toasty.success(application.applicationContext, "Purchased!").show()
            }

            // Acknowledgment is requested for each purchase in the list, and the entitlement is
            // granted only inside the OK callback.
            playStoreBillingClient.acknowledgePurchase(
                params,
                object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(
                        billingResult: BillingResult
                    ) {
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                // Entitlement is granted for every purchase whose acknowledgment
                                // succeeds, while the listener is called only once.
                                disburseNonConsumableEntitlement(purchase)
                                if (!triggered) {
                                    viewModelBillingListener.onPurchaseSuccess(purchase)
                                    triggered = true
                                }
                            }
                            else -> Log.d(
                                "BillingRepository",
                                "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}"
                            )
                        }
                    }
                })

        }
    }


    companion object {
        /**
         * Volatile makes an instance written inside the synchronized block visible to threads
         * reading it without the lock.
         */
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * This uses double-checked locking on a volatile field. Once an instance exists, later
         * calls return it with billingUIListener as its listener (the view model of the screen now
         * open; the one that made it may be gone).
         */
        fun getInstance(application: Application, billingUIListener: BillingCallback) =
            (instance ?: synchronized(this) {
                // Double-checked locking builds at most one repository; the outer also runs on
                // every call, the first included, so the listener is always the latest one passed
                // in.
                instance ?: BillingRepository(application, billingUIListener).also { instance = it }
            }).also { it.viewModelBillingListener = billingUIListener }
    }
}
