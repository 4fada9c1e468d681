package com.ixrovel.music.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.pinlock.PinEntryFragment;
import com.ixrovel.music.pinlock.RecoveryFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.model.VideoFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.recovery.PinRecoveryServer;
import start.Hub;
import start.MediaFiles;

/**
 * The private folder (PrivateVideoActivity): the PIN pad on first use and later, the recovery e-mail, changing the
 * PIN, the recovery request, and locking videos into the folder. The device is an install updated from before
 * Android 11 (IS_OLD_USER), so the folder is the storage's private album and videos move as plain files.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Fragment shown(PrivateVideoActivity screen) {
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types {@code pin} on the PIN pad of the screen's PinEntryFragment. */
    private static void type(PrivateVideoActivity screen, String pin) {
        View pad = shown(screen).getView().findViewById(R.id.patter_lock_view);
        for (char c : pin.toCharArray()) {
            key((ViewGroup) pad, String.valueOf(c)).performClick();
        }
        idle();
    }

    /** Clears the pad with its delete key, as the user does after a refused PIN. */
    private static void clear(PrivateVideoActivity screen) {
        View pad = shown(screen).getView().findViewById(R.id.patter_lock_view);
        for (int i = 0; i < 4; i++) key((ViewGroup) pad, "\u232B").performClick();
    }

    private static Button key(ViewGroup group, String label) {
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

    private static void submitEmail(PrivateVideoActivity screen, String email) {
        View recovery = shown(screen).getView();
        ((EditText) recovery.findViewById(R.id.et_emailId)).setText(email);
        recovery.findViewById(R.id.nextbtn).performClick();
        idle();
    }

    /** The intent the hub builds for its "private videos" entry. */
    private Intent fromTheHub() {
        Intent intent = Hub.drawer(Hub.open(), 6);
        assertEquals(PrivateVideoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private PrivateVideoActivity open(Intent intent) {
        PrivateVideoActivity screen = Robolectric.buildActivity(PrivateVideoActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private void pinAlreadySet() {
        PrefUtils.putString(app, "PIN_VALUE", "1357");
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID_NEW", "me@example.com");
    }

    @Test
    public void firstUseSetsAPinAndARecoveryEmailThenOpensTheList() {
        PrivateVideoActivity screen = open(fromTheHub());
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
        assertTrue(shadowOf(screen).clickMenuItem(R.id.updatepin));
        assertTrue(shown(screen) instanceof PinEntryFragment);
        type(screen, "2468");
        assertTrue(shown(screen) instanceof VideoListFragment);
        assertEquals("2468", PrefUtils.getString(app, "PIN_VALUE"));
    }

    @Test
    public void forgotPinSendsTheRecoveryRequest() throws Exception {
        pinAlreadySet();
        PinRecoveryServer server = PinRecoveryServer.start(0);
        try {
            PrivateVideoActivity screen = open(fromTheHub());
            View forgot = shown(screen).getView().findViewById(R.id.forgetpin);
            for (int i = 0; i < 2; i++) {
                type(screen, "0000");
                clear(screen);
            }
            assertEquals(View.GONE, forgot.getVisibility());
            type(screen, "0000");
            assertEquals(View.VISIBLE, forgot.getVisibility());
            forgot.performClick();
            assertTrue(shown(screen) instanceof RecoveryFragment);
            submitEmail(screen, "other@example.com");
            assertTrue(server.requests().isEmpty());
            submitEmail(screen, "me@example.com");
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
    public void videosHandedToTheFolderAreMovedInOnceThePinIsSetAndUnlockingMovesThemBack() throws Exception {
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
        assertTrue(video.exists());
        type(screen, "1357");
        assertTrue(video.exists());
        submitEmail(screen, "me@example.com");
        assertFalse(video.exists());
        File locked = new File(StorageUtils.getPrivateAlbumStorageDir(app), StorageUtils.encode("holiday.mp4", 17));
        assertTrue(locked.exists());
        assertTrue(shown(screen) instanceof VideoListFragment);

        // unlocking (the list's unlock on a device before Android 11) moves it back where it was
        VideoFileInfo lockedInfo = new VideoFileInfo();
        lockedInfo.file_path = locked.getPath();
        lockedInfo.file_name = locked.getName();
        LinkedList<VideoFileInfo> toUnlock = new LinkedList<>();
        toUnlock.add(lockedInfo);
        new MultiFileMoveTask(screen, screen, toUnlock, positions, true).execute();
        idle();
        assertTrue(video.exists());
        assertFalse(locked.exists());
    }
}
