/*
 * Hosts the online-video browser. On creation it checks Google Play Services and connectivity. It
 * then either hands off to WebViewActivity, when a remote-config flag is set, or starts
 * CategoryLoadTask, whose callback onLoadVideoCategory builds a horizontal tab strip and a
 * ViewPager whose page index matches the tab index. Tab clicks and page swipes keep the two in
 * step and record the last chosen category in preferences. onActivityResult routes results from
 * the account picker, authorization, the region screen, the favourites screen and the Play
 * Services dialog, and forwards any other request code to the fragment in the container.
 */
package com.ixrovel.music.ytube;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.music.recent.CategoryLoadListener;
import com.ixrovel.music.recent.CategoryLoadTask;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.homepage.FavrouriteDataHolder;
import com.ixrovel.music.ytube.homepage.ViewAllActivity;
import com.ixrovel.music.ytube.homepage.YouTubeHomePageFragment;
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal;
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel;
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;
import com.ixrovel.music.ytubesearch.WebViewActivity;
import com.ixrovel.music.ytubesearch.apisearch.YouTubeApiSearchActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.OnTagClickListener;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.TagItem;
import com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import com.google.api.services.youtube.model.VideoCategory;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

import pub.devrel.easypermissions.EasyPermissions;

import es.dmoral.toasty.Toasty;

/**
 * Acts as the single receiver for callbacks from its fragments, EasyPermissions, the category
 * loader and the tag adapter, so each child talks to the activity rather than to each other.
 */
public class YTubeDataActivity extends BaseActivityParent
        implements GoogleAccountPermissionFragment.OnFragmentInteractionListener,
        EasyPermissions.PermissionCallbacks, YTubeDataFragment.OnFragmentInteractionListener,
        VideoCategoryFragment.OnListFragmentInteractionListener, CategoryLoadListener, OnTagClickListener, YouTubeHomePageFragment.OnFragmentInteractionListener
{

    private Toolbar toolbar;

    /**
     * Request code for the account picker.
     */
    private static final int ACCOUNT_REQUEST_CODE = 236;
    /**
     * Replaced by showProgressWheel whenever no dialog is showing, and dismissed when the category
     * load reports back.
     */
    private LoadingDialog mProgressDialog;
    ViewPager viewPager;
    /**
     * Zero-results panel with a retry button; it is made visible when the device is offline and
     * hidden once categories arrive.
     */
    LinearLayout mZRP;
    TextView mZRPText;
    Button mRetry;
    /**
     * Holds the most recent list delivered by CategoryLoadTask; may be null or empty, which
     * triggers the web-view hand-off.
     */
    private List<CategoryDbModel> mVideoCategoryList;
    private RecyclerView mTabRecyclerView;
    /**
     * Keeps the raw category tabs as built from the database, without the "For You" tab and
     * without the "Travel & Events" removal applied to the pager's list.
     */
    List<TagItem> modelList;
    private YoutubeHomeViewModal mViewModel;
    /**
     * Rebuilt on every category load; its fragments array is indexed by ViewPager position, so it
     * is read with viewPager.getCurrentItem(). It is set to null after a successful return from
     * the region screen before reloading.
     */
    SectionPagerAdapter sectionPagerAdapter;
    View mBannerAd;
    /**
     * Kept so the previous listener can be removed before a new one is added; without this each
     * reload would stack another listener and repeat the preference writes and analytics events.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * In the shown code it is assigned only when the AccountPicker result arrives under
     * ACCOUNT_REQUEST_CODE; the YTlogout writes check it for null first.
     */
    private GoogleAccountCredential mCredential;
    /**
     * Each request code must stay distinct because onActivityResult switches on it; the region
     * screen uses the literal 41211 instead of a named constant.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    static final int REQUEST_Web_FOR_YTUBE = 1209;
    static final int FAVOURITE_REQUEST_CODE = 567;
    /**
     * Last account name chosen through either picker result branch.
     */
    private String userName;
    int viewPagerInitialPosition = 0;

    /**
     * Results for codes not matched below fall through to the fragment currently in the container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                // A failed Play Services resolution shows a dialog whose only button finishes this
                // activity; success re-runs the whole setup chain in getResultsFromApi.
                if (resultCode != RESULT_OK)
                {
                    AnalyticsLogger.logEvent(getApplicationContext(), "YTUBE_SHOW_GOOGLE_PLAY_SERVICE", "YTUBE_SHOW_GOOGLE_PLAY_SERVICE");
                    showGooglePlayServiceDialog(this);
                } else
                {
                    getResultsFromApi();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // The account name is persisted through YoutubeAPIMethods and set on the
                // credential before categories are reloaded; a cancel or a missing extra only
                // shows a hint toast.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        YoutubeAPIMethods.setUserAccountName(this,accountName);
                        userName = accountName;
                        mCredential.setSelectedAccount(new Account(userName, "com.google"));
                        openYTubeDataFragment();
                    }
                }else {
                    Toasty.normal(getApplicationContext(),"Please choose account to browse the online videos.").show();
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode ==  RESULT_OK) {
                    getResultsFromApi();
                    AnalyticsLogger.logEvent(getApplicationContext(), "REQUEST_AUTH_OK", "TRENDING_AUTH");

                } else {
                    // Declining authorization clears the selected account name and re-runs setup,
                    // so the user can pick again.
                    mCredential.setSelectedAccountName(null);
                    getResultsFromApi();
                    Toasty.normal(getApplicationContext(),"Please Allow to get Videos OR choose other account", Toast.LENGTH_LONG).show();
                }
                break;
                // Returning from WebViewActivity ends this screen too, because the web view stood
                // in for it.
                case REQUEST_Web_FOR_YTUBE:
                    finish();
                    showLoadedEntryInterstitial();
                    break;
            // 41211 is the code used by openRegionActivity; the old pager adapter is dropped so
            // the reload builds fresh pages for the new region.
            case 41211:
                if (resultCode ==  RESULT_OK) {
                    sectionPagerAdapter = null;
                    openYTubeDataFragment();
                }
                break;
            // A fresh OAuth2 credential is built with YTubeConstant.SCOPES and exponential
            // backoff, then bound to the picked account before categories load.
            case ACCOUNT_REQUEST_CODE:
                if (RESULT_OK == resultCode) {
                    // Receiving a result from the AccountPicker
                    String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (!TextUtils.isEmpty(email)) {
                        YoutubeAPIMethods.setUserAccountName(this,email);

                        userName = email;
                        mCredential = GoogleAccountCredential.usingOAuth2(
                                getApplicationContext(),
                                Arrays.asList(YTubeConstant.SCOPES)).setBackOff(new ExponentialBackOff());
                        mCredential.setSelectedAccount(new Account(email, "com.google"));
                        openYTubeDataFragment();
                    }
                }
                break;
            // Only acts when the visible page is a YTubeDataFragment. Favourite video ids are
            // collected into a map, for example ids a and b give {a=true, b=true}, and handed to
            // FavrouriteDataHolder; an empty or null list leaves the holder unchanged.
            case FAVOURITE_REQUEST_CODE:
                if(sectionPagerAdapter != null  && sectionPagerAdapter.fragments!=null
                        && sectionPagerAdapter.fragments[viewPager.getCurrentItem()] instanceof YTubeDataFragment){
                    final YTubeDataFragment ytubeDataFragment = (YTubeDataFragment) sectionPagerAdapter.fragments[viewPager.getCurrentItem()];
                    final HashMap<String,Boolean> favMap = new HashMap<>();
                    Observer<List<YTVideoDbModel>> observer =  (Observer<List<YTVideoDbModel>>) historyItems -> {
                        if(historyItems!=null && historyItems.size()>0){
                            for (int i=0;i<historyItems.size();i++){
                                favMap.put(historyItems.get(i).videoId,true);
                            }
                            FavrouriteDataHolder.setData(favMap);
                        }
                    };
                    // The observer is tied to this activity's lifecycle and fires when the
                    // LiveData holds a value, which may be after the adapter refresh below.
                    mViewModel.getFavoriteVideos().observe(this,observer);

                    // Notifying the adapter and invalidating the pager makes existing pages redraw
                    // with the updated favourite flags.
                    if(sectionPagerAdapter!=null){
                        sectionPagerAdapter.notifyDataSetChanged();
                        viewPager.invalidate();

                    }

                }
                break;
            default:
            {
                // Lets the container fragment handle request codes it started itself.
                if (getCurrentFragment() != null)
                {
                    getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                }
            }
            break;
        }
    }

    /**
     * Fragment currently placed in R.id.container; used as a fallback when the pager adapter is
     * not built and for forwarded activity results.
     */
    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    /**
     * Wrapping the base context routes view inflation through ViewPump before any layout is
     * inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate and setContentView so that inflated
        // views pick it up.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytube_video);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.online_videos);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        mZRP = findViewById(R.id.zrp);
        mRetry = findViewById(R.id.btn_retry);
        mZRPText = findViewById(R.id.zrp_text);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so neighbouring category
        // pages keep their loaded content while swiping.
        viewPager.setOffscreenPageLimit(3);


        // Retry re-checks connectivity: offline keeps the panel and its text visible, online hides
        // it and starts a category load.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                if (!isDeviceOnline())
                {
                    mZRP.setVisibility(View.VISIBLE);
                    mZRPText.setVisibility(View.VISIBLE);
                } else {
                    mZRP.setVisibility(View.GONE);
                    openYTubeDataFragment();
                }
            }
        });

        // Activity-scoped view model, used here only to observe favourite videos when the
        // favourites screen returns.
        mViewModel =  ViewModelProviders.of(this).get(YoutubeHomeViewModal.class);

        mTabRecyclerView = findViewById(R.id.tab_rv);
        // The gradient shadow view is hidden on Lollipop and later and stays visible on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        mBannerAd = findViewById(R.id.bannerAd);


        // Must run after the views above are looked up, because every branch of getResultsFromApi
        // touches mZRP, mTabRecyclerView or mBannerAd.
        getResultsFromApi();

        try
        {
            RemoteConfigHelper.setupRemoteConfig(this);
        } catch (Exception e)
        {
            CrashReporter.logException(new Exception("CUSTOM ERROR RemoteConfig error "+e.getMessage()));
        }

        try
        {
            // The account name is saved under YTlogout only when a credential exists; any
            // exception from reading it is swallowed.
            if (mCredential != null)
            {
                PrefUtils.putString(getApplicationContext(), "YTlogout", mCredential.getSelectedAccountName());
            }
        } catch (Exception e)
        {

        }

        com.ixrovel.themelibrary.AnalyticsLogger.logScreenView(this, "YTUBE_DATA_SCREEN");
        com.ixrovel.themelibrary.AnalyticsLogger.logItemSelect(this, "YTUBE_DATA_SCREEN","YTUBEKEY",  "YTUBE_DATA_SCREEN_OPEN");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // The shared menu is reused, but its list and full-view toggles are hidden for this
        // screen.
        getMenuInflater().inflate(R.menu.menu_ytube_view_type_withoutlist, menu);
        MenuItem mMenuFullViewMenu = menu.findItem(R.id.list_fulview);
        MenuItem mMenuListViewMenu = menu.findItem(R.id.list_view);
        if (mMenuFullViewMenu != null)
        {
            mMenuFullViewMenu.setVisible(false);
        }

        if (mMenuListViewMenu != null)
        {
            mMenuListViewMenu.setVisible(false);
        }


        return true;


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }


    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    public void onListFragmentInteraction(VideoCategory item)
    {
            // The chosen category id is saved under VIDEOCATEGORY before reloading, so the load
            // sees the new choice.
            PrefUtils.putString(getApplicationContext(), "VIDEOCATEGORY", item.getId());
            openYTubeDataFragment();
    }


    /**
     * Branch logic for API call setup and execution.
     */
    private void getResultsFromApi()
    {
        // Checks run in a fixed order: Play Services first, then network, and only then the
        // remote-config choice between the web view and the native category tabs.
        if (!isGooglePlayServicesAvailable())
        {
            acquireGooglePlayServices();
        } else if (!isDeviceOnline())
        {
            // Offline shows both the downloader's offline dialog and the retry panel.
            DownloaderDialogs.showOfflineStatusDialog(this);
            mZRP.setVisibility(View.VISIBLE);
        }
        else
        {
            // With the web-view flag on, the tab strip and banner are hidden and WebViewActivity
            // starts for a result; its return finishes this activity.
            if(RemoteConfigHelper.isWvEnabledForOnlineVideo(getApplicationContext())){
                mTabRecyclerView.setVisibility(View.GONE);
                mBannerAd.setVisibility(View.GONE);
                if(AppUtils.isActivityAlive(this)){
                    Intent intent = new Intent(this,WebViewActivity.class);
                    startActivityForResult(intent,REQUEST_Web_FOR_YTUBE);
                    overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
                    AnalyticsLogger.logEvent(getApplicationContext(), "ONLINE_VIDEO", "WEB_SEARCH");
                }
            }else {
                openYTubeDataFragment();
                showLoadedEntryInterstitial();
            }

        }
    }

    /**
     * Back on any page but the first jumps to page 0, the "For You" tab; only back on page 0, or
     * without a pager, leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(viewPager!=null) {
            if (viewPager.getCurrentItem() == 0) {
                super.onBackPressed();
            } else {
                setViewPagerItem(0);
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    /**
     * The parameter shadows the field, so the field is reached through this.viewPager; nothing
     * happens when the pager is null.
     */
    public void setViewPagerItem(int viewPager)
    {
        if(this.viewPager!=null)
        {
            this.viewPager.setCurrentItem(viewPager);
        }
    }

    /**
     * Tab position equals page position, so the pager is moved first and the fragment for that
     * page is asked to load. The container fragment is the fallback when no adapter exists. Any
     * exception is logged and reported to the user as an empty category.
     */
    @Override
    public void onTagClick(TagItem tagItem, int position)
    {

        if (tagItem != null)
        {

            try
            {
                viewPager.setCurrentItem(position);
                int currentItem = viewPager.getCurrentItem();
                Fragment fragment = null;
                if (sectionPagerAdapter != null && sectionPagerAdapter.fragments != null)
                {
                    fragment = sectionPagerAdapter.fragments[currentItem];
                } else
                {
                    fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                }

                if (fragment instanceof YTubeDataFragment)
                {
                    ((YTubeDataFragment) fragment).sendGetRequest(position, 0);
                }
                // Stores both the category value and its position so the selection can be
                // restored; the position key is spelled POSTION and must be matched exactly by
                // readers.
                PrefUtils.putString(this, "LAST_SELECTED_YOUTUBE_CATEGORY", tagItem.value);
                PrefUtils.putInt(this,"LAST_SELECTED_YOUTUBE_CATEGORY_POSTION",position);

            } catch (Exception e)
            {
                CrashReporter.logException(new Throwable("TAG Model issue ", e));
                Toast.makeText(getApplicationContext(), "No Videos found in this category! ", Toast.LENGTH_LONG).show();
            }
        } else
        {
            CrashReporter.logException(new Throwable("TAG Model is null"));

        }
    }

    /**
     * Attempt to acquire the latest Google Play Services available on this device, if
     * the possible, if the latest version is not already acquired.
     */
    private void acquireGooglePlayServices() {
        // Only user-resolvable errors show a dialog; other errors leave the screen without any
        // prompt.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Display an error dialog showing that Google Play Services is missing
     * or out of date.
     *
     * @param connectionStatusCode code describing the presence (or lack of)
     *                             Google Play Services on this device.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // The dialog's outcome returns to onActivityResult under REQUEST_GOOGLE_PLAY_SERVICES.
        Dialog dialog = apiAvailability.getErrorDialog(
                this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }


    /**
     * Checks whether the device currently has a network connection.
     */
    private boolean isDeviceOnline()
    {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS, including an update-required state, counts as
        // unavailable.
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }


    /**
     * Blocking dialog: its OK button finishes the activity, since nothing can load without Play
     * Services.
     */
    private void showGooglePlayServiceDialog(Activity activity)
    {
        new MaterialDialog.Builder(activity)
                .title(R.string.common_google_play_services_enable_title)
                .theme(Theme.LIGHT)
                .content(R.string.google_service_req)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        finish();

                    }
                })
                .show();



    }



    /**
     * The int argument is ignored; any request from the permission fragment opens the account
     * picker.
     */
    @Override
    public void onFragmentInteraction(int openGooglePlusChooser)
    {
        chooseAccount();

    }

    /**
     * Opens the account picker for Google accounts.
     */
    private void chooseAccount()
    {
        // The picker is limited to accounts of type com.google, and its result comes back under
        // ACCOUNT_REQUEST_CODE.
        startActivityForResult(AccountPicker.newChooseAccountIntent(
                null,
                null,
                new String[]{"com.google"},
                false,
                null,
                null,
                null,
                null),
                 ACCOUNT_REQUEST_CODE);
    }

    /**
     * isDestroyed only exists from API 17, so older devices check isFinishing instead. The dialog
     * field is not reset to null here; showProgressWheel builds a new wheel once this one is no
     * longer showing.
     */
    private void dismissProgressWheel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(isDestroyed()) {
                return;
            }
            if(mProgressDialog!=null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } else {
            if(isFinishing()) {
                return;
            }
            if(mProgressDialog!=null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * The wheel is shown only when no dialog is showing yet. It can be cancelled by back or an outside
     * touch. Exceptions from showing it are swallowed.
     */
    private void showProgressWheel()
    {
        try
        {
            if (mProgressDialog == null || !mProgressDialog.isShowing())
            {
                mProgressDialog = new LoadingDialog(this);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(true);
                mProgressDialog.show();

            }
        } catch (Exception ignored)
        {

        }
    }

    /**
     * Callback from CategoryLoadTask. A null or empty list hands off to WebViewActivity and
     * finishes this activity. Otherwise the tabs are a "For You" tab followed by one tab per
     * category, with the first "Travel & Events" entry dropped. For example, categories [Music,
     * Travel & Events, Gaming] give tabs [For You, Music, Gaming] and 3 pages, and page index
     * equals tab index. Every call builds a new tab adapter and pager adapter and replaces the
     * page-change listener.
     */
    @Override
    public void onLoadVideoCategory(List<CategoryDbModel> list) {
        // The retry panel and loading wheel are cleared before checking the list, so they are gone
        // in both the tab and web-view outcomes.
        mZRP.setVisibility(View.GONE);
        dismissProgressWheel();
        this.mVideoCategoryList = list;
        if(mVideoCategoryList!=null && mVideoCategoryList.size()>0){
            mTabRecyclerView.setVisibility(View.VISIBLE);
            mTabRecyclerView.setHasFixedSize(true);
            List<TagItem> tabList = getTabList(this.mVideoCategoryList);
            modelList = tabList;

            if(new YTubeDataFragment().isAdded()){
                return;
            }

            ArrayList<TagItem> updatedTabList = new ArrayList<>();
            TagItem recentItem = getRecentTag();
            updatedTabList.add(recentItem);
            updatedTabList.addAll(tabList);

            // Only the first "Travel & Events" entry is removed; the loop stops after removing it,
            // so index shifting cannot skip elements.
            for(int j =0;j<updatedTabList.size();j++){
                    if(updatedTabList.get(j).title.equals("Travel & Events")){
                        updatedTabList.remove(j);
                        break;
                    }
            }

            MultipleTagItemAdapter multipleTagItemAdapter = new MultipleTagItemAdapter(this,this,updatedTabList, MultipleTagItemAdapter.FROM_INPUT.FROM_YOUTUBE);
            mTabRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            mTabRecyclerView.setAdapter(multipleTagItemAdapter);


            // Page count equals the size of the final tab list, so tab and page indices line up
            // one to one.
            sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), updatedTabList.size(),updatedTabList,this);
            viewPager.setAdapter(sectionPagerAdapter);
            // Removing the previous listener before adding the new one keeps exactly one listener
            // attached after any number of reloads.
            if (mPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Also highlights and scrolls the tab strip to the selected page, so
                        // swiping keeps the tabs in sync with the pager.
                        viewPager.setCurrentItem(position);
                        multipleTagItemAdapter.setSelectedPosition(position);
                        if (mTabRecyclerView.getLayoutManager() != null) {
                            mTabRecyclerView.getLayoutManager().scrollToPosition(position);
                        }

                        // Pages follow the tab list, which starts with the "For You" tab
                        PrefUtils.putString(getBaseContext(), "LAST_SELECTED_YOUTUBE_CATEGORY", updatedTabList.get(position).value);
                        PrefUtils.putInt(getBaseContext(),"LAST_SELECTED_YOUTUBE_CATEGORY_POSTION",position);
                        AnalyticsLogger.setUserProperty(getApplicationContext(),"FAV_ONLINE_CAT",updatedTabList.get(position).value);
                        AnalyticsLogger.logEvent(getApplicationContext(),updatedTabList.get(position).value,"FAV_ONLINE_CAT");

                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(mPageChangeListener);
        }else {
                // No categories: the tabs and banner are hidden, and the activity is replaced by
                // WebViewActivity when it is still alive.
                mTabRecyclerView.setVisibility(View.GONE);
                mBannerAd.setVisibility(View.GONE);
            if(AppUtils.isActivityAlive(this)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                AnalyticsLogger.logEvent(getApplicationContext(), "ONLINE_VIDEO", "WEB_SEARCH");
            }
        }
    }

    /**
     * The value "-1" marks the "For You" tab, and that value is written to preferences when this
     * tab is selected.
     */
    private TagItem getRecentTag()
    {
        TagItem recentItem = new TagItem();
        recentItem.value = "-1";
        recentItem.title = "For You";
        return recentItem;
    }

    /**
     * Maps each category's catId to the tag value and catName to the title, keeping the input
     * order; an empty list gives an empty list.
     */
    private List<TagItem> getTabList(List<CategoryDbModel> categoryDbModelList)
    {
        List<TagItem> tagList = new ArrayList<>();
        for (int i=0;i<categoryDbModelList.size();i++){
            TagItem tagItem  = new TagItem();
            tagItem.value = categoryDbModelList.get(i).catId;
            tagItem.title =  categoryDbModelList.get(i).catName;
            tagList.add(tagItem);
        }
        return tagList;
    }

    private void openVideoCategoryFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in the container; commitAllowingStateLoss lets the commit run even
        // after state is saved, at the cost of losing it on restore.
        transaction.replace(R.id.container, VideoCategoryFragment.newInstance(1), "categoryfragment");
        transaction.commitAllowingStateLoss();
    }

    private void openYTubeDataFragment()
    {
        // The wheel shown here is dismissed in onLoadVideoCategory when CategoryLoadTask reports
        // back.
        showProgressWheel();
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        new CategoryLoadTask(YTubeDataActivity.this,null,YTubeDataActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try
        {
            if (mCredential != null)
            {
                // Same guarded write of the account name under YTlogout as in onCreate, repeated
                // on every reload.
                PrefUtils.putString(getApplicationContext(), "YTlogout", mCredential.getSelectedAccountName());
            }
        } catch (Exception e)
        {

        }
    }

    private void openGooglePermissionFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Swaps the permission fragment into the container under the tag "permission", committing
        // the same way as the category fragment.
        transaction.replace(R.id.container, GoogleAccountPermissionFragment.newInstance(), "permission");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onFragmentInteraction()
    {
        // The no-argument callback opens the category list fragment in the container.
        openVideoCategoryFragment();
    }

    @Override
    public void onFragmentInteraction(String joinedPlaylistId, String videoTitle,String headerImage)
    {
        // Opens the playlist view; the playlist id extra is added only when it is non-null, so the
        // receiving screen must handle its absence.
        Intent playListSearch = new Intent(this, ViewAllActivity.class);
        playListSearch.putExtra("FRAGMENT","PLAYLIST_VIDEO");
        playListSearch.putExtra("TITLE",videoTitle);
        playListSearch.putExtra("HEADER_IMAGE",headerImage);
        if(joinedPlaylistId!=null){
            playListSearch.putExtra("S_PLAYLIST",joinedPlaylistId);
        }
        startActivity(playListSearch);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.home:
                finish();
                return true;
            case R.id.playlist:
                openRegionActivity("playlist_video");
                AnalyticsLogger.logEvent(this,"YTUBE","YTUBE_PLAYLIST");
                return true;
            case R.id.region_settings:
                // The region screen opens only when the activity is alive and the network is
                // available; otherwise a centred no-internet toast appears.
                if ((!AppUtils.isActivityAlive(this)) || !AppUtils.isNetworkAvailable(this))
                {
                    Toast toast = Toasty.normal(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else
                {
                    openRegionActivity("regions");
                    AnalyticsLogger.logEvent(this,"YTUBE","YTUBE_REGION");
                }
                return true;
            case R.id.actionsearch:
                    openWebviewSearch();
                return true;
            case R.id.action_favourite:
                Intent favoriteIntent = new Intent(this, ViewAllActivity.class);
                favoriteIntent.putExtra("FRAGMENT","HISTORY");
                favoriteIntent.putExtra("TITLE","Favourite Videos");
                favoriteIntent.putExtra("TYPE","FAVOURITE");
                // Started for a result so that returning runs the FAVOURITE_REQUEST_CODE branch,
                // which refreshes favourite flags on the current page.
                startActivityForResult(favoriteIntent,FAVOURITE_REQUEST_CODE);
                com.ixrovel.themelibrary.AnalyticsLogger.logEventParam(getApplicationContext(),"OnlineVideos_FavouriteVideos","OnlineVideos_FavouriteVideos","OnlineVideos_FavouriteVideos");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The extra selects which screen YtubeRegionScreen shows, and the result under 41211 triggers
     * a full category reload on success.
     */
    private void openRegionActivity(String fragment) {
        Intent regionIntent = new Intent(this, YtubeRegionScreen.class);
        regionIntent.putExtra(YtubeRegionScreen.FRAGMENT,fragment);
        startActivityForResult(regionIntent,41211);
    }

    private void openWebviewSearch() {
        // Starts YouTubeApiSearchActivity without waiting for a result, then logs the search
        // event.
        Intent intent = new Intent(this,YouTubeApiSearchActivity.class);
        startActivity(intent);
        com.ixrovel.themelibrary.AnalyticsLogger.logEventParam(getApplicationContext(),"OnlineVideos_Search","OnlineVideos_Search","OnlineVideos_Search");
    }


}
