/*
 * Base activity shared by the screens. It keeps the ad container hidden, applies the saved locale
 * and transparent system bars on create, and passes instance state to Bridge around the
 * framework's save and restore. The ad and toolbar helpers look views up by id and do nothing when
 * a view is missing. Because isPremiumUser returns true here, resumeAndShowAd never shows the
 * container unless a subclass overrides it. Memory callbacks are forwarded to Glide. onDestroy
 * clears Bridge state and stops the runtime's finalizer watchdog through reflection.
 */
package com.ixrovel.themelibrary;

import com.ixrovel.photosgallery.AnimationResourceIds;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.livefront.bridge.Bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

public class BaseActivityParent extends AppCompatActivity {

    /**
     * Set only by loadAds. Until loadAds runs, it stays null, so hideAd, notifyOnPurchase and
     * visibleAdOnScreen do nothing.
     */
    protected FrameLayout adContainerView;
    protected boolean isHamburgerScreen = false;

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    /**
     * Returns a constant true. Both resumeAndShowAd and setRocksIcon branch on it, so a subclass
     * can override it to change ad visibility and the logo.
     */
    protected boolean isPremiumUser() {
        return true;
    }

    /**
     * Caches the container view and hides it right away. No ad is requested here.
     */
    protected void loadAds() {
        adContainerView = findViewById(ResourceIds.adViewContainer);
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    protected void hideAd() {
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    protected void notifyOnPurchase() {
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    protected void loadRewardedAd(boolean isButtonEnabled, boolean f) {
    }

    protected void showLoadedEntryInterstitial() {
    }

    /**
     * Despite the name, this hides the container, not shows it. The runnable runs 100 ms later on
     * the Looper of the thread that created the Handler, so calling it off a Looper thread throws.
     */
    protected void visibleAdOnScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adContainerView != null) {
                    adContainerView.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    protected void setToolbarFont() {
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            CrashReporter.applyTitleFont(toolbar);
        }
    }

    /**
     * Makes the container visible only when the user is not premium and loadAds has already found
     * the container.
     */
    protected void resumeAndShowAd() {
        if (!isPremiumUser() && adContainerView != null) {
            adContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing except call the empty dismissProgressDialog; the arguments are ignored.
     */
    protected void showRewardedAds(HashSet<String> list, int selectedThemePos, boolean isPremiumTheme) {
        dismissProgressDialog();
    }

    /**
     * Any exception from startActivity is swallowed, for example when no activity can handle the
     * store URL, so the call simply has no effect.
     */
    protected void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception ex) {
        }
    }

    /**
     * With show true the icon becomes visible, with false it becomes gone. The premium check runs
     * separately afterwards, so the gold image is set even when the icon is hidden.
     */
    protected void setRocksIcon(boolean show) {
        ImageView imageView = findViewById(ResourceIds.toolbarIcon);
        if (imageView != null && show) {
            imageView.setVisibility(View.VISIBLE);
        } else if (imageView != null && !show) {
            imageView.setVisibility(View.GONE);
        }

        // If the user is premium, show gold logo
        if (imageView != null && isPremiumUser()) {
            imageView.setImageResource(DrawableRes.ic_rocks_gold);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level straight to Glide so its caches shrink to match the system's
        // memory pressure.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * When remote config disables restore, super gets a null bundle. The framework then rebuilds
     * the activity and its fragments from scratch instead of from saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (RemoteConfigHelper.isRestoreStateDisabled(this)) {
            super.onCreate(null);
        } else {
            super.onCreate(savedInstanceState);
        }

        AppUtils.applyLocaleFromPrefs(this);

        try {
            // Runs after super.onCreate and still receives the original bundle, even when super
            // was given null. Any failure inside Bridge is ignored.
            Bridge.restoreInstanceState(this, savedInstanceState);
        } catch (Exception ignored) {
        }

        // Global premium/gradient theme status bar transparent support
        if (AppUtils.isGradientThemeEnabled(this) || AppUtils.isNightModeEnabled(getApplicationContext()) || AppUtils.isPremiumThemeEnabled(getApplicationContext())) {
            // Transparent status and navigation bar colors require
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and both only exist from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
                window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reapplies the saved locale after super.onDestroy.
        AppUtils.applyLocaleFromPrefs(this);
        try {
            // Bridge.clear and the reflective call share one try block, so an exception from
            // Bridge skips the reflective call.
            Bridge.clear(this);
            fix();
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses reflection to find the java.lang.Daemons$FinalizerWatchdogDaemon class, take the stop
     * method declared on its superclass, and invoke it on the static INSTANCE field. Every
     * Throwable is caught and printed, so on runtimes without these members it only logs.
     */
    public static void fix() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The fragments entry is overwritten with null before Bridge and super run, as the existing
     * note says. Bridge saves its own state into the same bundle before the framework does.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //Override the bundle with the new one which will
        // disable passing the fragment states
        outState.putSerializable("android:support:fragments", null);
        try {
            Bridge.saveInstanceState(this, outState);
        } catch (Exception ignored) {
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only evaluates AppUtils.isActivityAlive and discards the result; no dialog is shown.
     */
    private void showProgressDialog() {
        AppUtils.isActivityAlive(this);
    }

    private void dismissProgressDialog() {
    }

    private void restartApp() {

        // After 300 ms this starts an activity by the action string
        // "com.ixrovel.music.BaseActivity" and sets a fade transition.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent("com.ixrovel.music.BaseActivity");
            startActivity(intent);
            overridePendingTransition(AnimationResourceIds.fade_in, AnimationResourceIds.fade_out);
        }, 300);
    }

    /**
     * Switches to a premium theme: it turns off night, gradient and flat flags, stores the theme
     * index, adds it to the given unlocked set (mutating the caller's set), saves that set, then
     * restarts.
     */
    private void setPremiumTheme(HashSet<String> list, int selectedThemePos) {
        PrefUtils.putBoolean(this, "NIGHT_MODE", false);
        PrefUtils.putBoolean(this, "GRADIANT_THEME", false);
        PrefUtils.putBoolean(this, "IS_PREMIUM_THEME", true);
        PrefUtils.putInt(this, "THEME", selectedThemePos);
        list.add(String.valueOf(selectedThemePos));
        PrefUtils.putBoolean(this, "FLAT_THEME_SELECTED", false);
        PrefUtils.putStringSet(this, "UNLOCK_PREMIUM_THEME", list);
        restartApp();
    }

    /**
     * Returns the same bundle with the fragments key removed. A null bundle passes through as
     * null.
     */
    private static Bundle createBundleNoFragmentRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");
        return savedInstanceState;
    }
}
