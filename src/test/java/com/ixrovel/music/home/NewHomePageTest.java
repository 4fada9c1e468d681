/*
 * Tests the new home page that BaseActivity shows when the remote config flag
 * new_home_page_enabled is on. @Before writes Movies/a.mp4, registers media, runs AsyncTasks
 * inline and sets the flag, and @After turns the flag off and lifts the executor override. hub
 * builds the activity and asserts NewHomePageFragment occupies R.id.container. The static helpers
 * expand, texts, find and row locate visible rows by their text and are shared with
 * VideoBrowsingScreensTest. Tests cover opening a folder, the folder sheet's rename, properties,
 * delete, background play and lock actions, the page after its last video is deleted, and recently
 * added ordering.
 */
package com.ixrovel.music.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.fragments.VideoFoldersTest;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/** The new home page (remote config new_home_page_enabled): its folder list, a folder's screen and the folder sheet's actions. */
@RunWith(RobolectricTestRunner.class)
public class NewHomePageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the single test video, recreated before each test; its parent directory is the
     * Movies folder that the rows show.
     */
    private File movie;

    @Before
    public void newHomeWithAMovie() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        movie = MediaFiles.mp4("Movies/a.mp4", 2000);
        MediaStoreHost.register();
        newHome(true);
    }

    @After
    public void oldHome() {
        newHome(false);
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void newHome(boolean on) {
        RemoteConfigHelper.isNewHomePageEnabled(app);
        // The flag is supplied as a remote config default, so no fetch is involved. @After writes
        // false the same way so other tests see the old home.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("new_home_page_enabled", on));
    }

    private BaseActivity hub() {
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Advancing two seconds of looper time also runs delayed posts, not only immediate ones,
        // so the fragment's lists are filled before the type check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewHomePageFragment);
        return hub;
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        expand(root);
        View found = find(root, text);
        // Failing with the dump from texts shows what was actually on screen.
        if (found == null) throw new AssertionError("nothing shows " + text + " in " + texts(root));
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** Lays every list out tall enough to hold all its rows. */
    static void expand(View v) {
        // Robolectric binds only the rows that fit a RecyclerView's size. Measuring it at least
        // 800 wide and exactly 4000 tall makes it bind enough rows for find to see. For example,
        // an unlaid list of width 0 is measured at 800 by 4000.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(Math.max(v.getWidth(), 800), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + 4000);
        }
        // Recursion continues into every child after resizing, so lists nested inside another
        // list's rows are enlarged too.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) expand(((ViewGroup) v).getChildAt(i));
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Each TextView adds its text in brackets, with (hidden) appended when it is not shown,
        // for example "[Movies][x(hidden)]". This is used only for failure messages.
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(v.isShown() ? "" : "(hidden)").append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static View find(View v, String text) {
        // The match needs the exact text through contentEquals and a shown view, so hidden copies
        // of a label are skipped. The search is depth-first and returns the first hit.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Dialog sheetFor(BaseActivity hub, String folder) {
        // The threedot inside the folder's row opens its sheet, and idling lets the dialog appear
        // before the latest one is taken.
        row(hub.getWindow().getDecorView(), folder).findViewById(R.id.threedot).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFolderOfTheHomePageOpensItsVideos() {
        BaseActivity hub = hub();
        row(hub.getWindow().getDecorView(), "Movies").performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The folder is passed in the Path extra as the video's parent directory.
        assertEquals(movie.getParent(), open.getStringExtra("Path"));
    }

    @Test
    public void aFolderIsRenamedFromItsSheet() {
        BaseActivity hub = hub();
        sheetFor(hub, "Movies").findViewById(R.id.action_rename).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Films");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The latest toast text is the failure message, so a failed rename shows what the app
        // reported. The file is expected under Films beside the old folder, meaning the directory
        // itself was renamed.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), new File(movie.getParentFile().getParentFile(), "Films/a.mp4").exists());
        assertFalse(movie.exists());
        // The page must show the new name without being rebuilt.
        assertTrue(find(hub.getWindow().getDecorView(), "Films") != null);
    }

    @Test
    public void theSheetShowsPropertiesAndAsksBeforeDeleting() {
        BaseActivity hub = hub();
        sheetFor(hub, "Movies").findViewById(R.id.action_detail).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog properties = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.properties), shadowOf(properties).getTitle().toString());
        RecyclerView rows = properties.getRecyclerView();
        // The properties list is measured and laid out by hand for the same reason as expand: an
        // unlaid list binds no rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        assertTrue(texts(rows), find(rows, movie.getParent()) != null);
        properties.dismiss();

        sheetFor(hub, "Movies").findViewById(R.id.action_delete).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent delete = shadowOf(hub).getNextStartedActivity();
        // Confirming the delete starts an activity that carries the folder in a PATH extra, with a
        // different case from the Path extra used when a folder is opened.
        assertEquals(movie.getParent(), delete.getStringExtra("PATH"));
    }

    @Test
    public void theSheetPlaysTheFolderInTheBackgroundAndLocksItBehindThePrivateFolder() {
        BaseActivity hub = hub();
        sheetFor(hub, "Movies").findViewById(R.id.action_play_background).performClick();
        ShadowLooper.idleMainLooper();
        Intent background = shadowOf(hub).getNextStartedService();
        assertEquals(CommonBackgroundPlayService.class.getName(), background.getComponent().getClassName());
        // Background play fills ExoPlayerDataHolder with the folder's videos, with the movie
        // first, and starts CommonBackgroundPlayService.
        assertEquals(movie.getPath(), ExoPlayerDataHolder.getVideoList().get(0).file_path);

        sheetFor(hub, "Movies").findViewById(R.id.action_lock).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(hub).getNextStartedActivity();
        assertEquals(PrivateVideoActivity.class.getName(), lock.getComponent().getClassName());
        // DATA_LIST holds one item, which matches the single video in Movies.
        assertEquals(1, ((java.util.List<?>) lock.getSerializableExtra("DATA_LIST")).size());
    }

    @Test
    public void theLastVideoDeletedLeavesTheHomeOnTheNextVisit() {
        // The controller is kept so the same activity can be paused and resumed instead of being
        // rebuilt.
        ActivityController<BaseActivity> visit = Robolectric.buildActivity(BaseActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = visit.get().getWindow().getDecorView();
        // row is called only for its built-in assertion that Movies is shown before the file is
        // deleted.
        row(root, "Movies");
        assertTrue(movie.delete());
        // A pause and resume of the same activity serves as the next visit.
        visit.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        expand(root);
        // With the only video gone, neither the recently added header nor the Movies folder may be
        // visible.
        assertNull(texts(root), find(root, visit.get().getString(R.string.recent_added)));
        assertNull(texts(root), find(root, "Movies"));
    }

    @Test
    public void recentlyAddedOpensFromTheHomeWithTheNewestVideosFirst() throws Exception {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        // The modification times are set one day before and one day after the movie, so the
        // expected newest-first order is newer.mp4, a.mp4, older.mp4.
        MediaFiles.mp4("DCIM/Camera/older.mp4", 1000).setLastModified(movie.lastModified() - day);
        MediaFiles.mp4("Clips/newer.mp4", 1000).setLastModified(movie.lastModified() + day);
        BaseActivity hub = hub();

        row(hub.getWindow().getDecorView(), hub.getString(R.string.recent_added)).findViewById(R.id.viewall).performClick();
        // viewall starts its screen for a result, so the intent comes from the for-result record
        // rather than getNextStartedActivity.
        ShadowActivity.IntentForResult open = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(RecentAddActivity.class.getName(), open.intent.getComponent().getClassName());
        RecentAddActivity screen = Robolectric.buildActivity(RecentAddActivity.class, open.intent).setup().get();
        VideoFoldersTest.idle();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only strings ending in .mp4 are kept, which drops headers and other labels from the
        // comparison.
        for (String t : VideoFoldersTest.texts(screen.findViewById(R.id.list))) if (t.endsWith(".mp4")) names.add(t);
        assertEquals(java.util.List.of("newer.mp4", "a.mp4", "older.mp4"), names);
    }
}
