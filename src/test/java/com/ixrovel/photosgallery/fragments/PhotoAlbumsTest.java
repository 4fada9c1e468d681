/*
 * Covers the hub's photos tab over four PNGs dated relative to the test's start: Holiday three
 * days old, Zoo two and Camera one. photosTab launches the hub and switches the bottom navigation
 * to photos, and grid waits for the album list to exist and fill. albums reads every row as its
 * name plus its count by binding each position into a fresh holder. The tests compare these
 * strings after sorting, searching, a camera capture and a refresh, and check the intent a tapped
 * album starts.
 */
package com.ixrovel.photosgallery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.PhotoAlbumDetailActivity;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The photos tab of the hub: the albums (folders of photos) newest first with their counts, a tap opens the
 * album's photos; sorting by name and the search narrow the grid; a picture taken with the camera puts the
 * Pictures folder first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumsTest {

    /**
     * Milliseconds per day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();

    @Before
    public void photosOnTheDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's public folders (Pictures) are on its external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Both Holiday photos share the oldest date, so by date Holiday ranks behind Zoo and
        // Camera.
        MediaFiles.png("Pictures/Holiday/sea.png").setLastModified(now - 3 * DAY);
        MediaFiles.png("Pictures/Holiday/sun.png").setLastModified(now - 3 * DAY);
        MediaFiles.png("Pictures/Zoo/lion.png").setLastModified(now - 2 * DAY);
        MediaFiles.png("DCIM/Camera/cam.png").setLastModified(now - DAY);
        MediaStoreHost.register();
    }

    private BaseActivity photosTab() {
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Advances the main looper by two seconds before and after the tab switch, so delayed
        // startup work and tab work have run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((BottomNavigationView) hub.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_photos);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return hub;
    }

    private static RecyclerView grid(Activity hub) {
        RecyclerView list = hub.findViewById(R.id.list);
        // Looks the list up again on each turn because it may not exist until the tab's view is
        // created; gives up after 200 turns.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle();
            list = hub.findViewById(R.id.list);
        }
        return list;
    }

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the background work, then reads the album names and counts as the grid binds them. */
    private static List<String> albums(RecyclerView list) {
        // Twenty idle turns, about 400 ms of sleep, let reloads and filters settle before the rows
        // are read.
        for (int i = 0; i < 20; i++) idle();
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds a freshly created holder for each position instead of reading laid-out
            // children, so no layout pass is needed.
            AlbumAdapter.AlbumViewHolder h = (AlbumAdapter.AlbumViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            out.add(h.nameView.getText() + " " + h.countView.getText());
        }
        return out;
    }

    @Test
    public void thePhotosTabShowsTheAlbumsNewestFirstAndATapOpensOne() {
        BaseActivity hub = photosTab();
        RecyclerView list = grid(hub);
        // Newest album first: Camera at one day old, Zoo at two and Holiday at three, each
        // followed by its photo count.
        assertEquals(List.of("Camera 1", "Zoo 1", "Holiday 2"), albums(list));

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        AlbumAdapter.AlbumViewHolder holiday = (AlbumAdapter.AlbumViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(holiday, 2);
        // Clicking the bound holder opens the album detail screen with the album's name as
        // BUCKET_NAME and its bucket id.
        holiday.itemView.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoAlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Holiday", open.getStringExtra("BUCKET_NAME"));
        assertNotNull(open.getStringExtra("bucket_id"));
    }

    @Test
    public void sortingByNameIsKeptAndTheSearchNarrowsTheAlbums() {
        BaseActivity hub = photosTab();
        RecyclerView list = grid(hub);
        shadowOf(hub).clickMenuItem(R.id.shortBy);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.byname).performClick();
        // Sorting A to Z by name gives Camera, Holiday, Zoo, and the choice is stored as 2 under
        // VIDEO_FOLDER_SORT_BY.
        assertEquals(List.of("Camera 1", "Holiday 2", "Zoo 1"), albums(list));
        assertEquals(2, PrefUtils.getInt(app, "VIDEO_FOLDER_SORT_BY"));

        shadowOf(hub).clickMenuItem(R.id.shortBy);
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.byname_z_to_a).performClick();
        // Z to A reverses that order.
        assertEquals(List.of("Zoo 1", "Holiday 2", "Camera 1"), albums(list));

        Toolbar toolbar = hub.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // HOL matches Holiday alone, so the filter ignores letter case; clearing the query brings
        // back all three albums.
        search.setQuery("HOL", false);
        assertEquals(List.of("Holiday 2"), albums(list));
        search.setQuery("", false);
        assertEquals(3, albums(list).size());
    }

    @Test
    public void aPictureTakenWithTheCameraPutsThePicturesFolderFirst() throws Exception {
        BaseActivity hub = photosTab();
        RecyclerView list = grid(hub);
        shadowOf(hub).clickMenuItem(R.id.action_camera);
        Intent capture = shadowOf(hub).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry an output URI as EXTRA_OUTPUT.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // the camera app stores the picture in the public Pictures folder (dated as taken long ago)
        MediaFiles.png("Pictures/IMG_1.png").setLastModified(now - 9 * DAY);
        // After the OK result, up to 50 further reads wait for a fourth album to appear.
        shadowOf(hub).receiveResult(capture, Activity.RESULT_OK, new Intent());
        List<String> shown = albums(list);
        for (int i = 0; i < 50 && shown.size() < 4; i++) shown = albums(list);
        // Pictures leads even though IMG_1 is nine days old and older than every other photo, so
        // after a capture the Pictures album comes first regardless of date. It is named after the
        // folder that holds the file.
        assertEquals(List.of("Pictures 1", "Camera 1", "Zoo 1", "Holiday 2"), shown);
    }

    @Test
    public void refreshShowsAnAlbumAddedAfterTheFirstLoad() throws Exception {
        BaseActivity hub = photosTab();
        RecyclerView list = grid(hub);
        assertEquals(3, albums(list).size());

        // cake.png keeps its creation time, newer than every other photo, so after the refresh
        // Party comes first.
        MediaFiles.png("Pictures/Party/cake.png");
        shadowOf(hub).clickMenuItem(R.id.action_refresh);
        assertEquals(List.of("Party 1", "Camera 1", "Zoo 1", "Holiday 2"), albums(list));
    }
}
