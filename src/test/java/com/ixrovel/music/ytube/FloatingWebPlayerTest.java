/*
 * Drives YouTubePlayerService under Robolectric against a local YouTubeApiServer serving a
 * three-video catalogue, and checks its foreground notification, its next, prev and stop commands,
 * the screen-off broadcast, the hand-off to FullscreenWebPlayer, the drag limits and the overlay
 * windows it leaves. Each test starts the service through play, which builds an ACTION_PLAYING_WEB
 * intent and runs create plus a first startCommand. Later notification actions reach the same
 * controller through command. Title and channel arrive off the main thread, so assertNotified
 * polls the notification's inflated content view while draining the main looper.
 */
package com.ixrovel.music.ytube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos;
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import host.youtube.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The floating web player (YouTubePlayerService): a video started in it shows in its notification with the
 * title and channel the oEmbed service gives; the notification's next / previous walk the playlist handed
 * over in VideoDataHolder; stop ends the service; the screen going off sends it screen_off.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWebPlayerTest {

    /**
     * Three videos whose ids the tests pass as VID_ID; vidC is the only one in category 17, and
     * its title is what next shows after vidB.
     */
    private static final String CATALOGUE = "{\"videos\":["
            + "{\"id\":\"vidA\",\"title\":\"Morning piano\",\"channelTitle\":\"Piano Room\",\"categoryId\":\"10\"},"
            + "{\"id\":\"vidB\",\"title\":\"Guitar session\",\"channelTitle\":\"Guitar Hall\",\"categoryId\":\"10\"},"
            + "{\"id\":\"vidC\",\"title\":\"Cricket highlights\",\"channelTitle\":\"Sports Daily\",\"categoryId\":\"17\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private YouTubeApiServer server;

    @Before
    public void startApi() throws Exception {
        // The server is started and pointAppHere is called before any service starts, so the
        // service's lookups for this test reach this catalogue.
        server = YouTubeApiServer.startWithJson(CATALOGUE, 0);
        server.pointAppHere();
        // Makes Settings.canDrawOverlays report true while the service runs, since the player is
        // shown as an overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        // Set before every test because aPlaylistStartedWithoutAVideoIdTakesThePagesPlayingStatus
        // changes this static to 1.
        Constants.linkType = 0;
    }

    @After
    public void stopApi() {
        server.stop();
        // Clears the playlist that notificationNextAndPreviousWalkThePlaylist installs, so a later
        // test that relies on no held playlist does not see it.
        VideoDataHolder.setData(null);
    }

    /**
     * Builds the service with the start intent and runs create, then startCommand with flags 0 and
     * start id 1; the returned controller is kept so later commands hit the same instance.
     */
    private ServiceController<YouTubePlayerService> play(String id, int position, boolean fromPlaylist) {
        Intent intent = new Intent(app, YouTubePlayerService.class).setAction(YouTubePlayerService.ACTION_PLAYING_WEB)
                .putExtra("VID_ID", id).putExtra("POSITION", position).putExtra("COMING_FROM_PLAYLIST", fromPlaylist);
        return Robolectric.buildService(YouTubePlayerService.class, intent).create().startCommand(0, 1);
    }

    /**
     * withIntent swaps the controller's intent, so the running service receives the bare action as
     * a second start command (start id 2) instead of being rebuilt.
     */
    private static void command(ServiceController<YouTubePlayerService> c, String action) {
        c.withIntent(new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerService.class).setAction(action))
                .startCommand(0, 2);
    }

    /**
     * Inflates the last foreground notification's RemoteViews into a throwaway FrameLayout and
     * reads one TextView, so each call sees the most recent notification posted.
     */
    private String notified(YouTubePlayerService service, int id) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        View v = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The title and channel load off the main thread; waits until the notification shows the expected text. */
    private void assertNotified(YouTubePlayerService service, int id, String expected) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep and a main-looper drain, roughly three seconds, before
        // the final assertEquals reports the mismatch.
        for (int i = 0; i < 300 && !expected.equals(notified(service, id)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, notified(service, id));
    }

    @Test
    public void aStartedVideoShowsInTheNotificationWithItsTitleAndChannel() throws InterruptedException {
        YouTubePlayerService service = play("vidB", 0, false).get();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertNotified(service, R.id.title, "Guitar session");
        assertNotified(service, R.id.author, "Guitar Hall");
    }

    @Test
    public void notificationNextAndPreviousWalkThePlaylist() throws InterruptedException {
        // vidA, vidB, vidC at indexes 0 to 2; playback starts at POSITION 1 (vidB), so next gives
        // vidC and a second next gives vidA.
        List<Video> videos = new ArrayList<>();
        for (String id : new String[]{"vidA", "vidB", "vidC"}) videos.add(new Video().setId(id));
        PlaylistVideos list = new PlaylistVideos("PL1");
        list.setVideoArrayList(videos);
        VideoDataHolder.setData(list);
        ServiceController<YouTubePlayerService> c = play("vidB", 1, true);

        command(c, "com.ixrovel.ytube.action.next");
        assertEquals("vidC", PrefUtils.getString(app, "VIDEO_ID"));
        assertNotified(c.get(), R.id.title, "Cricket highlights");
        command(c, "com.ixrovel.ytube.action.next");
        assertEquals("vidA", PrefUtils.getString(app, "VIDEO_ID"));
        // At vidA, index 0, the test expects prev to leave VIDEO_ID at vidA rather than moving.
        command(c, "com.ixrovel.ytube.action.prev");
        assertEquals("vidA", PrefUtils.getString(app, "VIDEO_ID"));
        assertNotified(c.get(), R.id.title, "Morning piano");
    }

    @Test
    public void nextAndPreviousWithoutAHeldPlaylistSayThereIsNone() {
        ServiceController<YouTubePlayerService> c = play("vidA", 0, true);
        command(c, "com.ixrovel.ytube.action.next");
        command(c, "com.ixrovel.ytube.action.prev");
        // Both commands run with VideoDataHolder cleared; only the latest toast is checked, the
        // one shown for prev.
        assertEquals("No previous video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingAVideoDoesNotWaitForTheNetworkToAnswer() throws Exception {
        // Port 0 binds a free port; the connection is queued by the socket but no reply is ever
        // written, so any wait on the oEmbed response would hang.
        ServerSocket silent = new ServerSocket(0); // takes the connection, never answers
        // Closes the silent socket after ten seconds so it does not outlive a failing test.
        new Thread(() -> { try { Thread.sleep(10000); silent.close(); } catch (Exception ignored) { } }).start();
        ApiKey.YOUTUBE_OEMBED_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/oembed";
        YouTubePlayerService service = play("vidA", 0, false).get();
        // The socket still being open means play returned well inside those ten seconds, i.e. the
        // start did not block on the unanswered request.
        assertFalse(silent.isClosed());
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        silent.close();
    }

    @Test
    public void stopFromTheNotificationEndsThePlayer() {
        ServiceController<YouTubePlayerService> c = play("vidA", 0, false);
        command(c, "com.ixrovel.ytube.action.stopplayingweb");
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertTrue(shadowOf(c.get()).isForegroundStopped());
        c.destroy();
        // Read only after destroy, because the test expects the flag to be true once the service
        // has been torn down.
        assertTrue(PrefUtils.getBoolean(app, "AGAIN_SLIDE_SCREEN_OPEN"));
    }

    @Test
    public void screenOffIsSentToTheRunningPlayer() {
        play("vidA", 0, false);
        // Fakes ActivityManager's list of running services so the player appears to be running
        // when the broadcast arrives.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, YouTubePlayerService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        // Drains every start intent queued so far, so the next one read afterwards is the one
        // triggered by the screen-off broadcast.
        while (shadowOf(app).getNextStartedService() != null) { }

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(YouTubePlayerService.class.getName(), sent.getComponent().getClassName());
        assertEquals("screen_off", sent.getAction());
    }

    @Test
    public void fullScreenMovesThePlayerIntoTheFullScreenPageBoundToTheService() {
        ServiceController<YouTubePlayerService> c = play("vidA", 0, false);
        // Registers the service's own binder for its ComponentName, so the bindService call from
        // FullscreenWebPlayer connects to this running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YouTubePlayerService.class),
                c.get().onBind(new Intent(app, YouTubePlayerService.class)));
        c.get().fullScreen();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenWebPlayer.class.getName(), full.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<FullscreenWebPlayer> controller =
                Robolectric.buildActivity(FullscreenWebPlayer.class, full).setup();
        FullscreenWebPlayer page = controller.get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup layout = page.findViewById(R.id.layout_fullscreen);
        // The web view previously shown in the overlay must now be the first child of the
        // full-screen layout.
        assertEquals(WebPlayer.getPlayer(), layout.getChildAt(0));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // leaving unbinds the service it got through the LocalBinder
        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void aPlaylistStartedWithoutAVideoIdTakesThePagesPlayingStatus() {
        // linkType 1 goes with a PLAYLIST_ID and no VID_ID; setPlayingStatus(1) stands for the
        // page reporting that it is playing.
        Constants.linkType = 1;
        Intent intent = new Intent(app, YouTubePlayerService.class).setAction(YouTubePlayerService.ACTION_PLAYING_WEB)
                .putExtra("PLAYLIST_ID", "PL1");
        YouTubePlayerService service = Robolectric.buildService(YouTubePlayerService.class, intent).create().startCommand(0, 1).get();
        service.setPlayingStatus(1);
        assertTrue(service.isPlaying());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aZoomedPlayerIsDraggedUpToTheScreenEdges() {
        YouTubePlayerService service = play("vidA", 0, false).get();
        // Zooms the player; the expected limits use the default size times 1.4, so the zoom sets
        // that enlarged size.
        service.entireWidthImg.performClick();
        View web = WebPlayer.getPlayer();
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A move of 5000 px far overshoots the screen, so the window must stop where the zoomed
        // player's right and bottom edges meet the screen's edges.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) service.playerView.getLayoutParams();
        assertEquals(service.scrnWidth - (int) (service.defaultPlayerWidth * 1.4), window.x);
        assertEquals(service.scrnHeight - (int) (service.defaultPlayerHeight * 1.4), window.y);
    }

    @Test
    public void aSecondVideoAndTheEndOfThePlayerLeaveNoOverlayWindowBehind() {
        ServiceController<YouTubePlayerService> c = play("vidA", 0, false);
        // The shadowed window manager records every view added as an overlay, giving a count of
        // live windows.
        ShadowWindowManagerImpl windows = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
        c.withIntent(new Intent(app, YouTubePlayerService.class).setAction(YouTubePlayerService.ACTION_PLAYING_WEB)
                .putExtra("VID_ID", "vidB")).startCommand(0, 2);
        // After a second ACTION_PLAYING_WEB for vidB, the test expects exactly two overlay views,
        // and none left once the service is destroyed.
        assertEquals(2, windows.getViews().size());
        c.destroy();
        assertEquals(0, windows.getViews().size());
    }
}
