package com.ixrovel.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The hub's video tab (BaseActivity shows VideoFolderFragment): the device's video folders with their counts, the
 * sort sheet, the storage-permission screen, and opening a folder (VideoActivity with VideoListFragment) to play.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        for (int i = 0; i < 3; i++) ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The texts the user sees inside a view, in screen order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** Lays a list out tall enough for every row, as if the user scrolled through it. */
    private static void expand(RecyclerView list) {
        int w = Math.max(list.getWidth(), 1080);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, w, 50000);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) expand((RecyclerView) v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        expand(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private BaseActivity hub() {
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        return hub;
    }

    private RecyclerView folderList(BaseActivity hub) {
        Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(f), f instanceof VideoFolderFragment);
        return f.getView().findViewById(R.id.list);
    }

    @Test
    public void theHubOpensOnTheVideoFoldersWithTheirCounts() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 3000);
        MediaFiles.mp4("DCIM/Camera/c.mp4", 2000);
        MediaFiles.png("Pictures/p.png");
        MediaStoreHost.register();
        grant();

        List<String> seen = texts(folderList(hub()));
        int movies = seen.indexOf("Movies"), camera = seen.indexOf("Camera");
        assertTrue(seen.toString(), movies >= 0 && camera >= 0);
        assertEquals("2 Videos", seen.get(movies + 1));
        assertEquals("1 Videos", seen.get(camera + 1));
        assertFalse(seen.contains("Pictures"));
    }

    @Test
    public void theSortSheetOrdersTheFoldersByNameAndTheChoiceIsKept() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Anime/b.mp4", 1000);
        MediaFiles.mp4("Zoo/c.mp4", 1000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        shadowOf(hub).clickMenuItem(R.id.shortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.byname).performClick();
        idle();
        List<String> seen = texts(folderList(hub));
        assertTrue(seen.toString(), seen.indexOf("Anime") < seen.indexOf("Movies") && seen.indexOf("Movies") < seen.indexOf("Zoo"));
        assertEquals(2, PrefUtils.getInt(app, "VIDEO_FOLDER_SORT_BY"));

        shadowOf(hub).clickMenuItem(R.id.shortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.byname_z_to_a).performClick();
        idle();
        seen = texts(folderList(hub));
        assertTrue(seen.toString(), seen.indexOf("Zoo") < seen.indexOf("Movies") && seen.indexOf("Movies") < seen.indexOf("Anime"));
        // the next start shows the folders in the order last chosen
        seen = texts(folderList(hub()));
        assertTrue(seen.toString(), seen.indexOf("Zoo") < seen.indexOf("Movies") && seen.indexOf("Movies") < seen.indexOf("Anime"));
    }

    @Test
    public void withoutStorageAccessTheHubShowsThePermissionScreen() {
        MediaStoreHost.register();
        BaseActivity hub = hub();
        Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(f), f instanceof AllowFolderFragment);
    }

    @Test
    public void openingAFolderListsItsVideosAndATapPlaysThem() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 3000);
        MediaFiles.mp4("DCIM/Camera/c.mp4", 2000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        row(folderList(hub), "Movies").performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.list);
        assertNotNull(list);
        List<String> seen = texts(list);
        assertTrue(seen.toString(), seen.contains("a.mp4") && seen.contains("b.mp4"));
        assertFalse(seen.contains("c.mp4"));

        row(list, "a.mp4").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // the player gets the folder's videos as its queue
        assertEquals(2, ExoPlayerDataHolder.getVideoList().size());
    }
}
