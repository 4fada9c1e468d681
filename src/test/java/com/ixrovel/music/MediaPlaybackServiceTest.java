/*
 * Robolectric tests for the music playback service, built on three media-store tracks titled
 * Alpha, Bravo and Charlie, each reported as two seconds long. Each test gets a fresh service and
 * the track ids in title order. The tests drive the service through its public queue, transport
 * and mode methods, plus start commands. Track ends are simulated by firing the media player's
 * completion listener. The results are read back as queue position, title, playing state and sent
 * broadcasts. A final test creates a second service to check that state saved by the first one is
 * restored.
 */
package com.ixrovel.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** The playback service: the queue it plays, next / previous with shuffle and repeat, its commands and broadcasts. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class) // until AppBaseApplication is in the build
public class MediaPlaybackServiceTest {

    private Application app;
    private MediaPlaybackService service;
    private long[] ids;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", null, 2000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", null, 2000);
        MediaFiles.mp3("Music/c.mp3", "Charlie", "Bob", "Second", null, 2000);
        MediaStoreHost.register();
        // the host's decoder: every file plays for 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Sorting by title makes ids[0], ids[1] and ids[2] Alpha, Bravo and Charlie, which every
        // title assertion in these tests relies on.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, MediaStore.Audio.Media.TITLE)) {
            ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
        }
        assertEquals(3, ids.length);
        // A fresh service per test, so queue, shuffle and repeat state start empty.
        service = Robolectric.buildService(MediaPlaybackService.class).create().get();
    }

    /**
     * The shadow keeps every broadcast sent in order. The tests read the last match as the current
     * state.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) out.add(i);
        return out;
    }

    private void finishTrack() {
        // Firing the completion listener is how a track reaching its end is simulated.
        shadowOf(service.getMediaPlayer()).invokeCompletionListener();
    }

    @Test
    public void playsTheQueueAndAnnouncesEachTrack() {
        service.open(ids, 0);
        assertTrue(service.isPlaying());
        assertTrue(shadowOf(service.getMediaPlayer()).isReallyPlaying());
        List<Intent> meta = broadcasts(MediaPlaybackService.META_CHANGED);
        assertEquals("Alpha", meta.get(meta.size() - 1).getStringExtra("track"));
        assertEquals("Ann", meta.get(meta.size() - 1).getStringExtra("artist"));
        List<Intent> state = broadcasts(MediaPlaybackService.PLAYSTATE_CHANGED);
        assertTrue(state.get(state.size() - 1).getBooleanExtra("playing", false));

        // The end of Alpha advances to Bravo, and playback continues.
        finishTrack();
        assertEquals("Bravo", service.getTrackTitle());
        assertTrue(service.isPlaying());

        // the notification's and the sleep timer's command
        service.onStartCommand(new Intent(MediaPlaybackService.SERVICECMD)
                .putExtra(MediaPlaybackService.CMDNAME, MediaPlaybackService.CMDPAUSE), 0, 1);
        assertFalse(service.isPlaying());
        state = broadcasts(MediaPlaybackService.PLAYSTATE_CHANGED);
        assertFalse(state.get(state.size() - 1).getBooleanExtra("playing", true));
        service.onStartCommand(new Intent(MediaPlaybackService.SERVICECMD)
                .putExtra(MediaPlaybackService.CMDNAME, MediaPlaybackService.CMDNEXT), 0, 2);
        // A next command given while paused moves on to Charlie and starts playing again.
        assertEquals("Charlie", service.getTrackTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void theEndOfTheQueueFollowsTheRepeatMode() {
        service.open(ids, 2);
        // Charlie is the last track. With repeat off, its end stops playback and leaves the
        // position at 2.
        finishTrack();
        assertFalse("repeat off: the last track ends playback", service.isPlaying());
        assertEquals(2, service.getQueuePosition());

        service.setRepeatMode(MediaPlaybackService.REPEAT_ALL);
        service.open(ids, 2);
        // Under repeat all, the end of the last track wraps to position 0.
        finishTrack();
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.isPlaying());

        service.setRepeatMode(MediaPlaybackService.REPEAT_CURRENT);
        // Under repeat current, a track's end replays the same position.
        finishTrack();
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.isPlaying());
        // The true argument marks a user skip, which moves on despite repeat current.
        service.next(true);
        assertEquals("a user skip leaves a repeated track", 1, service.getQueuePosition());

        service.setRepeatMode(MediaPlaybackService.REPEAT_NONE);
        service.open(ids, 0);
        // Previous from position 0 wraps to the last position, 2, even with repeat off.
        service.prev();
        assertEquals("previous from the first track goes to the last", 2, service.getQueuePosition());
    }

    @Test
    public void shuffleNeverRepeatsTheTrackAndPreviousRetracesIt() {
        service.setShuffleMode(MediaPlaybackService.SHUFFLE_NORMAL);
        service.open(ids, 0);
        List<Integer> played = new ArrayList<>();
        played.add(service.getQueuePosition());
        // Six forced skips, each of which must land on a track other than the one just played.
        for (int i = 0; i < 6; i++) {
            service.next(true);
            assertNotEquals(played.get(played.size() - 1).intValue(), service.getQueuePosition());
            played.add(service.getQueuePosition());
        }
        // Walks the recorded list backwards from the second-to-last entry, so each previous must
        // retrace shuffle history in reverse.
        for (int i = played.size() - 2; i >= 0; i--) {
            service.prev();
            assertEquals(played.get(i).intValue(), service.getQueuePosition());
        }
    }

    @Test
    public void previousAfterAPlayNextInShuffleGoesBackToThePlayedTrack() {
        service.setShuffleMode(MediaPlaybackService.SHUFFLE_NORMAL);
        service.open(ids, 2);
        service.next(true);
        // The play-next insert lands after the current track. Previous must still return to
        // Charlie rather than follow the insert.
        service.enqueue(new long[]{ids[0]}, MediaPlaybackService.NEXT);
        service.prev();
        assertEquals("Charlie", service.getTrackTitle());
    }

    @Test
    public void queueEditsKeepThePlayingTrack() {
        service.open(new long[]{ids[0], ids[1]}, 0);
        // NEXT inserts after the playing track, so [A, B] becomes [A, C, B].
        service.enqueue(new long[]{ids[2]}, MediaPlaybackService.NEXT);
        assertArrayEquals(new long[]{ids[0], ids[2], ids[1]}, service.getQueue());
        service.enqueue(new long[]{ids[0]}, MediaPlaybackService.LAST);
        assertArrayEquals(new long[]{ids[0], ids[2], ids[1], ids[0]}, service.getQueue());

        service.setQueuePosition(1);
        // Moving index 1 to index 3 turns [A, C, B, A] into [A, B, A, C]. The position follows the
        // playing Charlie to 3.
        service.moveQueueItem(1, 3);
        assertEquals(3, service.getQueuePosition());
        assertEquals("Charlie", service.getTrackTitle());

        // removeTracks takes an inclusive range, so 0 to 0 drops the first entry. That leaves [B,
        // A, C] and shifts Charlie from 3 to 2.
        service.removeTracks(0, 0);
        assertEquals("a removal before it shifts the position", 2, service.getQueuePosition());
        assertEquals("Charlie", service.getTrackTitle());

        // removing the playing track plays the one that takes its place
        service.setQueuePosition(0);
        // Bravo is playing at position 0. Removing it leaves [A, C], and Alpha takes its place at
        // 0 and plays.
        service.removeTrack(ids[1]);
        assertArrayEquals(new long[]{ids[0], ids[2]}, service.getQueue());
        assertEquals(0, service.getQueuePosition());
        assertEquals("Alpha", service.getTrackTitle());
        assertTrue(service.isPlaying());

        service.clearQueue();
        assertFalse(service.isPlaying());
        // An empty queue reports position -1.
        assertEquals(-1, service.getQueuePosition());
    }

    @Test
    public void removingThePlayingLastTrackFollowsTheRepeatMode() {
        service.open(ids, 2);
        // Removing the playing last track leaves [A, B]. The position moves to 0, and the repeat
        // mode decides whether playback continues.
        service.removeTracks(2, 2);
        assertEquals(0, service.getQueuePosition());
        assertEquals("Alpha", service.getTrackTitle());
        assertFalse("repeat off: the queue has ended", service.isPlaying());

        service.setRepeatMode(MediaPlaybackService.REPEAT_ALL);
        service.open(ids, 2);
        service.removeTracks(2, 2);
        assertEquals(0, service.getQueuePosition());
        assertTrue("repeat all: playback wraps to the first track", service.isPlaying());
    }

    @Test
    public void aShuffledSingleTrackEndsUnlessTheUserSkips() {
        service.setShuffleMode(MediaPlaybackService.SHUFFLE_NORMAL);
        service.open(new long[]{ids[1]}, 0);
        // With one track in shuffle there is no other track to go to, so its end stops playback.
        finishTrack();
        assertFalse(service.isPlaying());
        // A user skip in the same state restarts the single track.
        service.next(true);
        assertTrue(service.isPlaying());
        assertEquals("Bravo", service.getTrackTitle());
    }

    @Test
    public void playedTracksMakeTheTopAndRecentPlaylists() throws Exception {
        // Alpha plays, then Bravo, then Alpha again, so Alpha counts twice.
        service.open(ids, 0);
        service.next(true);
        service.prev();
        // The short sleep separates the final play in time from the three before it.
        Thread.sleep(5);
        service.setQueuePosition(2);
        try (Cursor top = new TopTracksLoader(app, TopTracksLoader.QueryType.TopTracks).getCursor();
             Cursor recent = new TopTracksLoader(app, TopTracksLoader.QueryType.RecentSongs).getCursor()) {
            assertEquals(3, top.getCount());
            top.moveToFirst();
            // Alpha, played twice, heads the top tracks.
            assertEquals("played twice", ids[0], top.getLong(0));
            recent.moveToFirst();
            // Charlie, played last, heads the recent songs.
            assertEquals("played last", ids[2], recent.getLong(0));
        }
    }

    @Test
    public void aNewServiceRestoresTheSavedQueue() {
        service.setRepeatMode(MediaPlaybackService.REPEAT_ALL);
        service.open(ids, 1);
        // Pausing leaves the queue, position and repeat mode for a later service to restore.
        service.pause();
        // A second service on the same application restores the first one's queue, position and
        // repeat mode, but it does not start playing.
        MediaPlaybackService again = Robolectric.buildService(MediaPlaybackService.class).create().get();
        assertArrayEquals(ids, again.getQueue());
        assertEquals(1, again.getQueuePosition());
        assertEquals("Bravo", again.getTrackTitle());
        assertEquals(MediaPlaybackService.REPEAT_ALL, again.getRepeatMode());
        assertFalse(again.isPlaying());
    }
}
