/*
 * Activity that shows the simple theme layout and carries Play Billing purchase handling.
 * Purchases reported as OK are each passed to handlePurchase, which acknowledges unacknowledged
 * purchased items and then requests consumption, showing toasts with the results.
 */
package com.ixrovel.themelibrary;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import es.dmoral.toasty.Toasty;

public class SimpleTheme  extends BaseActivityParent{


    /**
     * Shows a toast with the numeric response code of each acknowledge call, whether it succeeded
     * or failed.
     */
    AcknowledgePurchaseResponseListener ackListener=new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

            Toasty.normal(SimpleTheme.this," -  Ack - " + billingResult.getResponseCode()).show();

        }};

    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Purchases are handled only on OK with a non-null list, skipping null entries. A user
            // cancel and every other code do nothing.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase: purchases) {
                    if (purchase!=null){
                        handlePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // User cancelled: nothing to do
            }
        }
    };
    /**
     * Starts as null. The consume call below checks for null, but the acknowledge call does not.
     */
    private BillingClient billingClient = null;

    private void handlePurchase(Purchase purchase)
    {

        if (purchase!=null) {
            // Acknowledges only items in the PURCHASED state that are not yet acknowledged, so
            // pending or already acknowledged purchases skip this step.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackListener);
                }
            }
        }

        // Consume is requested for every non-null purchase, whatever its state and whatever the
        // acknowledge call returned.
        if (purchase!=null) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult,
                              String purchaseToken) {
                    // The token toast appears only when consume succeeds; failures produce no
                    // feedback.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Toasty.normal(SimpleTheme.this,("purchaseToken  "+purchaseToken)).show();

                    }
                }
            };

            if(billingClient!=null)
            billingClient.consumeAsync(consumeParams,listener);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_simple_theme);
    }

}
