package com.ixrovel.music.videoplaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velvodor.fenster.model.VideoFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;

/**
 * Video playlists and favourites as the screens write them (VideoListAdapter: create a playlist, add to one,
 * add to "My favourite") and read them back through PlaylistViewModel, which PlaylistFragment and
 * PlaylistVideoFragment observe.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaylistTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDb() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(null);
        forgetDatabase(app);
    }

    /** Closes the playlists database and drops its instance: the next test has a new Application and storage. */
    public static void forgetDatabase(Application app) throws ReflectiveOperationException {
        VideoPlaylistDatabase.getInstance(app).close();
        java.lang.reflect.Field f = VideoPlaylistDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static VideoFileInfo video(String rel) throws IOException {
        File f = MediaFiles.mp4(rel, 2000);
        VideoFileInfo v = new VideoFileInfo();
        v.file_path = f.getAbsolutePath();
        v.file_name = f.getName();
        return v;
    }

    /** VideoListAdapter's "create playlist": the tapped video's row and the playlist's empty cover row. */
    private void createPlaylist(String name, VideoFileInfo first) {
        if (!dao.playlistExists(name)) {
            long t = System.currentTimeMillis();
            dao.insertVideos(new PlaylistEntity(first, false, t, t, name, first.file_path));
            dao.insertVideos(new PlaylistEntity(new VideoFileInfo(), false, t, t, name, first.file_path));
        }
    }

    /** VideoListAdapter's "add to playlist". */
    private void addToPlaylist(String name, VideoFileInfo v) {
        if (!dao.existsInPlaylist(v.file_path, name)) {
            long t = System.currentTimeMillis();
            dao.insertVideos(new PlaylistEntity(v, false, t, t, name, v.file_path));
        }
    }

    /** VideoListAdapter's "My favourite". */
    private void addToFavourites(VideoFileInfo v) {
        long t = System.currentTimeMillis();
        if (dao.existsByPath(v.file_path)) {
            dao.updateIsFav(v.file_path, true, t);
        } else {
            dao.insertVideos(new PlaylistEntity(v, true, t, t, "", v.file_path));
        }
    }

    private static <T> T await(MutableLiveData<T> live) {
        ShadowLooper.idleMainLooper();
        return live.getValue();
    }

    private static List<String> names(List<PlaylistEntity> playlists) {
        List<String> out = new ArrayList<>();
        for (PlaylistEntity p : playlists) out.add(p.playlistName);
        return out;
    }

    @Test
    public void playlistsShowWithTheirVideoCountsAndFavouritesCountEachFileOnce() throws Exception {
        VideoFileInfo a = video("Movies/a.mp4"), b = video("Movies/b.mp4"), c = video("Movies/c.mp4");
        createPlaylist("Trips", a);
        addToPlaylist("Trips", b);
        addToPlaylist("Trips", b);           // already in it: no second row
        createPlaylist("Kids", c);
        createPlaylist("Kids", a);           // the name is taken: nothing is written
        addToFavourites(a);                  // a has rows already: they are all marked
        addToFavourites(c);

        PlaylistViewModel vm = new PlaylistViewModel(app);
        List<PlaylistEntity> playlists = await(vm.getPlaylists());
        assertEquals(List.of("Kids", "Trips"), names(playlists));
        // index 0: favourites; then one count per playlist, without the cover row
        assertEquals(List.of(2, 1, 2), vm.getPlaylistCounts().getValue());

        List<VideoFileInfo> favs = await(vm.getFavVideos());
        List<String> favPaths = new ArrayList<>();
        for (VideoFileInfo v : favs) favPaths.add(v.file_path);
        assertEquals(2, favs.size());
        assertTrue(favPaths.contains(a.file_path) && favPaths.contains(c.file_path));
    }

    @Test
    public void renameRemoveAndDeleteChangeWhatThePlaylistScreensShow() throws Exception {
        VideoFileInfo a = video("Movies/a.mp4"), b = video("Movies/b.mp4"), gone = video("Movies/gone.mp4");
        createPlaylist("Trips", a);
        addToPlaylist("Trips", b);
        addToPlaylist("Trips", gone);
        createPlaylist("Other", b);
        assertTrue(new File(gone.file_path).delete());

        dao.renamePlaylist("Trips", "Holidays");
        dao.deleteFromPlaylist(b.file_path, "Holidays");
        PlaylistViewModel vm = new PlaylistViewModel(app);
        // a playlist's screen lists the videos in the order added, leaving out files no longer on the device
        List<VideoFileInfo> videos = await(vm.getPlaylistVideos("Holidays"));
        assertEquals(1, videos.size());
        assertEquals(a.file_path, videos.get(0).file_path);
        assertEquals(0, await(vm.getPlaylistVideos("Trips")).size());

        dao.deletePlaylist("Holidays");
        assertEquals(List.of("Other"), names(await(vm.getPlaylists())));
        // b is still in "Other": removing it from one playlist does not touch the other
        assertEquals(List.of(0, 1), vm.getPlaylistCounts().getValue());
    }
}
