/*
 * Drives a menu screen that opens downloads, history, private videos, status saver, settings,
 * help, rating, about, theme and language screens, shows a native ad or a suggested-app banner,
 * and runs a one-time in-app purchase. A purchase starts with startBillingConnection, which builds
 * the shared billingClient and, once setup reports OK, calls launchPurchaseFlow. Results reach
 * purchasesUpdatedListener or handlePremiumCode, and each purchase ends in handlePurchase, which
 * stores its details through PrefUtils and shows a result sheet. Night-mode changes and closing
 * the purchase sheet both go through restartActivity, which relaunches BaseActivity. Folder access
 * granted as a document tree comes back in onActivityResult and is saved as a persisted URI before
 * the matching screen opens.
 */
package com.ixrovel.music.premium;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.appDetails.AboutUsActivity;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.history.HistoryDetailScreen;
import com.ixrovel.music.statussaver.StatusSaverScreen;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideosTabActivity;
import com.ixrovel.paid.R;

import es.dmoral.toasty.Toasty;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.DialogUtils;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.model.ModelRecord;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends Fragment {

    private View rootView;
    private TextView adTextView;
    private ImageView adIconView;
    /**
     * Entry to the purchase screen; onActivityCreated hides it when the remote paid option is off
     * or the user is already premium.
     */
    private View getPrimeView;
    /**
     * Suggested-app banner; onResume hides it for premium users or when no suggestion exists.
     */
    private View adHolderView;

    private SwitchCompat nightModeSwitch;
    private MeFragmentListener fragmentListener;
    /**
     * Set only in onActivityCreated, and only when the remote paid option is enabled; otherwise it
     * stays false and onResume keeps the banner.
     */
    private boolean isPremium = false;
    /**
     * Called after acknowledgePurchase in handlePurchase; the stored purchase details are written
     * without waiting for this callback.
     */
    private AcknowledgePurchaseResponseListener purchaseAcknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            billingResult.getResponseCode();
        }
    };
    /**
     * Receives purchase updates from the client built in startBillingConnection. In the billing
     * library, response code 0 is OK, 7 is item already owned and 1 is user canceled.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // On OK, each non-null purchase is handled in list order.
            if ((billingResult.getResponseCode() == 0) && (purchases != null)) {
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        //PREMIUM USER
                        handlePurchase(purchase);
                    }
                }
            } else if ((billingResult.getResponseCode() == 7) && (purchases != null)) {
                // Already owned: the cached purchases are read again so the existing one is
                // processed as if just bought. This branch runs only with a non-null list; code 7
                // with a null list does nothing.
                restorePurchases();
            } else if (billingResult.getResponseCode() == 1) {
                // User canceled: a retry sheet is offered. Any other code is ignored.
                showPurchaseRetrySheet(getActivity());
            }
        }
    };
    /**
     * Null until startBillingConnection runs; each call of that method replaces it with a new
     * client.
     */
    private BillingClient billingClient = null;

    /**
     * Opens the private video list. The folder path depends on AppUtils.isNewUserOnAndroid11:
     * those users get the R-style storage directory, everyone else the context-based one.
     */
    private void openPrivateVideos() {
        Intent privateActivityIntent = new Intent(getActivity(), PrivateVideoActivity.class);

        if(AppUtils.isNewUserOnAndroid11(getActivity())) {
            privateActivityIntent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
        } else {
            privateActivityIntent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
        }
        privateActivityIntent.putExtra("Title", getContext().getResources().getString(R.string.private_videos));
        AnalyticsLogger.logEventParam(getContext(), "BTN_PrivateVideos", "Coming_From", "SideMenu_Me");
        startActivityForResult(privateActivityIntent, 2001);
    }

    /**
     * Maps the immediate response of launchBillingFlow. 0 (OK, flow shown) restores purchases; 1
     * (canceled) clears YOYO_DONE and offers a retry; 7 (already owned) sets YOYO_DONE and
     * restores; 8 (not owned) clears YOYO_DONE. Other codes are only logged.
     */
    private void handlePremiumCode(int val) {

        // Every code is logged first, including codes with no case below.
        AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "KEY", "PREMIUM_CODE " + val);

        switch (val) {
            case 0: {
                restorePurchases();
                break;
            }
            case 1: {
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", false);
                showPurchaseRetrySheet(getActivity());
                break;
            }
            case 7: {
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", true);
                restorePurchases();
                break;
            }
            case 8: {
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", false);
                break;
            }
        }
    }

    /**
     * Returns the first SKU, or "" for a null or empty list; for example [premium_rocks_upgrade]
     * gives that id and [] gives "".
     */
    private String firstItemOrEmpty(ArrayList<String> items) {
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return "";
    }

    /**
     * In the billing library, purchase state 1 is PURCHASED, 2 is PENDING and 0 is UNSPECIFIED.
     * PURCHASED and PENDING purchases are both acknowledged if needed, then consumed, then
     * followed by a sheet. Only PURCHASED writes YOYO_DONE and the PYO_ details.
     */
    private void handlePurchase(@Nullable Purchase purchase) {
        if ((purchase != null) && (purchase.getPurchaseState() == 1)) {
            // Details are stored only while the purchase is unacknowledged; a later restore of the
            // same purchase skips straight to consumption and the sheet.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Precondition: billingClient is non-null here. Both paths into handlePurchase,
                // the billing listener and restorePurchases, need a built client.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseAcknowledgeListener);
                PrefUtils.putBoolean(getActivity(), "YOYO_DONE", true);
                PrefUtils.putString(getActivity(), "PYO_JSON_DATA", purchase.getOriginalJson());
                PrefUtils.putString(getActivity(), "PYO_ORD", purchase.getOrderId());
                PrefUtils.putString(getActivity(), "PYO_TOKN", purchase.getPurchaseToken());
                PrefUtils.putInt(getActivity(), "PYO_STATE", purchase.getPurchaseState());
                PrefUtils.putString(getActivity(), "PYO_SKU", firstItemOrEmpty(purchase.getSkus()));

                AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "PREMIUM_KEY", "PURCHASED");
            }

            // Consumption is requested even after acknowledgement, and its result is ignored.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener consumeListener = (billingResult, purchaseToken) -> {
                //do nothing;
            };
            if (billingClient != null)
                billingClient.consumeAsync(consumeParams, consumeListener);

            // Sheet type 1 keeps the layout's default purchase message.
            if (AppUtils.isActivityAlive(getActivity())) {
                showPurchaseSuccessSheet(getActivity(), 1);
            }

        } else if ((purchase != null) && (purchase.getPurchaseState() == 2)) {
            // A pending purchase is acknowledged and consumed the same way, but YOYO_DONE and the
            // PYO_ values are left untouched.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseAcknowledgeListener);
            }

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener consumeListener = (billingResult, purchaseToken) -> {
                //do nothing
            };
            if (billingClient != null)
                billingClient.consumeAsync(consumeParams, consumeListener);
            // Let the user know that the payment is still pending.
            if (AppUtils.isActivityAlive(getActivity())) {
                // Type 2 swaps in the pending message.
                showPurchaseSuccessSheet(getActivity(), 2);
            }

            AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "PREMIUM_KEY", "PENDING");

        } else if ((purchase != null) && (purchase.getPurchaseState() == 0)) {
            // Unspecified state is only logged, together with its acknowledged flag.
            AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "KEY", "UNSPECIFIED_STATE " + purchase.isAcknowledged());

        }
    }

    /**
     * Persists the new switch state, then relaunches the host task through restartActivity.
     */
    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        PrefUtils.putBoolean(getContext(), "NIGHT_MODE", isChecked);
        restartActivity();
    }

    /**
     * Read from NIGHT_MODE in onCreate and used only to set the switch's initial state.
     */
    private boolean nightModeEnabled = false;

    /**
     * The arguments bundle is empty; no values are passed in.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound in onCreateView and filled by bindNativeAd.
     */
    private RoundRectCornerImageView nativeAdAppIconView;
    private MediaView nativeMediaView;
    private UnifiedNativeAdView nativeAdView;
    private TextView nativeAdTitleView;
    private Button nativeAdCallToActionView;

    private void onGetPrimeClicked(View v) {
        openRemoveAds();
    }

    //Load the native ad shown on this screen
    private void loadNativeAd() {
        // Requests one ad from the unit in me_native_ad_unit_id. Any exception while building or
        // loading is swallowed, so no ad is bound and the ad view stays hidden.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.me_native_ad_unit_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Kept so onDestroy can release it.
                    nativeAd = unifiedNativeAd;
                    bindNativeAd(unifiedNativeAd);
                }
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load is only logged; no further request is made here.
                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                }
            });

            builder.build()
                    .loadAds(new AdRequest.Builder().build(), 1);
        } catch (Exception ex) {

        }
    }

    /**
     * Last loaded ad; destroyed and cleared in onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    private void openRemoveAds() {
        PremiumPackScreenNot.Companion.launch(getActivity());
        AnalyticsLogger.logEventParam(getContext(), "BTN_RemovedAd", "Coming_From", "Side_Menu_Me_Screen");
    }

    /**
     * Opens the Play Store web listing for the given package. If starting it fails in any way, an
     * error toast is shown instead of crashing.
     */
    private void openAdApp(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            AnalyticsLogger.logItemSelect(getContext(), "AD_CLICKED", "HOME_AD_CLICKED", "AD_CLICKED_" + packageName);
        } catch (Exception ex) {
            Toasty.error(getContext(), "Play store app is not available ").show();
        }
    }

    /**
     * Synchronously reads the client's cached in-app purchases and passes each non-null one to
     * handlePurchase. It does nothing if no client has been built yet.
     */
    private void restorePurchases() {
        Purchase.PurchasesResult purchaseResult;
        if (billingClient == null)
            return;

        purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (purchaseResult != null) {
            List<Purchase> purchases = purchaseResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        //PROCEED
                        handlePurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Precondition: billingClient is built, and callers check that it is ready. Queries details
     * for the single SKU premium_rocks_upgrade and launches the flow with the first result.
     */
    private void launchPurchaseFlow() {

        List<String> skuList = new ArrayList<>();
        skuList.add("premium_rocks_upgrade");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    // Only the immediate launch result is handled here; the final outcome of the
                    // purchase arrives later in purchasesUpdatedListener.
                    int responseCode = billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    handlePremiumCode(responseCode);
                } else {
                    // Null or empty details mean nothing can be bought, so the attempt is only
                    // logged.
                    AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "KEY", "NO_SKU_DETAILS_FOUND");
                }
            }
        });
    }

    /**
     * Builds a fresh client with pending purchases enabled and connects it. The purchase flow is
     * launched only from the setup callback, because billing calls need a connected client.
     */
    private void startBillingConnection() {
        try {
            billingClient = BillingClient
                    .newBuilder(getActivity())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            // Logged on every connection attempt, including retries from the retry sheet.
            AnalyticsLogger.logItemSelect(getContext(), "PREMIUM", "PREMIUM_KEY", "GET_PREMIUM_CLICKED");

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //Launch the purchase flow once the client is ready
                            if (billingClient != null && billingClient.isReady()) {
                                launchPurchaseFlow();
                            }
                        }
                    }
                }

                // Disconnection is not handled here. The retry sheet calls this method again
                // whenever the client is not ready.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });

        } catch (ActivityNotFoundException ae) {
            // Only ActivityNotFoundException is caught, and it is logged through CrashReporter.
            CrashReporter.logException(new Throwable("Issue in opening Video Activity", ae));

        }
    }

    /**
     * Waits 200 ms on a new Handler and then checks that the activity is still alive. If so, it
     * starts BaseActivity with CLEAR_TASK and NEW_TASK so the whole task is replaced, applies a
     * fade transition and finishes the current activity.
     */
    private void restartActivity() {

        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                if (AppUtils.isActivityAlive(getActivity())) {
                    Intent i = new Intent(getActivity(), BaseActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                }
            }
        }, 200);
    }

    /**
     * Fills the headline, call to action and icon from the ad and registers it on the view. A null
     * ad hides the whole ad view.
     */
    private void bindNativeAd(UnifiedNativeAd unifiedNativeAd) {

        if (unifiedNativeAd != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdTitleView.setText(unifiedNativeAd.getHeadline());
            nativeAdCallToActionView.setText(unifiedNativeAd.getCallToAction());
            nativeAdView.setCallToActionView(nativeAdCallToActionView);
            nativeAdView.setIconView(nativeAdAppIconView);
            nativeAdView.setMediaView(nativeMediaView);
            nativeMediaView.setVisibility(View.VISIBLE);

            // The icon may be missing, so check it before trying to display it.
            if (unifiedNativeAd.getIcon() == null || unifiedNativeAd.getIcon().getDrawable() == null) {
                // The icon view is hidden when either the image or its drawable is missing.
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                        unifiedNativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes after the asset views are assigned, so the ad is registered
            // against them.
            nativeAdView.setNativeAd(unifiedNativeAd);
        } else {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the post-purchase sheet. Type 1 keeps the layout's text; type 2 replaces it with a
     * pending notice and sets the button label. Every way of dismissing the sheet ends in
     * restartActivity.
     */
    public void showPurchaseSuccessSheet(Activity context, int type) {
        View view = context.getLayoutInflater().inflate(R.layout.premium_congrates_bs, null);
        BottomSheetDialog bs = new BottomSheetDialog(context);
        bs.setContentView(view);
        // The sheet is shown only while the activity is alive, but its listeners are wired either
        // way.
        if (AppUtils.isActivityAlive(context)) {
            bs.show();
        }
        Button btn = bs.findViewById(R.id.ok);

        if (type == 2) {
            ((TextView) view.findViewById(R.id.message)).setText("Your transaction is still Pending from Google. Please complete the transaction to " +
                    "the Ad free version. Thanks! ");

            btn.setText(getContext().getResources().getString(R.string.ok));
        }

        ImageView cancel = bs.findViewById(R.id.bs_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bs != null && bs.isShowing()) {
                    bs.dismiss();
                }
            }
        });

        // Runs for both the cancel icon and the OK button, since both dismiss the sheet.
        bs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {
                restartActivity();
            }
        });


        btn.setOnClickListener(v -> {
            if (bs != null) {
                bs.dismiss();
            }
        });
    }

    /**
     * Shows the retry sheet after a canceled purchase. The close icon, the cancel button and
     * outside touches only dismiss it; OK dismisses it and tries again.
     */
    public void showPurchaseRetrySheet(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.premium_retry_bs, null);
        BottomSheetDialog bs = new BottomSheetDialog(context);
        bs.setContentView(view);
        bs.show();

        ImageView cancel = bs.findViewById(R.id.bs_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bs != null) {
                    bs.dismiss();
                }
            }
        });

        bs.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bs != null) {
                    bs.dismiss();
                }
            }
        });

        bs.setCanceledOnTouchOutside(true);

        Button btn = bs.findViewById(R.id.ok);
        btn.setOnClickListener(v -> {
            if (bs != null) {
                bs.dismiss();
            }

            //Launch billing retry flow
            if (billingClient != null && billingClient.isReady()) {
                launchPurchaseFlow();
            } else {
                startBillingConnection();
            }
        });
    }

    /**
     * Decides the purchase button's visibility: hidden when the remote paid option is off,
     * otherwise shown unless MyApplication.isEnabled reports premium. This runs after
     * onCreateView, so getPrimeView is already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!RemoteConfigHelper.isPaidAppOptionWithSubEnabled(getContext())) {
            if (getPrimeView != null) {
                getPrimeView.setVisibility(View.GONE);
            }
        } else {
            isPremium = MyApplication.isEnabled(getContext());
            if (isPremium) {
                getPrimeView.setVisibility(View.GONE);
            } else {
                getPrimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles two folder-grant results. For each, only a tree URI accepted by the matching
     * AppUtils check is kept; anything else shows the try-again dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the status folder. The URI is stored as WHATS_APP_URI, which the status saver
        // click handler checks before asking again.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && AppUtils.isWhatsAppMediaUri(data.getData())) {
                Uri treeUri = data.getData();
                // Only the read and write grant bits are kept from the returned flags, since those
                // are the modes takePersistableUriPermission accepts.
                final int takeFlags = data.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                if (treeUri != null && getActivity() != null && AppUtils.isActivityAlive(getActivity())) {
                    // Persisting the grant keeps the stored URI usable after the app restarts.
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    PrefUtils.putString(getActivity(), "WHATS_APP_URI", treeUri.toString());
                    Intent privateVideos = new Intent(getActivity(), StatusSaverScreen.class);
                    startActivity(privateVideos);
                }
            } else {
                AppUtils.showTryAgainDialog(getActivity(), false);
            }
        }

        // 111111 is the private video folder. The URI is stored as HIDER_URI, which the
        // private-videos click handler checks, and then the list opens.
        if (requestCode == 111111) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && AppUtils.isVideoFolderUri(data.getData())) {
                Uri treeUri = data.getData();
                if (treeUri != null && getActivity() != null && AppUtils.isActivityAlive(getActivity())) {

                    final int takeFlags = data.getFlags() &
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    PrefUtils.putString(getActivity(), "HIDER_URI", treeUri.toString());
                    openPrivateVideos();
                }
            } else {

                // The flag matches the one each click handler passes to showStorageAccessDialog:
                // true for private videos, false for status saver.
                AppUtils.showTryAgainDialog(getActivity(), true);
            }
        }

    }

    /**
     * Marker interface with no methods, which the host activity must implement.
     */
    public interface MeFragmentListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement MeFragmentListener fails at once with a
        // RuntimeException.
        if (context instanceof MeFragmentListener) {
            fragmentListener = (MeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so onCreateView can set the switch before its listener is attached.
        nightModeEnabled = PrefUtils.getBoolean(getContext(), "NIGHT_MODE", false);
        // The ad is requested only when AppUtils.clearYoyoPrefs returns false.
        if (!AppUtils.clearYoyoPrefs(getActivity())) {
            loadNativeAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_activity, container, false);
        getPrimeView = rootView.findViewById(R.id.ivGetPrime);
        adIconView = (ImageView) rootView.findViewById(R.id.adIcon);
        adTextView = (TextView) rootView.findViewById(R.id.adtext);
        adHolderView = rootView.findViewById(R.id.adHolderholder);

        nightModeSwitch = rootView.findViewById(R.id.night_mode_switcher);
        // The state is set before the change listener is attached further down, so restoring it
        // does not trigger a restart.
        nightModeSwitch.setChecked(nightModeEnabled);


        nativeAdView = rootView.findViewById(R.id.ad_view);
        nativeMediaView = rootView.findViewById(R.id.native_ad_media);
        nativeAdTitleView = rootView.findViewById(R.id.native_ad_title);
        nativeAdCallToActionView = rootView.findViewById(R.id.native_ad_call_to_action);
        nativeAdAppIconView = rootView.findViewById(R.id.ad_app_icon);
        // Asset views are registered now, and the ad view stays hidden until bindNativeAd receives
        // an ad.
        nativeAdView.setCallToActionView(nativeAdCallToActionView);
        nativeAdView.setHeadlineView(nativeAdTitleView);
        nativeAdView.setMediaView(nativeMediaView);
        nativeAdView.setVisibility(View.GONE);
        nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNightModeChanged(buttonView, isChecked));

        rootView.findViewById(R.id.downloadholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Only ActivityNotFoundException is caught; the analytics event is logged
                    // either way.
                    VideosTabActivity.Companion.launch(getActivity());
                } catch (ActivityNotFoundException ae) {
                    CrashReporter.logException(new Throwable("Issue in opening Video Activity", ae));
                }
                AnalyticsLogger.logEventParam(getContext(), "Sidemenu_Me_Downloads", "Coming_From", "Sidemenu_Me");
            }
        });

        rootView.findViewById(R.id.historydholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsLogger.logEventParam(getContext(), "Sidemenu_Me_History", "Sidemenu_Me_History", "Sidemenu_Me_History");
                    Intent intent = new Intent(getActivity(), HistoryDetailScreen.class);
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException ae) {
                    CrashReporter.logException(new Throwable("Issue in opening Video Activity", ae));
                }
            }
        });

        getPrimeView.setOnClickListener(v -> onGetPrimeClicked(v));

        //Open Private Videos
        rootView.findViewById(R.id.privateholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // HIDER_URI is written in onActivityResult once the user grants the folder.
                String uri = PrefUtils.getString(getActivity(), "HIDER_URI", null);
                // Users flagged by isNewUserOnAndroid11 with no stored grant are asked for folder
                // access first; everyone else opens the list directly.
                if (AppUtils.isNewUserOnAndroid11(getActivity()) && uri == null) {
                    PermissionHelper.PermissionLauncher.showStorageAccessDialog(getActivity(), true);
                } else {
                    openPrivateVideos();
                }
            }
        });

        rootView.findViewById(R.id.settingsHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mediaPlayerIntent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(mediaPlayerIntent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        rootView.findViewById(R.id.helpholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity()))
                    DialogUtils.openHelp(getActivity());
            }
        });

        rootView.findViewById(R.id.llrateusholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity()))
                    RateUsDialog.showRateDialog(getActivity());
            }
        });

        rootView.findViewById(R.id.llaboutusholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        //Open theme selection
        rootView.findViewById(R.id.llthemeholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    DialogHelper.openNewTheme(getActivity());
                    AnalyticsLogger.logEventParam(getContext(), "BTN_Theme", "Coming_From", "Sidemenu_Me_Themes");
                }
            }
        });

        //Intent to status saver screen
        rootView.findViewById(R.id.llstatusSaverholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    AnalyticsLogger.logEventParam(getContext(), "Me_Whatsapp_Video_Saver", "Me_Whatsapp_Video_Saver", "Me_Whatsapp_Video_Saver");
                    // On Android 11 or later, a stored WHATS_APP_URI is needed before the status
                    // saver opens; earlier versions open it directly.
                    if (AppUtils.isAndroid11OrLater()) {
                        String pp = PrefUtils.getString(getActivity(), "WHATS_APP_URI", null);
                        if (pp != null) {
                            Intent intent = new Intent(getActivity(), StatusSaverScreen.class);
                            startActivity(intent);
                        } else {
                            PermissionHelper.PermissionLauncher.showStorageAccessDialog(getActivity(), false);
                        }

                    } else {
                        Intent intent = new Intent(getActivity(), StatusSaverScreen.class);
                        startActivity(intent);
                    }

                }
            }
        });


        rootView.findViewById(R.id.night_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    // Toggles the stored value, read fresh on each tap, rather than the
                    // nightModeEnabled field set in onCreate.
                    boolean nightModeEnabled = PrefUtils.getBoolean(getContext(), "NIGHT_MODE", false);
                    PrefUtils.putBoolean(getContext(), "NIGHT_MODE", !nightModeEnabled);
                    AnalyticsLogger.logEventParam(getContext(), "BTN_NightMode", "Coming_From", "Sidemenu_Me");
                    restartActivity();
                }
            }
        });

        rootView.findViewById(R.id.languageHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    DialogHelper.openLanguageSettings(getActivity());
                    AnalyticsLogger.logEventParam(getContext(), "BTN_Language", "Coming_From", "Sidemenu_Me");
                }
            }
        });

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        fragmentListener = null;
    }

    @Override
    public void onDestroy() {
        // Releases the loaded native ad, if any.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshes the suggested-app banner each time the screen resumes; any exception here is
        // swallowed.
        super.onResume();
        try {

            // Premium hides the banner. The fields below are still filled, but nothing here shows
            // the banner again.
            if (isPremium) {
                if (adHolderView != null) {
                    adHolderView.setVisibility(View.GONE);
                }
            }


            // The record's description is shown as text, count is used as a drawable resource id,
            // and name is the package opened on click.
            final ModelRecord appRec = AppUtils.getSuggestedApp(getContext());

            if (appRec != null) {

                if (adIconView != null) {

                    if (adHolderView != null) {

                        adTextView.setText(appRec.description);
                        adIconView.setImageResource(appRec.count);

                        adHolderView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAdApp(appRec.name);
                            }
                        });


                    }

                }
            } else {
                // With no suggestion, the banner is hidden.
                if (adHolderView != null) {
                    adHolderView.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {

        }
    }

}
