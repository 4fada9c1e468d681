package com.example.common_player.backgroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.VideoQueue;

/**
 * Play in background: the player screen's background button hands the queue to
 * CommonBackgroundPlayService, which goes on in the foreground with its notification; the
 * notification brings the video back into the player screen, which stops the background play.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBackgroundButtonGoesOnInTheNotificationWhichBringsTheVideoBack() throws Exception {
        VideoQueue.of(app, "a.mp4", "b.mp4", "c.mp4");
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 1).putExtra("DURATION", 0L);
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        screen.findViewById(R.id.background_layout).performClick();
        assertTrue(screen.isFinishing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CommonBackgroundPlayService.class.getName(), start.getComponent().getClassName());
        assertEquals(BackgroundServiceKeys.ACTION_PLAY, start.getAction());
        ServiceController<CommonBackgroundPlayService> service =
                Robolectric.buildService(CommonBackgroundPlayService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(1, CommonBackgroundPlayService.Companion.getCurrentIndex());

        // the notification opens the player on the video the background play is at ...
        while (shadowOf(app).getNextStoppedService() != null) ;
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        ExoVideoPlayerActivity back = Robolectric.buildActivity(ExoVideoPlayerActivity.class, tap).setup().get();
        assertEquals("b.mp4", ((TextView) back.findViewById(R.id.toolbar_title)).getText().toString());
        // ... and the video in front stops the background play
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.toString(), stopped.contains(CommonBackgroundPlayService.class.getName()));
    }
}
