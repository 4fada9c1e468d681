/*
 * Robolectric tests follow a video as it moves from the player activity to the background play
 * service and back. A click on the background button finishes the activity and leaves a recorded
 * service start intent. Robolectric does not run that service by itself, so the test feeds the
 * intent to a ServiceController. The tests then act through the foreground notification the
 * service posts, using either its content intent or a button in its RemoteViews, and each
 * resulting intent goes back into the same controller. Two nested shadows play the system's side
 * of a media session. They keep the session callback in static fields, so transport-control calls
 * reach it.
 */
package com.example.common_player.backgroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSession;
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

    /**
     * Every shadow lookup goes through this application, so its shadow collects the started and
     * stopped service records the tests pop in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBackgroundButtonGoesOnInTheNotificationWhichBringsTheVideoBack() throws Exception {
        // The queue holds three entries. POS 1 opens the second entry, which is why the service
        // later reports index 1 and the reopened player shows b.mp4.
        VideoQueue.of(app, "a.mp4", "b.mp4", "c.mp4");
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 1).putExtra("DURATION", 0L);
        // setup() drives the activity through create, start and resume, so its views exist before
        // the click.
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        screen.findViewById(R.id.background_layout).performClick();
        // The background button hands off the video and closes the player screen.
        assertTrue(screen.isFinishing());

        // Robolectric records a started service instead of running it. The assertions that follow
        // pin this first record to the background service with the play action.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CommonBackgroundPlayService.class.getName(), start.getComponent().getClassName());
        assertEquals(BackgroundServiceKeys.ACTION_PLAY, start.getAction());
        // The recorded intent reaches onStartCommand with flags 0 and start id 1.
        ServiceController<CommonBackgroundPlayService> service =
                Robolectric.buildService(CommonBackgroundPlayService.class, start).create().startCommand(0, 1);
        // Runs the tasks posted to the main looper, including delayed ones due within a second.
        // This gives the service time to post its foreground notification.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This is the notification from the service's latest startForeground call.
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        // The queue position the service reads from the intent is held in the companion's static
        // state.
        assertEquals(1, CommonBackgroundPlayService.Companion.getCurrentIndex());

        // the notification opens the player on the video the background play is at ...
        while (shadowOf(app).getNextStoppedService() != null) ;
        // Earlier stopped-service records have just been drained, so any stop counted below comes
        // from reopening the player. The saved intent is what a tap on the notification would
        // send.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        ExoVideoPlayerActivity back = Robolectric.buildActivity(ExoVideoPlayerActivity.class, tap).setup().get();
        // The reopened player titles the video the background play was on, not the first entry of
        // the queue.
        assertEquals("b.mp4", ((TextView) back.findViewById(R.id.toolbar_title)).getText().toString());
        // ... and the video in front stops the background play
        List<String> stopped = new ArrayList<>();
        // Pops each stopped-service record until none is left.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        // On failure, the message lists every service that was stopped.
        assertTrue(stopped.toString(), stopped.contains(CommonBackgroundPlayService.class.getName()));
    }
    /**
     * The system's part of a media session, which Robolectric leaves out: what a controller's transport controls ask
     * reaches the callback of the (one) session the app made, on the session's handler.
     */
    @Implements(MediaSession.class)
    public static class SystemMediaSession extends ShadowMediaSession {
        /**
         * Held statically so the transport-controls shadow, which has no reference to the session,
         * can reach it. A later setCallback replaces it, so only the most recent session receives
         * commands.
         */
        static MediaSession.Callback callback;
        /**
         * Commands are posted here instead of being called directly, so they run when the test
         * idles this handler's looper.
         */
        static Handler handler;

        @Implementation
        protected void setCallback(MediaSession.Callback cb, Handler h) {
            callback = cb;
            // A session registered without a handler falls back to the main looper, which is the
            // looper the tests idle.
            handler = h != null ? h : new Handler(Looper.getMainLooper());
        }
    }

    /**
     * TransportControls is a nested class, so it is named by its binary name rather than by a
     * class literal.
     */
    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class SystemTransportControls {
        /**
         * Drops the command while no session has set a callback. Otherwise it posts the call, so
         * it runs later on the session's handler, as it would when a real controller calls in.
         */
        private static void send(java.util.function.Consumer<MediaSession.Callback> command) {
            MediaSession.Callback cb = SystemMediaSession.callback;
            if (cb != null) SystemMediaSession.handler.post(() -> command.accept(cb));
        }

        /**
         * Each transport method forwards to the callback method of the same meaning, and every one
         * goes through send.
         */
        @Implementation protected void play() { send(MediaSession.Callback::onPlay); }
        @Implementation protected void pause() { send(MediaSession.Callback::onPause); }
        @Implementation protected void skipToNext() { send(MediaSession.Callback::onSkipToNext); }
        @Implementation protected void skipToPrevious() { send(MediaSession.Callback::onSkipToPrevious); }
        @Implementation protected void stop() { send(MediaSession.Callback::onStop); }
    }

    /** The notification's next button (a service PendingIntent in its RemoteViews) moves the background play on. */
    @Test
    @Config(shadows = {SystemMediaSession.class, SystemTransportControls.class})
    public void theNotificationsNextButtonGoesOnToTheNextVideo() throws Exception {
        VideoQueue.of(app, "a.mp4", "b.mp4", "c.mp4");
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 1).putExtra("DURATION", 0L);
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        screen.findViewById(R.id.background_layout).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<CommonBackgroundPlayService> service =
                Robolectric.buildService(CommonBackgroundPlayService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The drain that follows empties the started-service list, so the next record read is the
        // one made by the skip click.
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        while (shadowOf(app).getNextStartedService() != null) ;
        // Applying the RemoteViews inflates a real view tree under a throwaway parent, so the
        // track name can be read as a TextView.
        assertEquals("b.mp4", ((TextView) n.contentView.apply(app, new android.widget.FrameLayout(app)).findViewById(R.id.trackname)).getText().toString());

        // A second tree is inflated for clicks. Its skip button carries the service PendingIntent,
        // which Robolectric records as a started service when clicked.
        android.view.View buttons = n.contentView.apply(app, new android.widget.FrameLayout(app));
        buttons.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundServiceKeys.ACTION_NEXT, next.getAction());
        // withIntent swaps the controller's intent, and start id 2 marks a second command to the
        // same running service.
        service.withIntent(next).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Next moves the position from 1 to 2.
        assertEquals(2, CommonBackgroundPlayService.Companion.getCurrentIndex());
        // The service posts a fresh notification for the new video, so the earlier one would still
        // show b.mp4.
        n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("c.mp4", ((TextView) n.contentView.apply(app, new android.widget.FrameLayout(app)).findViewById(R.id.trackname)).getText().toString());
    }

    /** A phone call that comes while the background play is paused leaves it paused when it ends. */
    @Test
    @Config(shadows = {SystemMediaSession.class, SystemTransportControls.class})
    public void aCallWhileTheBackgroundPlayIsPausedLeavesItPaused() throws Exception {
        VideoQueue.of(app, "a.mp4", "b.mp4");
        // POS 0 starts the background play on a.mp4.
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 0).putExtra("DURATION", 0L);
        Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get().findViewById(R.id.background_layout).performClick();
        ServiceController<CommonBackgroundPlayService> service =
                Robolectric.buildService(CommonBackgroundPlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pause goes in as a command intent, as the notification's pause button would send it.
        service.withIntent(new Intent(app, CommonBackgroundPlayService.class).setAction(BackgroundServiceKeys.ACTION_PAUSE)).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The position saved on pause is the reference the end of the test compares against.
        long paused = CommonBackgroundPlayService.Companion.getSavedPosition();

        // The service asked for audio focus when playback started. Its listener is how the system
        // would report focus changes.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss followed by a gain is how a call that starts and then ends reaches the
        // player.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Idles five seconds so that any delayed resume would have run before the check.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // An unchanged saved position shows that playback did not resume after the call.
        assertEquals(paused, CommonBackgroundPlayService.Companion.getSavedPosition());
    }
}
