/*
 * Robolectric tests for a video folder's screen, reached the way a user reaches it: the hub's
 * folder list is clicked, and the intent the hub starts is used to build VideoActivity. The tests
 * write real mp4 files, register them with MediaStoreHost and then check sorting, multi-select
 * delete, locking, rename, share, the drawer's all-videos list and the stored sort choice. Rows
 * are matched by file name, so the checks hold whatever the current order is. AsyncTask work runs
 * on the calling thread and both storage permissions are granted before each test.
 */
package com.ixrovel.music.fragments;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static com.ixrovel.music.fragments.VideoFoldersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;
import start.ViewModels;

/** A folder's videos (VideoActivity with VideoListFragment, opened from the hub's folder list): sort and delete. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * The shared application; its preferences and content resolver are read directly to check what
     * the screens saved or exposed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // Runs AsyncTask bodies synchronously on the calling thread, so a file scan or delete has
        // finished by the time the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewModels.forThisApplication();
        // With read and write already granted, the screens list and change files instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        // Passing null puts back Robolectric's default executor, so the inline executor does not
        // leak into other test classes.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** An mp4 with extra bytes, so sizes differ. */
    private static File video(String rel, int extra) throws Exception {
        // Each video starts from the same MediaFiles mp4, so only the appended bytes make sizes
        // differ: extras of 3000, 2000 and 1000 give b > a > c.
        File f = MediaFiles.mp4(rel, 1000);
        // Append mode (true) adds the zero bytes after the existing content; without it the file
        // would be truncated to just the extra bytes.
        try (FileOutputStream os = new FileOutputStream(f, true)) {
            os.write(new byte[extra]);
        }
        return f;
    }

    /** The user taps the folder in the hub's list; the hub opens the folder's screen. */
    private VideoActivity openFolder(String name) {
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        // The hub's first screen is the folder list hosted in R.id.container; its RecyclerView
        // holds one row per folder.
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, name).performClick();
        // Robolectric records started activities instead of launching them, so the intent the
        // click produced is taken from the hub's shadow and used to build the folder screen by
        // hand.
        Intent open = shadowOf(hub).getNextStartedActivity();
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        idle();
        return screen;
    }

    /**
     * Keeps only texts ending in ".mp4", so other texts in the rows are left out and the result is
     * just the file names in display order.
     */
    private static List<String> names(Activity screen) {
        List<String> out = new ArrayList<>();
        for (String t : texts(screen.findViewById(R.id.list))) if (t.endsWith(".mp4")) out.add(t);
        return out;
    }

    @Test
    public void theSortMenuOrdersTheVideosByNameAndSizeAndTheChoiceIsKept() throws Exception {
        // Extras of 3000, 1000 and 2000 make the size order b > a > c, which differs from the name
        // order a < b < c, so each menu choice gives a distinct list.
        video("Movies/b.mp4", 3000);
        video("Movies/c.mp4", 1000);
        video("Movies/a.mp4", 2000);
        MediaStoreHost.register();
        VideoActivity screen = openFolder("Movies");

        shadowOf(screen).clickMenuItem(R.id.byname);
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(screen));
        shadowOf(screen).clickMenuItem(R.id.rev_byname);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(screen));
        // byfileSize puts the largest first: b (3000 extra), a (2000), c (1000).
        shadowOf(screen).clickMenuItem(R.id.byfileSize);
        assertEquals(List.of("b.mp4", "a.mp4", "c.mp4"), names(screen));
        shadowOf(screen).clickMenuItem(R.id.rev_byfileSize);
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4"), names(screen));
        // The last choice, rev_byfileSize, is kept in preferences as 5, and the next openFolder
        // reads it back, which the following assertion checks.
        assertEquals(5, PrefUtils.getInt(app, "VIDEO_SORT_BY"));
        // the folder opens again in the order last chosen
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4"), names(openFolder("Movies")));
    }

    @Test
    public void selectedVideosAreDeletedFromTheDeviceAndTheList() throws Exception {
        // Extras of 10, 20 and 30 give three distinct sizes.
        File a = video("Movies/a.mp4", 10);
        File b = video("Movies/b.mp4", 20);
        File c = video("Movies/c.mp4", 30);
        MediaStoreHost.register();
        // Stores sort choice 2 before the screen opens; rows are later found by name, so this
        // order is not checked.
        PrefUtils.putInt(app, "VIDEO_SORT_BY", 2);
        VideoActivity screen = openFolder("Movies");
        RecyclerView list = screen.findViewById(R.id.list);

        // A long click starts selection mode with a, and a plain click while selecting adds c, so
        // two rows are selected.
        row(list, "a.mp4").performLongClick();
        row(list, "c.mp4").performClick();
        VideoListFragment fragment = (VideoListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(2, fragment.getSelectedCount());
        // The action item is sent straight to the fragment with a null mode, since only the menu
        // id decides the action.
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.action_delete));
        // Android 11 and later ask the system, which asks the user: the answer comes back as request 20108
        assertEquals(20108, shadowOf(screen).getLastIntentSenderRequest().requestCode);
        // RESULT_OK stands for the user agreeing in the system dialog; only then are the files
        // deleted and the list reloaded.
        shadowOf(screen).callOnActivityResult(20108, Activity.RESULT_OK, null);
        idle();
        assertFalse(a.exists() || c.exists());
        // b was not selected, so it must survive on disk and stay as the only row.
        assertTrue(b.exists());
        assertEquals(List.of("b.mp4"), names(screen));
    }

    @Test
    public void afterSortingByTheMenuTheSelectedVideosAreTheOnesDeleted() throws Exception {
        // One day in milliseconds, used to give each file its own modification time.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        File b = video("Movies/b.mp4", 10);
        // Modification times make b newest (1 day old), a next (2 days) and c oldest (3 days).
        b.setLastModified(now - day);
        File a = video("Movies/a.mp4", 20);
        a.setLastModified(now - 2 * day);
        File c = video("Movies/c.mp4", 30);
        c.setLastModified(now - 3 * day);
        MediaStoreHost.register();
        VideoActivity screen = openFolder("Movies"); // newest first: b, a, c
        // rev_byname moves the rows from b, a, c to c, b, a: a goes from position 1 to 2 and c
        // from 2 to 0, so the test can tell whether the delete acts on the rows as now displayed.
        shadowOf(screen).clickMenuItem(R.id.rev_byname);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(screen));
        RecyclerView list = screen.findViewById(R.id.list);
        row(list, "a.mp4").performLongClick();
        row(list, "c.mp4").performClick();
        VideoListFragment fragment = (VideoListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.action_delete));
        shadowOf(screen).callOnActivityResult(20108, Activity.RESULT_OK, null);
        idle();
        // The files that are gone must be exactly the two tapped by name, a and c, while b stays.
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists());
    }

    @Test
    public void lockingAVideoMovesItIntoThePrivateFolder() throws Exception {
        File a = video("Movies/a.mp4", 10);
        video("Movies/b.mp4", 20);
        MediaStoreHost.register();
        // the private folder is set up: a PIN, and the folder access Android 11 asks for once
        PrefUtils.putString(app, "PIN_VALUE", "1234");
        PrefUtils.putString(app, "HIDER_URI", "content://com.android.externalstorage.documents/tree/primary%3AMovies");
        VideoActivity screen = openFolder("Movies");

        // The row's three-dots view opens a dialog whose lock entry is clicked next.
        row(screen.findViewById(R.id.list), "a.mp4").findViewById(R.id.menu).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lock_layout).performClick();
        idle(); // the dialog binds its buttons once shown
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Android 11 and later ask the user for write access; the answer comes back as request 20119
        assertEquals(20119, shadowOf(screen).getLastIntentSenderRequest().requestCode);
        shadowOf(screen).callOnActivityResult(20119, Activity.RESULT_OK, null);
        idle();
        // After the write-access request is answered, the original file is gone from Movies.
        assertFalse(a.exists());
        File[] locked = com.ixrovel.themelibrary.dbstorage.StorageUtils.getPrivateAlbumStorageDirR().listFiles();
        // Exactly one file lands in the private album directory, and its length includes the 10
        // appended bytes, so the content was carried over.
        assertEquals(1, locked.length);
        assertEquals(10 + 132, locked[0].length());
        // The locked video also leaves the list, leaving only b.
        assertEquals(List.of("b.mp4"), names(screen));
    }

    /** The user opens a row's menu (the three dots) and taps one of its entries. */
    private static void rowMenu(VideoActivity screen, String name, int entry) {
        row(screen.findViewById(R.id.list), name).findViewById(R.id.menu).performClick();
        // The row menu shows as a dialog, so the entry is found in the latest dialog Robolectric
        // saw.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
    }

    @Test
    public void renamingAVideoRenamesTheFileAndTheRow() throws Exception {
        File a = video("Movies/a.mp4", 10);
        video("Movies/b.mp4", 20);
        MediaStoreHost.register();
        VideoActivity screen = openFolder("Movies");

        rowMenu(screen, "a.mp4", R.id.action_rename);
        com.afollestad.materialdialogs.MaterialDialog rename = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // The new name is typed without an extension; the file keeps ".mp4", becoming holiday.mp4.
        rename.getInputEditText().setText("holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        File renamed = new File(a.getParentFile(), "holiday.mp4");
        // The renamed file has the same length as the original, so it is the same content under a
        // new name.
        assertEquals(10 + 132, renamed.length());
        List<String> seen = names(screen);
        // Only membership is checked, not order, because the test does not pin where the renamed
        // row lands; the list text is the failure message.
        assertTrue(seen.toString(), seen.contains("holiday.mp4") && seen.contains("b.mp4") && !seen.contains("a.mp4"));
    }

    @Test
    public void sharingAVideoHandsTheFileToTheChosenApp() throws Exception {
        File a = video("Movies/a.mp4", 10);
        video("Movies/b.mp4", 20);
        MediaStoreHost.register();
        VideoActivity screen = openFolder("Movies");

        rowMenu(screen, "a.mp4", R.id.action_share);
        // Sharing starts a chooser wrapping the real ACTION_SEND intent, which is taken from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is read back through the content resolver, and its byte count must equal
        // the file's length, so the URI points at a.mp4.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(a.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void theDrawersAllVideosListsTheVideosOfEveryFolder() throws Exception {
        video("Movies/a.mp4", 10);
        // Videos in two different folders, plus a png, show whether the list spans folders and
        // keeps to videos.
        video("DCIM/Camera/c.mp4", 20);
        MediaFiles.png("Pictures/p.png");
        MediaStoreHost.register();
        BaseActivity hub = Hub.open();

        // Opens the drawer entry Hub.drawer reaches with 3, which must swap a VideoListFragment
        // into the container.
        Hub.drawer(hub, 3);
        idle();
        androidx.fragment.app.Fragment shown = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof VideoListFragment);
        // texts() is used rather than names() because names() keeps only ".mp4" entries and would
        // hide a wrongly listed p.png.
        List<String> seen = texts(shown.getView().findViewById(R.id.list));
        assertTrue(seen.toString(), seen.contains("a.mp4") && seen.contains("c.mp4"));
        assertFalse(seen.contains("p.png"));
    }

    @Test
    public void theSortMenuOrdersTheVideosByNewestAndOldest() throws Exception {
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        // Equal sizes leave the date as the only difference: b is oldest (3 days), a 2 days, c
        // newest (1 day).
        video("Movies/b.mp4", 10).setLastModified(now - 3 * day);
        video("Movies/a.mp4", 10).setLastModified(now - 2 * day);
        video("Movies/c.mp4", 10).setLastModified(now - day);
        MediaStoreHost.register();
        VideoActivity screen = openFolder("Movies");

        shadowOf(screen).clickMenuItem(R.id.rev_bydate);
        // rev_bydate lists the oldest first and is stored as 1; bydate lists the newest first and
        // is stored as 0.
        assertEquals(List.of("b.mp4", "a.mp4", "c.mp4"), names(screen));
        assertEquals(1, PrefUtils.getInt(app, "VIDEO_SORT_BY"));
        shadowOf(screen).clickMenuItem(R.id.bydate);
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4"), names(screen));
        assertEquals(0, PrefUtils.getInt(app, "VIDEO_SORT_BY"));
    }
}
