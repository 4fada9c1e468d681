/*
 * Builds one VideoListFragment from the intent extras on first creation and serves as its
 * listener. List changes and any OK activity result set dataChanged, which onBackPressed turns
 * into this activity's result code. Play requests hand the list to the shared player holder and
 * start the player for a result; the empty state toggles the ad.
 */
package com.ixrovel.music.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

/**
 * The videos of one folder (extras "Path", "Title", "bucket_id", "coming_from"), shown by
 * VideoListFragment. It answers RESULT_OK when the list changed (delete, move, rename, lock) or the
 * player returned OK, so the caller can reload its folders.
 */
public class VideoActivity extends BaseActivityParent implements VideoListFragment.VideoActionListener, ActivityCallback {

    /** Set by VideoListFragment when files were moved or removed. */
    public boolean dataChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        String path = getIntent().getStringExtra("Path");
        String title = getIntent().getStringExtra("Title");
        String bucketId = getIntent().getStringExtra("bucket_id");
        String comingFrom = getIntent().getStringExtra("coming_from");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing or empty title falls back to the generic videos string.
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.videos) : title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Only on first creation: after recreation the fragment manager restores the fragment
        // tagged "video", and running this again would replace it with a fresh one.
        if (savedInstanceState == null) {
            // Compared ignoring case; a null comingFrom gives false here and is passed on as an
            // empty string.
            boolean statuses = "COMING_FROM_STATUSES".equalsIgnoreCase(comingFrom);
            // Downloads mode is chosen by the path text alone; e.g.
            // "/storage/emulated/0/RocksDownloads/Video" gives true, a null path false.
            boolean downloads = path != null && path.contains("RocksDownloads");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container,
                    VideoListFragment.createFragment(1, path, bucketId, false, false,
                            comingFrom == null ? "" : comingFrom, "Folder", statuses, downloads), "video");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onListChanged() {
        // Only ever set to true; nothing here resets it, so one change is enough to make the final
        // result OK.
        dataChanged = true;
    }

    @Override
    public void addVideosToPlaylist(List<VideoFileInfo> videos, int position) {
        // The position must fall inside the list; a null list or too-large position only shows a
        // toast.
        if (videos != null && videos.size() > position) {
            ExoPlayerDataHolder.setVideoList(videos);
            // Request code 1234; the player's answer arrives in onActivityResult below.
            VideoLauncher.startPlayerForResult(this, videos.get(position).lastPlayedDuration, position, 1234);
        } else {
            Toast.makeText(this, "Sorry! Video(s) list is empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmptyStateChanged(boolean hide) {
        if (hide) {
            hideAd();
        } else {
            resumeAndShowAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is forwarded to the current fragment first, whatever its request code; then
        // any OK result marks the list changed.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            dataChanged = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is OK only if dataChanged was set; the attached intent carries no extras.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED, new Intent());
        finish();
        // Called after finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it sets the same result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
