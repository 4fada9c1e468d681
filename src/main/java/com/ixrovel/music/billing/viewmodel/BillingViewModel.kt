/*
 * Bridges a billing repository to the UI through LiveData. On construction it gets the repository
 * with itself as the callback, opens the repository's connections, and takes its subscription and
 * in-app SKU lists. Repository callbacks become Bundles whose EVENT_NAME is DONE, PENDING or
 * RETRY, and these are set on billingEvents for observers. launchBillingFlow forwards to the
 * repository, and onCleared closes the connections opened in init and cancels the coroutine scope.
 */
package com.ixrovel.music.billing.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.ixrovel.music.billing.BillingCallback
import com.ixrovel.music.paid.billingrepo.BillingRepository
import com.ixrovel.music.paid.billingstorage.AugmentedSkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(app: Application) : AndroidViewModel(app), BillingCallback {

    private val TAG = "BillingViewModel"

    private var coroutineScope: CoroutineScope

    private var billingRepository: BillingRepository
    private var purchases: LiveData<List<AugmentedSkuDetails>>
    private var skuDetails: LiveData<List<AugmentedSkuDetails>>

    // Assigned before init, so purchase callbacks arriving while the repository starts are kept
    private var billingEvents: MutableLiveData<Bundle> = MutableLiveData()

    init {
        // Main-dispatcher scope with its own Job, so cancelling it in onCleared ends anything
        // launched in it.
        coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        billingRepository = BillingRepository.getInstance(app, this)
        billingRepository.startDataSourceConnections()
        // Holds the repository's subscription SKU list, which getPurchases returns; skuDetails
        // below holds the in-app list.
        purchases = billingRepository.subsSkuDetailsListLiveData
        skuDetails = billingRepository.inappSkuDetailsListLiveData
    }


    override fun onBillingConnected() {

    }

    /**
     * Every event is set through LiveData.setValue, which must run on the main thread, so these
     * callbacks are expected there; observers see only the newest Bundle if several arrive before
     * they run.
     */
    override fun onPurchaseSuccess(purchase: Purchase) {
        val bundle:Bundle = Bundle()
        bundle.putString("EVENT_NAME", "DONE")
        billingEvents?.value = bundle
    }

    /**
     * A purchase error reaches observers as PENDING, not as a separate error event.
     */
    override fun onPurchaseError(purchase: Purchase) {
        val bundle:Bundle = Bundle()
        bundle.putString("EVENT_NAME", "PENDING")
        billingEvents?.value = bundle

    }

    /**
     * A lost connection is reported as RETRY and leaves retrying to the observer.
     */
    override fun onBillingDisconnected() {
        val bundle:Bundle = Bundle()
        bundle.putString("EVENT_NAME", "RETRY")
        billingEvents.value = bundle
    }

    fun getSkuDetails(): LiveData<List<AugmentedSkuDetails>> {
        return skuDetails
    }

    fun getPurchases(): LiveData<List<AugmentedSkuDetails>> {
        return purchases
    }

    /**
     * Returned as MutableLiveData, so callers can also set events on it.
     */
    fun getBillingEvents(): MutableLiveData<Bundle> {
        return billingEvents
    }

    override fun onCleared() {
        super.onCleared()
        billingRepository.endDataSourceConnections()
        coroutineScope.coroutineContext.cancel()
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        billingRepository.launchBillingFlow(activity,augmentedSkuDetails)
    }

}
