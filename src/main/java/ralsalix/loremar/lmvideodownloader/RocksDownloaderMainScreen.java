/*
 * Runs the downloader's main screen. A bottom bar swaps fragments in the id.main container between
 * home, in-progress downloads, finished downloads and history, and bookmarks can also be placed
 * there. A headless BrowserFragment drives the browser pages shown in id.main2. Each switch shows
 * one of these two containers and hides the other, highlights one of five tab icons through
 * selectBottomTab, and sets whether the ad is shown. onCreate picks the first screen from the
 * intent's "TAB" extra. onStart opens the intent's data URI in a browser window once, which
 * onActivityResult can also prevent. Activity results answer the web page's file-chooser callbacks
 * or persist folder-access URIs, and a broadcast receiver updates the badges as downloads finish
 * or fail.
 */
package ralsalix.loremar.lmvideodownloader;

import com.ixrovel.themelibrary.PermissionHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.R;
import ralsalix.loremar.lmvideodownloader.R.id;
import ralsalix.loremar.lmvideodownloader.R.layout;
import com.google.android.material.snackbar.Snackbar;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import ralsalix.loremar.lmvideodownloader.history.HistoryFragment;
import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserFragment;
import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowsingNavigation;
import ralsalix.loremar.lmvideodownloader.browsing_feature.FileChooserChromeClient;
import ralsalix.loremar.lmvideodownloader.bookmarks_feature.BookmarksFragment;
import ralsalix.loremar.lmvideodownloader.download_feature.completed.CompletedVideosFragment;
import ralsalix.loremar.lmvideodownloader.download_feature.completed.DownloadsFragment;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen;
import ralsalix.loremar.lmvideodownloader.newhomepage.NewHomePageFragment;

/**
 * Implements the home, search, browser and file-chooser callback interfaces, so those components
 * call back into this activity to navigate, show or hide the bottom bar and ads, and hand over
 * file-chooser callbacks.
 */
public class RocksDownloaderMainScreen extends BaseActivityParent implements BrowsingNavigation.Listener,
        SearchFragment.SearchListener, FileChooserChromeClient.FileChooserCallbacks, BrowserFragment.BrowserListener,
        ActivityCallback
{
    /**
     * Fragment tags for the id.main container. showCompletedDownloads and showHistory look up an
     * existing fragment by its tag and reuse it. showDownloads and onBookmarkClicked create a new
     * fragment on every call.
     */
    public static String downloadsTag = "Downloads";
    public static String downloadsCompletedTag = "DownloadsCompleted";
    public static String bookmarksTag = "Bookmarks";
    public static String historyTag = "History";

    /**
     * The order of these icons gives the tab index that selectBottomTab expects: 0 home, 1
     * browser, 2 downloads in progress, 3 finished, 4 history.
     */
    private ImageView homeIcon, browserIcon, downloadIcon, finishedIcon, historyIcon;
    public LinearLayout bottomNavHolder;
    private TextView finishedBadge, progressBadge;
    private boolean openedFromTab = false;
    private boolean pendingConfigChange = false;
    private boolean isActiveScreen = false;
    /**
     * Read from the "DEEP_LINK" extra only when the intent names no known tab, and then passed,
     * together with fromHam, into NewHomePageFragment.newInstance.
     */
    private String deepLink = "";
    private boolean fromHam = false;

    /**
     * Pending callbacks of the web file chooser. onActivityResult answers uploadMessageCallback
     * first, otherwise filePathCallback, and then clears the one it answered, so each callback
     * receives at most one value.
     */
    private ValueCallback<Uri> uploadMessageCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Receives every permission result forwarded by onRequestPermissionsResult. Only one holder is
     * kept, so each call to setPermissionCallback replaces the previous one.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;

    /**
     * Taken from the launching intent's data in onCreate and opened in a browser window by
     * onStart.
     */
    private Uri launchUri;
    /**
     * Starts true. Both onStart and onActivityResult clear it, so launchUri is opened at most once
     * and never after another activity has returned a result.
     */
    private boolean startIntentPending = true;
    /**
     * Added without a container under the tag "BM". onCreate looks it up first, so a recreated
     * activity reuses the restored instance instead of adding a second one.
     */
    private BrowserFragment browserFragment;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public AssetManager getAssets() {
        // Assets come from the same Resources object that getResources returns, so assets and
        // other resources are resolved from one source.
        return getResources().getAssets();
    }

    public BrowserFragment getBrowserFragment() {
        return browserFragment;
    }

    /**
     * Loads the private-video activity by class name at run time. If that class or the storage
     * directory cannot be resolved, the exception is logged, a toast is shown, and the method
     * returns before the analytics event. The "Path" extra uses the Android 11 new-user directory
     * when AppUtils reports that case, and the context-based directory otherwise.
     */
    private void openPrivateVideos() {
        try {
            Intent mIntent = new Intent(this, Class.forName("com.ixrovel.music.videoplayer.PrivateVideoActivity"));
            if (AppUtils.isNewUserOnAndroid11(this)) {
                mIntent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
            } else {
                mIntent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(this).getPath());
            }
            mIntent.putExtra("Title", getResources().getString(StringResources.private_videos));
            startActivityForResult(mIntent, 78);
        }catch (Exception e){
            CrashReporter.logException(e);
            es.dmoral.toasty.Toasty.error(getApplicationContext(), "Unable to open private videos").show();
            return;
        }
        // Logged only when the activity was started.
        AnalyticsLogger.logEvent(this, "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP");
    }

    @Override
    public void onBrowserClicked() {

    }

    @Override
    public void onHistoryClicked() {

    }

    /**
     * Hides the browser, shows id.main, and places a fresh BookmarksFragment there.
     * commitAllowingStateLoss does not throw when state was already saved, but the change can then
     * be lost if the activity is restored.
     */
    @Override
    public void onBookmarkClicked() {
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.onHideBrowser();
        }
        findViewById(id.main2).setVisibility(View.GONE);
        findViewById(id.main).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        androidx.fragment.app.Fragment bookmarkFragment = new BookmarksFragment();
        transaction.replace(id.main, bookmarkFragment, bookmarksTag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void updateAdVisibility(boolean shouldHideNow) {
        // true hides the ad. false resumes and shows it through the base activity.
        if (shouldHideNow)
        {
            hideAd();
        }
        else
        {
            resumeAndShowAd();
        }
    }

    @Override
    public void onHowToUseClicked() {
        // A flag in AppUtils chooses between the new and the older how-to-use screen.
        if (AppUtils.useNewHowToUseScreen(this)){
            startActivity(new Intent(this, NewHowToUseScreen.class));
        }else {startActivity(new Intent(this, HowToUseScreen.class));}
    }

    @Override
    public void onUrlSubmitted(String url) {
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.onShowBrowser();
        }
        // The browser container is made visible before UrlNavigator opens the page, and tab 1
        // (browser) is highlighted afterwards.
        findViewById(id.main2).setVisibility(View.VISIBLE);
        findViewById(id.main).setVisibility(View.GONE);
        new UrlNavigator(url, this).openUrl();
        selectBottomTab(1);
    }

    @Override
    public void setBottomNavVisible(boolean visible) {
        if (visible) {
            bottomNavHolder.setVisibility(View.VISIBLE);
            // The download queue may have changed while the bar was hidden, so the badge is
            // reloaded each time the bar is shown again.
            updateProgressBadge();
        } else {
            bottomNavHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    @Override
    public void onSettingsClicked() {
        startActivity(new Intent(this, DownloaderSettingsScreen.class));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Once any activity result has arrived, onStart no longer reopens launchUri.
        startIntentPending = false;

        // Result of the web view's file chooser
        if (requestCode == 69125) {
            // On success, the single-URI callback gets the intent's data. The array callback gets
            // a one-element array parsed from the data string. If parsing throws (for example,
            // Uri.parse with a null string), the array callback receives null.
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && uploadMessageCallback != null) {
                    uploadMessageCallback.onReceiveValue(intent.getData());
                    uploadMessageCallback = null;
                } else if (intent != null && filePathCallback != null) {
                    Uri[] dataUris = null;
                    try {
                        dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                    } catch (Exception ignored) {
                    }
                    filePathCallback.onReceiveValue(dataUris);
                    filePathCallback = null;
                }
            } else {
                if (uploadMessageCallback != null) {
                    uploadMessageCallback.onReceiveValue(null);
                    uploadMessageCallback = null;
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
        // Accepted only when the result is OK and the returned URI passes the AppUtils media-URI
        // check. Then access is persisted, the URI is stored in preferences, and the
        // "STATUS_SAVER_ACTION" intent is started. Any other outcome shows the storage access
        // dialog again with false.
        if(requestCode == 1111 ){
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
                    && AppUtils.isWhatsAppMediaUri(intent.getData())) {
                Uri uri = intent.getData();
                // Only the grant modes the intent actually carries are requested. For example, a
                // read-only grant gives takeFlags equal to FLAG_GRANT_READ_URI_PERMISSION alone.
                // takePersistableUriPermission throws SecurityException for a mode that was not
                // granted.
                final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    PrefUtils.putString(this, "WHATS_APP_URI", uri.toString());
                    Intent intent1 = new Intent("STATUS_SAVER_ACTION");
                    startActivity(intent1);
                }
            }else{
                PermissionHelper.PermissionLauncher.showStorageAccessDialog(this, false);
            }
        }
        // Same flow for the private-video folder. A URI that passes AppUtils.isVideoFolderUri is
        // persisted as "HIDER_URI", and then the private videos open. Otherwise the storage access
        // dialog is shown again with true.
        if(requestCode == 111111){
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
                    && AppUtils.isVideoFolderUri(intent.getData())) {
                Uri uri = intent.getData();
                final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    PrefUtils.putString(this, "HIDER_URI", uri.toString());
                    openPrivateVideos();
                }
            }else{
                PermissionHelper.PermissionLauncher.showStorageAccessDialog(this, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
         // Checked first: an "updateSourcePage" fragment in the platform (non-support)
         // FragmentManager is removed, and the back press ends there.
         Fragment fragment= getFragmentManager().findFragmentByTag("updateSourcePage");
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();

        } else if (findViewById(id.main2).getVisibility() == View.VISIBLE && getBrowserFragment() != null && getBrowserFragment().getActiveBrowser() != null) {
            // While the browser container is visible with an active page, back navigates the web
            // history instead of leaving the screen.
            getBrowserFragment().getActiveBrowser().goBack(); // Go back to previous page on web browser history and return
        } else {
            getSupportFragmentManager().getBackStackEntryCount();

            // The default back handling runs first, and the exit analytics event is logged after
            // it.
            super.onBackPressed(); // Nothing to return to, exit RocksDownloaderMainScreen
            AnalyticsLogger.logEventParam(getApplicationContext(), "EXIT_FORM_SITES_ERROR", "EXIT_FORM_SITES_SOURCE", "from_home");
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is stored in RateUsDialog's static flag. Any value other than landscape
        // or portrait leaves the flag unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RateUsDialog.isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RateUsDialog.isPortrait = true;
        }

        // Show a pending rate-us or feedback dialog again for the new orientation
        if (pendingConfigChange && RateUsDialog.isRatingPending) {
            RateUsDialog.isRatingPending = false;
            RateUsDialog.showRateDialog(this);
        } else if (pendingConfigChange && RateUsDialog.isFeedbackPending) {
            RateUsDialog.isFeedbackPending = false;
            new RateUsDialog(this, null).showFeedback(this);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        try
        {
            // setImportantForAutofill needs API 26, and the check is for API 27 and above. Any
            // exception is logged instead of stopping onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                getWindow().getDecorView().setImportantForAutofill(
                        View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }
        catch (Exception e)
        {
            CrashReporter.logException(new Throwable("IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS"));
        }
        isActiveScreen = true;
        setContentView(layout.activity_rocks_downloader_main_screen);
        // After recreation, the fragment manager has restored the "BM" fragment, so it is reused.
        // A new one is added only on a first start.
        browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("BM");
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getSupportFragmentManager().beginTransaction().add(browserFragment, "BM").commitAllowingStateLoss();
        }

        // Get uri from intent.data
        Intent intent = getIntent();
        launchUri = intent.getData();
        fromHam = intent.getBooleanExtra("IS_FROM_HAM", false);

        homeIcon = (ImageView) findViewById(id.home);
        browserIcon = (ImageView) findViewById(id.browser);
        downloadIcon = (ImageView) findViewById(id.download);
        finishedIcon = (ImageView) findViewById(id.finished);
        historyIcon = (ImageView) findViewById(id.history);
        bottomNavHolder = (LinearLayout) findViewById(id.bottom_nav_holder);
        finishedBadge = (TextView) findViewById(id.newFinishedTextView);
        progressBadge = (TextView) findViewById(id.newProgressTextView);

        // The in-progress badge shows the saved queue size from the moment the screen first
        // appears.
        updateProgressBadge();

        findViewById(id.dwnholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloads(false);
                AnalyticsLogger.logEvent(getApplicationContext(), TabKeys.inProgressTab + TabKeys.clickSuffix, TabKeys.inProgressTab);
            }
        });
        findViewById(id.browserholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent(getApplicationContext(), TabKeys.browserTab + TabKeys.clickSuffix, TabKeys.browserTab);
                // If browser windows already exist, they are shown as they are. Otherwise a new
                // window is opened at a fixed start page, and a toast is shown if that throws.
                if (browserFragment.getWindowCount() > 0) {
                    showBrowser();
                } else {
                    // Create a new tab for browsing
                    try {
                        findViewById(id.main2).setVisibility(View.VISIBLE);
                        findViewById(id.main).setVisibility(View.GONE);
                        new UrlNavigator("https://www.facebook.com", RocksDownloaderMainScreen.this).openUrl();
                    } catch (Exception e) {
                        es.dmoral.toasty.Toasty.success(getApplicationContext(), "No browser found. Please click on website link first").show();
                    }
                    selectBottomTab(1);
                }
            }
        });
        findViewById(id.historyholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
                AnalyticsLogger.logEvent(getApplicationContext(), TabKeys.historyTab + TabKeys.clickSuffix, TabKeys.historyTab);
            }
        });
        findViewById(id.homeholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHomePage();
                Uri uri = launchUri;
            }
        });
        findViewById(id.finishedholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompletedDownloads(false);
                AnalyticsLogger.logEvent(getApplicationContext(), TabKeys.finishedTab + TabKeys.clickSuffix, TabKeys.finishedTab);
            }
        });

        loadAds();
        AnalyticsLogger.logScreenView(this, "VIDEO_DOWNLOADER_SCREEN");
        // Registered as not exported, so only broadcasts from this app with the download-finished
        // action reach it. onDestroy unregisters it.
        if (finishedDownloadReceiver != null)
            androidx.core.content.ContextCompat.registerReceiver(this, finishedDownloadReceiver, new IntentFilter("com.video.download.finished_action"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);


        // The "TAB" extra is matched without regard to case: "STORAGE" opens finished downloads,
        // "PROGRESS" opens downloads in progress, and "BROWSER" opens the browser. Any other
        // value, or none, shows the home page. For example, TAB="browser" takes the browser
        // branch.
        tabName = getIntent().getStringExtra("TAB");
        if (!TextUtils.isEmpty(tabName) && "STORAGE".equalsIgnoreCase(tabName)) {
            showCompletedDownloads(false);
        } else if (!TextUtils.isEmpty(tabName) && "PROGRESS".equalsIgnoreCase(tabName)) {
            showDownloads(false);
        } else if (!TextUtils.isEmpty(tabName) && "BROWSER".equalsIgnoreCase(tabName)) {
            // Runs 500 ms later on the main thread's looper. The "LINK" extra opens in a new
            // window only when no browser window exists. Otherwise the existing windows are shown
            // and LINK is not loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String link = getIntent().getStringExtra("LINK");

                    AnalyticsLogger.logEvent(getApplicationContext(), TabKeys.browserTab + TabKeys.clickSuffix, TabKeys.browserTab);

                    if (browserFragment.getWindowCount() > 0) {
                        showBrowser();
                    } else {
                        // Create a new tab for browsing
                        try {
                            findViewById(id.main2).setVisibility(View.VISIBLE);
                            findViewById(id.main).setVisibility(View.GONE);

                            browserFragment.newWindow(link);
                        } catch (Exception e) {
                            es.dmoral.toasty.Toasty.success(getApplicationContext(), "No browser found. Please click on website link first").show();
                        }
                        selectBottomTab(1);
                    }
                }
            }, 500);
        } else {
            deepLink = getIntent().getStringExtra("DEEP_LINK");
            showHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception here (for example, unregisterReceiver throwing IllegalArgumentException
        // for a receiver that is not registered) is swallowed, so super.onDestroy still runs. The
        // stored interstitial ad count is reset to 0.
        try {
            if (finishedDownloadReceiver != null)
                unregisterReceiver(finishedDownloadReceiver);
            PrefUtils.putInt(this, "VD_INTERSTIAL_AD_COUNT", 0);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Remote config decides whether the bottom bar and the ad stay visible while the browser is
     * shown. The tab highlight is set to browser (1).
     */
    public void showBrowser() {
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.onShowBrowser();
        }
        if (RemoteConfigHelper.hideBottomNavInBrowser(this)) {
            bottomNavHolder.setVisibility(View.GONE);
        } else {
            bottomNavHolder.setVisibility(View.VISIBLE);
        }
        updateProgressBadge();
        findViewById(id.main2).setVisibility(View.VISIBLE);
        findViewById(id.main).setVisibility(View.GONE);
        selectBottomTab(1);
        if (RemoteConfigHelper.showAdInBrowser(getApplicationContext())) {
            updateAdVisibility(false);
        } else {
            updateAdVisibility(true);
        }
    }


    /**
     * Holds the most recent instance created by showDownloads. Each call replaces it with a new
     * fragment.
     */
    DownloadsFragment downloadProgressFragment = null;

    /**
     * Always builds a new DownloadsFragment, so the in-progress list is reloaded each time the tab
     * is chosen. The flag passed in is stored in openedFromTab.
     */
    public void showDownloads(boolean openedFromTab) {
        this.openedFromTab = openedFromTab;
        bottomNavHolder.setVisibility(View.VISIBLE);
        updateProgressBadge();
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.onHideBrowser();
        }
        findViewById(id.main2).setVisibility(View.GONE);
        findViewById(id.main).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        downloadProgressFragment = new DownloadsFragment();
        transaction.replace(id.main, downloadProgressFragment, downloadsTag);
        transaction.commitAllowingStateLoss();
        selectBottomTab(2);
        resumeAndShowAd();
    }

    public void showHistory() {
        // An existing history fragment is found by tag and put back into the container, which
        // keeps its state. Otherwise a new one is created. Both paths hide the browser and then
        // highlight tab 4.
        if (getSupportFragmentManager().findFragmentByTag(historyTag) == null) {
            browserFragment.onHideBrowser();
            findViewById(id.main2).setVisibility(View.GONE);
            findViewById(id.main).setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment historyFragment = new HistoryFragment();
            transaction.replace(id.main, historyFragment, historyTag);
            transaction.commitAllowingStateLoss();
        } else {
            browserFragment.onHideBrowser();
            findViewById(id.main2).setVisibility(View.GONE);
            findViewById(id.main).setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(id.main, getSupportFragmentManager().findFragmentByTag(historyTag), historyTag);
            transaction.commitAllowingStateLoss();
        }
        selectBottomTab(4);
    }

    public void showCompletedDownloads(boolean openedFromTab) {
        this.openedFromTab = openedFromTab;

        bottomNavHolder.setVisibility(View.VISIBLE);

        // The finished-download counter is cleared when the list is opened, so the broadcast
        // receiver counts up from zero again.
        if (finishedBadge != null) {
            finishedBadge.setText("");
            finishedBadge.setVisibility(View.GONE);
        }
        updateProgressBadge();
        // A new CompletedVideosFragment is created only when none is registered under its tag.
        // Otherwise the existing instance is put back into id.main.
        if (getSupportFragmentManager().findFragmentByTag(downloadsCompletedTag) == null) {
            resumeAndShowAd();
            BrowserFragment browserFragment = getBrowserFragment();
            if (browserFragment != null) {
                browserFragment.onHideBrowser();
            }
            findViewById(id.main2).setVisibility(View.GONE);
            findViewById(id.main).setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment completedVideos = CompletedVideosFragment.newInstance();
            transaction.replace(id.main, completedVideos, downloadsCompletedTag);
            transaction.commitAllowingStateLoss();
        } else {
            BrowserFragment browserFragment = getBrowserFragment();
            if (browserFragment != null) {
                browserFragment.onHideBrowser();
            }
            findViewById(id.main2).setVisibility(View.GONE);
            findViewById(id.main).setVisibility(View.VISIBLE);
            androidx.fragment.app.Fragment completedVideos = getSupportFragmentManager().findFragmentByTag(downloadsCompletedTag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(id.main, completedVideos, downloadsCompletedTag);
            transaction.commitAllowingStateLoss();
        }
        selectBottomTab(3);
        updateAdVisibility(false);
    }

    /**
     * Hides the browser, shows the home page, and through showBrowsingItem(null) makes sure
     * id.main is the visible container.
     */
    public void resetToHome() {
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.onHideBrowser();
        }
        findViewById(id.main2).setVisibility(View.GONE);
        findViewById(id.main).setVisibility(View.VISIBLE);
        showHomePage();
        showBrowsingItem(null);
        updateAdVisibility(false);
    }

    public void showHomePage() {
        bottomNavHolder.setVisibility(View.VISIBLE);
        updateProgressBadge();
        findViewById(id.main2).setVisibility(View.GONE);
        findViewById(id.main).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With the new home page enabled, the fragment is replaced only when "MAIN" is not already
        // a NewHomePageFragment, so a shown home page keeps its state. The legacy SearchFragment
        // is replaced with a new instance every time.
        if (RemoteConfigHelper.isNewHomePageEnabled(this)) {
            androidx.fragment.app.Fragment f = getSupportFragmentManager().findFragmentByTag("MAIN");
            if (!(f instanceof NewHomePageFragment)) {
                transaction.replace(id.main, NewHomePageFragment.newInstance(deepLink, fromHam), "MAIN");
            }
        } else {
            transaction.replace(id.main, SearchFragment.newInstance(), "MAIN");
        }
        transaction.commitAllowingStateLoss();
        selectBottomTab(0);
        resumeAndShowAd();
    }

    /**
     * Assumes the browser fragment exists. The URL always opens in a new window, and then the
     * browser is shown.
     */
    public void loadUrlInBrowser(String url) {
        getBrowserFragment().newWindow(url);
        showBrowser();
    }

    /**
     * A non-null callback is only registered as the listener on the RocksApp instance, and nothing
     * happens when that instance is null. A null callback only makes id.main the visible
     * container.
     */
    public void showBrowsingItem(ServiceCallback callback) {
        if (callback != null) {
            if (RocksApp.getInstance() != null) {
                RocksApp.getInstance().setListener(callback);
            }
        } else {
            findViewById(id.main2).setVisibility(View.GONE);
            findViewById(id.main).setVisibility(View.VISIBLE);
        }
    }

    public void setPermissionCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * Reloads the queue from storage on every call, and most navigation methods call it. For
     * example, a queue of 3 entries shows "3". An empty list, a null list or a null queue clears
     * the text and hides the badge.
     */
    public void updateProgressBadge() {
        DownloadQueuesNew dqn = DownloadQueuesNew.load(this);
        if (progressBadge != null) {
            if (dqn != null && dqn.getList() != null && dqn.getList().size() > 0) {
                progressBadge.setVisibility(View.VISIBLE);
                progressBadge.setText(dqn.getList().size() + "");
            } else {
                progressBadge.setText("");
                progressBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab index is matched against the icon array. An index outside 0 to 4, such as -1, leaves
     * every icon unselected. Null icon views are skipped. Every call also shows the ad.
     */
    public void selectBottomTab(int tab) {
        ImageView[] views = new ImageView[]{
                homeIcon, browserIcon, downloadIcon, finishedIcon, historyIcon
        };
        // Dark, night and black themes use white selected icons. The unselected icons are the same
        // in every theme.
        boolean useWhiteIcons = AppUtils.isDarkTheme(this) || AppUtils.isNightModeEnabled(this) || AppUtils.isBlackTheme(this);
        int[] unselectedImgs = new int[]{
                DrawableResources.ic_icon_home, DrawableResources.ic_icon_browser, DrawableResources.ic_icon_progress,
                DrawableResources.ic_icon_storage, DrawableResources.ic_icon_history
        };
        int[] selectedImgs = new int[]{
                DrawableResources.ic_icon_home_selected, DrawableResources.ic_icon_browser_selected, DrawableResources.ic_icon_progress_selected,
                DrawableResources.ic_icon_storage_selected, DrawableResources.ic_icon_history_selected
        };
        if (useWhiteIcons) {
            selectedImgs = new int[]{
                    DrawableResources.ic_icon_home_selected_white, DrawableResources.ic_icon_browser_selected_white,
                    DrawableResources.ic_icon_progress_selected_white, DrawableResources.ic_icon_storage_selected_white,
                    DrawableResources.ic_icon_history_selected_white
            };
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setImageResource((tab == i) ? selectedImgs[i] : unselectedImgs[i]);
            }
        }
        updateAdVisibility(false);
    }

    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> cb) {
        filePathCallback = cb;
    }

    public void showSnackbar(String msg) {
        // Anchored to the id.main container. R here is the material library's R, whose
        // snackbar_text is the text view inside the snackbar layout.
        Snackbar snackbar = Snackbar.make(findViewById(id.main), msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(com.velvodor.fenster.R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed() && (AppUtils.isNightModeEnabled(this))) {
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, com.velvodor.fenster.R.color.material_gray_900));
                tv.setTextColor(getResources().getColor(com.velvodor.fenster.R.color.white));
            } else {
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, com.velvodor.fenster.R.color.material_gray_900));
                tv.setTextColor(getResources().getColor(com.velvodor.fenster.R.color.white));
            }
        } else {
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, com.velvodor.fenster.R.color.night_mode_bg_default));
            tv.setTextColor(getResources().getColor(com.velvodor.fenster.R.color.white));
        }

        // The action opens the finished-downloads list, reusing its fragment if one exists.
        snackbar.setAction("VIEW VIDEO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompletedDownloads(false);
            }
        });
        snackbar.setActionTextColor(getResources().getColor(com.velvodor.fenster.R.color.green_v2));
        snackbar.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, and then the single registered callback, if
        // any, receives the same arguments.
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    String tabName = "";

    private final BroadcastReceiver finishedDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the download-finished action. A non-empty "PATH" extra means success,
            // and a non-empty "FAILED" extra means failure. A broadcast with neither extra does
            // nothing.
            if (intent.getAction().equalsIgnoreCase("com.video.download.finished_action")) {
                if (!TextUtils.isEmpty(intent.getStringExtra("PATH"))) {
                    if (finishedBadge != null) {
                        // The badge text is the running count. Non-numeric or empty text counts as
                        // 0, so "2" becomes "3" and "" becomes "1".
                        String text = finishedBadge.getText().toString();
                        int n = 0;
                        if (!TextUtils.isEmpty(text)) {
                            try {
                                n = Integer.parseInt(text);
                            } catch (Exception ignored) {
                            }
                        }
                        n = n + 1;
                        if (n > 0) {
                            finishedBadge.setText(n + "");
                            finishedBadge.setVisibility(View.VISIBLE);
                        } else {
                            finishedBadge.setVisibility(View.GONE);
                        }
                    }
                    es.dmoral.toasty.Toasty.success(getApplicationContext(), "Video has been downloaded successfully.").show();
                } else if (!TextUtils.isEmpty(intent.getStringExtra("FAILED"))) {
                    // A failed download has left the queue.
                    updateProgressBadge();
                    es.dmoral.toasty.Toasty.error(getApplicationContext(), "Download failed: " + intent.getStringExtra("FAILED")).show();
                }
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Opens launchUri in a new browser window once; startIntentPending is cleared after that.
        if (launchUri != null && startIntentPending) {
            startIntentPending = false;
            findViewById(id.main2).setVisibility(View.VISIBLE);
            findViewById(id.main).setVisibility(View.GONE);
            if(browserFragment != null) {
                browserFragment.newWindow(launchUri.toString());
            }
            selectBottomTab(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActiveScreen = true;
        Log.d("#$%", "RESUME");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {

            // Each time the window gains focus while "MAIN" is a NewHomePageFragment, that
            // fragment receives the current remote home config. Any exception is wrapped and
            // logged, not rethrown.
            androidx.fragment.app.Fragment f = getSupportFragmentManager().findFragmentByTag("MAIN");
            if (hasFocus && f instanceof NewHomePageFragment) {
                isActiveScreen = false;
                ((NewHomePageFragment) f).updateHomeConfig(RemoteConfigHelper.getHomeConfig(this));
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("On window focus issue ", e));
        }

    }

    /**
     * The completed-downloads list has become empty; the screen keeps showing it.
     */
    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
    }

    @Override
    public void hideAdOnNavigate(String url) {
        // The URL is not used, and the ad is hidden for every navigation.
        hideAd();
    }
}
