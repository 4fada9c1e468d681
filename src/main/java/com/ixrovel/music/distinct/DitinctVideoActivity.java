/*
 * Hosts one list screen in its container, chosen by the "FILTER" extra: 0 shows the
 * duplicate-video list for the given "Path", and 1 shows the photos list. Title, path and filter
 * come from the launch extras on a fresh start and from the saved bundle after recreation, and
 * onSaveInstanceState writes them back under the same keys. The activity serves as the callback
 * target for its fragments. Its onPlayVideos stores the list in ExoPlayerDataHolder before
 * starting the player. Both the back key and the toolbar home arrow finish with RESULT_OK and the
 * same exit animation.
 */
package com.ixrovel.music.distinct;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.fragments.PhotosItemFragment;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DitinctVideoActivity extends AppCompatActivity implements PhotosItemFragment.OnListFragmentInteractionListener,
        DuplicateVideoFragment.DuplicateVideoListener, PhotoListFragment.PhotoFragmentListener, ActivityCallback {

    /**
     * Only written to the saved bundle; both fragments created here are given a column count of 2.
     */
    int columnCount = 1;
    /**
     * Overwritten from the extras or saved bundle, while the toolbar text is taken from
     * R.string.duplicate_files instead.
     */
    String title="Duplicate files";
    Toolbar toolbar;
    String path;
    /**
     * 0 selects duplicate videos and 1 selects photos; any other value leaves the container empty.
     */
    private int filterType = 0;

/**
 * replace keeps a single fragment in the container, and commitAllowingStateLoss lets the commit
 * proceed even after state has been saved, at the cost of losing it if the activity is then
 * restored.
 */
private void showPhotosFragment(){
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, PhotosItemFragment.newInstance(2, null,true));
    transaction.commitAllowingStateLoss();
}

private void showVideosFragment(){
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // path is null when the activity was started without extras.
    transaction.replace(R.id.container, DuplicateVideoFragment.newInstance(2, path, true));
    transaction.commitAllowingStateLoss();
}


    @Override
    public void onVideoSelected(VideoFileInfo video) {

    }

    /**
     * A null or empty list only shows a toast; otherwise the list is stored in the holder first,
     * so it is available when the player starts at the given position.
     */
    @Override
    public void onPlayVideos(List<VideoFileInfo> allVideos, int position) {
        if(allVideos !=null && allVideos.size() > 0){
            ExoPlayerDataHolder.setVideoList(allVideos);
            VideoLauncher.startPlayer(this, 0L, position);
        }else{
            Toast.makeText(this,"Sorry! Seems That Video(s) list is empty",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null while nothing has been placed in the container, for example when filterType is
     * neither 0 nor 1.
     */
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the scoped delete request results to the shown fragment
        if (requestCode == 20108 || requestCode == 20103) {
            if (getCurrentFragment() != null) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
    }

    @Override
    public void onBackPressed() {
        // The empty intent carries no data; the caller only learns that the screen closed with
        // RESULT_OK.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        this.finish();
        // Called after finish so the custom exit animation replaces the default one.
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place before any view is inflated.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_video);
        toolbar = findViewById(R.id.toolbar);
        // On a fresh launch without extras, path stays null and filterType stays 0, so the video
        // list is shown.
        if (savedInstanceState == null)
        {

            if (getIntent() != null && getIntent().getExtras() != null)
            {
                title = getIntent().getExtras().getString("Title");
                path = getIntent().getExtras().getString("Path");
                filterType = getIntent().getExtras().getInt("FILTER");
            }
        }
        else
        {
            title = savedInstanceState.getString("Title");
            filterType = savedInstanceState.getInt("FILTER");
            path = savedInstanceState.getString("Path");
        }

        toolbar.setTitle(this.getResources().getString(R.string.duplicate_files));
        setSupportActionBar(toolbar);
            /*SET ENABLED THE BACK BUTTON*/
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The gradient shadow view is hidden from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        // Runs on every onCreate, including recreation, so the restored fragment is swapped for a
        // new one.
        if(filterType == 0){
            showVideosFragment();
        }else if(filterType == 1){
            showPhotosFragment();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes through onBackPressed so it sets the same result and animation as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Keys must match the ones read back in onCreate.
        savedInstanceState.putString("Path", path);
        savedInstanceState.putString("Title", title);
        savedInstanceState.putInt("FILTER", filterType);

        savedInstanceState.putInt("colom_count", columnCount);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onMediaListUpdated(ArrayList<MediaStoreData> dataArrayList, int bucketposition) {

    }

}
