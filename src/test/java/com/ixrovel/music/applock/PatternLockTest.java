package com.ixrovel.music.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.Hub;

/**
 * The pattern lock (PinLockFragment), which the private folder shows to users who set a pattern in an earlier
 * version: verify, refuse a wrong pattern, change it (draw and confirm), and "forgot" after failed tries.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aPatternIsSet() {
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        PrefUtils.putString(app, "YOU_KNOW_THE", "0124");
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID", "me@example.com");
    }

    private static Fragment shown(PrivateVideoActivity screen) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Draws a pattern through the dots numbered row * 3 + column, in order. */
    private static void draw(PrivateVideoActivity screen, int... dots) {
        PatternLockView view = shown(screen).getView().findViewById(R.id.patter_lock_view);
        float cw = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float ch = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getPaddingLeft() + cw * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + ch * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private PrivateVideoActivity openFromTheHub() {
        PrivateVideoActivity screen = Robolectric.buildActivity(PrivateVideoActivity.class, Hub.drawer(Hub.open(), 6)).setup().get();
        assertTrue(shown(screen) instanceof PinLockFragment);
        return screen;
    }

    @Test
    public void theStoredPatternOpensTheFolderAndAWrongOneIsRefused() {
        PrivateVideoActivity screen = openFromTheHub();
        draw(screen, 0, 1, 2, 5);
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 1, 2, 4);
        assertTrue(shown(screen) instanceof VideoListFragment);
        assertEquals("0124", PrefUtils.getString(app, "YOU_KNOW_THE"));
    }

    @Test
    public void changingThePatternNeedsItDrawnTwiceAlike() {
        PrivateVideoActivity screen = openFromTheHub();
        draw(screen, 0, 1, 2, 4);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.updatepin));
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 3, 6);
        draw(screen, 0, 3, 7);
        // not alike: start over
        assertTrue(shown(screen) instanceof PinLockFragment);
        draw(screen, 0, 3, 6);
        draw(screen, 0, 3, 6);
        assertTrue(shown(screen) instanceof VideoListFragment);
        assertEquals("036", PrefUtils.getString(app, "YOU_KNOW_THE"));
    }

    @Test
    public void afterThreeWrongPatternsForgotLeadsToRecovery() {
        PrivateVideoActivity screen = openFromTheHub();
        View forgot = shown(screen).getView().findViewById(R.id.forgetpin);
        for (int i = 0; i < 3; i++) draw(screen, 8, 7, 6);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        assertTrue(shown(screen) instanceof PinRecoveryFragment);
    }
}
