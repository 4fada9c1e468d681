/*
 * Checks the played-video history from start to end. Three videos found through the folder listing
 * are saved as played, one of them twice. The history is then read back newest first, with one
 * entry per file. The test also checks that a file deleted from storage drops out of the listing,
 * that one entry can be removed by its path, and that clearing empties the list. The before and
 * after hooks make AsyncTask work run at once on the calling thread and then put the default
 * executor back.
 */
package com.velvodor.fenster.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;

/**
 * The local video history: the player saves each video it leaves (VideoHistoryDbUtility.savePlayedVideoInDB,
 * as ExoPlayerImplement does), and the history screen lists, removes and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // Any work the history code hands to an AsyncTask runs at once on the calling thread, so
        // it has finished before the next line reads the database.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreTasks() {
        // Passing null puts the default executor back, so the inline executor does not leak into
        // other test classes.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private static void play(VideoFileInfo v) throws InterruptedException {
        // Both flags are off. The main looper is drained afterwards so anything the save posted
        // back has run before the next play.
        VideoHistoryDbUtility.savePlayedVideoInDB(v, false, false);
        ShadowLooper.idleMainLooper();
        Thread.sleep(5); // the next play gets a later playing time
    }

    private static List<String> historyNames() {
        List<String> names = new ArrayList<>();
        // Only names are kept, so the order of this list is exactly the order the history read
        // returns.
        for (VideoFileInfo v : VideoHistoryDbUtility.getVideoHistoryFromDB()) names.add(v.file_name);
        return names;
    }

    @Test
    public void videosPlayedFromAFolderAreListedOnceEachNewestFirstThenRemovedAndCleared() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 1000);
        File c = MediaFiles.mp4("Movies/c.mp4", 1000);
        // the folder's videos, as the folder screen lists them
        List<VideoFileInfo> folder = RootHelper.getVideoFilesListFromFolder(app, a.getParent(), R.array.video,
                true, false, false);
        assertEquals(3, folder.size());
        VideoFileInfo va = null, vb = null, vc = null;
        for (VideoFileInfo v : folder) {
            if (v.file_name.equals("a.mp4")) va = v;
            if (v.file_name.equals("b.mp4")) vb = v;
            if (v.file_name.equals("c.mp4")) vc = v;
        }
        // The plays go a, b, c, then a again. Newest first with one row per file gives a, c, b:
        // the second play of a moves it to the front instead of adding a second row.
        play(va);
        play(vb);
        play(vc);
        play(va);
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), historyNames());

        // a file deleted from the device drops out of the list
        assertEquals(true, c.delete());
        // No history call happens between the delete and this read, so the listing itself leaves
        // out entries whose file no longer exists.
        assertEquals(List.of("a.mp4", "b.mp4"), historyNames());

        // Removal is keyed by file path, not by the VideoFileInfo object.
        VideoHistoryDbUtility.deleteFromDB(va.file_path);
        assertEquals(List.of("b.mp4"), historyNames());
        VideoHistoryDbUtility.deleteAllHistoryFromDB();
        assertEquals(List.of(), historyNames());
    }
}
