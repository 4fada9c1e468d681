/*
 * Drives the private folder screen through its PIN pad, recovery e-mail, PIN change and recovery
 * request, and the locking and unlocking of videos. Screens are opened from the hub drawer's entry
 * or from hand-built intents. The tests then act on whichever fragment the screen's container
 * shows, read again after each idle. Preferences PIN_VALUE and PIN_RECOVERY_EMAILID_NEW carry the
 * PIN state between steps. Static helpers here such as key, openFolder, lockOrUnlock and videos
 * are public and build on VideoFoldersTest's row, texts and idle.
 */
package com.ixrovel.music.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.filemove.VideoCopyTask;
import com.ixrovel.music.fragments.VideoFoldersTest;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.pinlock.PinEntryFragment;
import com.ixrovel.music.pinlock.RecoveryFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.model.VideoFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.recovery.PinRecoveryServer;
import start.DocumentsHost;
import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;
import start.ViewModels;

/**
 * The private folder (PrivateVideoActivity): the PIN pad on first use and later, the recovery e-mail, changing the
 * PIN, the recovery request, and locking videos into the folder. The device is an install updated from before
 * Android 11 (IS_OLD_USER), so the folder is the storage's private album and videos move as plain files.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    /**
     * The application of the running test, used for preferences, storage paths and permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewModels.forThisApplication();
        // Marks the install as one from before Android 11, so the folder is the private album and
        // videos move as plain files; one test sets it back to false.
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        // as on a device, the public folders (Movies, Documents ...) sit in the storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * One second of looper time, enough for the inline tasks and fragment transactions the tests
     * trigger.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Idles first, so a pending fragment change has landed before the container's fragment is
     * read.
     */
    private static Fragment shown(PrivateVideoActivity screen) {
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types {@code pin} on the PIN pad of the screen's PinEntryFragment. */
    private static void type(PrivateVideoActivity screen, String pin) {
        // Each digit is tapped on the key whose label matches it; a digit with no key would throw
        // a NullPointerException here.
        View pad = shown(screen).getView().findViewById(R.id.patter_lock_view);
        for (char c : pin.toCharArray()) {
            key((ViewGroup) pad, String.valueOf(c)).performClick();
        }
        idle();
    }

    /** Clears the pad with its delete key, as the user does after a refused PIN. */
    private static void clear(PrivateVideoActivity screen) {
        View pad = shown(screen).getView().findViewById(R.id.patter_lock_view);
        // Four taps of the delete key clear a four-digit entry, the length of every PIN these
        // tests type.
        for (int i = 0; i < 4; i++) key((ViewGroup) pad, "\u232B").performClick();
    }

    /** A key of the PIN pad. */
    public static Button key(ViewGroup group, String label) {
        // Depth-first over the pad's views: the first Button whose text equals the label, or null
        // when none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
            if (v instanceof ViewGroup) {
                Button b = key((ViewGroup) v, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Fills the recovery fragment's e-mail field and taps next; the fragment shown afterwards
     * tells whether the address was accepted.
     */
    private static void submitEmail(PrivateVideoActivity screen, String email) {
        View recovery = shown(screen).getView();
        ((EditText) recovery.findViewById(R.id.et_emailId)).setText(email);
        recovery.findViewById(R.id.nextbtn).performClick();
        idle();
    }

    /** The intent the hub builds for its "private videos" entry. */
    private Intent fromTheHub() {
        // The hub's drawer entry is asked for its intent, which must target PrivateVideoActivity.
        Intent intent = Hub.drawer(Hub.open(), 6);
        assertEquals(PrivateVideoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private PrivateVideoActivity open(Intent intent) {
        // Creates, starts and resumes the screen, then idles so its first fragment is shown.
        PrivateVideoActivity screen = Robolectric.buildActivity(PrivateVideoActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The user taps a folder of the hub's folder list: its videos screen. */
    public static VideoActivity openFolder(BaseActivity hub, String name) {
        // The folder list is the RecyclerView of the fragment in the hub's container; tapping a
        // folder's row makes the hub start VideoActivity, built here from that intent.
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        VideoFoldersTest.row(folders, name).performClick();
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        VideoFoldersTest.idle();
        return screen;
    }

    /** The row's menu (three dots), its lock or unlock entry, then yes in the dialog that asks. */
    public static void lockOrUnlock(Activity screen, String name, int entry) {
        // entry is the id of the lock or unlock view in the row menu's dialog; choosing it opens a
        // MaterialDialog whose positive button confirms.
        VideoFoldersTest.row(screen.findViewById(R.id.list), name).findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        VideoFoldersTest.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoFoldersTest.idle();
    }

    /** The video names the screen's list shows, once it has loaded them. */
    public static List<String> videos(Activity screen) throws InterruptedException {
        // Up to 40 rounds of idling, with a 50 ms sleep after each empty one. Only texts ending in
        // .mp4 count as names. An empty result after all rounds means the list shows no videos.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 40 && names.isEmpty(); i++) {
            VideoFoldersTest.idle();
            for (String t : VideoFoldersTest.texts(screen.findViewById(R.id.list))) if (t.endsWith(".mp4")) names.add(t);
            if (names.isEmpty()) Thread.sleep(50);
        }
        return names;
    }

    private void pinAlreadySet() {
        // A PIN and a recovery e-mail already stored, so the screen asks for the PIN instead of
        // setting one up.
        PrefUtils.putString(app, "PIN_VALUE", "1357");
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID_NEW", "me@example.com");
    }

    @Test
    public void firstUseSetsAPinAndARecoveryEmailThenOpensTheList() {
        PrivateVideoActivity screen = open(fromTheHub());
        // First use: the pad sets the PIN, then the recovery fragment asks for an e-mail. An
        // invalid address keeps that fragment, and a valid one opens the list and stores both
        // values.
        assertTrue(shown(screen) instanceof PinEntryFragment);
        type(screen, "1357");
        assertTrue(shown(screen) instanceof RecoveryFragment);
        submitEmail(screen, "not an email");
        assertTrue(shown(screen) instanceof RecoveryFragment);
        submitEmail(screen, "me@example.com");
        assertTrue(shown(screen) instanceof VideoListFragment);
        assertEquals("1357", PrefUtils.getString(app, "PIN_VALUE"));
        assertEquals("me@example.com", PrefUtils.getString(app, "PIN_RECOVERY_EMAILID_NEW"));
    }

    @Test
    public void aSavedPinIsAskedForAndAWrongOneRefused() {
        pinAlreadySet();
        PrivateVideoActivity screen = open(fromTheHub());
        assertTrue(shown(screen) instanceof PinEntryFragment);
        // A wrong PIN keeps the pad and shows a toast; the pad is cleared before the right PIN is
        // typed, as the user would.
        type(screen, "0000");
        assertTrue(shown(screen) instanceof PinEntryFragment);
        assertEquals("Wrong pin. please try again", ShadowToast.getTextOfLatestToast());
        clear(screen);
        type(screen, "1357");
        assertTrue(shown(screen) instanceof VideoListFragment);
    }

    @Test
    public void changingThePinFromTheListStoresTheNewOne() {
        pinAlreadySet();
        PrivateVideoActivity screen = open(fromTheHub());
        type(screen, "1357");
        assertTrue(shown(screen) instanceof VideoListFragment);
        // The updatepin menu item shows the pad again; the PIN typed there replaces the stored one
        // and returns straight to the list.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.updatepin));
        assertTrue(shown(screen) instanceof PinEntryFragment);
        type(screen, "2468");
        assertTrue(shown(screen) instanceof VideoListFragment);
        assertEquals("2468", PrefUtils.getString(app, "PIN_VALUE"));
    }

    @Test
    public void forgotPinSendsTheRecoveryRequest() throws Exception {
        pinAlreadySet();
        // A local recovery server records the requests the screen sends, and is stopped in finally
        // even when an assertion fails.
        PinRecoveryServer server = PinRecoveryServer.start(0);
        try {
            PrivateVideoActivity screen = open(fromTheHub());
            View forgot = shown(screen).getView().findViewById(R.id.forgetpin);
            // Two wrong attempts leave the forgot-PIN view hidden; the third makes it visible.
            for (int i = 0; i < 2; i++) {
                type(screen, "0000");
                clear(screen);
            }
            assertEquals(View.GONE, forgot.getVisibility());
            type(screen, "0000");
            assertEquals(View.VISIBLE, forgot.getVisibility());
            forgot.performClick();
            assertTrue(shown(screen) instanceof RecoveryFragment);
            // An address other than the stored recovery e-mail sends nothing; only the stored one
            // sends the PIN and e-mail.
            submitEmail(screen, "other@example.com");
            assertTrue(server.requests().isEmpty());
            submitEmail(screen, "me@example.com");
            // The request goes out off the main thread, so the server is polled up to 50 times at
            // 100 ms before it is read.
            for (int i = 0; i < 50 && server.requests().isEmpty(); i++) Thread.sleep(100);
            idle();
            Map<String, String> request = server.requests().get(0);
            assertEquals("1357", request.get("pin"));
            assertEquals("me@example.com", request.get("email"));
            // the request sent, the screen asks the PIN again
            assertTrue(shown(screen) instanceof PinEntryFragment);
        } finally {
            server.stop();
        }
    }

    @Test
    public void emailingSupportWithoutTheRecoveryEmailLeavesThePinOutOfTheMail() {
        pinAlreadySet();
        PrivateVideoActivity screen = open(fromTheHub());
        // Three wrong attempts reveal the forgot-PIN view.
        for (int i = 0; i < 3; i++) {
            type(screen, "0000");
            clear(screen);
        }
        shown(screen).getView().findViewById(R.id.forgetpin).performClick();
        // A mismatched address brings a dialog whose yes opens a mail chooser; the mail's text
        // must not contain the stored PIN.
        submitEmail(screen, "other@example.com");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1357"));
    }

    @Test
    public void videosHandedToTheFolderAreMovedInOnceThePinIsSetAndUnlockingMovesThemBack() throws Exception {
        // Storage permissions are granted so the hand-built lock can move the file.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
        VideoFileInfo info = new VideoFileInfo();
        info.file_path = video.getPath();
        info.file_name = video.getName();
        LinkedList<VideoFileInfo> selected = new LinkedList<>();
        selected.add(info);
        ArrayList<Integer> positions = new ArrayList<>();
        positions.add(0);
        // as the video list's "lock" builds it when no PIN is set yet (VideoListAdapter)
        Intent intent = new Intent(app, PrivateVideoActivity.class);
        intent.putIntegerArrayListExtra("SPARSE_POS_LIST", positions);
        intent.putExtra("DATA_LIST", selected);
        intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(app).getAbsolutePath());
        intent.putExtra("Title", app.getString(R.string.private_videos));
        PrivateVideoActivity screen = open(intent);
        // Typing a PIN alone moves nothing; the video moves only once the recovery e-mail
        // completes the setup.
        assertTrue(video.exists());
        type(screen, "1357");
        assertTrue(video.exists());
        submitEmail(screen, "me@example.com");
        assertFalse(video.exists());
        // The locked file lies in the private album under the name StorageUtils.encode gives.
        File locked = new File(StorageUtils.getPrivateAlbumStorageDir(app), StorageUtils.encode("holiday.mp4", 17));
        assertTrue(locked.exists());
        assertTrue(shown(screen) instanceof VideoListFragment);

        // unlocking (the list's unlock on a device before Android 11) moves it back where it was
        VideoFileInfo lockedInfo = new VideoFileInfo();
        lockedInfo.file_path = locked.getPath();
        lockedInfo.file_name = locked.getName();
        LinkedList<VideoFileInfo> toUnlock = new LinkedList<>();
        toUnlock.add(lockedInfo);
        // The move task with its last argument true runs inline and puts the video back at its
        // first path, removing the locked copy.
        new MultiFileMoveTask(screen, screen, toUnlock, positions, true).execute();
        idle();
        assertTrue(video.exists());
        assertFalse(locked.exists());
    }

    @Test
    public void aVideoLockedFromItsFolderIsListedInThePrivateFolderPlaysAndUnlocksBackToItsFolder() throws Exception {
        pinAlreadySet();
        File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
        MediaFiles.mp4("Movies/other.mp4", 1000);
        MediaStoreHost.register();
        BaseActivity hub = Hub.open();
        // The row's lock entry in the Movies folder moves holiday.mp4 out; other.mp4 stays.
        lockOrUnlock(openFolder(hub, "Movies"), "holiday.mp4", R.id.lock_layout);
        assertFalse(video.exists());

        PrivateVideoActivity screen = open(Hub.drawer(hub, 6));
        type(screen, "1357");
        String locked = StorageUtils.encode("holiday.mp4", 17);
        // The private list shows the video by its encoded name.
        assertEquals(List.of(locked), videos(screen));

        VideoFoldersTest.row(screen.findViewById(R.id.list), locked).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Tapping the locked row opens the player flagged COMMING_FROM_PRIVATE.
        assertTrue(play.getBooleanExtra("COMMING_FROM_PRIVATE", false));

        lockOrUnlock(screen, locked, R.id.unlock_layout);
        assertTrue(video.exists());
        // Unlocking brings the video back to Movies and leaves nothing under the encoded name in
        // the private album.
        assertFalse(new File(StorageUtils.getPrivateAlbumStorageDir(app), locked).exists());
    }

    @Test
    public void onAndroid11ANewUsersLockedVideoGoesIntoTheGrantedFolderIsListedThroughItAndUnlocksToThePublicAlbum() throws Exception {
        // A new install on Android 11: locking goes through the granted documents folder instead
        // of plain file moves.
        PrefUtils.putBoolean(app, "IS_OLD_USER", false);
        File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
        MediaStoreHost.register();
        DocumentsHost.register();
        // the folder the user granted when asked for the video hider's folder
        PrefUtils.putString(app, "HIDER_URI", DocumentsHost.tree("Documents/Video Folder").toString());
        BaseActivity hub = Hub.open();
        VideoActivity folder = openFolder(hub, "Movies");
        lockOrUnlock(folder, "holiday.mp4", R.id.lock_layout);
        // Android 11 asks the user for write access; the answer comes back as request 20119
        assertEquals(20119, shadowOf(folder).getLastIntentSenderRequest().requestCode);
        shadowOf(folder).callOnActivityResult(20119, Activity.RESULT_OK, null);
        VideoFoldersTest.idle();
        // no PIN yet: the video is handed to the private folder, which sets one up first
        PrivateVideoActivity screen = open(shadowOf(folder).getNextStartedActivity());
        type(screen, "1357");
        submitEmail(screen, "me@example.com");
        assertFalse(video.exists());
        String locked = StorageUtils.encode("holiday.mp4", 17);
        // The locked file is looked up in the Android 11 private album,
        // getPrivateAlbumStorageDirR, not the older one.
        assertTrue(new File(StorageUtils.getPrivateAlbumStorageDirR(), locked).isFile());
        assertEquals(List.of(locked), videos(screen));

        // unlocking copies it out through its document address into the public album and deletes the document
        lockOrUnlock(screen, locked, R.id.unlock_layout);
        // After unlocking, the encoded file is gone, holiday.mp4 is in the public album, and the
        // private list is empty.
        assertFalse(new File(StorageUtils.getPrivateAlbumStorageDirR(), locked).exists());
        assertTrue(new File(StorageUtils.getPublicAlbumStorageDirR(), "holiday.mp4").isFile());
        assertTrue(videos(screen).isEmpty());
    }

    /** The FAB's picked video, locked through the yes of the sheet that asks. */
    private static void lockPicked(PrivateVideoActivity screen, File video) {
        // Builds the picked video's info and calls the lock dialog directly, as the FAB's pick
        // would; the sheet's ok view confirms it.
        VideoFileInfo info = new VideoFileInfo();
        info.file_path = video.getPath();
        info.file_name = video.getName();
        screen.showLockVideoDialog(screen, info);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void aPickedVideoIsReportedMovedOnlyWhenItWasMoved() throws Exception {
        pinAlreadySet();
        PrivateVideoActivity screen = open(fromTheHub());
        type(screen, "1357");
        // Toasts are reset so the count below covers only the two picks.
        ShadowToast.reset();
        // The first pick gets no toast at all; only the second, whose file is moved, reports the
        // move.
        lockPicked(screen, MediaFiles.file("Movies/gone.mp4"));
        assertEquals(0, ShadowToast.shownToastCount());
        File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
        lockPicked(screen, video);
        assertFalse(video.exists());
        assertEquals("Moved to private folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCopyTaskReportsWhetherTheVideoWasMovedNotItsMode() throws Exception {
        PrivateVideoActivity screen = open(fromTheHub());
        File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
        VideoFileInfo info = new VideoFileInfo();
        info.file_path = video.getPath();
        info.file_name = video.getName();
        // Each task writes its result into its own slot, so the two reports can be checked apart.
        boolean[] reported = new boolean[2];
        // Both tasks copy the same video, the first with false and the second with true. The first
        // moves the file and reports true; the second finds it already moved and reports false.
        // The report follows whether a move happened, not the flag passed in.
        new VideoCopyTask(screen, done -> reported[0] = done, info, false).execute();
        new VideoCopyTask(screen, done -> reported[1] = done, info, true).execute();
        idle();
        assertTrue(new File(StorageUtils.getPrivateAlbumStorageDirR(), StorageUtils.encode("holiday.mp4", 17)).isFile());
        assertTrue(reported[0]);
        assertFalse(reported[1]);
    }
}
