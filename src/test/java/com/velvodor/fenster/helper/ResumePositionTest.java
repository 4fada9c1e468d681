package com.velvodor.fenster.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovel.paid.R;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.RootHelper;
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
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * Resume from the saved position: the player saves where a video was left (SaveBookmarkTask, as ExoPlayerImplement
 * and IjkPlayerImpl do), the launcher loads the positions at the next start (MyApplication.loadBookmarks, from
 * Splash) and the video lists and the player read them from ExoPlayerBookmarkDataHolder by file name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePositionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void positionsSavedByThePlayerAreThereAtTheNextStart() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 60000);
        File b = MediaFiles.mp4("Movies/b.mp4", 60000);
        MediaStoreHost.register();
        // a: listed from the folder walk (no media-store id), so it is saved by file name
        List<VideoFileInfo> folder = RootHelper.getVideoFilesListFromFolder(app, a.getParent(), R.array.video,
                true, false, false);
        VideoFileInfo va = folder.get(0).file_name.equals("a.mp4") ? folder.get(0) : folder.get(1);
        // b: listed from the media store, so it is saved by its id
        VideoFileInfo vb = new VideoFileInfo();
        vb.file_name = b.getName();
        vb.file_path = b.getPath();
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{b.getPath()}, null)) {
            c.moveToFirst();
            vb.row_ID = c.getLong(0);
        }

        new SaveBookmarkTask(app, va, 42_000).execute();
        new SaveBookmarkTask(app, vb, 7_500).execute();
        ShadowLooper.idleMainLooper();

        ExoPlayerBookmarkDataHolder.setBookmarks(null);
        MyApplication.loadBookmarks();
        ShadowLooper.idleMainLooper();
        assertEquals(Long.valueOf(42_000), ExoPlayerBookmarkDataHolder.getBookmarks().get("a.mp4"));
        assertEquals(Long.valueOf(7_500), ExoPlayerBookmarkDataHolder.getBookmarks().get("b.mp4"));
    }
}
