/*
 * Checks the video picker from both places that open it, under Robolectric. Before each test,
 * AsyncTask work is made to run inline. Each test creates mp4 files, opens the calling screen from
 * an intent that Hub.drawer gives, and triggers the picker. pick then builds the picker from the
 * recorded start intent, taps rows by name, taps the action button and confirms the dialog.
 * Outcomes are checked in the playlist database, in file existence, and by handing the picker's
 * result back to the caller. After each test the executor override is undone and the playlist
 * database forgotten.
 */
package com.ixrovel.music.selected;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static com.ixrovel.music.fragments.VideoFoldersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.videoplayer.PrivateFolderTest;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.PlaylistEntity;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.music.videoplaylist.VideoPlaylistTest;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.model.VideoFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import start.DocumentsHost;
import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;
import start.ViewModels;

/**
 * The videos picker (SelectedVideoActivity with SelectVideoFragment) where the program opens it: a video playlist's
 * "add videos" and the private folder's "add" button. The picked videos land in the playlist / in the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // With this executor, AsyncTask background work runs on the calling thread, so the idle()
        // calls that follow also see its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewModels.forThisApplication();
    }

    @After
    public void closeDb() throws Exception {
        // Passing null undoes the override, so later tests get the default AsyncTask executor
        // back.
        ShadowPausedAsyncTask.overrideExecutor(null);
        VideoPlaylistTest.forgetDatabase(app);
    }

    /** The picker opened by {@code from}: taps the rows of {@code names}, then its action button and the dialog's yes. */
    private static SelectedVideoActivity pick(Activity from, String... names) {
        // The caller must have just tapped its add button, because its next started intent is the
        // one that opens the picker.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectedVideoActivity.class.getName(), open.getComponent().getClassName());
        SelectedVideoActivity picker = Robolectric.buildActivity(SelectedVideoActivity.class, open).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.list);
        // Each name is tapped once; names that match no row are left to the row helper.
        for (String name : names) row(list, name).performClick();
        picker.findViewById(R.id.lock_click).performClick();
        // The picker's action button is lock_click for both callers; with nothing picked it only
        // shows a toast, as the last test checks.
        idle(); // the dialog binds its buttons once shown
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return picker;
    }

    @Test
    public void videosPickedFromAPlaylistsAddVideosJoinThatPlaylist() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaFiles.mp4("Movies/c.mp4", 1000);
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();
        long t = System.currentTimeMillis();
        VideoFileInfo first = new VideoFileInfo();
        first.file_path = a.getPath();
        first.file_name = a.getName();
        // Stores the playlist as two entities: a "Trips" entry with an empty video and a null
        // path, and one holding a.mp4. That is one video before picking, so after b.mp4 is added
        // the list has two.
        dao.insertVideos(new PlaylistEntity(new VideoFileInfo(), false, t, t, "Trips", null),
                new PlaylistEntity(first, false, t, t, "Trips", first.file_path));
        MediaStoreHost.register();
        // Hub.drawer's intent for entry 1 opens the playlist screen this test checks.
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, Hub.drawer(Hub.open(), 1)).setup().get();
        idle();
        RecyclerView playlists = screen.findViewById(R.id.playlist_recyclerview);
        row(playlists, "Trips").performClick();
        idle();
        RecyclerView videos = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.playlist_recyclerview);
        // The add button sits inside the playlist's video list, which is shown once the "Trips"
        // row has been opened.
        videos.findViewById(R.id.add_more).performClick();

        SelectedVideoActivity picker = pick(screen, "b.mp4");
        assertTrue(picker.isFinishing());
        assertTrue(dao.existsInPlaylist(b.getPath(), "Trips"));
        assertEquals(2, dao.getPlaylistVideos("Trips").size());
        // Returning RESULT_OK to the playlist screen makes it refresh. The list must then show
        // b.mp4 but not c.mp4, which was never picked.
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertTrue(texts(videos).toString(), texts(videos).contains("b.mp4") && !texts(videos).contains("c.mp4"));
    }

    @Test
    public void videosPickedFromThePrivateFoldersAddButtonAreMovedIntoTheFolder() throws Exception {
        PrefUtils.putBoolean(app, "IS_OLD_USER", true); // an install from before Android 11: files move as files
        // The unlock pad below is tapped with these same four digits.
        PrefUtils.putString(app, "PIN_VALUE", "1357");
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID_NEW", "me@example.com");
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaStoreHost.register();
        PrivateVideoActivity folder = Robolectric.buildActivity(PrivateVideoActivity.class, Hub.drawer(Hub.open(), 6)).setup().get();
        idle();
        View pad = folder.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.patter_lock_view);
        // Taps each digit of the PIN on the pad through PrivateFolderTest.key.
        for (char c : "1357".toCharArray()) PrivateFolderTest.key((ViewGroup) pad, String.valueOf(c)).performClick();
        idle();
        assertEquals(View.VISIBLE, folder.addMoreFab.getVisibility());
        folder.addMoreFab.performClick();

        SelectedVideoActivity picker = pick(folder, "b.mp4");
        assertTrue(picker.isFinishing());
        // The picked file is moved, not copied: b.mp4 is gone and the private album holds its name
        // encoded with 17. a.mp4 was not picked and stays.
        assertFalse(b.exists());
        assertTrue(new File(StorageUtils.getPrivateAlbumStorageDir(app), StorageUtils.encode("b.mp4", 17)).exists());
        assertTrue(a.exists());
    }

    @Test
    public void onAndroid11VideosPickedInThePrivateFolderAreMovedInOnceTheWriteRequestIsAllowedAndListedThere() throws Exception {
        // IS_OLD_USER is left unset here, unlike in the previous test, so the move goes through
        // the write request path.
        PrefUtils.putString(app, "PIN_VALUE", "1357");
        PrefUtils.putString(app, "PIN_RECOVERY_EMAILID_NEW", "me@example.com");
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaFiles.mp4("Movies/c.mp4", 1000);
        MediaStoreHost.register();
        DocumentsHost.register();
        // the folder granted for the private folder; as on a device, Documents sits in the storage root
        PrefUtils.putString(app, "HIDER_URI", DocumentsHost.tree("Documents/Video Folder").toString());
        // Makes the public directories resolve under the storage root, so the granted Documents
        // folder and the files under Movies share one root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        PrivateVideoActivity folder = Robolectric.buildActivity(PrivateVideoActivity.class, Hub.drawer(Hub.open(), 6)).setup().get();
        idle();
        View pad = folder.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.patter_lock_view);
        for (char c : "1357".toCharArray()) PrivateFolderTest.key((ViewGroup) pad, String.valueOf(c)).performClick();
        idle();
        folder.addMoreFab.performClick();

        SelectedVideoActivity picker = pick(folder, "a.mp4", "b.mp4");
        // Android 11 asks the user for write access from the picker; the answer comes back as request 20118
        assertEquals(20118, shadowOf(picker).getLastIntentSenderRequest().requestCode);
        // Answers the write request as allowed. Only after this does the picker move both files
        // and finish.
        shadowOf(picker).callOnActivityResult(20118, Activity.RESULT_OK, null);
        idle();
        assertTrue(picker.isFinishing());
        assertFalse(a.exists() || b.exists());
        // The folder is given RESULT_CANCELED and must still list both moved videos, so its
        // listing does not depend on the result code.
        shadowOf(folder).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        // Both stored names are the original names encoded with 17, compared as a set so their
        // order does not matter.
        assertEquals(java.util.Set.of(StorageUtils.encode("a.mp4", 17), StorageUtils.encode("b.mp4", 17)),
                new java.util.HashSet<>(PrivateFolderTest.videos(folder)));
    }

    @Test
    public void theActionWithNothingPickedOnlySaysSo() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaStoreHost.register();
        // Both storage permissions are granted directly, because this picker is opened on its own
        // rather than from a screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opened with a PLAYLIST_NAME extra of "Trips", as the playlist path opens it, but without
        // creating that playlist first.
        SelectedVideoActivity picker = Robolectric.buildActivity(SelectedVideoActivity.class,
                new Intent(app, SelectedVideoActivity.class).putExtra("PLAYLIST_NAME", "Trips")).setup().get();
        idle();
        assertTrue(texts(picker.findViewById(R.id.list)).contains("a.mp4"));
        picker.findViewById(R.id.lock_click).performClick();
        idle();
        // With no row picked, the action button only shows this toast: the picker stays open, no
        // playlist is created and the file is untouched.
        assertEquals("No video selected from list", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertFalse(VideoPlaylistDatabase.getInstance(app).playlistDao().playlistExists("Trips"));
        assertTrue(a.exists());
    }
}
