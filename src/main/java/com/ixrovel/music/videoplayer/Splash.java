/*
 * Runs the launch screen. It records the launch count and retention analytics, picks a splash
 * layout and delay from remote config and the Android version, starts remote config,
 * cross-promotion and token subscription work, and marks first-run user state. Navigation is
 * posted on a Handler after the layout choice has set splashdelay. When it fires, it opens
 * BaseActivity if storage permission is granted and AllowedPermissionScreen otherwise, then
 * finishes. onDestroy cancels the pending post so that a splash closed early opens nothing.
 */
package com.ixrovel.music.videoplayer;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.appDetails.AllowedPermissionScreen;
import com.ixrovel.music.appDetails.DrawablesValidator;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.filemove.FilepathDatabaseHelper;
import com.ixrovel.music.notification.NotificationConstants;
import com.ixrovel.music.notification.NotificationModel;
import com.ixrovel.music.notification.SubscribeTokenTask;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataFetchTask;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabase;

import java.util.List;

import es.dmoral.toasty.Toasty;

public class Splash extends AppCompatActivity {

    // ===== Static constants =====
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    static {
        // Enables vector drawables from resources for compat views process-wide, once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    private boolean fromNotification;
    /**
     * Delay before leaving the splash: 300 ms by default, 1500 for the festive layout, and 100
     * before Marshmallow.
     */
    private long splashdelay = 300;
    private long splashdelayLong = 3000;
    /**
     * Created on the main thread, so the navigation runnable runs there.
     */
    private final Handler splashHandler = new Handler();
    private Runnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first so that the first-launch time is stored on the very first open.
        trackLaunchAge();

        // Only a toast: launch continues even when the drawables check fails.
        if (DrawablesValidator.isDrawablesCorrupted(this)) {
            Toasty.error(getApplicationContext(), "Corrupted app version").show();
        }

        AppUtils.applyLocaleFromPrefs(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
        }

        // Playlist recovery needs storage access, so it is skipped until permission exists.
        if (AppUtils.checkStoragePermissions(this)) {
            AllowedPermissionScreen.recoverPlaylistDataIfNeeded(this);
        }

        if (RemoteConfigHelper.isMarrySplashEnabled(getApplicationContext())) {
            setContentView(R.layout.activity_splash_marry_crishmas);
            splashdelay = 1500;
            splashdelayLong = 1500;
        } else if (AppUtils.isMarshmallowOrLater()) {
            setContentView(R.layout.activity_splash_revamp);
        } else {
            setContentView(R.layout.activity_splash);
            splashdelay = 100;
        }

        showBadgeTag();

        RemoteConfigHelper.getPhotoFullScreenAdFrequency(this);
        RemoteConfigHelper.getHamCpDataResponse(this);
        showCrossPromotion();

        // fromNotification stays false without the extra; it is forwarded to BaseActivity.
        if (getIntent().hasExtra("FROM_NOTIFICATION")) {
            fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION", false);
        }

        // A remote config setup failure is logged and launch goes on.
        try {
            RemoteConfigHelper.setupRemoteConfig(getApplicationContext());
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR RemoteConfig error " + e.getMessage()));
        }

        incrementSplashCount();
        // Scheduled after the layout branch so that the delay that branch chose is the one used.
        navigateToNextScreen();

        AppUtils.selectedTheme = RemoteConfigHelper.getNativeAdPos(getApplicationContext());

        MyApplication.loadBookmarks();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                new SubscribeTokenTask(getApplicationContext()).execute();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable(" FCM Failed to register", e));
        }

        // Clears the flag that PrivateVideoActivity sets after moving files, so each launch starts
        // with it off.
        RateUsDialog.forceShow = false;

        if (AppUtils.isDarkUiMode(getApplicationContext())) {
            AnalyticsLogger.logSelectItem(getApplicationContext(), "SYSTEM_DARK_MODE_ENABLED", "SYSTEM_DARK_MODE");
        }

        if (AppUtils.isNetworkConnected(getApplicationContext())) {
            AnalyticsLogger.logSelectItem(getApplicationContext(), "NW_STATUSES_ON", "NETWORK_STATUS_ONLINE");
        } else {
            AnalyticsLogger.logSelectItem(getApplicationContext(), "NW_STATUSES_OFF", "NETWORK_STATUS_OFFLINE");
        }

        // The remote key replaces ApiKey.YOUTUBE_API_KEY only when it is non-empty; any failure
        // keeps the current value.
        try {
            String apiKey = RemoteConfigHelper.getYouTubeApiKey(getApplicationContext());
            if (!TextUtils.isEmpty(apiKey)) {
                ApiKey.YOUTUBE_API_KEY = apiKey;
            }
        } catch (Exception ignored) {
        }

        handleNotificationIntent();

        // First run only: IS_OLD_USER is true below Android 11, and on Android 11 or later only if
        // the file path database already has entries.
        if (!PrefUtils.getBoolean(this, "FIRST_TIME", false)) {
            PrefUtils.putBoolean(this, "FIRST_TIME", true);
            List<FilepathDatabase> dd = FilepathDatabaseHelper.getAllEntries();
            if (AppUtils.isAndroid11OrLater()) {
                PrefUtils.putBoolean(this, "IS_OLD_USER", dd != null && dd.size() > 0);
            } else {
                PrefUtils.putBoolean(this, "IS_OLD_USER", true);
            }
        }
    }

    private void showCrossPromotion() {
        // Fetches cross-promotion data in the background only when MyApplication.isEnabled is
        // false.
        if (!MyApplication.isEnabled(this)) {
            new AppDataFetchTask(Splash.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void handleNotificationIntent() {
        try {
            // A missing or wrongly typed extra is ignored; a present model logs its landingValue.
            NotificationModel model = (NotificationModel) getIntent().getSerializableExtra(NotificationConstants.notificationExtra);
            if (model != null) {
                AnalyticsLogger.logSelectItem(getApplicationContext(), "NOTIFICATION_" + model.landingValue, "NOTIFICATION_MANAGER");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the first-open time once and logs day 0. On later opens it logs one retention bucket
     * from the whole days elapsed. A stored value below 1 counts as no first launch yet.
     */
    private void trackLaunchAge() {
        long firstLaunch = PrefUtils.getLong(getApplicationContext(), "SPLASH_OPENED_TIME_AT_FIRST_LAUNCH");
        if (firstLaunch < 1) {
            PrefUtils.putLong(getApplicationContext(), "SPLASH_OPENED_TIME_AT_FIRST_LAUNCH", System.currentTimeMillis());
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day0);
            return;
        }

        // days elapsed since the first launch, largest bucket checked first
        int noOfDays = (int) ((System.currentTimeMillis() - firstLaunch) / ONE_DAY_MILLIS);
        if (noOfDays > 27) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day28);
        } else if (noOfDays > 13) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day14);
        } else if (noOfDays > 6) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day7);
        } else if (noOfDays > 2) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day3);
        } else if (noOfDays > 0) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), AnalyticsLogger.retentionEvent, AnalyticsLogger.dayParam, AnalyticsLogger.day1);
        }
    }

    /**
     * The badge shows for country code IN. Non-empty remote config text shows it with that text
     * for any country. Errors leave the badge as laid out.
     */
    private void showBadgeTag() {
        try {
            String code = AppUtils.getCountryCode(this);
            if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase("IN")) {
                findViewById(R.id.badgetag).setVisibility(View.VISIBLE);
            }
            String customBottomText = RemoteConfigHelper.getSplashBottomTag(getApplicationContext());
            if (!TextUtils.isEmpty(customBottomText)) {
                TextView v = (TextView) findViewById(R.id.badgetag);
                v.setVisibility(View.VISIBLE);
                v.setText(customBottomText);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Counts opens up to 9: a stored 9 gives 10, which is not saved, so the value stays 9 from
     * then on.
     */
    private void incrementSplashCount() {
        int splashCount = PrefUtils.getInt(getApplicationContext(), "SPLASH_OPENED_COUNT") + 1;
        if (splashCount < 10) {
            PrefUtils.putInt(getApplicationContext(), "SPLASH_OPENED_COUNT", splashCount);
        }
    }

    /**
     * The next screen is chosen when the runnable fires, so a permission granted during the delay
     * is seen.
     */
    private void navigateToNextScreen() {
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent intent = null;
                if (AppUtils.checkStoragePermissions(Splash.this)) {
                    intent = new Intent(Splash.this, BaseActivity.class);
                    intent.putExtra("FROM_NOTIFICATION", fromNotification);
                } else {
                    intent = new Intent(Splash.this, AllowedPermissionScreen.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // close this activity
                finish();
            }
        };
        splashHandler.postDelayed(splashRunnable, splashdelay);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops a destroyed splash from starting the next screen.
        if (splashRunnable != null) {
            splashHandler.removeCallbacks(splashRunnable);
        }
        super.onDestroy();
    }
}
