/*
 * Covers the screens that browse local videos, using a single Movies/a.mp4 written before each
 * test, with AsyncTasks run inline and storage permissions granted. open builds a screen with an
 * explicit intent and runs two seconds of looper time. row and click find entries by their visible
 * text through NewHomePageTest's helpers. The tests check that AllVideoFolderScreen opens
 * VideoActivity on the Movies folder. They also check that DirectoryActivity walks from
 * InternalStorage down to a video and starts ExoVideoPlayerActivity with that file first in
 * ExoPlayerDataHolder, including inside a folder whose name ends like a document.
 */
package com.ixrovel.music.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.directory.DirectoryActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/** The screens that browse local videos: all folders, recently added, and the folder browser. */
@RunWith(RobolectricTestRunner.class)
public class VideoBrowsingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File movie;

    @Before
    public void aMovieOnStorage() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        movie = MediaFiles.mp4("Movies/a.mp4", 2000);
        MediaStoreHost.register();
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        // Advancing two seconds of looper time lets delayed loading finish before the caller
        // searches the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return a;
    }

    private static View row(Activity a, String text) {
        NewHomePageTest.expand(a.getWindow().getDecorView());
        View found = NewHomePageTest.find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text + " in " + NewHomePageTest.texts(a.getWindow().getDecorView()), found);
        // Unlike NewHomePageTest.row, this also stops at a ListView parent, because some of these
        // screens use ListView instead of RecyclerView.
        while (!(found.getParent() instanceof RecyclerView) && !(found.getParent() instanceof ListView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    @Test
    public void allFoldersListsTheMovieFolderAndOpensIt() {
        AllVideoFolderScreen screen = open(AllVideoFolderScreen.class);
        row(screen, "Movies").performClick();
        Intent folder = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(movie.getParent(), folder.getStringExtra("Path"));
    }

    @Test
    public void theFolderBrowserWalksToAVideoAndPlaysIt() {
        DirectoryActivity screen = open(DirectoryActivity.class);
        ListView list = screen.findViewById(com.ixrovel.paid.R.id.listView);
        // Each click opens one directory level, and click idles afterwards, so the next title is
        // searched in the newly loaded listing.
        click(list, "InternalStorage", screen);
        click(list, "Movies", screen);
        click(list, "a.mp4", screen);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(movie.getPath(), ExoPlayerDataHolder.getVideoList().get(0).file_path);
    }

    @Test
    public void aVideoInAFolderWhoseNameHoldsADocumentExtensionPlays() throws Exception {
        // The folder name ends in .docs, so reaching b.mp4 requires the browser to treat that
        // entry as a directory to open, not as a document.
        File clip = MediaFiles.mp4("Movies/Notes.docs/b.mp4", 2000);
        DirectoryActivity screen = open(DirectoryActivity.class);
        ListView list = screen.findViewById(com.ixrovel.paid.R.id.listView);
        click(list, "InternalStorage", screen);
        click(list, "Movies", screen);
        click(list, "Notes.docs", screen);
        click(list, "b.mp4", screen);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the video did not start", player);
        assertEquals(clip.getPath(), ExoPlayerDataHolder.getVideoList().get(0).file_path);
    }

    private static void click(ListView list, String title, Activity screen) {
        // A ListView creates child views only for rows that fit its size, so it is laid out at
        // 1080 by 1920. An entry beyond what fits is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (NewHomePageTest.find(child, title) != null) {
                // Child index i counts from the first visible row, so adding
                // getFirstVisiblePosition gives the adapter position. For example, first visible 3
                // and child 2 give position 5.
                int pos = list.getFirstVisiblePosition() + i;
                // performItemClick calls the list's item click listener with the same view,
                // position and id that a real tap would pass.
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                // Idling one second lets the browser load the next directory or start the player
                // before the next step looks.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        // Reaching this point means no laid-out child showed the title.
        throw new AssertionError("the folder browser shows no " + title);
    }
}
