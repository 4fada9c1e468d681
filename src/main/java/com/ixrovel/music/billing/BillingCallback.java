/*
 * Callbacks for billing connection changes and for whether a given Purchase succeeded or failed.
 */
package com.ixrovel.music.billing;

import com.android.billingclient.api.Purchase;

public interface BillingCallback {

    void onBillingConnected();
    void onBillingDisconnected();
    void onPurchaseSuccess(Purchase purchase);
    void onPurchaseError(Purchase purchase);
}
