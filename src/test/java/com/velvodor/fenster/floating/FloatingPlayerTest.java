/*
 * Robolectric tests that hand the playing video from ExoVideoPlayerActivity to PlayerService's
 * floating window and back. The floating button is expected to finish the screen and start the
 * service with the queue index in "KEY_CURRENT_VIDEO_INDEX". The test builds the service from that
 * recorded intent and finds its view among the views added through the shadowed WindowManager. The
 * window's full-screen button must start the player again with "POS" and "DURATION". A second
 * video sent to a running service must replace the first window's video rather than add another
 * window.
 */
package com.velvodor.fenster.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import start.VideoQueue;

/**
 * The floating window: the player screen's floating button moves the video into PlayerService's
 * window, which plays on from the same video and position, and its full-screen button brings it
 * back into the player screen there.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFloatingButtonMovesTheVideoIntoAWindowAndBackToFullScreen() throws Exception {
        VideoQueue.of(app, "a.mp4", "b.mp4");
        // Index 1 is b.mp4 and playback starts at 5 000 ms, which sets the lower bound checked on
        // the way back.
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 1).putExtra("DURATION", 5000L);
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.floating_layout).performClick();
        assertTrue(screen.isFinishing());

        // Robolectric records started services instead of running them, so the service is built
        // from the recorded intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("KEY_CURRENT_VIDEO_INDEX", -1));
        // The arguments are flags 0 and startId 1, as for a first start.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The most recently added window view is taken as the service's floating window.
        View window = windows.get(windows.size() - 1);
        assertEquals("b.mp4", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());

        window.findViewById(R.id.fullscreen).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("POS", -1));
        // Playback only moves forward from 5 000 while the window plays, so the position handed
        // back must be at least that.
        assertTrue(back.getLongExtra("DURATION", -1) >= 5000L);
    }

    @Test
    public void aSecondVideoSentToTheFloatingWindowTakesItsPlace() throws Exception {
        VideoQueue.of(app, "a.mp4", "b.mp4");
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 0).putExtra("DURATION", 0L);
        Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get().findViewById(R.id.floating_layout).performClick();
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 1).putExtra("DURATION", 0L);
        Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get().findViewById(R.id.floating_layout).performClick();
        // withIntent delivers a second start to the same running service with startId 2, as a
        // repeated startService call would.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        List<View> floating = new java.util.ArrayList<>();
        // Only views that contain a title view count as floating windows. Exactly one means the
        // second video replaced the first instead of opening a second window.
        for (View w : windows) if (w.findViewById(R.id.tv_title) != null) floating.add(w);
        assertEquals(1, floating.size());
        assertEquals("b.mp4", ((TextView) floating.get(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
