package com.ixrovel.music.billing;

import com.android.billingclient.api.k;

/**
 * Receives billing connection changes and the result of each purchase.
 */
public interface BillingCallback {

    void onBillingConnected();
    void onBillingDisconnected();
    void onPurchaseSuccess(k purchase);
    void onPurchaseError(k purchase);
}
