/*
 * Robolectric tests that drive the music hub's playlists tab through its real screens and dialogs:
 * they create a playlist, add a song from the songs tab, open it, play from it, remove the song,
 * rename and delete the playlist, and read the built-in lists. Each test starts from an empty
 * playlist database and two MediaStore songs, "Alpha" and "Bravo" by the same artist on the same
 * album, with a bound playback service. Clicks start activities that Robolectric only records, so
 * helpers read the recorded intent and build that activity themselves. Because AsyncTasks run in
 * line and assertions poll with waitFor, results can be checked straight after a click.
 */
package com.ixrovel.music.artist;

import static com.ixrovel.music.artist.MusicLibraryTest.openMusic;
import static com.ixrovel.music.artist.MusicLibraryTest.rows;
import static com.ixrovel.music.artist.MusicLibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrovel.activity.NewPlaylistDetailActivity;
import com.ixrovel.activity.RenamePlaylistAboveQ;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** Playlists: create, add songs, open, rename and delete one; the built-in recently played list. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * Set in setUp, used for string lookups, the playlist DAO and MusicUtils queries.
     */
    private Application app;
    /**
     * Bound in setUp, so tests can ask what is playing and drive the queue directly.
     */
    private MediaPlaybackService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the playlist database is one instance for the whole run: start without other tests' playlists
        com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao dao =
                com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase.getInstance(app).playlistDao();
        for (String name : dao.getPlaylistNames()) dao.deletePlaylist(name);
        // Both storage permissions are granted before the songs are registered and the hub opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", null, 2000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", null, 2000);
        MediaStoreHost.register();
        // Every fake media file reports a 2000 ms duration, so the service can prepare and start
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the playlist loads run in line
        // The service bound here is the one the hub's clicks reach, so tests read play state from
        // it.
        service = MusicLibraryTest.bindPlaybackService(app);
    }

    @After
    public void tearDown() {
        // The override is static, so it is cleared to keep later test classes on the normal
        // AsyncTask executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // MusicUtils keeps the service in a static field, which would otherwise carry this test's
        // service into the next test.
        MusicUtils.playbackService = null;
    }

    /**
     * Puts the pager on page index 4, where the PlaylistFragment is found, and reloads the
     * playlists before returning their list. Every caller uses this, so each read reflects the
     * database at that moment.
     */
    private static RecyclerView playlistRows(BaseActivity hub) throws InterruptedException {
        ((ViewPager) hub.findViewById(ResourceIdConstants.viewpager)).setCurrentItem(4, false);
        PlaylistFragment playlists = MusicLibraryTest.tab(hub, PlaylistFragment.class);
        playlists.loadPlaylists(); // as on resume
        return playlists.getView().findViewById(ResourceIdConstants.play_listView);
    }

    private void createPlaylist(BaseActivity hub, String name) throws InterruptedException {
        // The "Create Playlist" row is looked up by its text like any playlist, so a database
        // playlist with that name would match first.
        MusicLibraryTest.row(playlistRows(hub), "Create Playlist").itemView.performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // CreatePlaylist from it.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(CreatePlaylist.class.getName(), intent.getComponent().getClassName());
        CreatePlaylist create = Robolectric.buildActivity(CreatePlaylist.class, intent).setup().get();
        // CreatePlaylist shows its name field and create button in a dialog, which is the latest
        // one shown after setup.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.play_name_edt)).setText(name);
        sheet.findViewById(R.id.create).performClick();
        // Runs the work posted by the create click, so the activity has finished and set its
        // result before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void aCreatedPlaylistTakesSongsAndOpensWithThem() throws Exception {
        BaseActivity hub = openMusic();
        createPlaylist(hub, "Road");
        assertEquals(List.of("Road"), MusicUtils.getPlaylistNames(app));

        // a song's menu: add to playlist, then pick the playlist in the chooser
        ((ViewPager) hub.findViewById(ResourceIdConstants.viewpager)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        SongsFragment songs = MusicLibraryTest.tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(ResourceIdConstants.songList);
        // Each song row has its own menu button, and its click opens the dialog whose
        // add-to-playlist action is clicked next.
        MusicLibraryTest.row(list, "Bravo").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_addtolist).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser is the first RecyclerView found in the newest dialog's view tree.
        RecyclerView chooser = MusicLibraryTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        MusicLibraryTest.row(chooser, "Road").itemView.performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView lists = playlistRows(hub);
        // The row's second line changes to "1 Songs" once the added song is counted. The lookup
        // throws a checked InterruptedException that the lambda cannot rethrow, so it answers
        // false and polling goes on.
        waitFor(() -> {
            try {
                return "1 Songs".contentEquals(((TextView) MusicLibraryTest.row(lists, "Road").itemView.findViewById(ResourceIdConstants.line2)).getText());
            } catch (InterruptedException e) {
                return false;
            }
        });
        MusicLibraryTest.row(lists, "Road").itemView.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewPlaylistDetailActivity.class.getName(), open.getComponent().getClassName());
        NewPlaylistDetailActivity detail = Robolectric.buildActivity(NewPlaylistDetailActivity.class, open).setup().get();
        RecyclerView inList = detail.findViewById(ResourceIdConstants.tracklistView2);
        assertEquals(List.of("Bravo"), rows(inList, ResourceIdConstants.line1));
        // The playlist's single title is at adapter position 1, so that row is clicked to play
        // Bravo.
        inList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> service.isPlaying());
        assertEquals("Bravo", service.getTrackTitle());

        // the song's menu removes it from the playlist: from the screen and from the playlist database
        MusicLibraryTest.row(inList, "Bravo").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_remove).performClick();
        // The removal shows at once in the open list, with no reload.
        assertEquals(List.of(), rows(inList, ResourceIdConstants.line1));
        assertEquals(List.of("Road"), MusicUtils.getPlaylistNames(app));
        // Bravo is still the current track, so the service's audio id is Bravo's id, and the test
        // checks that it left the database.
        assertFalse(MediaStorePlaylistDatabase.getInstance(app).playlistDao().isSongInPlaylist("Road", service.getAudioId()));
    }

    @Test
    public void theTabListsACreatedPlaylistWhenTheHubComesBack() throws Exception {
        // The hub is built through a controller rather than with openMusic, so the test can pause
        // and resume it.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity hub = controller.get();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_music);
        // Choosing the music item swaps HomeTabsFragment in, and the playlists tab exists only
        // after that.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
        // The list is taken before the pause, so after the resume the test checks that the same
        // RecyclerView gained the row.
        RecyclerView lists = playlistRows(hub);
        controller.pause(); // the create screen covers the hub
        createPlaylist(hub, "Road");
        controller.resume();
        assertTrue(rows(lists, ResourceIdConstants.line1).contains("Road"));
    }

    @Test
    public void aPlaylistIsRenamedAndDeletedFromItsMenu() throws Exception {
        BaseActivity hub = openMusic();
        createPlaylist(hub, "Road");

        MusicLibraryTest.row(playlistRows(hub), "Road").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_rename).performClick();
        Intent rename = shadowOf(hub).getNextStartedActivity();
        assertEquals(RenamePlaylistAboveQ.class.getName(), rename.getComponent().getClassName());
        // The rename screen asks for the new name in an AlertDialog, the newest dialog once setup
        // is done.
        Robolectric.buildActivity(RenamePlaylistAboveQ.class, rename).setup();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        MusicLibraryTest.find(ask.getWindow().getDecorView(), EditText.class).setText("Trip");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> List.of("Trip").equals(MusicUtils.getPlaylistNames(app))); // renamed off the main thread

        RecyclerView lists = playlistRows(hub);
        MusicLibraryTest.row(lists, "Trip").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_delete).performClick();
        // The first click opens a confirmation dialog, and its delete button performs the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.delete).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> MusicUtils.getPlaylistNames(app).isEmpty());
    }

    /** Opens a built-in playlist from the playlists tab, reads the titles it lists, and goes back. */
    private List<String> builtIn(BaseActivity hub, int title) throws InterruptedException {
        MusicLibraryTest.row(playlistRows(hub), app.getString(title)).itemView.performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlaylistDetailFragment);
        PlaylistDetailFragment list = (PlaylistDetailFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> titles = rows(list.getView().findViewById(ResourceIdConstants.songList), ResourceIdConstants.line1);
        // Leaves the detail fragment, so the next call finds the tabs and the playlists list
        // again.
        hub.getSupportFragmentManager().popBackStackImmediate();
        return titles;
    }

    @Test
    public void theBuiltInListsShowTheRecentTopAndLastAddedSongs() throws Exception {
        // 60L × 24 × 3600 × 1000 = 5,184,000,000 ms, about two months. The L keeps this in long
        // arithmetic, because it is larger than an int can hold. Only Alpha then falls inside
        // "recently added".
        assertTrue(MediaFiles.file("Music/b.mp3").setLastModified(System.currentTimeMillis() - 60L * 24 * 3600 * 1000)); // came two months ago
        BaseActivity hub = openMusic();
        SongsFragment songs = MusicLibraryTest.tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(ResourceIdConstants.songList);
        MusicLibraryTest.row(list, "Bravo").itemView.performClick();
        waitFor(() -> service.isPlaying());
        // Pauses between plays so that no two plays share the same millisecond.
        Thread.sleep(5);
        // Queue index 1 is Bravo, so Bravo is played a second time and Alpha only once.
        service.setQueuePosition(1); // Bravo again, as a tap in the queue sheet
        Thread.sleep(5);
        service.prev(); // then Alpha
        assertEquals("Alpha", service.getTrackTitle());

        // Most recent first, Alpha then Bravo. Top tracks puts Bravo, with two plays, ahead of
        // Alpha with one.
        assertEquals(List.of("Alpha", "Bravo"), builtIn(hub, com.ixrovel.music.ResourceIds.playlist_recently_played));
        assertEquals(List.of("Bravo", "Alpha"), builtIn(hub, com.ixrovel.music.ResourceIds.playlist_top_tracks));
        assertEquals(List.of("Alpha"), builtIn(hub, com.ixrovel.music.ResourceIds.recentlyadded));
    }
}
