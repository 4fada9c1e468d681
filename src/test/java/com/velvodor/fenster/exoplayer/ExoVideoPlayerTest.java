/*
 * Robolectric tests that drive ExoVideoPlayerActivity through real clicks, touch events and
 * recorded intents, then check the shared static player, the window's brightness, AudioManager
 * state and the "REPEAT_MODE" preference. Most tests seed a queue with VideoQueue.of and build the
 * screen with open(), which passes the start index as "POS" and the start position in milliseconds
 * as "DURATION". Two tests reach the screen through the folder and hub screens instead. The
 * helpers click, swipe and pinch dispatch input and then idle the main looper so that work posted
 * by the screen runs before the assertions. Saved positions live statically in
 * ExoPlayerBookmarkDataHolder and are cleared after every test.
 */
package com.velvodor.fenster.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.RepeatMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.Hub;
import start.MediaStoreHost;
import start.VideoQueue;

/**
 * Playing a video with ExoPlayer: a video picked in a folder's list opens in the ExoPlayer screen
 * (ExoVideoPlayerActivity, the screen remote config picks by default) and plays there; the order
 * rules of next / previous and repeat, resuming from saved positions, the swipe gestures for volume
 * and brightness, the controls a tap brings back, the zoom level, mute, and the lock, rotate, aspect and speed controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {

    /**
     * The Robolectric application, used to grant permissions, reach system services and read the
     * intents started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ExoPlayerBookmarkDataHolder holds its map statically, so without this reset the saved
     * positions set by one test would change where videos start in later tests.
     */
    @After
    public void forgetBookmarks() {
        ExoPlayerBookmarkDataHolder.setBookmarks(null);
    }

    /**
     * Both storage permissions are granted before any activity is built, so any permission checks
     * made during setup see them as held.
     */
    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Depth-first search that returns the first RecyclerView under v, or null if there is none, so
     * the folder screen's list is found by its type rather than by an id.
     */
    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void aVideoPickedInAFolderPlays() throws Exception {
        // a's parent directory is the folder to open, and b exists so that a next video follows
        // the picked one.
        File a = VideoQueue.mp4("Movies/a.mp4", VideoQueue.LENGTH_MS);
        VideoQueue.mp4("Movies/b.mp4", VideoQueue.LENGTH_MS);
        MediaStoreHost.register();
        Intent open = new Intent(app, VideoActivity.class).putExtra("Path", a.getParent()).putExtra("Title", "Movies");
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        // Two seconds of idle time let work posted by the folder screen, such as filling the list,
        // run before the rows are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = findList(folder.getWindow().getDecorView());
        // Without a measure and layout pass the RecyclerView binds no rows, so position 0 would
        // have no view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the player screen is
        // built from that intent by hand.
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The queue handed over through ExoPlayerDataHolder and the "POS" index together give the
        // title to expect. The later pos + 1 step relies on the picked video not being the last
        // one.
        List<VideoFileInfo> queue = ExoPlayerDataHolder.getVideoList();
        int pos = play.getIntExtra("POS", -1);

        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, play).setup().get();
        // Three seconds of idle time let the player prepare and begin playing before isPlaying()
        // is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The player is a static field of the activity, so it is read after setup to get the
        // instance this screen created.
        Player player = ExoVideoPlayerActivity.player;
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertEquals(queue.get(pos).file_name, title.getText().toString());
        assertTrue(player.isPlaying());
        // The same button toggles: the first click clears playWhenReady and the second sets it
        // again.
        click(screen, R.id.media_controller_pause);
        assertFalse(player.getPlayWhenReady());
        click(screen, R.id.media_controller_pause);
        assertTrue(player.getPlayWhenReady());
        // The position is read after resuming, so the 10 s jump must land at least 10 000 ms
        // later. For example, from 1 200 it must reach at least 11 200.
        long before = player.getCurrentPosition();
        click(screen, R.id.media_controller_next10sec);
        assertTrue(player.getCurrentPosition() >= before + 10_000L);
        click(screen, R.id.media_controller_next);
        assertEquals(queue.get(pos + 1).file_name, title.getText().toString());
    }

    /**
     * The queue must already be set, for example by VideoQueue.of. position is the queue index and
     * millis is the start position, and one second of idle time lets the player start.
     */
    private ExoVideoPlayerActivity open(int position, long millis) {
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", position).putExtra("DURATION", millis);
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private static String title(ExoVideoPlayerActivity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Each click is followed by a second of idle time, so title changes and preference writes made
     * by the click are done before the next assertion.
     */
    private static void click(ExoVideoPlayerActivity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void nextAndPreviousStopAtTheEndsUnlessRepeatAllWrapsAround() throws Exception {
        // The mode is set to NONE explicitly, so the stops at both ends do not depend on a mode
        // stored earlier.
        PrefUtils.putInt(app, "REPEAT_MODE", RepeatMode.NONE);
        VideoQueue.of(app, "a.mp4", "b.mp4", "c.mp4");
        // Index 2 is the last of the three, so next has nowhere to go and c.mp4 stays.
        ExoVideoPlayerActivity screen = open(2, 0L);
        click(screen, R.id.media_controller_next);
        assertEquals("c.mp4", title(screen));
        // Two previous steps go c to b to a. The third, at index 0, must leave a.mp4 in place.
        click(screen, R.id.media_controller_previous);
        click(screen, R.id.media_controller_previous);
        assertEquals("a.mp4", title(screen));
        click(screen, R.id.media_controller_previous);
        assertEquals("a.mp4", title(screen));
        click(screen, R.id.repeat_layout); // repeat one
        click(screen, R.id.repeat_layout); // repeat all
        // The button stores each mode in the same preference. Under ALL, previous on the first
        // video wraps to the last and next on the last wraps to the first.
        assertEquals(RepeatMode.ALL, PrefUtils.getInt(app, "REPEAT_MODE"));
        click(screen, R.id.media_controller_previous);
        assertEquals("c.mp4", title(screen));
        click(screen, R.id.media_controller_next);
        assertEquals("a.mp4", title(screen));
    }

    @Test
    public void videosResumeWhereTheyWereLeft() throws Exception {
        // Only b has a bookmark. a starts from the 7 000 passed as "DURATION".
        List<VideoFileInfo> queue = VideoQueue.of(app, "a.mp4", "b.mp4");
        HashMap<String, Long> saved = new HashMap<>();
        saved.put("b.mp4", 20_000L);
        // Bookmarks are keyed by file name, not by path or index.
        ExoPlayerBookmarkDataHolder.setBookmarks(saved);
        // the list starts the picked video at its saved position ...
        ExoVideoPlayerActivity screen = open(0, 7_000L);
        Player player = ExoVideoPlayerActivity.player;
        assertAt(7_000L, player.getCurrentPosition());
        // ... the next one starts at its own saved position ...
        click(screen, R.id.media_controller_next);
        assertAt(20_000L, player.getCurrentPosition());
        // ... and leaving keeps the position for the lists and the next start
        player.seekTo(12_000L);
        screen.onBackPressed();
        // Leaving is expected to write the position into the queue entry. Index 1 is b, the video
        // playing at that moment.
        assertEquals(Long.valueOf(12_000L), queue.get(1).lastPlayedDuration);
    }

    /** The position is the start position plus the second or two the video has played since. */
    private static void assertAt(long start, long position) {
        // For example, a start of 20 000 accepts positions from 20 000 up to 22 999. A lower value
        // means the start position was not applied.
        assertTrue(start + " .. " + position, position >= start && position < start + 3_000L);
    }

    /**
     * A single finger goes down, moves to the midpoint and then to the end, and lifts, with the
     * events 20 ms apart. Equal start and end points make the gesture a tap.
     */
    private static void swipe(View area, float x0, float y0, float x1, float y1) throws InterruptedException {
        Thread.sleep(450); // the controller tells a new touch from a double tap by the wall clock (400 ms)
        // All four events share this down time. Only their event times differ.
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // One second of idle time lets the screen apply volume, brightness or visibility changes
        // before they are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void swipesUpOnTheRightRaiseTheVolumeAndOnTheLeftTheBrightness() throws Exception {
        VideoQueue.of(app, "a.mp4");
        ExoVideoPlayerActivity screen = open(0, 0L);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume starts at a known level of 2, so the expected rise is measured from it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // Gesture positions are fractions of the display size: x at 0.75 of the width is on the
        // right half and 0.25 is on the left.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        View area = screen.findViewById(R.id.media_controller_gestures_area);
        // half the screen height up: half the volume range more
        swipe(area, w * 0.75f, h * 0.75f, w * 0.75f, h * 0.25f);
        // From 0.75 to 0.25 of the height is half the height, so the volume must rise by (int)(max
        // * 0.5). For example, a max of 15 gives 2 + 7 = 9.
        assertEquals(2 + (int) (max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // a fifth of the screen height up: a fifth of the brightness range more (from the middle)
        swipe(area, w * 0.25f, h * 0.75f, w * 0.25f, h * 0.55f);
        // From 0.75 to 0.55 of the height is 0.2 of it. Starting from 0.5, the brightness becomes
        // 0.7.
        assertEquals(0.7f, screen.getWindow().getAttributes().screenBrightness, 0.01f);
        // and down again from there
        swipe(area, w * 0.25f, h * 0.25f, w * 0.25f, h * 0.65f);
        // From 0.25 to 0.65 of the height is 0.4 downward, so 0.7 − 0.4 = 0.3.
        assertEquals(0.3f, screen.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void aTapBringsBackTheControlsThePlayHidAndASecondTapHidesThem() throws Exception {
        // This test opens the player through the hub and the folder screens, using the same
        // intents a user's taps would produce.
        VideoQueue.mp4("Movies/a.mp4", VideoQueue.LENGTH_MS);
        MediaStoreHost.register();
        BaseActivity hub = Hub.open();
        row(hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list), "Movies").performClick();
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        row(folder.findViewById(R.id.list), "a.mp4").performClick();
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        // Four seconds of idle time pass before the check, and by then the controls are expected
        // to be hidden.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        View controls = screen.findViewById(R.id.media_controller_bottom_root);
        View rotate = screen.findViewById(R.id.orientation_layout);
        assertEquals(View.GONE, controls.getVisibility());
        View area = screen.findViewById(R.id.media_controller_gestures_area);
        // A swipe that does not move acts as a tap. The 450 ms pause inside swipe keeps the second
        // tap from being taken as a double tap.
        swipe(area, 160, 240, 160, 240);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, rotate.getVisibility());
        swipe(area, 160, 240, 160, 240);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.GONE, rotate.getVisibility());
    }

    /** Two fingers on the video (y 240) at xs[0] and xs[1], then moved to each next pair of xs, not lifted. */
    static void pinch(View area, float... xs) {
        // Pointer 0 keeps the default id 0 and pointer 1 gets id 1, so the two fingers can be told
        // apart.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long t = SystemClock.uptimeMillis();
        // The first finger lands alone at xs[0]. The loop then adds the second finger and moves
        // both.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 240, 0));
        for (int i = 0; i < xs.length; i += 2) {
            at[0].x = xs[i];
            at[1].x = xs[i + 1];
            at[0].y = at[1].y = 240;
            // On the first pair, the action is ACTION_POINTER_DOWN with pointer index 1 in the
            // index bits, meaning the second finger lands. Every later pair is an ACTION_MOVE of
            // both fingers, with event times 20 * i ms after the start.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // The arguments are two pointers with no meta or button state, precision 1 on both
            // axes, and device, edge flags, source and flags all 0.
            area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // No finger is lifted and only 100 ms pass, so the gesture is still in progress when the
        // zoom dialog is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pinchingShowsTheZoomLevel() throws Exception {
        VideoQueue.of(app, "a.mp4");
        ExoVideoPlayerActivity screen = open(0, 0L);
        // 200 px apart, then 240 (the zoom starts), then 300: a quarter bigger
        pinch(screen.findViewById(R.id.media_controller_gestures_area), 60, 260, 40, 280, 10, 310);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        // The size is measured from the 240 px where the zoom starts: 300 / 240 = 1.25, shown as
        // "125%".
        assertEquals("125%", ((TextView) zoom.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void eachOpeningStartsWithTheSoundOnAndMuteTappedTwiceBringsItBack() throws Exception {
        VideoQueue.of(app, "a.mp4");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each of three open-and-back cycles must leave the music stream unmuted.
        for (int i = 1; i <= 3; i++) {
            open(0, 0L).onBackPressed();
            assertFalse("opening " + i, audio.isStreamMute(AudioManager.STREAM_MUSIC));
        }
        ExoVideoPlayerActivity screen = open(0, 0L);
        // The first click mutes. The controls are then brought back with a tap before the second
        // click unmutes.
        click(screen, R.id.volume_silent_button);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        swipe(screen.findViewById(R.id.media_controller_gestures_area), 160, 240, 160, 240); // the controls again
        click(screen, R.id.volume_silent_button);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void rotateAspectLockAndSpeedButtonsChangeTheScreen() throws Exception {
        VideoQueue.of(app, "a.mp4");
        ExoVideoPlayerActivity screen = open(0, 0L);
        // the lock, while the controls show: the top bar goes and touches no longer reach the gestures
        click(screen, R.id.lock_layout);
        assertEquals(View.GONE, screen.findViewById(R.id.top_bar).getVisibility());
        assertFalse(screen.findViewById(R.id.media_controller_gestures_area).isEnabled());
        // The unlock button restores both the top bar and the gesture area.
        click(screen, R.id.imageButtonUnlock);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_bar).getVisibility());
        assertTrue(screen.findViewById(R.id.media_controller_gestures_area).isEnabled());

        // Three clicks step the requested orientation from landscape to portrait and then back to
        // following the sensor.
        click(screen, R.id.orientation_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        click(screen, R.id.orientation_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
        click(screen, R.id.orientation_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());

        PlayerView video = screen.findViewById(R.id.player_view);
        // Each click of the crop button moves the PlayerView to its next resize mode: first FILL,
        // then ZOOM.
        click(screen, R.id.media_controller_crop);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, video.getResizeMode());
        click(screen, R.id.media_controller_crop);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, video.getResizeMode());

        click(screen, R.id.speed_layout);
        SeekBar speed = ShadowDialog.getLatestDialog().findViewById(R.id.speed_seekbar);
        // The listener is called directly with progress 150, as if the user had moved the bar. A
        // speed of 1.5 means progress is read as hundredths of normal speed.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 150, true);
        assertEquals(1.5f, ExoVideoPlayerActivity.player.getPlaybackParameters().speed, 0.001f);
    }
    /** Plays the rest of the video from a second before its end; true once cond holds (waits up to 5 s). */
    private static boolean playToTheEnd(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // The seek target is one second before the end of a file that is VideoQueue.LENGTH_MS
        // long.
        ExoVideoPlayerActivity.player.seekTo(VideoQueue.LENGTH_MS - 1_000L);
        // Each round idles the main looper for 200 ms, checks cond, and then sleeps 100 ms of wall
        // time, giving up after 50 rounds.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void atTheEndRepeatOneReplaysTheVideoAndNoRepeatGoesOnUntilTheLast() throws Exception {
        // In ONE mode the end of a must restart a, so the position drops below 5 000 and the title
        // stays a.mp4.
        PrefUtils.putInt(app, "REPEAT_MODE", RepeatMode.ONE);
        VideoQueue.of(app, "a.mp4", "b.mp4");
        ExoVideoPlayerActivity screen = open(0, 0L);
        Player player = ExoVideoPlayerActivity.player;
        assertTrue(playToTheEnd(() -> player.getCurrentPosition() < 5_000L));
        assertEquals("a.mp4", title(screen));

        click(screen, R.id.repeat_layout); // all
        click(screen, R.id.repeat_layout); // shuffle
        click(screen, R.id.repeat_layout); // none
        // From ONE, three taps step through ALL and SHUFFLE and end on NONE.
        assertEquals(RepeatMode.NONE, PrefUtils.getInt(app, "REPEAT_MODE"));
        // Under NONE, the end of a moves on to b. The end of b, the last video, leaves the player
        // ENDED with b still shown.
        assertTrue(playToTheEnd(() -> "b.mp4".equals(title(screen))));
        assertTrue(playToTheEnd(() -> player.getPlaybackState() == Player.STATE_ENDED));
        assertEquals("b.mp4", title(screen));
    }
}
