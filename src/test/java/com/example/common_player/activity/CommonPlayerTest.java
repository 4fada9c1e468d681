/*
 * Robolectric tests that drive the common player screen as a user would, with the remote flag for
 * it switched on before each test and off after. Each test opens the screen either straight from
 * an intent over a two-video queue (open) or through the hub's folder list (fromFolder), then
 * clicks menu items, dialog rows and controller buttons and checks the player, views, saved files
 * and preferences. Small tree-walking helpers find views by type or text, and RecyclerViews are
 * measured and laid out before their rows are read. Work off the main looper, on ExoPlayer's
 * thread or in subtitle services, is polled with real sleeps or run by hand.
 */
package com.example.common_player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.common_player.controller.CustomController;
import com.example.common_player.databinding.CustomMediaControllerBinding;
import com.google.android.exoplayer2.C;
import com.velvodor.fenster.ColorResources;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.controller.TimeFormatter;
import com.velvodor.fenster.view.SubtitleViewIJK;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.fragments.VideoFoldersTest;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.velvodor.fenster.subtitle.SubtitleIntentService;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import host.subtitles.SubtitleServer;
import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;
import start.VideoQueue;
import start.ViewModels;

/**
 * The common player screen (remote config "play_with_common_player"): subtitles picked from the
 * phone or searched and downloaded online, the sleep timer, sharing the video, and the controller's
 * touches, lock, screenshot, mirror, orientation lock and repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPlayerTest {

    /**
     * The Robolectric application that every helper shares; started services and activities are
     * read back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void commonPlayerOn() {
        RemoteConfigHelper.isPlayWithCommonPlayer(app);
        // The flag is set through FirebaseRemoteConfig defaults so it reads true from them;
        // commonPlayerOff puts it back.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("play_with_common_player", "true"));
    }

    @After
    public void commonPlayerOff() {
        // Sets the flag back to false so it does not carry over into the next test in the same
        // process.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("play_with_common_player", "false"));
        // Undoes the Runnable::run executor that fromFolder installs, so later tests do not run
        // AsyncTasks inline.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** As the user opens it: the hub's video tab, the Movies folder, a tap on a.mp4 (VideoLauncher starts this screen). */
    private CommonPlayerMainActivity fromFolder() throws Exception {
        ViewModels.forThisApplication();
        // AsyncTasks run inline on the calling thread, so the folder lists are filled as soon as
        // their tasks start instead of waiting on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Two videos of the same length in Movies; the tests on this path expect a.mp4 to be the
        // one opened and b.mp4 to follow it.
        VideoQueue.mp4("Movies/a.mp4", VideoQueue.LENGTH_MS);
        VideoQueue.mp4("Movies/b.mp4", VideoQueue.LENGTH_MS);
        MediaStoreHost.register();
        BaseActivity hub = Hub.open();
        // The hub's container fragment lists folders; clicking the "Movies" row starts
        // VideoActivity with an intent that Robolectric records but does not launch.
        VideoFoldersTest.row(hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list), "Movies").performClick();
        // Robolectric does not start activities itself, so the recorded intent is built into a
        // real activity here.
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Lets the folder's list load its files before a row is looked up in it.
        VideoFoldersTest.idle();
        VideoFoldersTest.row(folder.findViewById(R.id.list), "a.mp4").performClick();
        // In the same way, the intent recorded by the tap on a.mp4 becomes the
        // CommonPlayerMainActivity under test.
        CommonPlayerMainActivity screen = Robolectric.buildActivity(CommonPlayerMainActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        // One second of main-looper time lets the player prepare and the controller settle before
        // the caller inspects them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private CommonPlayerMainActivity open() throws Exception {
        // A queue of two names; POS 0 in the intent below picks Big Buck Bunny.mp4, so b.mp4 is
        // the next video in the "Next" test.
        VideoQueue.of(app, "Big Buck Bunny.mp4", "b.mp4");
        // as VideoLauncher starts it for the video the user picked
        Intent open = new Intent(app, CommonPlayerMainActivity.class).putExtra("POS", 0).putExtra("DURATION", 0L);
        CommonPlayerMainActivity screen = Robolectric.buildActivity(CommonPlayerMainActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /**
     * choice is a row index of the subtitle menu's list; the tests use 0 for a file from the
     * phone, 1 for the online search and 2 for size and colour.
     */
    private void subtitleMenu(CommonPlayerMainActivity screen, int choice) {
        shadowOf(screen).clickMenuItem(R.id.subtitle_option);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // With a null view only the position and id reach the list's item listener.
        items.performItemClick(null, choice, choice);
        // Runs the work the click posted, so the dialog it opens becomes the latest dialog.
        ShadowLooper.idleMainLooper();
    }

    private static Player player(CommonPlayerMainActivity screen) {
        return ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
    }

    /** Waits (up to 5 s) for the player's playback thread to prepare the video with its subtitle. */
    private static boolean showsTextTrack(CommonPlayerMainActivity screen) throws InterruptedException {
        // Fifty rounds of 100 ms of looper time plus a 100 ms real sleep, so about 5 s; the real
        // sleep lets ExoPlayer's own thread progress, which looper time alone does not move.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (hasTextTrack(player(screen))) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean hasTextTrack(Player player) {
        for (int i = 0; i < player.getCurrentTrackGroups().length; i++) {
            // Only the first format of each group is checked; a SubRip mime type there counts as
            // the subtitle having been added.
            String mime = player.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
            if ("application/x-subrip".equals(mime)) return true;
        }
        return false;
    }

    @Test
    public void aSubtitleFileOnThePhoneIsAddedToTheVideo() throws Exception {
        // An .srt named like the video and stored in the same folder, so the phone's file list
        // offers it.
        File srt = MediaFiles.file("Movies/Big Buck Bunny.srt");
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:05,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        CommonPlayerMainActivity screen = open();
        subtitleMenu(screen, 0);
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        int row = -1;
        // The row is found by its text, not a fixed index, since other files may sit in the list;
        // when nothing matches, row stays -1.
        for (int i = 0; i < files.getCount(); i++) if ("Big Buck Bunny.srt".equals(files.getItemAtPosition(i))) row = i;
        files.performItemClick(null, row, row);
        assertTrue(showsTextTrack(screen));
    }

    @Test
    public void subtitlesFoundOnlineAreDownloadedBesideTheVideo() throws Exception {
        // The server serves files under cache/subs; this one sits in an "eng" folder under a
        // release-style name, which is also the name it must be saved under beside the video.
        File served = new File(app.getCacheDir(), "subs/eng/Big.Buck.Bunny.2008.srt");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), "1\n00:00:01,000 --> 00:00:03,000\nBunny\n".getBytes(StandardCharsets.UTF_8));
        SubtitleServer server = SubtitleServer.start(new File(app.getCacheDir(), "subs"), 0);
        // try/finally stops the server even when an assertion fails.
        try {
            CommonPlayerMainActivity screen = open();
            subtitleMenu(screen, 1);
            AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.et_search_subtitle)).setText("big buck bunny");
            // The search button starts SubtitleIntentService; Robolectric only records started
            // services, so the next lines take the intent and run it.
            search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent find = nextService(SubtitleIntentService.class);
            // create() and then handleIntent() run the service's work synchronously on this
            // thread.
            Robolectric.buildIntentService(SubtitleIntentService.class, find).create().handleIntent();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            DialogFragment results = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SubtitleListFragment");
            // The latest toast's text becomes the failure message, so a failed search shows what
            // the screen reported rather than a bare false.
            assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), results != null);
            AlertDialog list = (AlertDialog) results.getDialog();
            RecyclerView rows = findList(list.getWindow().getDecorView());
            // A RecyclerView makes view holders only during layout; without a fixed 600 × 1000
            // measure and layout, findViewHolderForAdapterPosition would return null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 600, 1000);
            // Exactly one result, the single file the server holds.
            assertEquals(1, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Picking the row and confirming starts a second service intent, the download, which
            // is run the same way.
            list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = nextService(SubtitleIntentService.class);
            Robolectric.buildIntentService(SubtitleIntentService.class, download).create().handleIntent();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

            // The downloaded file is written beside the video in Movies under the served name, and
            // its text must still hold the cue "Bunny".
            File saved = MediaFiles.file("Movies/Big.Buck.Bunny.2008.srt");
            assertTrue(saved.exists());
            assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Bunny"));
            assertTrue(showsTextTrack(screen));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLanguagePickerChecksTheTappedRowAndCancelGoesBackToTheSearch() throws Exception {
        CommonPlayerMainActivity screen = open();
        subtitleMenu(screen, 1);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opens the language picker on top of the search dialog.
        search.findViewById(R.id.tv_change_language).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = findList(picker.getWindow().getDecorView());
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 1000);
        // Row 2 is French, as checked below; the click goes to the row's inner layout, which
        // carries the listener.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_languagesubtitle).performClick();
        // Laid out again so the adapter's change is bound into the holders before the radio button
        // is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 1000);
        android.widget.RadioButton french = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_language);
        assertEquals("French", french.getText().toString());
        assertTrue(french.isChecked());
        // Cancel closes only the picker; the search dialog beneath must still be showing.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(search.isShowing());
    }

    private Intent nextService(Class<?> service) {
        // Takes recorded service starts in order and discards those for other components until one
        // for the wanted class turns up; consumed intents are not seen again by a later call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /**
     * Depth-first walk of the view tree that returns the first RecyclerView it meets, or null when
     * there is none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void theSleepTimerPausesTheVideoWhenItRunsOut() throws Exception {
        CommonPlayerMainActivity screen = open();
        // The video plays as soon as the screen opens.
        assertTrue(player(screen).getPlayWhenReady());
        shadowOf(screen).clickMenuItem(R.id.sleep_timer_option);
        ShadowLooper.idleMainLooper();
        View sleep = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.SeekBar minutes = find(sleep, android.widget.SeekBar.class, null);
        // Calls the seek bar's listener as a user's drag would, with progress 1; the checks below
        // bracket one minute.
        shadowOf(minutes).getOnSeekBarChangeListener().onProgressChanged(minutes, 1, true);
        ShadowLooper.idleMainLooper();
        // The dialog's "Start" button, found by its text.
        find(sleep, android.widget.Button.class, "Start").performClick();
        // At 59 s of looper time the timer has not fired and the video still plays; after two more
        // seconds, 61 s in all, it is paused.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(player(screen).getPlayWhenReady());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(player(screen).getPlayWhenReady());
    }

    /** The first view of the type (with the text, if given) under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // The text test casts to TextView, so text is only passed with a TextView type;
        // contentEquals compares the characters of any CharSequence, such as a Spanned. v is
        // checked before its children, so the first match in pre-order wins.
        if (type.isInstance(v) && (text == null || text.contentEquals(((android.widget.TextView) v).getText()))) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T r = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void theControllersNextShowsItsWordAndPlaysTheNextVideo() throws Exception {
        CommonPlayerMainActivity screen = open();
        // Found inside the controller by its word; shown with a width above zero means it is both
        // visible and laid out.
        TextView next = find(screen.findViewById(R.id.play_video_controller), TextView.class, "Next");
        assertTrue(next.isShown() && next.getWidth() > 0);
        ((View) next.getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the move, the player's current item is the queue's second file.
        assertTrue(player(screen).getCurrentMediaItem().playbackProperties.uri.toString().endsWith("b.mp4"));
    }

    @Test
    public void shareSendsTheVideoFile() throws Exception {
        CommonPlayerMainActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.share_video);
        // Sharing starts a chooser; the send intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream uri ends in the video's name with its space encoded as %20.
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("Big%20Buck%20Bunny.mp4"));
    }

    /** All views of the type under v, in layout order. */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        // v itself is added before its children, in pre-order; found is filled and returned, so
        // calls can be nested.
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all(((android.view.ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    private static void layOut(View v) {
        // The same exact 600 × 1000 size as the other list checks, enough for a RecyclerView to
        // bind its first rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 1000);
    }

    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // The full start, change and stop sequence, so code that acts only when tracking stops
        // also runs; fromUser is true, as for a real drag.
        l.onStartTrackingTouch(bar);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
    }

    /** A phone's equalizer (the framework shadow has no presets): 5 bands of -15..+15 dB, 3 presets; keeps the last one made and its session. */
    @Implements(Equalizer.class)
    public static class PhoneEqualizer extends ShadowEqualizer {
        /**
         * Static, so a test can read the equalizer the screen made without holding a handle to it;
         * each new Equalizer replaces it.
         */
        static Equalizer last;
        static int session;
        @RealObject Equalizer real;

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            // Records the object and its session, then lets the real constructor run so the
            // framework shadow is set up as usual.
            last = real;
            session = audioSession;
            Shadow.invokeConstructor(Equalizer.class, real, ClassParameter.from(int.class, priority), ClassParameter.from(int.class, audioSession));
        }

        /**
         * Three preset names; the screen's list shows them after its own "Custom" tag.
         */
        static final String[] PRESETS = {"Normal", "Classical", "Rock"};
        /**
         * Band levels per preset, one per band, in the units of the -1500..1500 range answered
         * below; Rock, at index 2, starts its first band at 500.
         */
        static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {500, 300, -100, 300, 500}};
        /**
         * Band centre frequencies, one per band, matching the 60 Hz to 14 kHz bars.
         */
        static final int[] CENTERS = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};

        private static ByteBuffer buffer(int size) {
            // Native byte order, the same order the parameter buffers are read in below.
            return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // A duplicate with its own order, so reading it leaves the caller's buffer position
            // untouched.
            ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
            int what = p.getInt(0);
            // A one-int request with key 1 is answered with two shorts, -1500 and 1500, the
            // -15..+15 dB of the class comment; flip makes the written bytes the readable reply.
            if (p.remaining() == 4 && what == 1) return Optional.of((ByteBuffer) buffer(4).putShort((short) -1500).putShort((short) 1500).flip());
            // Key 7 is answered with a short holding the number of presets, 3.
            if (p.remaining() == 4 && what == 7) return Optional.of((ByteBuffer) buffer(2).putShort((short) PRESETS.length).flip());
            // For a two-int request with key 8, the second int is a preset index; its name goes
            // into a 32-byte buffer, and moving the position to 32 before flip returns all 32
            // bytes, zero-padded after the name.
            if (p.remaining() == 8 && what == 8) {
                ByteBuffer name = buffer(32);
                name.put(PRESETS[p.getInt(4)].getBytes(StandardCharsets.ISO_8859_1));
                return Optional.of((ByteBuffer) name.position(32).flip());
            }
            // For key 5 the second int is a frequency, and the loop keeps the band with the
            // closest centre, the earlier band winning ties. Example: 1_000_000 is 90_000 from
            // 910_000 but 2_600_000 from 3_600_000, so band 2.
            if (p.remaining() == 8 && what == 5) {
                int band = 0;
                for (int b = 0; b < CENTERS.length; b++) if (Math.abs(CENTERS[b] - p.getInt(4)) < Math.abs(CENTERS[band] - p.getInt(4))) band = b;
                return Optional.of((ByteBuffer) buffer(2).putShort((short) band).flip());
            }
            // Any other request falls back to the framework shadow.
            return super.getDefaultParameter(param);
        }

        /** usePreset sets the preset's band levels, as a phone's equalizer does. */
        @Override
        @Implementation
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // Stores the value first, as the framework shadow does for every key.
            int status = super.native_setParameter(psize, param, vsize, value);
            // When the one-int key is 6, the value's first short is taken as a preset index and
            // each band's level from LEVELS is stored under the two-int key (2, band). Example:
            // preset 2 stores 500 for band 0, which the test reads as progress 500 + 1500 = 2000.
            if (psize == 4 && ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == 6) {
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
                for (int b = 0; b < CENTERS.length; b++) {
                    super.native_setParameter(8, buffer(8).putInt(2).putInt(b).array(), 2, buffer(2).putShort(LEVELS[preset][b]).array());
                }
            }
            // The status of the first store is returned; the band writes' results are not checked.
            return status;
        }
    }

    /** Keeps the last bass boost made. */
    @Implements(BassBoost.class)
    public static class PhoneBassBoost extends ShadowAudioEffect {
        /**
         * The latest bass boost made; each new one replaces it, and the test reads it after
         * dragging the bass bar.
         */
        static BassBoost last;
        @RealObject BassBoost real;

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            last = real;
            Shadow.invokeConstructor(BassBoost.class, real, ClassParameter.from(int.class, priority), ClassParameter.from(int.class, audioSession));
        }
    }

    @Test
    @Config(shadows = {PhoneEqualizer.class, PhoneBassBoost.class})
    public void theEqualizerSetsPresetsBandsAndBassBoostOnThePlayersSession() throws Exception {
        CommonPlayerMainActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.equalizer_option);
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Equalizer eq = PhoneEqualizer.last;
        // The equalizer was made on the player's own audio session, so it acts on this video's
        // sound.
        assertEquals(((com.google.android.exoplayer2.SimpleExoPlayer) player(screen)).getAudioSessionId(), PhoneEqualizer.session);
        assertTrue(eq.getEnabled());

        // the tags: Custom, then the phone's presets; pick Rock
        RecyclerView tags = findList(dialog);
        layOut(tags);
        // Four tags, "Custom" and then the three presets; position 3 is Rock, preset index 2.
        assertEquals(4, tags.getAdapter().getItemCount());
        tags.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, eq.getCurrentPreset());
        List<SeekBar> bars = all(dialog, SeekBar.class, new ArrayList<>()); // 60 Hz .. 14 kHz, bass boost, virtualizer
        // A band's progress is its level offset by 1500, the low end of the range, so Rock's 500
        // gives 2000.
        assertEquals(500 + 1500, bars.get(0).getProgress());

        // moving the 230 Hz bar sets that band and makes the levels Custom
        drag(bars.get(1), 2100);
        // Progress 2100 less the 1500 offset is a level of 600 on band 1.
        assertEquals(600, eq.getBandLevel((short) 1));
        assertEquals(101, com.example.base.util.PreferenceUtils.INSTANCE.getInt("eqz_select_band"));
        // The application keeps the raw progress, 2100, and not the level.
        assertEquals(2100, MyApplication.getEqualizerValues()[1]);

        // Bar 5, after the five band bars, is the bass boost; progress 800 gives a strength of
        // 800, and the same value is saved in preferences.
        drag(bars.get(5), 800);
        assertEquals(800, PhoneBassBoost.last.getRoundedStrength());
        assertEquals(800, com.example.base.util.PreferenceUtils.INSTANCE.getInt("music_bb_value"));

        // the switch turns the effects off
        all(dialog, androidx.appcompat.widget.SwitchCompat.class, new ArrayList<>()).get(0).performClick();
        // After the switch the equalizer is disabled, and the saved preference holds 1.
        ShadowLooper.idleMainLooper();
        assertFalse(eq.getEnabled());
        assertEquals(1, com.example.base.util.PreferenceUtils.INSTANCE.getInt("EQ_ENABLED"));
    }

    @Test
    public void subtitleSizeAndColourShowAndAreKeptForTheNextVideo() throws Exception {
        CommonPlayerMainActivity screen = open();
        // Row 2 of the subtitle menu opens the size and colour dialog.
        subtitleMenu(screen, 2);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's first seek bar sets the size; progress 24 comes out as 24 sp.
        drag(find(dialog, SeekBar.class, null), 24);
        RecyclerView colours = findList(dialog);
        layOut(colours);
        // Colour row 7 is the material red 500 asserted below; the click goes to the row's inner
        // textcolor view.
        colours.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.textcolor).performClick();
        ShadowLooper.idleMainLooper();
        int red = ContextCompat.getColor(app, ColorResources.material_red_500);
        // The expected size in pixels, 24 sp converted with the display metrics, compared within
        // 0.01.
        float size24 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics());
        SubtitleViewIJK subtitles = find(screen.getWindow().getDecorView(), SubtitleViewIJK.class, null);
        assertEquals(size24, subtitles.getTextSize(), 0.01f);
        assertEquals(red, subtitles.getCurrentTextColor());

        // Finishing and opening a new screen shows that size and colour are stored outside the
        // activity, not only in its views.
        screen.finish();
        CommonPlayerMainActivity next = open();
        SubtitleViewIJK again = find(next.getWindow().getDecorView(), SubtitleViewIJK.class, null);
        assertEquals(size24, again.getTextSize(), 0.01f);
        assertEquals(red, again.getCurrentTextColor());
    }

    /** A folder's video has no content uri: its frame is read by its file path. The button shows in landscape. */
    @Test
    @Config(qualifiers = "land")
    public void aScreenshotOfTheFrameIsSavedAndShown() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        // A 16 × 9 frame registered below for a.mp4's path at 5_000_000 µs, the retriever's time
        // unit, which matches the 5_000 ms seek.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // the tapped video, a.mp4 (the folder's order of two files made together can vary)
        ShadowMediaMetadataRetriever.addFrame(MediaFiles.file("Movies/a.mp4").getPath(), 5_000_000L, frame);
        // Paused first, so the position stays at 5 s while the looper runs.
        player(screen).setPlayWhenReady(false);
        player(screen).seekTo(5_000L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((View) find(screen.findViewById(R.id.play_video_controller), TextView.class, "Screenshot").getParent()).performClick();
        // The thumbnail view is reached through the data binding of the content view's first
        // child.
        android.widget.ImageView thumbnail = ((com.example.common_player.databinding.CommonPlayerActivityBinding) androidx.databinding.DataBindingUtil
                .getBinding(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))).thumbnailImage;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the shot goes into the screen's thumbnail (shown for a moment, in a banner)
        assertTrue(thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // A width of 16 shows that the bitmap displayed is the registered frame.
        assertEquals(16, ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Exactly one file must be in Documents/Screenshot.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Screenshot").listFiles();
        assertTrue(saved != null && saved.length == 1);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The toast text is compared exactly: "Saved to" followed straight by the path.
        assertEquals("Saved to" + saved[0].getPath(), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The index of the player's text renderer, or -1 when it has none; track selections are
     * indexed by renderer.
     */
    private static int textRenderer(Player player) {
        com.google.android.exoplayer2.SimpleExoPlayer exo = (com.google.android.exoplayer2.SimpleExoPlayer) player;
        for (int i = 0; i < exo.getRendererCount(); i++) if (exo.getRendererType(i) == C.TRACK_TYPE_TEXT) return i;
        return -1;
    }

    @Test
    public void theTrackDialogTurnsTheSubtitlesOff() throws Exception {
        File srt = MediaFiles.file("Movies/Big Buck Bunny.srt");
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:05,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        CommonPlayerMainActivity screen = open();
        subtitleMenu(screen, 0);
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Every row whose text matches is clicked.
        for (int i = 0; i < files.getCount(); i++) if ("Big Buck Bunny.srt".equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        assertTrue(showsTextTrack(screen));
        Player player = player(screen);
        int text = textRenderer(player);
        // A non-null selection at the text renderer means the subtitle is being rendered.
        assertTrue(player.getCurrentTrackSelections().get(text) != null);

        // The tracks menu item; its list holds a "Subtitles off" row, found below by its text.
        shadowOf(screen).clickMenuItem(R.id.audio_track2);
        ShadowLooper.idleMainLooper();
        AlertDialog tracks = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = tracks.getListView();
        int off = -1;
        for (int i = 0; i < rows.getCount(); i++) if ("Subtitles off".equals(String.valueOf(rows.getItemAtPosition(i)))) off = i;
        rows.performItemClick(null, off, off);
        boolean gone = false;
        // Polls as showsTextTrack does, up to 50 rounds, because the change reaches the player on
        // its own thread; it stops once the renderer's selection is null.
        for (int i = 0; i < 50 && !gone; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            gone = player.getCurrentTrackSelections().get(text) == null;
            if (!gone) Thread.sleep(100);
        }
        assertTrue(gone);
    }

    @Test
    public void theControllerShowsTheTitleOnTopAndTheTimesBesideTheSeekBar() throws Exception {
        CommonPlayerMainActivity screen = open();
        // Two seconds, so the controller has filled in its texts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        CustomMediaControllerBinding controls = ((CustomController) screen.findViewById(R.id.play_video_controller)).mBinding;
        // slot 3 (called currentTimeText in the binding) is the top bar's title
        assertEquals("Big Buck Bunny.mp4", controls.currentTimeText.getText().toString());
        // slots 26 and 23: the position and the length beside the seek bar
        assertEquals(TimeFormatter.formatTime(VideoQueue.LENGTH_MS), controls.durationText.getText().toString());
        // The position is within the first ten seconds, 00:00 to 00:09.
        assertTrue(controls.titleText.getText().toString().matches("00:0\\d"));
    }

    private static void touch(View v, int action, float x, float y) {
        // Every event has a down time and event time of 0 and metaState 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A tap (the controls toggle 400 ms after it), then a pause long enough that the next touch is a new tap. */
    private static void tap(View v, float x, float y) throws InterruptedException {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // 500 ms of looper time passes the 400 ms after which the controls toggle; the real 450 ms
        // sleep keeps the next touch from joining this one as a double tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(450);
    }

    @Test
    public void touchesOnTheVideoShowAndHideTheControlsSkipAndSetTheBrightness() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        // The gestures area receives the touches; the Lock word is looked up from the root view.
        View video = screen.findViewById(R.id.media_controller_gestures_area);
        TextView lock = find(video.getRootView(), TextView.class, "Lock");
        // Three seconds, so the controls shown at start are hidden again before the first tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(lock.isShown());
        tap(video, 10, 100);
        assertTrue(lock.isShown());
        tap(video, 10, 100);
        assertFalse(lock.isShown());

        // a double tap on the right third skips 10 s
        long before = player(screen).getCurrentPosition();
        // A quick down and up followed by tap() makes two taps close together, a double tap near
        // the right edge; tap's wait lets the skip run.
        touch(video, MotionEvent.ACTION_DOWN, video.getWidth() - 5, 100);
        touch(video, MotionEvent.ACTION_UP, video.getWidth() - 5, 100);
        tap(video, video.getWidth() - 5, 100);
        // At least 10 s later than before.
        assertTrue(player(screen).getCurrentPosition() >= before + 10_000);

        // a swipe up on the left half brightens the screen
        touch(video, MotionEvent.ACTION_DOWN, 10, 300);
        // A move from y 300 to 200 near the left edge is a swipe up; the brightness must end above
        // half.
        touch(video, MotionEvent.ACTION_MOVE, 10, 200);
        assertTrue(screen.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    /** The controls a user can reach under v: shown views that take a tap, and seek bars. */
    private static List<View> reachable(View v, List<View> found) {
        // A hidden view hides its whole subtree, so the subtree is not walked.
        if (!v.isShown()) return found;
        // Seek bars count even without click listeners, as they take drags.
        if (v.hasOnClickListeners() || v instanceof SeekBar) found.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) reachable(((android.view.ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    @Test
    @Config(qualifiers = "land")
    public void lockLeavesOnlyTheUnlockButtonAndUnlockBringsTheControlsBack() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        View controller = screen.findViewById(R.id.play_video_controller);
        View unlock = screen.findViewById(R.id.imageButtonUnlock);
        ((View) find(controller, TextView.class, "Lock").getParent()).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After locking, the unlock button is the only reachable control.
        assertEquals(Collections.singletonList(unlock), reachable(controller, new ArrayList<>()));
        assertFalse(screen.getSupportActionBar().isShowing());
        // a tap on the video does not bring them back
        tap(controller, 10, 100);
        assertEquals(Collections.singletonList(unlock), reachable(controller, new ArrayList<>()));
        // the playlist strip is gone and a swipe up where it was opens nothing
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The panel's second child is the playlist strip.
        View strip = panel.getChildAt(1);
        // The frames let the panel's slide finish, after which the strip's top lies at or below
        // the panel's bottom, off screen.
        frames(panel);
        assertTrue(strip.getTop() >= panel.getHeight());
        // The swipe starts 10 px above the bottom, where the strip would be.
        swipeUp(panel, panel.getHeight() - 10);
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());

        unlock.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<View> controls = reachable(controller, new ArrayList<>());
        assertFalse(controls.contains(unlock));
        // More than ten reachable controls shows that the full controller is back.
        assertTrue(controls.size() > 10);
        assertTrue(screen.getSupportActionBar().isShowing());
        frames(panel);
        assertTrue(strip.isShown() && strip.getTop() < panel.getHeight());
    }

    /** A second of the screen's frames, as a phone draws them: the panel's slides move on each one. */
    private static void frames(View v) {
        // One bitmap is reused as the canvas for every frame; it is sized from the view, so the
        // view must already be laid out with a non-zero size.
        Bitmap frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames 16 ms apart, about a second; drawing the root each time advances the panel's
        // slides.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            v.getRootView().draw(new android.graphics.Canvas(frame));
        }
    }

    private static void swipeUp(View v, float y) {
        touch(v, MotionEvent.ACTION_DOWN, 100, y);
        // Five moves of 60 px each, then the finger lifts 300 px above the start.
        for (int i = 1; i <= 5; i++) touch(v, MotionEvent.ACTION_MOVE, 100, y - i * 60);
        touch(v, MotionEvent.ACTION_UP, 100, y - 300);
        frames(v);
    }

    @Test
    @Config(qualifiers = "land")
    public void eachControlShowsItsWord() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        // Every view under the controller, the controller included, in pre-order.
        for (View control : all(screen.findViewById(R.id.play_video_controller), View.class, new ArrayList<>())) {
            // Only shown views that take a tap, plus image buttons, are checked.
            if (!control.isShown() || !(control.hasOnClickListeners() || control instanceof ImageButton)) continue;
            // a row of controls shows its word inside; a button, on it
            boolean word = false;
            // For an image button the word is looked for among its parent's texts; any other
            // control must hold the word itself and is cast as a ViewGroup.
            android.view.ViewGroup holder = (android.view.ViewGroup) (control instanceof ImageButton ? control.getParent() : control);
            for (TextView t : all(holder, TextView.class, new ArrayList<>())) {
                // Inside a control, any shown non-empty text counts; beside an image button, the
                // text's bounds must overlap the button's on both axes, in their shared parent's
                // coordinates.
                word |= t.isShown() && t.length() > 0 && (holder == control || (t.getLeft() < control.getRight() && control.getLeft() < t.getRight()
                        && t.getTop() < control.getBottom() && control.getTop() < t.getBottom()));
            }
            assertTrue(control + " in " + holder, word);
        }
    }

    @Test
    public void mirrorFlipsThePictureAndIsKeptForTheNextVideo() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        shadowOf(screen).clickMenuItem(R.id.mirror);
        // A mirrored picture is the surface view scaled by -1 on x.
        assertEquals(-1f, ((PlayerView) screen.findViewById(R.id.player_view)).getVideoSurfaceView().getScaleX(), 0f);
        screen.finish();
        // The same intent in a new activity, so the mirror setting has to come from storage.
        CommonPlayerMainActivity next = Robolectric.buildActivity(CommonPlayerMainActivity.class, screen.getIntent()).setup().get();
        assertEquals(-1f, ((PlayerView) next.findViewById(R.id.player_view)).getVideoSurfaceView().getScaleX(), 0f);
    }

    @Test
    @Config(qualifiers = "land")
    public void orientationLockHoldsTheScreensOrientation() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        screen.findViewById(R.id.media_controller_orientation).performClick();
        // Locked while in landscape, the requested orientation follows the sensor but only within
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
    }

    /** Lets the video that plays run out, and waits (up to 10 s) for the one that follows to start: its file's name. */
    private static String afterTheEnd(CommonPlayerMainActivity screen) throws InterruptedException {
        // Seeks to 200 ms before the end, so the video runs out after a little playback.
        player(screen).seekTo(VideoQueue.LENGTH_MS - 200);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Player player = player(screen);
            // Ready with a position under 5 s means a video has started again from its beginning,
            // either the same one or the next.
            if (player.getPlaybackState() == Player.STATE_READY && player.getCurrentPosition() < 5_000) break;
            Thread.sleep(100);
        }
        // The uri's last path segment is the file's name.
        return new File(player(screen).getCurrentMediaItem().playbackProperties.uri.getPath()).getName();
    }

    @Test
    public void repeatOneReplaysTheVideoAndRepeatAllPlaysTheNext() throws Exception {
        CommonPlayerMainActivity screen = fromFolder();
        shadowOf(screen).clickMenuItem(R.id.repeatOption);
        ShadowLooper.idleMainLooper();
        CustomMediaControllerBinding controls = ((CustomController) screen.findViewById(R.id.play_video_controller)).mBinding;
        // The first tap on repeat sets repeat-one, shown by the repeat-1 drawable.
        assertEquals(R.drawable.ic_new_player_repeat_1, shadowOf(controls.repeatButton.getDrawable()).getCreatedFromResId());
        assertEquals("a.mp4", afterTheEnd(screen));

        // kept for the next opening
        screen.finish();
        // The same intent in a new activity; repeat-one must still hold there.
        CommonPlayerMainActivity next = Robolectric.buildActivity(CommonPlayerMainActivity.class, screen.getIntent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("a.mp4", afterTheEnd(next));

        // A second tap moves on to repeat-all, so the end of a.mp4 leads to b.mp4.
        shadowOf(next).clickMenuItem(R.id.repeatOption);
        assertEquals("b.mp4", afterTheEnd(next));
    }
}
