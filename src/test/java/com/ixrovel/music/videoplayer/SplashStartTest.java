/*
 * Drives the app's start under Robolectric and checks which screen each case reaches. launch()
 * confirms the application class, optionally grants both storage permissions, and checks that the
 * manifest's launcher entry is Splash. It then runs Splash and returns the intent Splash started.
 * Each test reads that intent: it either builds the main hub and checks its first fragment, or
 * builds the permission screen and drives its button and permission result. The cross-promotion
 * test replaces the remote config default "cp_data" and runs async tasks inline, and its finally
 * block puts both back.
 */
package com.ixrovel.music.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.AppBaseApplication;
import com.ixrovel.music.appDetails.AllowedPermissionScreen;
import com.ixrovel.music.fragments.VideoFolderFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The program's start: the Application, then the launcher, then the screen the launcher chooses. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Grants READ and WRITE external storage only when storageGranted is true, and returns the one
     * intent Splash started. Splash must have called finish() by then, or the test fails.
     */
    private Intent launch(boolean storageGranted) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppBaseApplication);
        if (storageGranted) {
            // The grant goes on the application's shadow before Splash is built, so Splash sees it
            // when it checks the permission during setup.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The launch intent comes from the package manager's manifest data, so the next assertion
        // fails if the launcher entry points anywhere but Splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Advances the main looper by up to five seconds, so work Splash posted with a delay runs
        // before finishing is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so each launch()
        // result can be read only once.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withStorageAccessSplashOpensTheMainScreen() {
        Intent next = launch(true);
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        // The hub is built from Splash's own intent, so any extras Splash set reach it. The
        // one-second idle lets the fragment placed in R.id.container be committed before it is
        // looked up.
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideoFolderFragment);
    }

    @Test
    public void aCrossPromotionFeedWithoutAppsStillOpensTheMainScreen() {
        RemoteConfigHelper.getCrossPromotionData(RuntimeEnvironment.getApplication()); // the in-app defaults are loaded
        // The value is saved only after getCrossPromotionData has loaded the defaults, so the
        // finally block restores the real default.
        String feed = FirebaseRemoteConfig.getInstance().getString("cp_data");
        // A feed whose status is 0 and which lists no apps; Splash must still move on to
        // BaseActivity.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cp_data", "{\"message\":\"no apps\",\"status\":0}"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the feed is fetched before the test goes on
        try {
            assertEquals(BaseActivity.class.getName(), launch(true).getComponent().getClassName());
        } finally {
            // null puts back Robolectric's own AsyncTask executor. Writing the saved feed back as
            // the default keeps later tests from seeing the empty feed.
            ShadowPausedAsyncTask.overrideExecutor(null);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cp_data", feed));
        }
    }

    @Test
    public void thePermissionScreenAsksForStorageAndOpensTheMainScreenOnceGranted() {
        // launch(false) returns the intent for the permission screen, and that screen is built
        // straight from it.
        AllowedPermissionScreen screen = Robolectric.buildActivity(AllowedPermissionScreen.class, launch(false)).setup().get();
        screen.findViewById(R.id.allow).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Only the first requested permission is checked. The request code from this same request
        // is passed back below, so the screen receives its own code.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is made on the shadow before the result callback, so a screen that rechecks
        // the granted state also finds it granted.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalWithoutRationaleTurnsTheButtonIntoOpenSettings() {
        AllowedPermissionScreen screen = Robolectric.buildActivity(AllowedPermissionScreen.class, launch(false)).setup().get();
        // A denial for WRITE_EXTERNAL_STORAGE is delivered directly with request code 120. The
        // screen must then relabel the button "Open Settings" and store "do_not_ask" as true.
        screen.onRequestPermissionsResult(120, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Button allow = screen.findViewById(R.id.allow);
        assertEquals("Open Settings", allow.getText().toString());
        assertTrue(PrefUtils.getBoolean(screen, "do_not_ask", false));
        // After the relabel, the same button opens the app details settings page instead of asking
        // for the permission again.
        allow.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutStorageAccessSplashOpensThePermissionScreen() {
        assertEquals(AllowedPermissionScreen.class.getName(), launch(false).getComponent().getClassName());
    }
}
