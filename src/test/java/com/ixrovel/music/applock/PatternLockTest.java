/*
 * Exercises the pattern lock that PrivateVideoActivity shows when a pattern is stored. Before each
 * test the preferences hold the pattern "0124" and a recovery address. Patterns are drawn by
 * sending touch events across the lock view's three-by-three grid. shown() idles and returns the
 * fragment in R.id.container, which tells whether the lock, the video list or the recovery form is
 * up. The tests cover unlocking, refusal, changing the pattern, the recovery paths after three
 * failed tries, and moving a locked video into the folder.
 */
package com.ixrovel.music.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.PrivateFolderTest;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The pattern lock (PinLockFragment), which the private folder shows to users who set a pattern in an earlier
 * version: verify, refuse a wrong pattern, change it (draw and confirm), and "forgot" after failed tries.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aPatternIsSet() {
        // Marks the user as one who set a pattern; YOU_KNOW_THE holds the dots joined as digits,
        // so drawing 0, 1, 2, 4 matches "0124".
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        PrefUtils.putString(app, "YOU_KNOW_THE", "0124");
        // The stored address the recovery form is compared with; the tests type either this one or
        // a different one.
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID", "me@example.com");
    }

    private static Fragment shown(PrivateVideoActivity screen) {
        // Idles up to one second so pending fragment transactions and delayed posts have run
        // before the container is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Draws a pattern through the dots numbered row * 3 + column, in order. */
    private static void draw(PrivateVideoActivity screen, int... dots) {
        PatternLockView view = shown(screen).getView().findViewById(R.id.patter_lock_view);
        // Each cell is a third of the inner width and height, and a dot is centred half a cell in:
        // dot 5 (row 1, column 2) is at paddingLeft + 2.5 cells across and paddingTop + 1.5 cells
        // down.
        float cw = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float ch = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getPaddingLeft() + cw * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + ch * (dots[i] / 3 + 0.5f);
            // One gesture: DOWN on the first dot, then MOVE through the rest, with event times one
            // millisecond apart and a shared down time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // An UP at the last dot ends the gesture so the view reports the finished pattern.
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private PrivateVideoActivity openFromTheHub() {
        // Opened with the intent the hub's drawer builds, and required to start on the lock.
        PrivateVideoActivity screen = Robolectric.buildActivity(PrivateVideoActivity.class, Hub.drawer(Hub.open(), 6)).setup().get();
        assertTrue(shown(screen) instanceof PinLockFragment);
        return screen;
    }

    @Test
    public void theStoredPatternOpensTheFolderAndAWrongOneIsRefused() {
        PrivateVideoActivity screen = openFromTheHub();
        // Differs from the stored pattern only in the last dot, so the lock stays.
        draw(screen, 0, 1, 2, 5);
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 1, 2, 4);
        assertTrue(shown(screen) instanceof VideoListFragment);
        // Unlocking with the right pattern leaves the stored pattern as it was.
        assertEquals("0124", PrefUtils.getString(app, "YOU_KNOW_THE"));
    }

    @Test
    public void changingThePatternNeedsItDrawnTwiceAlike() {
        PrivateVideoActivity screen = openFromTheHub();
        draw(screen, 0, 1, 2, 4);
        // The update menu item brings the lock back, now asking for a new pattern.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.updatepin));
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 3, 6);
        // The second drawing must repeat the first; 0,3,7 after 0,3,6 does not, so nothing is
        // saved.
        draw(screen, 0, 3, 7);
        // not alike: start over
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 3, 6);
        draw(screen, 0, 3, 6);
        assertTrue(shown(screen) instanceof VideoListFragment);
        // Two equal drawings of 0, 3, 6 are saved as "036" and open the folder.
        assertEquals("036", PrefUtils.getString(app, "YOU_KNOW_THE"));
    }

    @Test
    public void afterThreeWrongPatternsForgotSendsTheRecoveryRequest() {
        PrivateVideoActivity screen = openFromTheHub();
        View forgot = shown(screen).getView().findViewById(R.id.forgetpin);
        // Three wrong drawings are needed before the forgot link is expected to be visible.
        for (int i = 0; i < 3; i++) draw(screen, 8, 7, 6);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        assertTrue(shown(screen) instanceof PinRecoveryFragment);
        View recovery = shown(screen).getView();
        ((EditText) recovery.findViewById(R.id.et_emailId)).setText("me@example.com");
        recovery.findViewById(R.id.nextbtn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the recovery service cannot be reached: the request goes to support as an e-mail with the pattern
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail text carries the stored pattern after "###", and the recovery form stays shown.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("###0124"));
        assertEquals("Failed in sending recovery pin request. Please email us.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen) instanceof PinRecoveryFragment);
    }

    @Test
    public void emailingSupportWithoutTheRecoveryEmailLeavesThePatternOutOfTheMail() {
        PrivateVideoActivity screen = openFromTheHub();
        for (int i = 0; i < 3; i++) draw(screen, 8, 7, 6);
        shown(screen).getView().findViewById(R.id.forgetpin).performClick();
        View recovery = shown(screen).getView();
        ((EditText) recovery.findViewById(R.id.et_emailId)).setText("other@example.com");
        recovery.findViewById(R.id.nextbtn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With a non-matching address, the stored pattern must not appear anywhere in the mail
        // text.
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("0124"));
    }

    @Test
    public void aVideoLockedFromItsFolderIsMovedInOnceThePatternIsDrawn() throws Exception {
        // Runs paused AsyncTasks at once on the calling thread, so the move into the private
        // folder ends inside the draw; the finally clears the override for later tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            File video = MediaFiles.mp4("Movies/holiday.mp4", 1000);
            // Registered after the video is written, so the Movies folder screen can find it.
            MediaStoreHost.register();
            BaseActivity hub = Hub.open();
            VideoActivity folder = PrivateFolderTest.openFolder(hub, "Movies");
            // a pattern but no PIN: the folder's lock hands the video to the private folder
            PrivateFolderTest.lockOrUnlock(folder, "holiday.mp4", R.id.lock_layout);
            // The lock opens from the intent the folder's lock action started.
            PrivateVideoActivity screen = Robolectric.buildActivity(PrivateVideoActivity.class,
                    shadowOf(folder).getNextStartedActivity()).setup().get();
            assertTrue(shown(screen) instanceof PinLockFragment);
            // The video stays in place until the pattern is drawn.
            assertTrue(video.exists());
            draw(screen, 0, 1, 2, 4);
            assertFalse(video.exists());
            // After the right pattern the original is gone, and a file named by
            // StorageUtils.encode exists in the private album directory.
            assertTrue(new File(StorageUtils.getPrivateAlbumStorageDir(app), StorageUtils.encode("holiday.mp4", 17)).isFile());
            assertTrue(shown(screen) instanceof VideoListFragment);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }
}
