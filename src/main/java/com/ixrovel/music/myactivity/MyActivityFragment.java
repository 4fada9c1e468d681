/*
 * Drives the account menu screen: rows launch other screens, a switch and a row flip the stored
 * night-mode flag and relaunch the app, a promo row advertises a suggested app, and a premium
 * purchase runs through a billing client. Lifecycle order matters: onCreate reads the night-mode
 * flag, onCreateView finds views and wires clicks, onActivityCreated sets adFree and the prime
 * button's visibility, and onResume then reads adFree. The purchase path runs retry sheet,
 * connection, SKU query, billing flow, response handling, purchase query and processPurchase,
 * which acknowledges, stores, consumes and shows a result sheet whose dismissal restarts the app.
 */
package com.ixrovel.music.myactivity;

import com.ixrovel.themelibrary.RemoteConfigHelper;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.appDetails.AboutUsActivity;
import com.ixrovel.music.chooser.ThemeLanguageChooser;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.history.HistoryDetailScreen;
import com.ixrovel.music.statussaver.StatusSaverScreen;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.music.videoplayer.VideoPlayerPrefs;
import com.ixrovel.music.ytube.YTubeDataActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.DialogUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.model.ModelRecord;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderUtils;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyActivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyActivityFragment extends Fragment {

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment MyActivityFragment.
     */
    public static MyActivityFragment newInstance() {
        // An empty arguments bundle is attached so getArguments() is non-null for instances built
        // through this factory.
        MyActivityFragment fragment = new MyActivityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so onCreateView can set the switch's initial state; the default false
        // applies when the key was never stored.
        nightMode = VideoPlayerPrefs.getBoolean(getContext(), "NIGHT_MODE", false);
    }

    /**
     * Views of the suggested-app promo row, found in onCreateView and filled in onResume.
     */
    private ImageView adIcon;
    private TextView adText;
    private View adHolder;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // adFree is set in onActivityCreated, which the framework calls before onResume, so an
            // ad-free user's promo row is hidden here before any suggestion is applied.
            if(adFree && (adHolder !=null))
            {
                adHolder.setVisibility(View.GONE);
            }
            // When a suggestion exists, info.description becomes the row text, info.count is used
            // as a drawable resource id for the icon, and info.name is the package opened on
            // click.
            ModelRecord info = AppUtils.getSuggestedApp(getContext());
            if (info != null) {
                if (adIcon != null && adHolder != null) {
                    adText.setText(info.description);
                    adIcon.setImageResource(info.count);
                    adHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPlayStore(info.name);
                        }
                    });
                }
            } else {
                // No suggestion hides the row entirely.
                if (adHolder != null) {
                    adHolder.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Opens the store details page for the package; the click is logged only after startActivity
     * returns, so a failed launch shows the error toast and logs nothing.
     */
    private void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            AnalyticsLogger.logEventParam(getContext(), "AD_CLICKED", "HOME_AD_CLICKED", "AD_CLICKED_" + packageName);
        } catch (Exception e) {
            Toasty.error(getContext(), "Play store app is not available ").show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prime button is shown only when remote config enables premium and the user is not
        // ad-free; when premium is disabled adFree keeps its initial false, so onResume does not
        // hide the promo row on that branch.
        if(RemoteConfigHelper.isPremiumEnabled(getContext())) {
            adFree = MyApplication.isAdFree(getContext());
            if (adFree)
                primeView.setVisibility(View.GONE);
            else
                primeView.setVisibility(View.VISIBLE);
        }else
        {
            if(primeView!=null) {
                primeView.setVisibility(View.GONE);
            }
        }
    }

    private View rootView;
    private boolean adFree = false;
    private View primeView;
    /**
     * Acknowledgement callback; the response code is read and discarded, so the outcome of an
     * acknowledgement changes no stored state here.
     */
    private AcknowledgePurchaseResponseListener purchaseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult result)
        {
            result.getResponseCode();
        }
    };
    /**
     * Receives purchase updates from the client built in startBillingConnection. OK with a list
     * sends each non-null purchase to processPurchase; ITEM_ALREADY_OWNED re-reads owned purchases
     * through queryPurchases; a user cancel offers the retry sheet; other codes, or OK with a null
     * list, are ignored.
     */
    private PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        processPurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
                queryPurchases();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                showRetryBottomSheet(getActivity());
            }
        }
    };
    /**
     * Feeds every non-null cached in-app purchase to processPurchase; does nothing until
     * startBillingConnection has created the client.
     */
    private void queryPurchases() {

        if (billingClient == null) {
            return;
        }

        // Returns the client's cached result synchronously; a null result or null list is skipped.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);


        if (purchasesResult != null) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();


            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        processPurchase(purchase);
                    }
                }
            }

        }
    }

    /**
     * Handles one purchase by state. PURCHASED: if not yet acknowledged, acknowledges it, sets
     * YOYO_DONE and stores the purchase JSON, order id, token, state and SKU, then consumes it and
     * shows the result sheet in style 1. PENDING: acknowledges if needed, consumes, shows style 2
     * and logs. UNSPECIFIED_STATE only logs, including the acknowledged flag.
     */
    private void  processPurchase(Purchase purchase)
    {
        if( (purchase!=null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED))
        {
           // Only unacknowledged purchases write preferences and log PURCHASED, so replaying an
           // acknowledged purchase through queryPurchases leaves the stored fields untouched.
           if(!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
                // Preferences are written right after the asynchronous acknowledge call is issued,
                // without waiting for its result.
                PrefUtils.putBoolean(getActivity(), "YOYO_DONE", true);
                PrefUtils.putString(getActivity(), "PYO_JSON_DATA", purchase.getOriginalJson());
                PrefUtils.putString(getActivity(), "PYO_ORD", purchase.getOrderId());
                PrefUtils.putString(getActivity(), "PYO_TOKN", purchase.getPurchaseToken());
                PrefUtils.putInt(getActivity(), "PYO_STATE", purchase.getPurchaseState());
                PrefUtils.putString(getActivity(), "PYO_SKU", purchase.getSku());
                AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "PREMIUM_KEY", "PURCHASED");
            }

            if(purchase!=null) {
                // Consuming releases the in-app item so the same SKU can be bought again; the
                // consume result is read and ignored.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {

                    @Override
                    public void onConsumeResponse(BillingResult result, String token) {
                        result.getResponseCode();
                    }
                };
                if(billingClient!=null)
                {
                    billingClient.consumeAsync(consumeParams, consumeResponseListener);
                }

            }
            // The sheet needs a live activity to inflate and show; if the activity is gone, no
            // sheet appears and no restart follows from it.
            if (AppUtils.isActivityAlive(getActivity())) {
                showCongratsBottomSheet(this.getActivity(), 1);
            }
        }else if( (purchase!=null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING))
        {
            if(!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
            }

            if(purchase!=null) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {

                    @Override
                    public void onConsumeResponse(BillingResult result, String token) {
                        result.getResponseCode();
                    }
                };
                if(billingClient!=null)
                {
                    billingClient.consumeAsync(consumeParams, consumeResponseListener);
                }

            }
            // Style 2 swaps the sheet's message to the pending-transaction text.
            if (AppUtils.isActivityAlive(getActivity())) {
                showCongratsBottomSheet(getActivity(), 2);
            }
            AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "PREMIUM_KEY", "PENDING");
        }else if( (purchase!=null && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE))
        {
            AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "KEY", "UNSPECIFIED_STATE "+purchase.isAcknowledged());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_activity, container, false);

        // These view fields are shared with onActivityCreated and onResume, which run after this
        // method.
        primeView =rootView. findViewById(R.id.ivGetPrime);

        adIcon = (ImageView)rootView. findViewById(R.id.adIcon);
        adText = (TextView)rootView.findViewById(R.id.adtext);
        adHolder = rootView.findViewById(R.id.adHolderholder);

        nightModeSwitch = (SwitchCompat) rootView.findViewById(R.id.night_mode_switcher);
        // Initial state comes from the flag read in onCreate; setChecked runs before the listener
        // is attached, so it does not trigger a restart.
        nightModeSwitch.setChecked(nightMode);
        nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNightModeToggled(buttonView, isChecked));


        rootView.findViewById(R.id.downloadholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    // The downloads folder path and a localized title tell VideoActivity which
                    // directory to list.
                    intent.putExtra("Path", DownloadManager.getDownloadPath());
                    intent.putExtra("Title", getContext().getResources().getString(R.string.downloads));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CrashReporter.logException(new Throwable("Issue in opening Video Activity", e));
                }
            }
        });

        rootView.findViewById(R.id.historydholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent(getActivity(), HistoryDetailScreen.class);
                    getActivity().startActivity(intent);;
                } catch (ActivityNotFoundException e) {
                    CrashReporter.logException(new Throwable("Issue in opening Video Activity", e));
                }
            }
        });
        // Online video and prime button clicks delegate to openOnlineVideo and onGetPrimeClicked.
        rootView.findViewById(R.id.ivOnlineVideo).setOnClickListener(MyActivityFragment.this::openOnlineVideo);
        primeView.setOnClickListener(MyActivityFragment.this::onGetPrimeClicked);
        rootView.findViewById(R.id.privateholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
                // Android 11 or later uses the R variant of the private album directory, earlier
                // versions the context-based one; the screen is started for result with request
                // code 2001.
                intent.putExtra("Path", (AppUtils.isAndroid11OrLater() ? StorageUtils.getPrivateAlbumStorageDirR() : StorageUtils.getPrivateAlbumStorageDir(getContext())).getPath());
                intent.putExtra("Title", getContext().getResources().getString(R.string.private_videos));
                startActivityForResult(intent, 2001);
            }
        });

        rootView.findViewById(R.id.settingsHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings and about screens apply a fade transition right after startActivity.
                Intent i = new Intent(getActivity(), SettingsActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        rootView.findViewById(R.id.helpholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog-opening rows first check the activity is alive, since the dialogs need a
                // live activity window.
                if(AppUtils.isActivityAlive(getActivity())) {
                    DialogUtils.openHelp(getActivity());
                }
            }
        });

        rootView.findViewById(R.id.llrateusholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isActivityAlive(getActivity())) {
                    RateUsDialog.showRateDialog(getActivity());
                }
            }
        });

        rootView.findViewById(R.id.llaboutusholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AboutUsActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        rootView.findViewById(R.id.llthemeholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isActivityAlive(getActivity())) {
                    ThemeLanguageChooser.showThemeChooser(getActivity());
                }
            }
        });

        rootView.findViewById(R.id.llstatusSaverholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isActivityAlive(getActivity())) {
                    Intent intent = new Intent(getActivity(), StatusSaverScreen.class);
                    startActivity(intent);
                }
            }
        });

        // This row inverts the stored flag instead of reading the switch, then restarts; the
        // switch itself is not updated here.
        rootView.findViewById(R.id.night_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isActivityAlive(getActivity())) {
                    boolean isNightMode    = VideoPlayerPrefs.getBoolean(getContext(), "NIGHT_MODE", false);
                    VideoPlayerPrefs.putBoolean(getContext(), "NIGHT_MODE", !isNightMode);
                    restartApp();
                }
            }
        });

        // Language chooser click is logged only when the activity is alive and the chooser was
        // opened.
        rootView.findViewById(R.id.languageHolder).setOnClickListener(v -> {
            if(AppUtils.isActivityAlive(getActivity())) {
                ThemeLanguageChooser.showLanguageChooser(getActivity());
                AnalyticsLogger.logEvent(getContext(), "ME_LANGUAGE", "ME_LANGUAGE_CLICK");
            }
        });

        return rootView;
    }

    private SwitchCompat nightModeSwitch;
    private boolean nightMode = false;

    /**
     * The switch writes its new checked state directly, so both the switch and the night_mode row
     * can change the flag; each change relaunches the app after a short delay.
     */
    private void onNightModeToggled(CompoundButton buttonView, boolean isChecked) {
        VideoPlayerPrefs.putBoolean(getContext(), "NIGHT_MODE", isChecked);
        restartApp();
    }

    /**
     * Remote config picks between the in-app online video screen, which also logs an event, and
     * the downloader library's online video entry.
     */
    private void openOnlineVideo(View view) {
        if (RemoteConfigHelper.isOnlineVideoEnabled(getContext())) {
            startActivity(new Intent(getActivity(), YTubeDataActivity.class));
            AnalyticsLogger.logEventParam(getContext(),"YTUBE_MYFRAGMENT", "YTUBE_FRAGMENT_KEY", "YTUBE_ONLINE_VIDEO_CLICKED");
        } else {
            DownloaderUtils.openOnlineVideos(getActivity());
        }
    }

    private void onGetPrimeClicked(View view) {
        launchPremiumScreen();
    }

    /**
     * Opens the separate premium screen; the billing flow in this class does not start from here.
     */
    private void launchPremiumScreen()
    {
        PremiumPackScreenNot.Companion.launch(getActivity());
        AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "PREMIUM_KEY", "PREMIUM_GET_PRE_CLICKED");
    }

    /**
     * Created only in startBillingConnection; until then queryPurchases returns early and the
     * retry sheet's OK connects first.
     */
    private BillingClient billingClient = null;

    /**
     * Builds a client with pending purchases enabled, which is why processPurchase can see the
     * PENDING state, and starts the connection. Within this class it is reached only from the
     * retry sheet's OK button. The purchase flow starts in the setup callback only when setup
     * returns OK and the client reports ready; a disconnect is ignored, so a later retry, seeing
     * the client not ready, builds a fresh one.
     */
    private void startBillingConnection()
    {
        try {
            billingClient = BillingClient.newBuilder(getActivity())
                    .setListener(purchasesListener)
                    .enablePendingPurchases()
                    .build();
            AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "PREMIUM_KEY", "GET_PREMIUM_CLICKED");
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult != null) {
                        // Setup succeeded: start the purchase flow once the client is ready.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if ((billingClient != null) && (billingClient.isReady())) {

                                launchPurchaseFlow();
                            }
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                }
            });
        }catch (ActivityNotFoundException e)
        {
            CrashReporter.logException(new Throwable("Issue in opening Video Activity", e));
        }
    }

    /**
     * Queries details for the single in-app SKU premium_rocks_upgrade and launches the billing
     * flow with the first returned entry; a null or empty list only logs NO_SKU_DETAILS_FOUND.
     */
    private void launchPurchaseFlow() {
        List<String> skuList = new ArrayList<>();
        skuList.add("premium_rocks_upgrade");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // Process the result.
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    // launchBillingFlow returns its code synchronously; the purchase's final
                    // outcome arrives later through purchasesListener.
                    int responseCode = billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    handleBillingResponse(responseCode);
                } else {
                    AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "KEY", "NO_SKU_DETAILS_FOUND");
                }
            }
        });
    }

    /**
     * Logs the code, then maps it: OK queries purchases; ITEM_ALREADY_OWNED sets YOYO_DONE true
     * and queries; ITEM_NOT_OWNED sets it false; USER_CANCELED sets it false and offers the retry
     * sheet; any other code is only logged. For example, a launch returning ITEM_ALREADY_OWNED
     * leads through queryPurchases to processPurchase for each cached purchase.
     */
    private void handleBillingResponse(int responseCode)
    {
        AnalyticsLogger.logEventParam(getContext(), "PREMIUM", "KEY", "PREMIUM_CODE "+responseCode);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:

                // On OK, query the purchase details so the content can be granted to the user.
                queryPurchases();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", true);
                queryPurchases();
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", false);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                PrefUtils.putBoolean(getContext(), "YOYO_DONE", false);
                showRetryBottomSheet(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Same host contract as the nested interface below: a host that does not implement it makes
     * attach throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyActivityFragment.OnFragmentInteractionListener) {
            listener = (MyActivityFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
    }

    /**
     * Posts a relaunch of BaseActivity 200 ms later with flags that clear the current task, then
     * finishes the current activity. The liveness check runs when the delay ends, because the
     * fragment may have been detached in the meantime.
     */
    private void restartApp() {
        new Handler().postDelayed(new Runnable() {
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
     * The close icon and cancel view only dismiss, touching outside cancels, and OK dismisses,
     * then either reuses a ready client for launchPurchaseFlow or builds a new connection through
     * startBillingConnection.
     */
    public void showRetryBottomSheet(final Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.premium_retry_bs, null);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(view);
        bottomSheet.show();
        ImageView close = (ImageView) bottomSheet.findViewById(R.id.bs_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });

        View cancel = (View) bottomSheet.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });
        bottomSheet.setCanceledOnTouchOutside(true);
        Button yes = (Button) bottomSheet.findViewById(R.id.ok);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                if ((billingClient != null) && (billingClient.isReady())) {

                    launchPurchaseFlow();
                } else {
                    // Client missing or not ready: connect first
                    startBillingConnection();
                }
            }
        });
    }

    /**
     * Shows the purchase result sheet. Style 2 replaces the message with the pending text and the
     * button with the ok string; any other style keeps the layout's text. Every dismissal, from
     * the close icon, the button or otherwise, calls restartApp through the dismiss listener.
     */
    public void showCongratsBottomSheet(final Activity context, int style) {
        View view = context.getLayoutInflater().inflate(R.layout.premium_congrates_bs, null);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(view);
        // If the activity is no longer alive the sheet is built but never shown, so no dismissal
        // and no restart follow.
        if (AppUtils.isActivityAlive(context)) {
            bottomSheet.show();
        }
        Button yes = (Button) bottomSheet.findViewById(R.id.ok);
        if (style == 2) {
            TextView msg = (TextView) view.findViewById(R.id.message);
            msg.setText("Your transaction is still Pending from Google. Please complete the transaction to the Ad free version. Thanks! ");
            yes.setText(getContext().getResources().getString(R.string.ok));
        }
        ImageView close = (ImageView) bottomSheet.findViewById(R.id.bs_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
            }
        });

        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restartApp();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });
    }
}
