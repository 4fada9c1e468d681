/*
 * Robolectric tests of the now-playing screen reached from the hub's mini player, of the hub's
 * queue sheet, the equalizer screen, the sleep timer, sharing, track search and saving the queue
 * into a playlist. They reuse MusicLibraryTest's helpers and service binding. setUp writes the
 * same three songs with a 200000 ms duration and reads their media store ids sorted by title, so
 * ids[0], ids[1] and ids[2] belong to Alpha, Bravo and Charlie. openPlayer plays from Alpha and
 * opens PlayerFragment, and the tests then act on its views and assert the service's queue,
 * position and modes. tearDown nulls the static playback service and deletes every playlist, since
 * the playlist database outlives a test.
 */
package com.ixrovel.music.artist;

import static com.ixrovel.music.artist.MusicLibraryTest.openMusic;
import static com.ixrovel.music.artist.MusicLibraryTest.rows;
import static com.ixrovel.music.artist.MusicLibraryTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.media.audiofx.Equalizer;
import com.ixrovel.themelibrary.MediaAudioEffectsHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixrovel.helper.ItemTouchAdapter;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/** The now-playing screen (PlayerFragment), opened from the hub's mini player, and the hub's queue sheet. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    private Application app;
    private MediaPlaybackService service;
    /**
     * Media store ids in title order: Alpha, Bravo, Charlie.
     */
    private long[] ids;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 200000 ms per song, which makes one seek-bar step of 1000 equal 200 ms.
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", null, 200000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", null, 200000);
        MediaFiles.mp3("Music/c.mp3", "Charlie", "Bob", "Second", null, 200000);
        MediaStoreHost.register();
        // Players report the same 200000 ms duration, which the seek-bar arithmetic below relies
        // on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        service = MusicLibraryTest.bindPlaybackService(app);
        // Sorted by TITLE so the indexes of ids follow alphabetical order.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, MediaStore.Audio.Media.TITLE)) {
            ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
        }
    }

    @After
    public void tearDown() {
        MusicUtils.playbackService = null;
        // the playlist database is one instance for the whole run
        com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao dao =
                com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase.getInstance(app).playlistDao();
        // Empties the shared playlist database so later tests start with no playlists.
        for (String name : dao.getPlaylistNames()) dao.deletePlaylist(name);
    }

    /** Plays the songs tab from its first song, then opens the player from the mini player. */
    private PlayerFragment openPlayer(BaseActivity hub) throws InterruptedException {
        SongsFragment songs = MusicLibraryTest.tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(com.ixrovel.music.ResourceIdConstants.songList);
        // Waits until the list is laid out, so adapter positions can be looked up.
        rows(list, com.ixrovel.music.ResourceIdConstants.line1);
        // Position 0 is the row with the sort control, so position 1 is Alpha, the first song, and
        // the whole list is queued from it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> service.isPlaying());
        // A second of looper time lets the mini player pick up the playing track.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.base_nowplaying).getVisibility());
        assertEquals("Alpha", ((TextView) hub.findViewById(R.id.base_track_title_name)).getText().toString());
        // The mini player's track holder replaces the container's fragment with PlayerFragment.
        hub.findViewById(R.id.trackholder).performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayerFragment);
        return (PlayerFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String shown(PlayerFragment player) {
        // Runs pending updates first, so the title read reflects the last button press.
        ShadowLooper.idleMainLooper();
        return ((TextView) player.getView().findViewById(R.id.songsname)).getText().toString();
    }

    @Test
    public void theTransportButtonsDriveThePlayback() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        View v = player.getView();
        assertEquals("Alpha", shown(player));

        // Next moves from Alpha to Bravo, and the art pager, which has one page per queued track,
        // moves to item 1.
        v.findViewById(R.id.next).performClick();
        assertEquals("Bravo", shown(player));
        androidx.viewpager.widget.ViewPager art = v.findViewById(R.id.pager);
        assertEquals("the album-art pager holds the queue", 3, art.getAdapter().getCount());
        assertEquals("and shows the playing track", 1, art.getCurrentItem());
        // The same button toggles: the first press pauses and the second resumes.
        v.findViewById(R.id.pause).performClick();
        assertFalse(service.isPlaying());
        v.findViewById(R.id.pause).performClick();
        assertTrue(service.isPlaying());
        // Bravo has played for under 2 s, so previous goes back to Alpha instead of restarting
        // Bravo.
        v.findViewById(R.id.prev).performClick();
        assertEquals("within 2 s of the start, previous goes back a track", "Alpha", shown(player));

        // the seek bar runs from 0 to 1000 over the track
        SeekBar bar = v.findViewById(android.R.id.progress);
        // Progress 500 of 1000 over 200000 ms seeks to 100000 ms, checked within 1000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        ShadowLooper.idleMainLooper();
        assertEquals(100000, service.getPosition(), 1000);
        // At 100000 ms, previous restarts Alpha rather than going back, leaving the position under
        // 1000 ms.
        v.findViewById(R.id.prev).performClick();
        assertEquals("later, previous restarts the track", "Alpha", shown(player));
        assertTrue(service.getPosition() < 1000);

        // repeat cycles off -> all -> current; repeat-current and shuffle exclude each other
        v.findViewById(R.id.shuffle).performClick();
        // Shuffle is turned on first. Repeat then goes to all, and the second press goes to
        // current and turns shuffle off. Shuffle on again moves repeat back from current to all.
        assertEquals(MediaPlaybackService.SHUFFLE_NORMAL, service.getShuffleMode());
        v.findViewById(R.id.repeat).performClick();
        assertEquals(MediaPlaybackService.REPEAT_ALL, service.getRepeatMode());
        v.findViewById(R.id.repeat).performClick();
        assertEquals(MediaPlaybackService.REPEAT_CURRENT, service.getRepeatMode());
        assertEquals(MediaPlaybackService.SHUFFLE_NONE, service.getShuffleMode());
        v.findViewById(R.id.shuffle).performClick();
        assertEquals(MediaPlaybackService.REPEAT_ALL, service.getRepeatMode());
    }

    @Test
    public void theElapsedTimeMovesFromTheMomentThePlayerOpens() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        TextView elapsed = player.getView().findViewById(R.id.currenttime);
        SeekBar bar = player.getView().findViewById(android.R.id.progress);
        // Three seconds of looper time pass while the player is open.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The elapsed text is the service position in whole seconds, formatted by
        // MusicUtils.formatTime.
        assertEquals(MusicUtils.formatTime(app, service.getPosition() / 1000), elapsed.getText().toString());
        assertTrue(service.getPosition() >= 3000);

        // a drag of the bar seeks; the bar and the time then follow the song from there
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // 500 of 1000 seeks to 100000 ms. After 2.5 s of looper time, 510 of 1000 is 102000 ms and
        // "1:42" is 102 s, so both show the same position.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(510, bar.getProgress());
        assertEquals("1:42", elapsed.getText().toString());
    }

    @Test
    public void aQuickDragOfTheBarSeeksToWhereItIsLetGo() throws Exception {
        PlayerFragment player = openPlayer(openMusic());
        SeekBar bar = player.getView().findViewById(android.R.id.progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The seek uses the last progress, not the first: 700 gives 140000 ms, where 300 would
        // give 60000.
        drag.onProgressChanged(bar, 300, true);
        drag.onProgressChanged(bar, 700, true); // within 250 ms of the first move
        drag.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals(140000, service.getPosition(), 1000);
    }

    @Test
    public void theSleepTimerPausesThePlayback() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        player.getView().findViewById(R.id.action_sleep).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sleep_sheekbar)).setProgress(5);
        dialog.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertTrue(service.isPlaying());
        ShadowLooper.idleMainLooper(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS);
        assertFalse(service.isPlaying());
    }

    @Test
    public void theHubQueueSheetPlaysMovesAndRemovesTracks() throws Exception {
        BaseActivity hub = openMusic();
        SongsFragment songs = MusicLibraryTest.tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(com.ixrovel.music.ResourceIdConstants.songList);
        rows(list, com.ixrovel.music.ResourceIdConstants.line1);
        // Position 2 is Bravo, so the sheet reports track 2 of 3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> service.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        hub.findViewById(R.id.quick_playinglist).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("(2/3)", ((TextView) sheet.findViewById(R.id.songcount)).getText().toString());
        RecyclerView queue = sheet.findViewById(R.id.rv_nowplayingsongList);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), rows(queue, R.id.line1));
        // The queue sheet has no sort row, so position 2 is Charlie, and a tap there plays it.
        queue.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Charlie", service.getTrackTitle());

        // dragging the first row below the last
        hub.findViewById(R.id.quick_playinglist).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rv_nowplayingsongList);
        rows(again, R.id.line1);
        RecyclerView.ViewHolder first = again.findViewHolderForAdapterPosition(0);
        ((ItemTouchAdapter) again.getAdapter()).onItemMove(0, 2); // what the drag helper calls
        // ACTION_UP on the drag handle commits the move to the service: [A, B, C] becomes [B, C,
        // A], and Charlie keeps playing.
        first.itemView.findViewById(R.id.dragImage)
                .dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)); // the drop
        assertArrayEquals(new long[]{ids[1], ids[2], ids[0]}, service.getQueue());
        assertEquals("Charlie", service.getTrackTitle());

        // the row's remove button takes the track out, and the list lays out the change
        MusicLibraryTest.row(again, "Bravo").itemView.findViewById(R.id.removefrom_queue).performClick();
        assertArrayEquals(new long[]{ids[2], ids[0]}, service.getQueue());
        assertEquals(List.of("Charlie", "Alpha"), rows(again, R.id.line1));
        assertEquals("Charlie", service.getTrackTitle());
    }

    @Test
    public void thePlayersQueuePanelListsMovesAndRemovesTracks() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        RecyclerView queue = player.getView().findViewById(R.id.songList);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), rows(queue, R.id.line1));

        // dragging the first row below the last
        RecyclerView.ViewHolder first = queue.findViewHolderForAdapterPosition(0);
        ((ItemTouchAdapter) queue.getAdapter()).onItemMove(0, 2); // what the drag helper calls
        // The drop commits the move: the queue becomes [B, C, A] and the rows follow.
        first.itemView.findViewById(R.id.dragImage)
                .dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)); // the drop
        assertArrayEquals(new long[]{ids[1], ids[2], ids[0]}, service.getQueue());
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), rows(queue, R.id.line1));

        // the row's remove button takes the track out of the queue (the adapter has swipe off)
        MusicLibraryTest.row(queue, "Charlie").itemView.findViewById(R.id.removefrom_queue).performClick();
        assertArrayEquals(new long[]{ids[1], ids[0]}, service.getQueue());
        assertEquals(List.of("Bravo", "Alpha"), rows(queue, R.id.line1));
        assertEquals("Alpha", service.getTrackTitle());
    }

    @Test
    public void theEqualizerSetsTheBandsOfThePlayingSession() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        player.getView().findViewById(R.id.equalizerImageview).performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EqualizerFragment);
        ShadowLooper.idleMainLooper();
        View eq = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The equalizer that MediaAudioEffectsHolder keeps for the service's current player, the
        // one the screen's bars act on.
        Equalizer effect = MediaAudioEffectsHolder.getEqualizer(service.getMediaPlayer());
        // Progress 0 maps to the lowest level, so progress p sets band level low + p: band 0 at
        // 300 reads low + 300, and band 1 at 301 reads low + 301.
        short low = effect.getBandLevelRange()[0];
        for (int[] band : new int[][]{{0, com.ixrovel.music.ResourceIdConstants.equalizer50Hz},
                {1, com.ixrovel.music.ResourceIdConstants.equalizer130Hz}}) {
            SeekBar bar = eq.findViewById(band[1]);
            shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 300 + band[0], true);
            assertEquals(low + 300 + band[0], effect.getBandLevel((short) band[0]));
        }
    }

    /** The device's effect engine, whose equalizer has three presets. */
    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        /**
         * Three names, reported as the engine's preset list in this order.
         */
        private static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
        private static final int NUM_OF_PRESETS = 7, GET_PRESET_NAME = 8; // the engine's parameter numbers

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Reads a duplicate in native byte order, so the caller's buffer keeps its own order
            // and position; its first int is the requested parameter.
            ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
            if (p.getInt(0) == NUM_OF_PRESETS) {
                // The preset count is returned as one native-order short in two bytes.
                return Optional.of(ByteBuffer.wrap(new byte[2]).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
            }
            // A name request is an 8-byte parameter whose second int is the preset index. The name
            // comes back NUL-terminated in ISO-8859-1, and an index outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            if (p.getInt(0) == GET_PRESET_NAME && p.limit() == 8) {
                return Optional.of(ByteBuffer.wrap((PRESETS[p.getInt(4)] + "\0").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
            }
            // Every other parameter gets ShadowEqualizer's own answer.
            return super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = PresetEqualizer.class)
    public void theEqualizersPresetsAndKnobsActOnThePlayingSession() throws Exception {
        MediaAudioEffectsHolder.release(); // the effects of an earlier test's player
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        player.getView().findViewById(R.id.equalizerImageview).performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EqualizerFragment);
        ShadowLooper.idleMainLooper();
        View eq = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        Equalizer effect = MediaAudioEffectsHolder.getEqualizer(service.getMediaPlayer());

        RecyclerView presets = eq.findViewById(com.ixrovel.music.ResourceIdConstants.tab_rv);
        int title = com.ixrovel.themelibrary.ResourceIds.tab_item_title;
        // The screen lists Custom first, then the three presets in the engine's order.
        assertEquals(List.of("Custom", "Normal", "Rock", "Jazz"), rows(presets, title));
        MusicLibraryTest.row(presets, "Rock", title).itemView.performClick();
        // Rock is index 1 in PRESETS; the effect's current preset and the saved eqz_select_band
        // both hold 1.
        assertEquals(1, effect.getCurrentPreset());
        assertEquals(1, com.ixrovel.themelibrary.PrefUtils.getInt(app, "eqz_select_band"));

        // turning a knob to its top (progress 13 of 1..25) sets the effect's strength to 13 * 20
        for (int knob : new int[]{com.ixrovel.music.ResourceIdConstants.bassboost, com.ixrovel.music.ResourceIdConstants.vertualize}) {
            View k = eq.findViewById(knob);
            // Touch at the horizontal centre, 10 px above the vertical centre, with a down at time
            // 0 and an up at time 10.
            float x = k.getWidth() / 2f, y = k.getHeight() / 2f - 10;
            k.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            k.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        // 13 * 20 = 260, set on the service's effect and saved in preferences, for both knobs.
        assertEquals(260, service.bassBoost.getRoundedStrength());
        assertEquals(260, com.ixrovel.themelibrary.PrefUtils.getInt(app, com.ixrovel.themelibrary.PrefUtils.BASS_BOOST_KEY));
        assertEquals(260, service.virtualizer.getRoundedStrength());
        assertEquals(260, com.ixrovel.themelibrary.PrefUtils.getInt(app, com.ixrovel.themelibrary.PrefUtils.VIRTUALIZER_KEY));
    }

    @Test
    public void theMenuSharesThePlayingTrack() throws Exception {
        BaseActivity hub = openMusic();
        openPlayer(hub);
        ShadowLooper.idleMainLooper();
        // The options menu's share item sends the playing track, so the stream ends with a.mp3 for
        // Alpha.
        shadowOf(hub).getOptionsMenu().performIdentifierAction(R.id.action_share1, 0);
        Intent send = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("a.mp3"));
    }

    @Test
    public void aLongPressSearchesForThePlayingTrack() throws Exception {
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        // The long press is consumed and starts a chooser titled "Search for " plus artist and
        // title, wrapping a media search for "Ann Alpha".
        assertTrue(player.onLongClick(player.getView()));
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals("Search for Ann Alpha", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_SEARCH, search.getAction());
        assertEquals("Ann Alpha", search.getStringExtra(android.app.SearchManager.QUERY));
        assertEquals("audio/*", search.getStringExtra(MediaStore.EXTRA_MEDIA_FOCUS));
    }

    @Test
    public void theArtPagesOfPlayerThemeSixComeBackWhenTheScreenIsRecreated() throws Exception {
        // Saved before the hub is built, so the player uses theme 6, whose art is the ViewPager2
        // checked below.
        com.ixrovel.themelibrary.PrefUtils.putInt(app, "MUSIC_SCREEN_THEME", 6);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((BottomNavigationView) screen.get().findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_music);
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
        PlayerFragment player = openPlayer(screen.get());
        ViewPager2 covers = player.getView().findViewById(R.id.view_pager2);
        // the page the pager adds for the second song
        Fragment page = ((FragmentStateAdapter) covers.getAdapter()).createFragment(1);
        // Added under "f" plus the item id, the tag form FragmentStateAdapter uses, so the page
        // can be found by "f1" after recreation.
        screen.get().getSupportFragmentManager().beginTransaction().add(page, "f" + 1).commitNow();
        // Recreation rebuilds the activity and its fragment manager restores the page. The tap
        // below then shows the restored page still plays its own song, Bravo.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        Fragment again = screen.get().getSupportFragmentManager().findFragmentByTag("f1");
        again.getView().findViewById(com.ixrovel.music.ResourceIdConstants.imageView5).performClick();
        assertEquals("a tap on the page plays its song", "Bravo", service.getTrackTitle());
    }

    @Test
    public void theQueueIsSavedIntoAPlaylist() throws Exception {
        // Creates the empty playlist "Road" before the hub opens, so the chooser dialog can list
        // it.
        MusicUtils.createPlaylist(app, new com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel(0L, 0L, "", "", "", null, "Road"));
        BaseActivity hub = openMusic();
        PlayerFragment player = openPlayer(hub);
        // The save button replaces the container with AddToPlaylistFragment.
        player.getView().findViewById(R.id.saveButtonId).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.ixrovel.AddToPlaylistFragment);
        View save = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Waits for the fragment's song rows before select-all, so every queued song is ticked.
        rows(save.findViewById(R.id.songList), R.id.line1);
        save.findViewById(R.id.layoutSelectAll).performClick();
        save.findViewById(R.id.add_to_playlist_container).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser dialog's first RecyclerView, found by a depth-first search of its decor
        // view.
        RecyclerView chooser = MusicLibraryTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        MusicLibraryTest.row(chooser, "Road").itemView.performClick();
        ShadowLooper.idleMainLooper();
        // 3 songs, the whole queue that select-all ticked, land in the first playlist the app
        // loads.
        assertEquals(3, com.ixrovel.task.PlaylistLoadTask.loadAppPlaylists(app).get(0).songCount);
    }
}
