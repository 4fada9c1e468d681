package com.example.common_player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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
import start.MediaFiles;
import start.VideoQueue;

/**
 * The common player screen (remote config "play_with_common_player"): subtitles picked from the
 * phone or searched and downloaded online, the sleep timer and sharing the video.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void commonPlayerOn() {
        RemoteConfigHelper.isPlayWithCommonPlayer(app);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("play_with_common_player", "true"));
    }

    @After
    public void commonPlayerOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("play_with_common_player", "false"));
    }

    private CommonPlayerMainActivity open() throws Exception {
        VideoQueue.of(app, "Big Buck Bunny.mp4", "b.mp4");
        // as VideoLauncher starts it for the video the user picked
        Intent open = new Intent(app, CommonPlayerMainActivity.class).putExtra("POS", 0).putExtra("DURATION", 0L);
        CommonPlayerMainActivity screen = Robolectric.buildActivity(CommonPlayerMainActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private void subtitleMenu(CommonPlayerMainActivity screen, int choice) {
        shadowOf(screen).clickMenuItem(R.id.subtitle_option);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        items.performItemClick(null, choice, choice);
        ShadowLooper.idleMainLooper();
    }

    private static Player player(CommonPlayerMainActivity screen) {
        return ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
    }

    /** Waits (up to 5 s) for the player's playback thread to prepare the video with its subtitle. */
    private static boolean showsTextTrack(CommonPlayerMainActivity screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (hasTextTrack(player(screen))) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean hasTextTrack(Player player) {
        for (int i = 0; i < player.getCurrentTrackGroups().length; i++) {
            String mime = player.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
            if ("application/x-subrip".equals(mime)) return true;
        }
        return false;
    }

    @Test
    public void aSubtitleFileOnThePhoneIsAddedToTheVideo() throws Exception {
        File srt = MediaFiles.file("Movies/Big Buck Bunny.srt");
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:05,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        CommonPlayerMainActivity screen = open();
        subtitleMenu(screen, 0);
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        int row = -1;
        for (int i = 0; i < files.getCount(); i++) if ("Big Buck Bunny.srt".equals(files.getItemAtPosition(i))) row = i;
        files.performItemClick(null, row, row);
        assertTrue(showsTextTrack(screen));
    }

    @Test
    public void subtitlesFoundOnlineAreDownloadedBesideTheVideo() throws Exception {
        File served = new File(app.getCacheDir(), "subs/eng/Big.Buck.Bunny.2008.srt");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), "1\n00:00:01,000 --> 00:00:03,000\nBunny\n".getBytes(StandardCharsets.UTF_8));
        SubtitleServer server = SubtitleServer.start(new File(app.getCacheDir(), "subs"), 0);
        try {
            CommonPlayerMainActivity screen = open();
            subtitleMenu(screen, 1);
            AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.et_search_subtitle)).setText("big buck bunny");
            search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent find = nextService(SubtitleIntentService.class);
            Robolectric.buildIntentService(SubtitleIntentService.class, find).create().handleIntent();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            DialogFragment results = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SubtitleListFragment");
            assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), results != null);
            AlertDialog list = (AlertDialog) results.getDialog();
            RecyclerView rows = findList(list.getWindow().getDecorView());
            rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 600, 1000);
            assertEquals(1, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = nextService(SubtitleIntentService.class);
            Robolectric.buildIntentService(SubtitleIntentService.class, download).create().handleIntent();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

            File saved = MediaFiles.file("Movies/Big.Buck.Bunny.2008.srt");
            assertTrue(saved.exists());
            assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Bunny"));
            assertTrue(showsTextTrack(screen));
        } finally {
            server.stop();
        }
    }

    private Intent nextService(Class<?> service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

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
        assertTrue(player(screen).getPlayWhenReady());
        shadowOf(screen).clickMenuItem(R.id.sleep_timer_option);
        ShadowLooper.idleMainLooper();
        View sleep = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.SeekBar minutes = find(sleep, android.widget.SeekBar.class, null);
        shadowOf(minutes).getOnSeekBarChangeListener().onProgressChanged(minutes, 1, true);
        ShadowLooper.idleMainLooper();
        find(sleep, android.widget.Button.class, "Start").performClick();
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(player(screen).getPlayWhenReady());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(player(screen).getPlayWhenReady());
    }

    /** The first view of the type (with the text, if given) under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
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
    public void shareSendsTheVideoFile() throws Exception {
        CommonPlayerMainActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.share_video);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("Big%20Buck%20Bunny.mp4"));
    }

}
