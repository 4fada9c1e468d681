/*
 * Exercises the album detail screen against a media store built from PNG files created in setup:
 * two in Holiday and one in Zoo. openHoliday looks up the Holiday bucket id through the content
 * resolver, launches the activity with it and waits for the two-photo grid. grid and photo measure
 * and lay out the list so view holders exist for clicks, and idle lets background loading finish
 * between main-looper turns. The tests drive taps, long presses, menu actions and activity
 * results, then check the started intents, selection counts, the reloaded grid and the result set
 * on finish.
 */
package com.ixrovel.photosgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * An album's photos (PhotoAlbumDetailActivity with PhotoListFragment, opened by the albums grid with the
 * album's bucket): the grid of its photos, a tap opens the full-screen viewer on that photo, a long press starts
 * selecting, the selection is shared in one go or deleted (the system's consent, then the list reloads and the
 * albums are told to reload).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotosTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File sea, sun;

    @Before
    public void photosOnTheDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sea = MediaFiles.png("Pictures/Holiday/sea.png");
        sun = MediaFiles.png("Pictures/Holiday/sun.png");
        MediaFiles.png("Pictures/Zoo/lion.png");
        MediaStoreHost.register();
    }

    /** Opens the album as the albums grid does: its bucket id and name. */
    private PhotoAlbumDetailActivity openHoliday() {
        String bucket;
        // Reads the bucket id of sea.png by matching its file path in the _data column;
        // moveToFirst assumes the photo was indexed in setup.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_ID}, "_data=?", new String[]{sea.getPath()}, null)) {
            c.moveToFirst();
            bucket = c.getString(0);
        }
        Intent intent = new Intent(app, PhotoAlbumDetailActivity.class).putExtra("bucket_id", bucket)
                .putExtra("BUCKET_NAME", "Holiday");
        PhotoAlbumDetailActivity activity = Robolectric.buildActivity(PhotoAlbumDetailActivity.class, intent).setup().get();
        grid(activity, 2);
        return activity;
    }

    private static RecyclerView grid(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits up to 200 turns of idle, roughly 4 seconds, until the adapter exists and holds
        // exactly count items. The assertion after the loop makes a timeout fail with the real
        // count.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // Lays the list out at a fixed 1080 by 1920 size, because without a layout pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View photo(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Lays the list out again before each lookup so a holder is bound for the position even if
        // the adapter changed since the last pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PhotoListFragment fragment(PhotoAlbumDetailActivity activity) {
        return (PhotoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void idle() {
        try {
            // The sleep lets background threads make progress before the main looper runs whatever
            // they posted.
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAlbumShowsItsPhotosAndATapOpensTheViewerThere() {
        PhotoAlbumDetailActivity activity = openHoliday();
        assertEquals("Holiday", activity.getSupportActionBar().getTitle());

        photo(activity, 1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPhotos.class.getName(), viewer.getComponent().getClassName());
        // Position 1 is the second grid item. The viewer receives the position as POS and the
        // photo list through PhotoDataHolder. That list must hold exactly the two Holiday paths,
        // compared as a set so their order does not matter.
        assertEquals(1, viewer.getIntExtra("POS", -1));
        Set<String> paths = new HashSet<>();
        for (MediaStoreData d : PhotoDataHolder.takePhotos()) paths.add(d.path);
        assertEquals(Set.of(sea.getPath(), sun.getPath()), paths);
    }

    @Test
    public void selectedPhotosAreSharedTogether() {
        PhotoAlbumDetailActivity activity = openHoliday();
        // The long press starts selecting, so the next tap adds a second photo instead of opening
        // the viewer, as the null started activity confirms.
        photo(activity, 0).performLongClick();
        photo(activity, 1).performClick();
        assertEquals(2, fragment(activity).getSelectedCount());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // Invokes the action directly with a menu item and a null mode. Share must wrap one
        // ACTION_SEND_MULTIPLE carrying both photo URIs in a chooser.
        fragment(activity).onActionItemClicked(null, new RoboMenuItem(ViewIds.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(2, streams.size());
    }

    @Test
    public void deletingASelectedPhotoRemovesItAndTheAlbumsReload() {
        PhotoAlbumDetailActivity activity = openHoliday();
        photo(activity, 0).performLongClick();
        fragment(activity).onActionItemClicked(null, new RoboMenuItem(ViewIds.action_delete));
        // Polls until either file is gone, up to 100 turns. The XOR below then requires that
        // exactly one of the two was deleted.
        for (int i = 0; i < 100 && sea.exists() && sun.exists(); i++) idle();
        // the system asked the user (the host's consent screen, answered Allow) and deleted exactly one
        assertTrue(sea.exists() != sun.exists());

        // Feeds the consent result straight to the activity. The list must then reload to one
        // photo, and finishing must report RESULT_OK with DELETE set.
        activity.onActivityResult(20108, Activity.RESULT_OK, null);
        grid(activity, 1);
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("DELETE", false));
    }

    @Test
    public void aRefusedDeleteKeepsThePhotosAndTheAlbumsNeedNoReload() {
        PhotoAlbumDetailActivity activity = openHoliday();
        photo(activity, 0).performLongClick();
        // Tapping position 1 twice selects it and then deselects it, leaving only the long-pressed
        // photo selected.
        photo(activity, 1).performClick();
        photo(activity, 1).performClick();
        assertEquals(1, fragment(activity).getSelectedCount());
        activity.onActivityResult(20108, Activity.RESULT_CANCELED, null);
        grid(activity, 2);
        activity.finish();
        // With a default of true, this passes only if DELETE is present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("DELETE", true));
    }

    @Test
    public void refreshShowsAPhotoAddedAfterTheFirstLoad() throws Exception {
        PhotoAlbumDetailActivity activity = openHoliday();
        // The new file appears after the first load, so only the refresh action can bring the grid
        // to three.
        MediaFiles.png("Pictures/Holiday/sky.png");
        shadowOf(activity).clickMenuItem(ViewIds.action_refresh);
        grid(activity, 3);
    }
}
