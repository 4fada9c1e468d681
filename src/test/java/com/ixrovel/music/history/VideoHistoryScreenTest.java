/*
 * Checks the local video history that VideoHistoryDbUtility stores, as shown by
 * HistoryDetailScreen and by the history strip on the BaseActivity hub. played writes a real mp4
 * through MediaFiles and saves it as a played entry. history reads back only the stored file
 * names, in the order the database returns them. AsyncTasks run inline and storage permissions are
 * granted, so screens finish loading by the next idle. The tests check newest-first order, replay
 * in ExoVideoPlayerActivity, and that removing one entry or clearing all entries leaves the files
 * on disk.
 */
package com.ixrovel.music.history;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static com.ixrovel.music.fragments.VideoFoldersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** The local video history (HistoryDetailScreen with VideoHistoryFragment, and the hub's history strip). */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // Passing Runnable::run makes every AsyncTask execute at once on the calling thread, so
        // lists are filled right after idle. @After clears this override so later tests get the
        // normal executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        // Without this reset the inline executor would stay in force for other test classes in the
        // same process.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** What the player stores when the user leaves a video. */
    private static File played(String rel) throws Exception {
        File f = MediaFiles.mp4(rel, 1000);
        VideoFileInfo v = new VideoFileInfo();
        v.file_path = f.getAbsolutePath();
        v.file_name = f.getName();
        VideoHistoryDbUtility.savePlayedVideoInDB(v, false, false);
        idle();
        // The short pause separates consecutive saves in time, which the newest-first order
        // assertion on the screen relies on.
        Thread.sleep(5);
        return f;
    }

    private static List<String> history() {
        List<String> out = new ArrayList<>();
        // Only file_name is collected, so assertions compare names in exactly the order
        // getVideoHistoryFromDB yields them.
        for (VideoFileInfo v : VideoHistoryDbUtility.getVideoHistoryFromDB()) out.add(v.file_name);
        return out;
    }

    @Test
    public void theHistoryScreenListsPlayedVideosReplaysAndRemovesOneWithoutTouchingTheFile() throws Exception {
        played("Movies/a.mp4");
        File b = played("Movies/b.mp4");
        MediaStoreHost.register();
        HistoryDetailScreen screen = Robolectric.buildActivity(HistoryDetailScreen.class,
                new Intent(app, HistoryDetailScreen.class)).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.list);
        List<String> seen = texts(list);
        // b was played after a, so b must be present and listed before a. The message prints the
        // full list on failure.
        assertTrue(seen.toString(), seen.indexOf("b.mp4") >= 0 && seen.indexOf("b.mp4") < seen.indexOf("a.mp4"));

        row(list, "a.mp4").performClick();
        // A tap on a history row must replay it in the video player, shown by the recorded
        // intent's target class.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        row(list, "b.mp4").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_from_history).performClick();
        // Removal may show a confirmation. If the latest dialog is a MaterialDialog its positive
        // button is pressed; otherwise removal is taken to have happened on the menu click alone.
        if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
            idle(); // the dialog binds its buttons once shown
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        // Exactly a remains, which shows that one entry was removed rather than the whole history
        // cleared.
        assertEquals(List.of("a.mp4"), history());
        assertFalse(texts(list).contains("b.mp4"));
        assertTrue("removing from history keeps the file", b.exists());
    }

    @Test
    public void theHubsHistoryStripClearsTheHistoryAfterAsking() throws Exception {
        played("Movies/a.mp4");
        played("Movies/b.mp4");
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        // The hub's history strip is the list inside whatever fragment occupies R.id.container.
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        assertTrue(texts(folders).contains("b.mp4"));

        folders.findViewById(R.id.deleteHitory).performClick();
        idle(); // the dialog binds its buttons once shown
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(), history());
        // a's path is rebuilt from the external storage root because its File was not kept, and
        // the file must still exist after the history is cleared.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Movies/a.mp4").exists());
    }
}
