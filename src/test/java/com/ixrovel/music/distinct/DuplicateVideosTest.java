package com.ixrovel.music.distinct;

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
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** Duplicate videos (DitinctVideoActivity with DuplicateVideoFragment), opened from a folder's menu in the hub. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateVideosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void copiesAreGroupedAndDeletingKeepsOneOfEach() throws Exception {
        File a1 = MediaFiles.mp4("Movies/a.mp4", 1000);
        File a2 = MediaFiles.mp4("Movies/Old/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 2000);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_duplicate).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(DitinctVideoActivity.class.getName(), open.getComponent().getClassName());

        DitinctVideoActivity screen = Robolectric.buildActivity(DitinctVideoActivity.class, open).setup().get();
        idle();
        List<String> seen = texts(screen.findViewById(R.id.list));
        assertTrue(seen.toString(), seen.contains("a.mp4") && seen.contains("2 File(s)"));
        assertFalse(seen.contains("b.mp4"));

        shadowOf(screen).clickMenuItem(R.id.action_delete);
        idle(); // the dialog binds its buttons once shown
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue("one copy is kept: " + a1.exists() + " " + a2.exists(), a1.exists() != a2.exists());
        assertTrue(b.exists());
    }
}
