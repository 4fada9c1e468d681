/*
 * Hosts a video list fragment for recently added videos found under external storage, and acts as
 * that fragment's callback for list changes, empty-state changes and play requests. Play requests
 * load the chosen list into the shared player holder and start the player for a result. A resultOk
 * flag collects whether anything changed, from the fragment or from a RESULT_OK player result, and
 * is reported to the caller on back. When opened from a notification, back instead restarts the
 * app at Splash in a fresh task.
 */
package com.ixrovel.music.hamburger;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.music.videoplayer.Splash;

import java.io.File;
import java.util.List;

public class RecentAddActivity extends BaseActivityParent implements VideoListFragment.VideoActionListener, ActivityCallback {
    Toolbar toolbar;
    /**
     * Becomes true after a fragment list change or any RESULT_OK result, and decides the result
     * sent back in onBackPressed.
     */
    public boolean resultOk = false;
    public String comingFrom = "";
    /**
     * True only when the launching intent's COMING_FROM extra is "COMING_FROM_NOTIFICATION",
     * ignoring case.
     */
    public boolean fromNotification = false;
    private boolean showAdOnRotate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        // Locale from preferences is applied before setContentView so the inflated views use it.
        AppUtils.applyLocaleFromPrefs(this);
        setContentView(R.layout.activity_recent_add);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Recent added");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showRecentVideos();

        comingFrom = getIntent().getStringExtra("COMING_FROM");

        // TextUtils.isEmpty guards against a missing extra, for which getStringExtra returns null.
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_NOTIFICATION")) {
            AnalyticsLogger.logItemSelect(getApplicationContext(), "RECENT_OPEN", "RECENT_FROM", "NOTIFICATION");
            fromNotification = true;
        }


    }

    private void showRecentVideos() {
        final File rootDirectory = Environment.getExternalStorageDirectory();
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container,
                VideoListFragment.createFragment(1, rootDirectory.getPath(),
                        null, true, false,
                        "COMING_FROM_RECENT", "RecentAdded", false, false), "video");
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the cost of it being lost if the activity is restored.
        trans.commitAllowingStateLoss();
        AnalyticsLogger.logEvent(this, "RECENT_VIDEO", "RECENT_VIDEO");


    }


    @Override
    public void onListChanged() {
        resultOk = true;
    }

    @Override
    public void onEmptyStateChanged(boolean hide) {
        if (hide)
            hideAd();
        else
            resumeAndShowAd();
    }

    @Override
    public void addVideosToPlaylist(List<VideoFileInfo> videoDatas, int position) {
        if (videoDatas != null && videoDatas.size() > 0) {
            ExoPlayerDataHolder.setVideoList(videoDatas);
            // The whole list goes into the holder and position picks the entry to start, resuming
            // from its lastPlayedDuration; request code 1234 is not checked on return.
            VideoLauncher.startPlayerForResult(this, videoDatas.get(position).lastPlayedDuration, position, 1234);
        } else {
            Toast.makeText(this, "Sorry! Video(s) list is empty", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The current fragment gets the result first so it can react before this activity records
        // RESULT_OK.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            resultOk = true;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        // From a notification there is no caller to return to, so Splash is started as a new task
        // that clears the current one, and no result is set.
        if (fromNotification) {
            Intent i = new Intent(this, Splash.class);
            i.putExtra("FROM_NOTIFICATION", true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            Intent intent = new Intent();
            if (resultOk)
                setResult(RESULT_OK, intent);
            else {
                setResult(RESULT_CANCELED, intent);
            }
        }
        finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The static RateUsDialog.isPortrait is kept in step with the current orientation; other
        // orientation values leave it unchanged.
        int orient = newConfig.orientation;

        if (orient == Configuration.ORIENTATION_LANDSCAPE) {

            RateUsDialog.isPortrait = false;

        } else if (orient == Configuration.ORIENTATION_PORTRAIT) {

            RateUsDialog.isPortrait = true;

        }

        if (showAdOnRotate && RateUsDialog.isEnjoyDialogShowing()) {
            RateUsDialog.dismissEnjoyDialog();

            RateUsDialog rateUsDialog = new RateUsDialog(this, null);
            RateUsDialog.showEnjoyDialog(rateUsDialog, this, RateUsDialog.isPortrait);

        } else if (showAdOnRotate && RateUsDialog.isRatingDialogShowing()) {
            RateUsDialog.dismissRatingDialog();
            RateUsDialog rateUsDialog = new RateUsDialog(this, null);
            rateUsDialog.showRatingScreen(this);

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        // The home button takes the same route as the toolbar navigation listener, so both go
        // through onBackPressed.
        if (i == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
