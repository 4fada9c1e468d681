package com.ixrovel.music.videoplaylist;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static com.ixrovel.music.fragments.VideoFoldersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * Video playlists as the user makes them: create one on the playlist screen (PlaylistActivity, from the hub's
 * drawer), add a video to it from a folder's list, then open it (PlaylistFragment2) and play it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeDb() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(null);
        VideoPlaylistDatabase.getInstance(app).close();
        java.lang.reflect.Field f = VideoPlaylistDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private PlaylistActivity playlistScreen(BaseActivity hub) {
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, new Intent(hub, PlaylistActivity.class)).setup().get();
        idle();
        return screen;
    }

    private static RecyclerView list(Dialog sheet) {
        return sheet.findViewById(R.id.playlist_recyclerview);
    }

    @Test
    public void aPlaylistIsCreatedFilledFromAFolderOpenedAndPlayed() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();

        // the playlist screen: "create" row, name, create
        PlaylistActivity screen = playlistScreen(hub);
        RecyclerView playlists = screen.findViewById(R.id.playlist_recyclerview);
        playlists.getChildAt(0).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.play_name_edt)).setText("Trips");
        create.findViewById(R.id.create).performClick();
        idle();
        assertTrue(texts(playlists).toString(), texts(playlists).contains("Trips"));

        // a folder's list: the video's menu, "add to playlist", the playlist
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").performClick();
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        row(folder.findViewById(R.id.list), "b.mp4").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_add_plalist).performClick();
        idle();
        RecyclerView sheet = list(ShadowDialog.getLatestDialog());
        row(sheet, "Trips").performClick();
        idle();

        screen = playlistScreen(hub);
        playlists = screen.findViewById(R.id.playlist_recyclerview);
        assertTrue(texts(playlists).toString(), texts(playlists).contains("1 Videos"));
        row(playlists, "Trips").performClick();
        idle();
        RecyclerView videos = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.playlist_recyclerview);
        row(videos, "b.mp4").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    }
}
