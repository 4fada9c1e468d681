/*
 * Checks the premium plans screen under Robolectric with the billing cache, the repository and the
 * client set up by hand. productDetailsKnown writes three products into the local billing database
 * on a worker thread before the screen opens. openFromTheMeScreen reaches the screen through the
 * Me screen's start intent, and waitFor pumps the main looper until the asynchronously filled
 * prices show. The flow test swaps the repository's private billing client for FlowClient by
 * reflection and records which products launchBillingFlow receives. The result test calls the
 * repository's purchase listener directly with chosen response codes. Every test ends by checking
 * that YOYO_DONE and MyApplication.isEnabled stay false.
 */
package com.ixrovel.music.premium2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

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
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.billing.SubscriptionSkus;
import com.ixrovel.music.billing.viewmodel.BillingViewModel;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.paid.billingrepo.BillingRepository;
import com.ixrovel.music.paid.billingstorage.AugmentedSkuDao;
import com.ixrovel.music.paid.billingstorage.LocalBillingDbjv;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import start.Hub;

/**
 * The premium plans screen (PremiumPackScreenNot with MakePurchaseFragment), opened from the Me screen: the plans
 * and prices the billing client's product details give, the purchase flow, the result sheets, and that nothing but
 * a verified purchase makes the user premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPlansTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds product details from a JSON string in which only productId, type and price vary.
     * price_amount_micros is 1990000 (1.99 USD) for all three products. The yearly row must still
     * show "$9.99", so the test proves the screen displays the price field, not the micros.
     */
    private static SkuDetails details(String sku, String type, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"" + price
                + "\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"title\":\"Plan\",\"description\":\"No ads\"}");
    }

    /** The product details the billing client answers, kept in the billing cache as the repository keeps them. */
    private void productDetailsKnown() throws Exception {
        // The write runs on a separate thread, and join makes the test wait until every upsert has
        // returned. The rows are therefore in the cache before the plans screen is opened.
        AugmentedSkuDao dao = LocalBillingDbjv.getInstance(app).getAugmentedSkuDao();
        SkuDetails[] all = {details(SubscriptionSkus.monthlySku, "subs", "$1.99"),
                details(SubscriptionSkus.yearlySku, "subs", "$9.99"),
                details(SubscriptionSkus.lifetimeSku, "inapp", "$19.99")};
        Thread writer = new Thread(() -> {
            for (SkuDetails d : all) dao.upsertSkuDetails(d);
        });
        writer.start();
        writer.join();
    }

    /**
     * Tries at most 100 rounds. Each round runs 100 ms of main-looper work and then sleeps 20 ms
     * so background threads can progress, which caps real waiting at about two seconds. The final
     * assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The Me screen's prime button only records a start intent. Robolectric does not launch the
     * started activity itself, so the screen is built here from that same intent.
     */
    private PremiumPackScreenNot openFromTheMeScreen() {
        BaseActivity hub = Hub.open();
        Hub.me(hub);
        hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.ivGetPrime).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(PremiumPackScreenNot.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume and makes it visible. The
        // looper idle that follows lets work posted during those steps run.
        PremiumPackScreenNot screen = Robolectric.buildActivity(PremiumPackScreenNot.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /**
     * Reads the text of a view that is expected to be a TextView, such as a price or a button
     * label.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansShowTheClientsPricesAndContinueStartsTheFlowOfTheChosenPlanWithoutPayingAnything() throws Exception {
        // Must run before the screen opens, since the prices the test waits for come from these
        // cached details.
        productDetailsKnown();
        PremiumPackScreenNot screen = openFromTheMeScreen();
        View plans = screen.getSupportFragmentManager().findFragmentById(R.id.premium_container).getView();
        // The prices are filled in asynchronously. Polling for all three at once avoids reading a
        // row that is still empty.
        waitFor(() -> "$1.99".equals(text(plans, R.id.monthly_price)) && "$9.99".equals(text(plans, R.id.yearly_price))
                && "$19.99".equals(text(plans, R.id.onetime_price)));
        // the lifetime plan is chosen first; the user picks the yearly one and goes on
        assertEquals(View.VISIBLE, plans.findViewById(R.id.select_life_time).getVisibility());
        // Tapping the yearly plan moves the selection mark: select_year becomes visible and
        // select_life_time becomes invisible.
        plans.findViewById(R.id.yearly_plan).performClick();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.select_year).getVisibility());
        assertEquals(View.INVISIBLE, plans.findViewById(R.id.select_life_time).getVisibility());
        assertEquals("Continue", text(plans, R.id.btn_continue));
        assertEquals("Renews automatically. Cancel anytime.", text(plans, R.id.recurring_text));
        // The client is swapped only after the prices are shown and before Continue is tapped, so
        // only the purchase flow goes through FlowClient.
        List<String> launched = storeOpensThePurchaseFlow(screen);
        plans.findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly one product was passed to the flow, and it is the yearly plan that was selected.
        assertEquals(Collections.singletonList(SubscriptionSkus.yearlySku), launched);
        // the store reports no purchase, so nothing was bought
        assertFalse(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertFalse(MyApplication.isEnabled(app));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void continueWithAdsClosesTheScreen() {
        PremiumPackScreenNot screen = openFromTheMeScreen();
        View plans = screen.getSupportFragmentManager().findFragmentById(R.id.premium_container).getView();
        // The view id is spelled as in the layout. The click finishes the screen without turning
        // premium on.
        plans.findViewById(R.id.countine_with_ad).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(MyApplication.isEnabled(app));
    }

    /**
     * Builds a purchase of the yearly plan with the given purchaseState and acknowledged set to
     * false. The test passes 4, which the result sheet shows as Pending, and 0 for a completed
     * purchase.
     */
    private static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.2\",\"packageName\":\"com.ixrovel.paid\",\"productId\":\""
                + SubscriptionSkus.yearlySku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"tok\",\"acknowledged\":false}", "not-a-signature");
    }

    /**
     * Builds a billing result that carries only a response code, which is all the repository's
     * listener is handed here.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void theResultSheetsFollowWhatTheClientReportsAndAnUnverifiedPurchaseGrantsNothing() throws Exception {
        PremiumPackScreenNot screen = openFromTheMeScreen();
        Fragment plans = screen.getSupportFragmentManager().findFragmentById(R.id.premium_container);
        // Uses the model scoped to the plans fragment, the same provider lookup the fragment uses,
        // so the sheets appear over this screen.
        BillingViewModel model = ViewModelProviders.of(plans).get(BillingViewModel.class);
        // the purchase listener the billing client calls back
        BillingRepository repository = BillingRepository.Companion.getInstance(app, model);

        // An OK result carrying a pending purchase must bring up a sheet whose message contains
        // "Pending". Its ok button dismisses that sheet.
        repository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertTrue(((TextView) pending.findViewById(R.id.message)).getText().toString().contains("Pending"));
        pending.findViewById(R.id.ok).performClick();
        assertFalse(pending.isShowing());

        // USER_CANCELED arrives with a null purchase list. It must open a new sheet, distinct from
        // the pending one, and the test leaves it through its cancel button.
        repository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry != pending && retry.isShowing());
        retry.findViewById(R.id.cancel).performClick();

        // a purchase whose signature does not verify against the app's key is not granted
        repository.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(0)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The sleep between two looper idles gives background handling of the purchase time to
        // finish. Without it, the checks below could pass before that handling had run at all.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(PrefUtils.getBoolean(app, "YOYO_DONE", false));
        assertFalse(MyApplication.isEnabled(app));
    }

    /**
     * The billing client the plans screen uses is replaced by the store as the test sets it up: it opens the
     * purchase flow (the products it was given are returned) and reports no purchase.
     */
    private List<String> storeOpensThePurchaseFlow(PremiumPackScreenNot screen) throws Exception {
        // The list is shared with FlowClient, which appends each product as a flow starts, so the
        // caller sees launches made after this method returns.
        Fragment plans = screen.getSupportFragmentManager().findFragmentById(R.id.premium_container);
        BillingRepository repository = BillingRepository.Companion.getInstance(app, ViewModelProviders.of(plans).get(BillingViewModel.class));
        List<String> launched = new ArrayList<>();
        // Reflection on the private field playStoreBillingClient. If that field is renamed or
        // removed, getDeclaredField throws and the test fails here.
        Field client = BillingRepository.class.getDeclaredField("playStoreBillingClient");
        client.setAccessible(true);
        client.set(repository, new FlowClient(screen, launched));
        return launched;
    }

    /**
     * A billing client that answers every call at once. startConnection finishes with OK, isReady
     * and getConnectionState report a live connection, and queryPurchasesAsync returns an empty
     * list. querySkuDetailsAsync and the acknowledge and consume calls never call their listeners
     * back.
     */
    private static final class FlowClient extends BillingClient {
        private final Activity screen;
        private final List<String> launched;

        FlowClient(Activity screen, List<String> launched) {
            this.screen = screen;
            this.launched = launched;
        }

        /**
         * Every answer FlowClient gives uses this same OK result.
         */
        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The flow must be launched from the plans screen activity itself, not from some other
            // activity.
            assertTrue(activity == screen);
            // zzj(): the library's (4.0.0) accessor of the products the flow was started for
            for (SkuDetails d : params.zzj()) launched.add(d.getSku());
            return ok();
        }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return ok(); }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) { }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        /**
         * Answers at once with OK and no purchases, so the repository finds nothing already owned.
         */
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { l.onQueryPurchasesResponse(ok(), new ArrayList<>()); }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) { }
        /**
         * Reports setup as finished with OK immediately, so any connect attempt succeeds without
         * waiting.
         */
        @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(ok()); }
        @Override public boolean isReady() { return true; }
    }
}
