/*
 * Keeps the user on a storage-permission screen until the permission is granted, then starts a
 * one-time playlist recovery task and opens BaseActivity. A stored "do_not_ask" flag and the
 * system rationale flag decide whether the screen is in a permanently denied state. In that state
 * the button opens this app's system settings page with request code 120 instead of asking again.
 * Returning from settings and the permission result callback both lead back into the same grant
 * path. Leaving for the home screen resets "do_not_ask" to false.
 */
package com.ixrovel.music.appDetails;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrovel.tasks.PlaylistDataRecoverTask;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.RemoteConfigHelper;

public class AllowedPermissionScreen extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Button allowButton;
    private ImageView permissionImage;
    private boolean isPermanentlyDenied;
    private TextView allowText;
    private BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that whatever it changes is already in effect when the
        // layout is inflated.
        AppUtils.applyLocaleFromPrefs(this);
        setContentView(R.layout.activity_allowed_permission_screen);
        permissionImage = findViewById(R.id.permission_imageView);
        allowText = findViewById(R.id.allow_text);
        allowButton = findViewById(R.id.allow);
        bottomNav = findViewById(R.id.bottom_nav);
        // A null tint list stops BottomNavigationView from tinting, so the item icons show their
        // own colours.
        bottomNav.setItemIconTintList(null);
        // When the remote flag is on, the downloader item is hidden and the other four items
        // switch to the new-home selector icons.
        if (RemoteConfigHelper.isNewHomePageEnabled(getApplicationContext())) {
            bottomNav.getMenu().findItem(R.id.action_downloader).setVisible(false);
            bottomNav.getMenu().findItem(R.id.action_music).setIcon(R.drawable.new_home_music_image_selector);
            bottomNav.getMenu().findItem(R.id.action_photos).setIcon(R.drawable.new_home_photos_image_selector);
            bottomNav.getMenu().findItem(R.id.action_video_folders).setIcon(R.drawable.new_home_videos_image_selector);
            bottomNav.getMenu().findItem(R.id.action_online_videos).setIcon(R.drawable.new_home_me_image_selector);
        }
        if (allowButton != null)
            allowButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In the permanently denied state the button sends the user to the app details
                    // settings page; onActivityResult checks the permission again when they come
                    // back.
                    if (isPermanentlyDenied) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 120);

                    } else {
                        checkPermissionAndProceed();
                    }
                }
            });

        // Restores the denied state on a fresh launch. The stored flag alone is not enough: the
        // rationale flag must also be false, so a user who can still be asked gets the normal
        // button.
        if (PrefUtils.getBoolean(getApplicationContext(), "do_not_ask", false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isPermanentlyDenied = true;
            allowButton.setText("Open Settings");
            findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);
            findViewById(R.id.hello).setVisibility(View.GONE);
            permissionImage.setImageResource(R.drawable.permission_settings);
        }


    }

    private void checkPermissionAndProceed() {
        // If the permission is already held, for example after returning from settings, recovery
        // and navigation happen at once. Otherwise the system request runs and its answer arrives
        // in onRequestPermissionsResult.
        if (AppUtils.checkStoragePermissions(getApplicationContext())) {
            recoverPlaylistDataIfNeeded(AllowedPermissionScreen.this);
            gotoHomeScreen();
        } else {
            AppUtils.requestStoragePermission(this);
        }
    }

    /**
     * Static so that any Context can trigger it. The task runs on the shared thread pool only
     * while "IS_PLAYLIST_DATA_RECOVER" is false, and this class never sets that flag itself.
     */
    public static void recoverPlaylistDataIfNeeded(Context context) {
        if (!PrefUtils.getBoolean(context, "IS_PLAYLIST_DATA_RECOVER", false)) {
            new PlaylistDataRecoverTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void gotoHomeScreen() {
        Intent homeScreen = new Intent(AllowedPermissionScreen.this, BaseActivity.class);
        startActivity(homeScreen);
        // finish() takes this screen off the back stack. Resetting "do_not_ask" afterwards means a
        // later revocation starts again in the normal state.
        finish();
        PrefUtils.putBoolean(getApplicationContext(), "do_not_ask", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 120 is the code used when opening app settings. The result code is not consulted; the
        // permission itself is checked again.
        if (requestCode == 120) {
            checkPermissionAndProceed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, so storage must be the first permission requested. An
        // empty array, as returned for a cancelled request, counts as a denial.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recoverPlaylistDataIfNeeded(AllowedPermissionScreen.this);
            gotoHomeScreen();
        } else {
            // A false rationale flag right after a denial is taken to mean the user cannot be
            // asked again. The screen switches to the settings state and stores "do_not_ask" for
            // the next launch; otherwise the user can simply tap the button again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isPermanentlyDenied = true;
                allowButton.setText("Open Settings");
                permissionImage.setImageResource(R.drawable.permission_settings);
                findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);
                findViewById(R.id.hello).setVisibility(View.GONE);
                AnalyticsLogger.logSelectItem(getApplicationContext(), "PERMISSION_SYSTEM_SETINSG", "PERMISSION_SYSTEM_SETINSG");
                PrefUtils.putBoolean(getApplicationContext(), "do_not_ask", true);
            }
            // Logged on every denial, whether or not the denial was permanent.
            AnalyticsLogger.logSelectItem(getApplicationContext(), "PERMISSION_somePermissionPermanentlyDenied", "PERMISSION_somePermissionPermanentlyDenied");
        }
    }
}
