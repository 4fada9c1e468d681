/*
 * Tests that BillingManager turns premium on only for known product purchases reported by its
 * billing client, and leaves the user unpaid otherwise. A helper builds the manager, swaps in a
 * scripted StoreClient by reflection, and calls onBillingSetupFinished with OK itself, acting as
 * the real connection callback. The manager's refresh callback and the premium preferences are
 * then checked. The acknowledged list is shared between the test and StoreClient, so a test can
 * see which purchase tokens the manager acknowledged.
 */
package com.ixrovel.music.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.Hub;

/**
 * BillingManager, which the hub starts: it asks the billing client for the user's purchases and keeps the premium
 * preferences (YOYO_DONE, PYO_*) in step with them. Premium comes only from a purchase the client reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Both the manager and PrefUtils read the same application, so the preferences the manager
     * writes are the ones asserted.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // AsyncTasks run in the calling thread, so the manager's background work is done when the
        // looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreTasks() {
        // The override is static and is cleared so that other test classes use the normal
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void theHubStartsWithAnUnpaidUserUnpaid() {
        Hub.open();
        // Runs two seconds of main-looper work, so anything the hub posted at start has run before
        // the flags are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertFalse(MyApplication.isEnabled(app));
    }

    /**
     * Builds a purchase from JSON with an empty signature, purchase state 0 and the given
     * acknowledged flag. The token is "token-" plus the SKU, which lets tests match what was
     * acknowledged or stored.
     */
    private static Purchase purchase(String sku, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.ixrovel.paid\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":" + acknowledged + "}", "");
    }

    /** Starts a BillingManager whose client reports {@code owned} (the test's own call stands for the store). */
    private boolean[] start(List<Purchase> owned, List<String> acknowledged) throws Exception {
        // A one-element array lets the callback lambda record that it ran.
        boolean[] refreshed = {false};
        BillingManager manager = new BillingManager(app, () -> refreshed[0] = true);
        // The client field is private, so it is replaced by reflection before setup is reported.
        Field client = BillingManager.class.getDeclaredField("playStoreBillingClient");
        client.setAccessible(true);
        client.set(manager, new StoreClient(owned, acknowledged));
        manager.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        // Runs main-looper work posted by the manager, so the preferences and the refresh flag are
        // settled when returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return refreshed;
    }

    @Test
    public void aLifetimePurchaseTheClientReportsTurnsPremiumOn() throws Exception {
        boolean[] refreshed = start(Collections.singletonList(purchase(SubscriptionSkus.lifetimeSku, true)), new ArrayList<>());
        assertTrue(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertTrue(MyApplication.isEnabled(app));
        assertEquals(SubscriptionSkus.lifetimeSku, PrefUtils.getString(app, "PYO_SKU"));
        assertEquals("token-" + SubscriptionSkus.lifetimeSku, PrefUtils.getString(app, "PYO_TOKN"));
        assertTrue(refreshed[0]);
    }

    @Test
    public void anUnacknowledgedPurchaseIsAcknowledgedThenCounts() throws Exception {
        List<String> acknowledged = new ArrayList<>();
        start(Collections.singletonList(purchase(SubscriptionSkus.yearlySku, false)), acknowledged);
        // Exactly one acknowledgement is made, with this purchase's token, before premium is
        // granted.
        assertEquals(Collections.singletonList("token-" + SubscriptionSkus.yearlySku), acknowledged);
        assertTrue(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertEquals(SubscriptionSkus.yearlySku, PrefUtils.getString(app, "PYO_SKU"));
    }

    @Test
    public void noPurchaseOrAnUnknownProductLeavesTheUserUnpaid() throws Exception {
        // The purchase is acknowledged and owned but has an unknown SKU, so premium stays off and
        // the refresh callback never runs.
        boolean[] refreshed = start(Collections.singletonList(purchase("some_other_product", true)), new ArrayList<>());
        assertFalse(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertFalse(refreshed[0]);
    }

    /** The store as the test sets it up: it owns {@code owned} (in-app) and nothing else. */
    private static final class StoreClient extends BillingClient {
        /**
         * Returned for in-app queries only, as a fresh copy on each call.
         */
        private final List<Purchase> owned;
        /**
         * Shared with the test, which reads each token passed to acknowledgePurchase.
         */
        private final List<String> acknowledged;

        StoreClient(List<Purchase> owned, List<String> acknowledged) {
            this.owned = owned;
            this.acknowledged = acknowledged;
        }

        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return ok(); }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return ok(); }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        /**
         * Records the token and reports success at once, on the calling thread.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(params.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(ok());
        }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            // Subscription queries get an empty list, so only in-app purchases can make a user
            // premium here.
            l.onQueryPurchasesResponse(ok(), "inapp".equals(type) ? new ArrayList<>(owned) : new ArrayList<>());
        }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) { }
        /**
         * Reports a successful connection at once, so a reconnect attempt never waits.
         */
        @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(ok()); }
        @Override public boolean isReady() { return true; }
    }
}
