/*
 * Activity that hosts the history list fragment in its container and acts as that fragment's host
 * callbacks. It launches the player for a chosen item and hides or resumes its ad as the list
 * empties or fills. An image picked under request code 250 is resolved to a file path and passed
 * to the fragment's adapter. Results for 20108 and 20103 go to whichever fragment sits in the
 * container. onCreate applies the theme and sets up the toolbar, then adds the fragment and shows
 * the entry interstitial.
 */
package com.ixrovel.music.history;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class HistoryDetailScreen extends BaseActivityParent implements VideoHistoryFragment.PlaybackListener, ActivityCallback {

    VideoHistoryFragment historyFragment;

    /**
     * Resolves a content Uri to the MediaStore DATA column of its first row. It returns an empty
     * string for a null Uri, a null cursor or an empty result. The finally block closes the cursor
     * on every path, including when getColumnIndexOrThrow throws for a missing column.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};

        if (contentUri != null) {
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) return "";
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String imgpath = cursor.getString(columnIndex);
                    return imgpath;
                } else return "";
            } finally {
                cursor.close();
            }
        } else return "";
    }


    private void showHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Column count 1 gives the single-column list layout. The reference is kept so
        // onActivityResult can reach the fragment's adapter.
        Fragment newFragment = VideoHistoryFragment.newInstance(1);
        historyFragment = (VideoHistoryFragment) newFragment;

        ft.replace(R.id.container, newFragment, "history");
        // Allowing state loss lets the commit go through even after the activity's state was
        // saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEmptyStateChanged(boolean isShowRequired) {
        // An empty list hides the ad; a non-empty one brings it back.
        if (isShowRequired) {
            hideAd();
        } else {
            resumeAndShowAd();
        }

    }

    @Override
    public void playVideo(List<VideoFileInfo> videoList, int pos) {

        // Rejects a null or empty list and an index past the end before the shared holder is
        // touched.
        if (videoList == null || videoList.size() <= 0 || pos >= videoList.size()) {
            Toast.makeText(this, "Sorry! Video(s) list is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // The whole list goes into the shared holder; only the index, that entry's
        // lastPlayedDuration and request code 1234 travel with the launch.
        ExoPlayerDataHolder.setVideoList(videoList);

        VideoLauncher.startPlayerForResult(this,videoList.get(pos).lastPlayedDuration,pos, 1234);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected Fragment getCurrentFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 250) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Uri chosenImageUri = intent.getData();
                    String path = getRealPathFromUri(chosenImageUri);
                    // The chosen file is loaded from its path into a drawable and passed to the
                    // adapter together with the path.
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), path);
                    historyFragment.adapter.setPlaylistImage(drawable, path);
                }
            } else {
                Toast.makeText(HistoryDetailScreen.this, "Please Select a Image", Toast.LENGTH_SHORT).show();
            }
        }


        // Both codes are handled by the fragment in the container at result time, looked up afresh
        // rather than through historyFragment.
        if ((requestCode == 20108 || requestCode == 20103) && getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, intent);
        }

    }


    private Toolbar toolbar;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        //Applying the theme
        AppUtils.applyThemeToActivity(this);
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail_screen);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.history);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Up navigation is shown here and handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The gradient shadow view is hidden on Lollipop and later.
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }

        showHistoryFragment();

        showLoadedEntryInterstitial();
    }


    /**
     * Does nothing here. Empty-state handling reaches this activity through onEmptyStateChanged instead.
     */
    @Override
    public void onListEmpty() {

    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back, and the item is still passed to the superclass afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
