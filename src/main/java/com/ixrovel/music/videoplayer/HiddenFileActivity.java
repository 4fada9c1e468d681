/*
 * Shows a media list of images or videos and opens the item the user picks. onCreate reads TYPE
 * and TITLE_NAME from the intent, sets the toolbar title and places a PhotoListFragment for that
 * type in the content frame. The fragment reports a pick through onMediaListUpdated, which opens
 * images in FullScreenPhotos and, for any other type, turns the list into VideoFileInfo entries
 * and launches the player. The fragment's empty state toggles the ad, and results for request
 * codes 20108 and 20103 are passed back to the fragment.
 */
package com.ixrovel.music.videoplayer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.FileSpecUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenFileActivity extends BaseActivityParent implements PhotoListFragment.PhotoFragmentListener, ActivityCallback {

    private Toolbar toolbar;
    /**
     * 0 means images and any other value videos; read from TYPE with 0 as default and used both
     * for the fragment and for choosing the viewer.
     */
    private int mediaType;


    /**
     * Builds one VideoFileInfo per entry from the file on disk: name, path and lastModified, which
     * is 0 for a missing file, plus FileSpecUtils info. The list keeps mediaList's order, so the
     * fragment's position still points at the same item.
     */
    private List<VideoFileInfo> toVideoFileList(ArrayList<MediaStoreData> mediaList, int position) {

        List<VideoFileInfo> videoFileList = new ArrayList<>();
        for (MediaStoreData mdata : mediaList) {
            File f = new File(mdata.path);

            VideoFileInfo vdata = new VideoFileInfo();

            vdata.file_name = f.getName();
            vdata.file_path = f.getPath();
            vdata.createdTime = f.lastModified();

            vdata.isDirectory = f.isDirectory();
            vdata.setFindDuplicate(false);
            vdata.setFileInfo(FileSpecUtils.getInfo(f, 0));
            vdata.increment();

            videoFileList.add(vdata);
        }

        return videoFileList;
    }

    @Override
    public void onEmptyStateChanged(boolean isVisible) {
        // An empty list hides the ad; a non-empty one resumes and shows it.
        if (isVisible) {
            hideAd();
        } else
            resumeAndShowAd();
    }

    @Override
    public void onMediaListUpdated(ArrayList<MediaStoreData> mediaList, int position) {

        if (mediaType == 0) {
            FullScreenPhotos.start(this, FullScreenPhotos.class, mediaList, position);
        } else {
            List<VideoFileInfo> videoFileList = toVideoFileList(mediaList, position);
            if (videoFileList != null && videoFileList.size() > 0) {
                // The list is stored in ExoPlayerDataHolder before the player is started at
                // position with request code 10000.
                ExoPlayerDataHolder.setVideoList(videoFileList);
                VideoLauncher.startPlayerForResult(this,0L,position, 10000);
            }
            else{
                Toast.makeText(this,"Sorry! Video(s) list is empty",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 20108 and 20103 reach the current fragment, and only when one is attached;
        // other codes stop at the base class.
        if (requestCode == 20108 || requestCode == 20103) {
            if (getCurrentFragment() != null)
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this exit animation replaces the default one for the finishing
        // activity.
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place before any view is inflated.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        mediaType =  getIntent().getIntExtra("TYPE", 0);
        String title = getIntent().getStringExtra("TITLE_NAME");
        if(mediaType == 0){
            getSupportActionBar().setTitle(getResources().getString(R.string.hidden_image));
        } else {
            getSupportActionBar().setTitle(title);
        }
        setToolbarFont();
        PhotoListFragment myFragment = PhotoListFragment.newInstance(mediaType);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, myFragment);
        // commitAllowingStateLoss avoids an exception when state was already saved, at the cost
        // that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the Up press as handled, so the base class does not act on it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
