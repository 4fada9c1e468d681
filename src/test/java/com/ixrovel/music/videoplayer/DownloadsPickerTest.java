/*
 * Checks the downloads picker that the hub's download menu item opens. Each test places one file
 * in the public downloaded-video folder and one elsewhere, registers MediaStoreHost over them, and
 * opens the hub. It then follows the menu's intent into VideosTabActivity and taps the listed
 * file. The checks read which screen started and what the static data holders received, so only
 * the downloads folder's file must appear.
 */
package com.ixrovel.music.videoplayer;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;
import com.google.android.material.tabs.TabLayout;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** The downloads picker (VideosTabActivity), opened from the video folders' menu: downloaded videos play. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // AsyncTasks run inline so the media queries finish during idle; restoreTasks puts the
        // default executor back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Storage read and write are granted for the whole application, so the pickers' lists load
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void downloadedVideosAreListedAndPlay() throws Exception {
        File dir = StorageUtils.getPublicDownloadedVideoStorageDir();
        dir.mkdirs();
        File got = new File(dir, "got.mp4");
        // The file is created at a relative path and renamed into the downloads folder; renameTo
        // must return true or the test stops here.
        assertEquals(true, MediaFiles.mp4("got.mp4", 1000).renameTo(got));
        // A second video outside the downloads folder must not be listed.
        MediaFiles.mp4("Movies/other.mp4", 1000);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();

        shadowOf(hub).clickMenuItem(R.id.action_download);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideosTabActivity.class.getName(), open.getComponent().getClassName());
        VideosTabActivity picker = Robolectric.buildActivity(VideosTabActivity.class, open).setup().get();
        idle();
        Fragment page = null;
        // The last VideoListFragment among the picker's fragments is taken as the video page.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) if (f instanceof com.ixrovel.music.fragments.VideoListFragment) page = f;
        RecyclerView list = page.getView().findViewById(R.id.list);
        // VideoFoldersTest.row finds the list's row showing that name and taps it.
        row(list, "got.mp4").performClick();
        assertEquals(ExoVideoPlayerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // Only the downloaded video is handed to the player through ExoPlayerDataHolder; the one
        // in Movies is left out.
        assertEquals(1, com.velvodor.fenster.helper.ExoPlayerDataHolder.getVideoList().size());
    }

    @Test
    public void downloadedPhotosAreListedOnTheirTabAndOpenFullScreen() throws Exception {
        File dir = StorageUtils.getPublicDownloadedVideoStorageDir();
        dir.mkdirs();
        File got = new File(dir, "got.png");
        assertEquals(true, MediaFiles.png("got.png").renameTo(got));
        MediaFiles.png("Pictures/other.png");
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        shadowOf(hub).clickMenuItem(R.id.action_download);
        VideosTabActivity picker = Robolectric.buildActivity(VideosTabActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        Fragment page = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) if (f instanceof PhotoListFragment) page = f;
        RecyclerView list = page.getView().findViewById(R.id.list);
        // Polls up to 100 rounds of 20 ms sleep plus an idle, about two seconds, until the photo
        // list has items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // An exact 1080 by 1920 px layout binds row 0 so it can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FullScreenPhotos.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        // takePhotos reads the photos handed to FullScreenPhotos; the result must be just the
        // downloads folder's file, by its path.
        for (MediaStoreData d : PhotoDataHolder.takePhotos()) shown.add(d.path);
        assertEquals(List.of(got.getPath()), shown);
    }
}
