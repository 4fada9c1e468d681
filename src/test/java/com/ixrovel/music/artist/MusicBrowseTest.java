/*
 * Browses the music hub's artist, album, genre and folder tabs. It checks that opening an entry,
 * or using its menu sheet, lists the right songs and drives the playback service. setUp writes
 * three tagged MP3s: two by Ann on album First, genre Rock, in Music, and one by Bob on Second,
 * Jazz, in Podcasts. It also makes every media player report a 2000 ms length and binds the
 * playback service; tearDown clears MusicUtils.playbackService again. MusicLibraryTest helpers
 * open the hub, wait for tabs and rows, and find views. waitFor polls until the service plays
 * before the queue and track are checked.
 */
package com.ixrovel.music.artist;

import static com.ixrovel.music.artist.MusicLibraryTest.openMusic;
import static com.ixrovel.music.artist.MusicLibraryTest.rows;
import static com.ixrovel.music.artist.MusicLibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrovel.folder.FolderSongsFragment;
import com.ixrovel.music.ArtistDetaiList;
import com.ixrovel.music.DeleteItems;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.ixrovel.music.ArtistDetailsOrList;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.folder.FolderFragment;
import com.ixrovel.music.genres.GenreFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** Artists, albums, genres and folders: open one from its tab and play its songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicBrowseTest {

    private Application app;
    /**
     * Bound in setUp for each test; its queue, track, artist, album and shuffle mode are what the
     * playback checks read.
     */
    private MediaPlaybackService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", "Rock", 2000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", "Rock", 2000);
        MediaFiles.mp3("Podcasts/c.mp3", "Charlie", "Bob", "Second", "Jazz", 2000);
        MediaStoreHost.register();
        // Every source gets 2000 ms of length and no preparation delay, so the shadow player can
        // prepare any of the files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        service = MusicLibraryTest.bindPlaybackService(app);
    }

    @After
    public void tearDown() {
        // Clearing the static reference keeps the next test from reaching this test's service.
        MusicUtils.playbackService = null;
    }

    private static <T extends Fragment> T openTab(BaseActivity hub, int index, Class<T> type) throws InterruptedException {
        ((ViewPager) hub.findViewById(ResourceIdConstants.viewpager)).setCurrentItem(index, false);
        return MusicLibraryTest.tab(hub, type);
    }

    private static void click(RecyclerView list, int textId, String text) throws InterruptedException {
        // Only attached children are searched, so the target must be among the rows laid out; if
        // none matches, the AssertionError names the missing text.
        rows(list, textId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // contentEquals compares the view's CharSequence directly; the first matching row is
            // clicked, then the main looper is idled.
            if (t != null && text.contentEquals(t.getText())) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    @Test
    public void anAlbumOpensWithItsSongsAndPlaysThem() throws Exception {
        BaseActivity hub = openMusic();
        AlbumFragment albums = openTab(hub, 2, AlbumFragment.class);
        RecyclerView grid = albums.getView().findViewById(ResourceIdConstants.album_listView);
        // Albums are listed First then Second; tapping First must start ArtistDetaiList.
        assertEquals(List.of("First", "Second"), rows(grid, ResourceIdConstants.album_name));
        click(grid, ResourceIdConstants.album_name, "First");

        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ArtistDetaiList.class.getName(), open.getComponent().getClassName());
        ArtistDetaiList album = Robolectric.buildActivity(ArtistDetaiList.class, open).setup().get();
        RecyclerView songs = album.findViewById(ResourceIdConstants.tracklistView2);
        assertEquals(List.of("Alpha", "Bravo"), rows(songs, ResourceIdConstants.line1));
        // Position 0 of the track list holds the play-all button, which queues both album songs
        // and starts with Alpha.
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIdConstants.playallbutton).performClick();
        waitFor(() -> service.isPlaying());
        assertEquals(2, service.getQueue().length);
        assertEquals("Alpha", service.getTrackTitle());
    }

    @Test
    public void anArtistOpensWithItsSongs() throws Exception {
        BaseActivity hub = openMusic();
        ArtistFragment artists = openTab(hub, 1, ArtistFragment.class);
        RecyclerView list = artists.getView().findViewById(ResourceIdConstants.album_listView);
        assertEquals(List.of("Ann", "Bob"), rows(list, ResourceIdConstants.line1));
        // Bob has a single song, Charlie, so his screen must list only that.
        click(list, ResourceIdConstants.line1, "Bob");

        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ArtistDetailsOrList.class.getName(), open.getComponent().getClassName());
        ArtistDetailsOrList artist = Robolectric.buildActivity(ArtistDetailsOrList.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // The artist screen's song list is found by type in the decor view, not by id.
        RecyclerView songs = MusicLibraryTest.find(artist.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(List.of("Charlie"), rows(songs, ResourceIdConstants.line1));
    }

    @Test
    public void anArtistsSheetShufflesAndAddsTheArtistToAPlaylist() throws Exception {
        com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao dao =
                com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase.getInstance(app).playlistDao();
        // Leaves Road as the only playlist and with no songs from earlier tests.
        for (String name : dao.getPlaylistNames()) dao.deletePlaylist(name); // one database for the whole run
        MusicUtils.createPlaylist(app, new com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel(0L, 0L, "", "", "", null, "Road"));
        BaseActivity hub = openMusic();
        RecyclerView list = openTab(hub, 1, ArtistFragment.class).getView().findViewById(ResourceIdConstants.album_listView);
        // Each row's menu button opens a sheet dialog whose actions are then found in the latest
        // dialog.
        MusicLibraryTest.row(list, "Ann").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_shuffle_all).performClick();
        waitFor(() -> service.isPlaying());
        // Shuffle-all for Ann sets normal shuffle, with both of Ann's songs queued.
        assertEquals(MediaPlaybackService.SHUFFLE_NORMAL, service.getShuffleMode());
        assertEquals(2, service.getQueue().length);
        assertEquals("Ann", service.getArtistName());

        MusicLibraryTest.row(list, "Ann").itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_addtolist).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView chooser = MusicLibraryTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Tapping Road in the chooser dialog adds Ann's songs to that playlist.
        MusicLibraryTest.row(chooser, "Road").itemView.performClick();
        ShadowLooper.idleMainLooper();
        List<String> added = new java.util.ArrayList<>();
        for (com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel m : dao.getPlaylistSongs("Road")) {
            // Entries with songId 0 are skipped, so only added songs count; at least one must
            // exist, and each must be by Ann.
            if (m.songId != 0) added.add(m.artistName);
        }
        assertFalse(added.isEmpty());
        for (String artist : added) assertEquals("Ann", artist);
    }

    @Test
    public void aGenreOpensItsSongsInTheHub() throws Exception {
        BaseActivity hub = openMusic();
        GenreFragment genres = openTab(hub, 3, GenreFragment.class);
        RecyclerView list = genres.getView().findViewById(ResourceIdConstants.play_listView);
        // Genres are listed Jazz then Rock; Rock holds Alpha and Bravo.
        assertEquals(List.of("Jazz", "Rock"), rows(list, ResourceIdConstants.line1));
        click(list, ResourceIdConstants.line1, "Rock");
        // A genre's songs open as a SongsFragment in the hub's container, not as a new activity.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SongsFragment);
        SongsFragment songs = (SongsFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView songList = songs.getView().findViewById(ResourceIdConstants.songList);
        assertEquals(List.of("Alpha", "Bravo"), rows(songList, ResourceIdConstants.line1));
        // Tapping Bravo plays it with the whole genre, both songs, as the queue.
        click(songList, ResourceIdConstants.line1, "Bravo");
        waitFor(() -> service.isPlaying());
        assertEquals("Bravo", service.getTrackTitle());
        assertEquals(2, service.getQueue().length);
    }

    @Test
    public void aGenresMenuNamesItAndPlaysItsSongs() throws Exception {
        BaseActivity hub = openMusic();
        GenreFragment genres = openTab(hub, 3, GenreFragment.class);
        RecyclerView list = genres.getView().findViewById(ResourceIdConstants.play_listView);
        MusicLibraryTest.row(list, "Rock").itemView.findViewById(ResourceIdConstants.menu).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's title is the genre name; play-all then queues both Rock songs, which are by
        // Ann.
        assertEquals("Rock", ((android.widget.TextView) sheet.findViewById(ResourceIdConstants.song_name)).getText().toString());
        sheet.findViewById(ResourceIdConstants.action_play_all).performClick();
        waitFor(() -> service.isPlaying());
        assertEquals(2, service.getQueue().length);
        assertEquals("Ann", service.getArtistName());
    }

    @Test
    public void aFolderOpensItsSongsAndPlaysThemAll() throws Exception {
        BaseActivity hub = openMusic();
        FolderFragment folders = openTab(hub, 5, FolderFragment.class);
        RecyclerView list = folders.getView().findViewById(ResourceIdConstants.recyclerViewplaylist);
        // The folder order is not fixed, so a sorted copy is compared with Music and Podcasts.
        List<String> names = new java.util.ArrayList<>(rows(list, ResourceIdConstants.textViewItem));
        java.util.Collections.sort(names);
        assertEquals(List.of("Music", "Podcasts"), names);
        click(list, ResourceIdConstants.textViewItem, "Music");
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FolderSongsFragment);
        Fragment folder = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView songList = folder.getView().findViewById(ResourceIdConstants.songList);
        assertEquals(List.of("Alpha", "Bravo"), rows(songList, ResourceIdConstants.line1));
        // Play-all on Music queues its two songs.
        folder.getView().findViewById(ResourceIdConstants.playAll).performClick();
        waitFor(() -> service.isPlaying());
        assertEquals(2, service.getQueue().length);
    }

    @Test
    public void anAlbumsSheetQueuesShufflesSavesAndDeletesItsSongs() throws Exception {
        com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao dao =
                com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase.getInstance(app).playlistDao();
        for (String name : dao.getPlaylistNames()) dao.deletePlaylist(name); // one database for the whole run
        MusicUtils.createPlaylist(app, new com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel(0L, 0L, "", "", "", null, "Road"));
        BaseActivity hub = openMusic();
        AlbumFragment albums = openTab(hub, 2, AlbumFragment.class);
        RecyclerView grid = albums.getView().findViewById(ResourceIdConstants.album_listView);
        rows(grid, ResourceIdConstants.album_name);
        // Child 1 is Second and child 0 is First, the album order the album test asserts; with
        // nothing playing yet, adding Second to the queue is expected to start Charlie.
        grid.getChildAt(1).findViewById(ResourceIdConstants.menu).performClick(); // Second
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_addtoque).performClick();
        waitFor(() -> service.isPlaying());
        assertEquals("Charlie", service.getTrackTitle());

        grid.getChildAt(0).findViewById(ResourceIdConstants.menu).performClick(); // First
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_shuffle).performClick();
        // Shuffle on First leaves only First's two songs in the queue, in normal shuffle mode,
        // dropping the queued Charlie.
        assertEquals(MediaPlaybackService.SHUFFLE_NORMAL, service.getShuffleMode());
        assertEquals(2, service.getQueue().length);
        assertEquals("First", service.getAlbumName());

        grid.getChildAt(0).findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_addtolist).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView chooser = MusicLibraryTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        MusicLibraryTest.row(chooser, "Road").itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The queue now holds First's two song ids, and after the chooser tap both must be in
        // Road.
        assertTrue(dao.isSongInPlaylist("Road", service.getQueue()[0]));
        assertTrue(dao.isSongInPlaylist("Road", service.getQueue()[1]));

        grid.getChildAt(0).findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.action_delete).performClick();
        // Delete goes through DeleteItems, which receives the two song ids in the "items" extra.
        Intent ask = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeleteItems.class.getName(), ask.getComponent().getClassName());
        assertEquals(2, ask.getLongArrayExtra("items").length);
        // Running DeleteItems through setup removes both First files; the Podcasts file of album
        // Second stays.
        Robolectric.buildActivity(DeleteItems.class, ask).setup();
        assertFalse(MediaFiles.file("Music/a.mp3").exists());
        assertFalse(MediaFiles.file("Music/b.mp3").exists());
        assertTrue(MediaFiles.file("Podcasts/c.mp3").exists());
    }
}
