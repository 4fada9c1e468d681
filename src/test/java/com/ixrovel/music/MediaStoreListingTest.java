/*
 * Puts a fixed set of audio, video, image and other files on storage, then checks what each of the
 * app's listing paths returns from the media store. setUp writes every file before
 * MediaStoreHost.register(), so each test sees the same catalogue: three songs in two music
 * folders, one visible video, two visible pictures, a text file, and files in a hidden folder and
 * a .nomedia folder that no listing should show. Loaders with a loadInBackground method are called
 * directly on the test thread. Asynchronous loaders and tasks are polled with idle(), which sleeps
 * briefly and then drains the main looper. column() reads one column from a cursor and then closes
 * it.
 */
package com.ixrovel.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.folder.FolderItem;
import com.ixrovel.music.folder.FolderLoader;
import com.ixrovel.music.fragments.VideoFolderLoader;
import com.ixrovel.music.playlist.playlisttrackloader.RecentTrackLoader;
import com.ixrovel.photosgallery.fragments.AlbumAdapter;
import com.ixrovel.photosgallery.fragments.AlbumFragment;
import com.ixrovel.photosgallery.model.AlbumInfo;
import com.ixrovel.tasks.PlaylistDataRecoverTask;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;
import com.velvodor.fenster.model.VideoFolderinfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import query.MediaProjections;
import query.QueryColumns;
import query.QueryLoader;
import query.QueryType;
import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The device's media store (the host stand-in) as the program's own loaders read it: a few audio, video and image
 * files put on the storage are exactly what the music, video and photo lists show; a media-store playlist is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until AppBaseApplication is in the build
public class MediaStoreListingTest {

    /**
     * Assigned afresh in setUp before each test and used as the Context for every loader and
     * content resolver call.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants both storage permissions before anything reads media, so the listings are read
        // with the access a user would have granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The MP3s are written with the title, artist and album the assertions look for
        // (Alpha/Ann/First and Charlie/Bob/Second); the WAV gets none of these, so its title and
        // album must come from its file and folder.
        MediaFiles.mp3("Music/Rock/alpha.mp3", "Alpha", "Ann", "First", "Rock", 3000);
        MediaFiles.wav("Music/Rock/bravo.wav", 1500);
        MediaFiles.mp3("Music/Jazz/charlie.mp3", "Charlie", "Bob", "Second", "Jazz", 4000);
        MediaFiles.mp4("Movies/Trip/clip.mp4", 5000);
        MediaFiles.png("Pictures/Holiday/sea.png");
        MediaFiles.png("Pictures/Holiday/sun.png");
        // Not a media file, so none of the music, video or photo listings may include it.
        MediaFiles.file("Documents/notes.txt").createNewFile();
        // as on a device, a hidden folder and a folder with a .nomedia file are not in the media store
        MediaFiles.mp4("WhatsApp/Media/.Statuses/status.mp4", 5000);
        // Written before its folder's .nomedia marker exists, yet the photo test still expects
        // Holiday as the only album.
        MediaFiles.png("WhatsApp/Media/.Statuses/status.png");
        MediaFiles.png("Pictures/Cache/thumb.png");
        MediaFiles.file("Pictures/Cache/.nomedia").createNewFile();
        // Called only once all files are in place; the tests then query through the app's content
        // resolver.
        MediaStoreHost.register();
    }

    /**
     * Collects one named column from every row, in cursor order, and closes the cursor even if a
     * lookup throws, so the cursor cannot be reused afterwards; getColumnIndexOrThrow fails on a
     * missing column instead of reading index -1.
     */
    private static List<String> column(Cursor c, String name) {
        List<String> out = new ArrayList<>();
        try {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow(name)));
        } finally {
            c.close();
        }
        return out;
    }

    @Test
    public void musicListsShowExactlyTheAudioFiles() {
        // All-songs query with the app's own projection, columns and sort order, run synchronously
        // on the test thread.
        Cursor songs = new QueryLoader(app, MediaProjections.SONGS, QueryColumns.SONGS, QueryType.ALl_TRACK, null,
                0L, QueryColumns.sortOrder).loadInBackground();
        // The expected order puts the lowercase WAV title between the two capitalised ones, so the
        // sort must ignore case; a plain code-point sort would put bravo last.
        assertEquals(List.of("Alpha", "bravo", "Charlie"), column(songs, MediaStore.Audio.Media.TITLE));

        // No selection columns and no filter, so every album of the three songs is returned.
        Cursor albums = new QueryLoader(app, MediaProjections.ALBUMS, null, QueryType.ALBUMS, null).loadInBackground();
        // an untagged file's album is its folder
        assertEquals(List.of("First", "Rock", "Second"), column(albums, MediaStore.Audio.Albums.ALBUM));

        // The lowercase filter "an" must find Ann and not Bob; a case-sensitive match would find
        // neither, so artist matching ignores case.
        Cursor artists = new QueryLoader(app, MediaProjections.ARTISTS, null, QueryType.ARTISTS, "an").loadInBackground();
        assertEquals(List.of("Ann"), column(artists, MediaStore.Audio.Artists.ARTIST));

        Cursor first = new QueryLoader(app, MediaProjections.ALBUMS, null, QueryType.ALBUMS, "First").loadInBackground();
        first.moveToFirst();
        // Column 0 of the album projection is taken as the album id that the ALBUMS_DATA query
        // uses next; reordering MediaProjections.ALBUMS would pass a wrong id.
        long albumId = first.getLong(0);
        first.close();
        Cursor albumSongs = new QueryLoader(app, MediaProjections.SONGS, QueryColumns.SONGS, QueryType.ALBUMS_DATA, null,
                albumId, null).loadInBackground();
        assertEquals(List.of("Alpha"), column(albumSongs, MediaStore.Audio.Media.TITLE));

        // Only Rock and Jazz hold audio, with 2 and 1 files; Movies, Pictures and Documents must
        // not appear as music folders.
        ArrayList<FolderItem> folders = new FolderLoader(app).loadInBackground();
        assertEquals(2, folders.size());
        // The folder order is not fixed, so the Rock index is found first and Jazz is taken as the
        // other one.
        int rock = folders.get(0).fileName.equals("Rock") ? 0 : 1;
        assertEquals("Rock", folders.get(rock).fileName);
        assertEquals(2, folders.get(rock).totalCount);
        assertEquals("Jazz", folders.get(1 - rock).fileName);
        assertEquals(1, folders.get(1 - rock).totalCount);
    }

    @Test
    public void lastAddedListsRecentSongsNewestFirst() {
        // Ages are set relative to now so the result does not depend on the date: alpha 2 days
        // old, bravo 1 day, charlie 60 days.
        long now = System.currentTimeMillis();
        MediaFiles.file("Music/Rock/alpha.mp3").setLastModified(now - 2 * 86_400_000L);
        MediaFiles.file("Music/Rock/bravo.wav").setLastModified(now - 86_400_000L);
        MediaFiles.file("Music/Jazz/charlie.mp3").setLastModified(now - 60 * 86_400_000L);
        Cursor lastAdded = RecentTrackLoader.loadRecentTracks(app);
        // Newest first: bravo (1 day) before Alpha (2 days), with the 60-day-old charlie outside
        // the recent window.
        assertEquals(List.of("bravo", "Alpha"), column(lastAdded, MediaStore.Audio.Media.TITLE));
    }

    @Test
    public void videoFoldersShowExactlyTheVideoFiles() {
        List<List<VideoFolderinfo>> result = new ArrayList<>();
        // The loader hands its list to the callback, which appends it to result; nothing is read
        // until that happens.
        new VideoFolderLoader(app, result::add).execute();
        // Polls at most 100 times, about 2 seconds of 20 ms sleeps, and stops once a list arrives;
        // if none comes, result.get(0) throws.
        for (int i = 0; i < 100 && result.isEmpty(); i++) idle();
        List<VideoFolderinfo> folders = result.get(0);
        // One folder only, so the video in the hidden .Statuses folder is expected to stay out.
        assertEquals(1, folders.size());
        assertEquals("Trip", folders.get(0).folderName);
        // fileCount is a String, so the single video is compared as "1".
        assertEquals("1", folders.get(0).fileCount);
        assertEquals(MediaFiles.file("Movies/Trip").getAbsolutePath(), folders.get(0).folderPath);
    }

    @Test
    public void photoAlbumsShowExactlyTheImageFiles() {
        // the hub (BaseActivity, not in the build yet) hosts the album grid; a bare host stands in for it
        PhotosHost activity = Robolectric.buildActivity(PhotosHost.class).setup().get();
        // Committed with commitNow so the fragment's view exists before the polling loop calls
        // getView.
        AlbumFragment fragment = AlbumFragment.newInstance(2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = null;
        // Each pass idles and then re-reads the list; it stops once the adapter holds at least one
        // item, or after 100 passes, leaving the assertions below to report the failure.
        for (int i = 0; i < 100; i++) {
            idle();
            list = fragment.getView().findViewById(com.ixrovel.photosgallery.R.id.list);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) break;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Creates and binds a holder directly instead of laying out the list, so the name and
        // count views of position 0 are filled for reading.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        AlbumAdapter.AlbumViewHolder album = (AlbumAdapter.AlbumViewHolder) holder;
        assertEquals("Holiday", album.nameView.getText().toString());
        // Only requires the count text to contain 2, for sea.png and sun.png, so the wording
        // around the number may change; the text is the failure message.
        assertTrue(album.countView.getText().toString(), album.countView.getText().toString().contains("2"));
    }

    @Test
    public void aMediaStorePlaylistIsReadBackIntoTheAppPlaylists() {
        // Creates the playlist through the media store's playlist URI; parseId reads the new row
        // id from the returned URI.
        Uri playlist = app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values("name", "Road trip"));
        long playlistId = ContentUris.parseId(playlist);
        // Songs in descending title order; only the first two become members, with play orders 0
        // and 1.
        Cursor songs = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, MediaStore.Audio.Media.TITLE + " DESC");
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Stops after two members or when the songs run out, whichever comes first.
        for (int order = 0; songs.moveToNext() && order < 2; order++) {
            ContentValues v = values(MediaStore.Audio.Playlists.Members.AUDIO_ID, songs.getString(0));
            v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order);
            app.getContentResolver().insert(members, v);
        }
        songs.close();

        // the playlist tab's query
        Cursor tracks = new QueryLoader(app, MediaProjections.SONGS, null, QueryType.PLAYLIST_DATA, null, playlistId, null)
                .loadInBackground();
        // Expected in the order they were added as members: bravo at play order 0, Charlie at 1.
        assertEquals(List.of("bravo", "Charlie"), column(tracks, MediaStore.Audio.Media.TITLE));

        // Copies the media-store playlists into the app's own playlist database in the background;
        // the loop polls that database until "Road trip" holds both songs.
        new PlaylistDataRecoverTask(app).execute();
        List<MediaPlaylistDbModel> saved = null;
        for (int i = 0; i < 100; i++) {
            idle();
            saved = MediaStorePlaylistDatabase.getInstance(app).playlistDao().getPlaylistSongs("Road trip");
            if (saved.size() == 2) break;
        }
        List<String> titles = new ArrayList<>();
        for (MediaPlaylistDbModel m : saved) titles.add(m.trackName);
        // The recovered order is not part of the check, so titles are sorted first; String's
        // natural order puts uppercase before lowercase, giving Charlie before bravo.
        titles.sort(null);
        assertEquals(List.of("Charlie", "bravo"), titles);
    }

    /** Lets background work finish and its results reach the main thread. */
    private static void idle() {
        try {
            // The sleep gives background threads time to finish before idleMainLooper runs what
            // they posted to the main thread; an interrupt only ends the sleep early.
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * One-entry ContentValues; callers add more keys with put, as the member loop does for
     * PLAY_ORDER.
     */
    private static ContentValues values(String key, String value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        return v;
    }

    /**
     * Bare activity implementing AlbumFragment.AlbumSelectionListener; the callback is empty
     * because the test only reads the grid.
     */
    public static class PhotosHost extends AppCompatActivity implements AlbumFragment.AlbumSelectionListener {
        @Override
        public void onAlbumSelected(AlbumInfo albumItem) {
        }
    }
}
