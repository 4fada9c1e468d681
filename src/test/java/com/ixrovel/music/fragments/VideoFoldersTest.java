/*
 * Tests the hub's video tab by writing media files, building the activities with Robolectric and
 * reading back what a user would see. Screen text is gathered by a walk over visible views that
 * lays each RecyclerView out tall enough to bind every row, and row finds the list child holding a
 * given text. DuplicateVideosTest reuses idle, texts and row. Activities started by taps are read
 * from the shadow as intents and rebuilt from them, so each step runs with the intent the app
 * itself made.
 */
package com.ixrovel.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.DeleteVideoFileProgress;
import com.ixrovel.music.videoplayer.SearcVideoScreen;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;
import start.ViewModels;

/**
 * The hub's video tab (BaseActivity shows VideoFolderFragment): the device's video folders with their counts, the
 * sort sheet, the storage-permission screen, and opening a folder (VideoActivity with VideoListFragment) to play.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // AsyncTask bodies run on the calling thread when executed; the @After method restores the
        // default executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewModels.forThisApplication();
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        // Three rounds of two seconds each advance the clock six seconds in all, so work that was
        // posted with a delay, or posted by other posted work, also runs before the caller reads
        // the screen.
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
        // Before the first layout the width is 0, so 1080 is used instead. A height of 50000 px
        // lets the list bind every row of a test-sized list, not only those a phone screen would
        // fit.
        int w = Math.max(list.getWidth(), 1080);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, w, 50000);
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped together with their whole subtree, so hidden rows
        // and placeholders add no text.
        if (v.getVisibility() != View.VISIBLE) return;
        // A RecyclerView is laid out before its children are read, since its child count covers
        // only the rows it has bound.
        if (v instanceof RecyclerView) expand((RecyclerView) v);
        // Empty texts are dropped, and a parent's text is added before its children's.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        expand(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is on a whole text, not a substring, and the first such child is returned;
            // a row holds several TextViews, so the text can be in any of them.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists every visible text of the list, to show what was there
        // instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private BaseActivity hub() {
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // idle lets folder loading and any posted fragment change finish before the caller reads
        // the container.
        idle();
        return hub;
    }

    private RecyclerView folderList(BaseActivity hub) {
        Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        // When the container holds another screen, such as the permission fragment, the failure
        // message names it.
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

        BaseActivity hub = hub();
        List<String> seen = texts(folderList(hub));
        // Each folder's count follows its name in the collected text, so index plus one reads the
        // count; the camera folder is shown by its last path part, Camera.
        int movies = seen.indexOf("Movies"), camera = seen.indexOf("Camera");
        assertTrue(seen.toString(), movies >= 0 && camera >= 0);
        assertEquals("2 Videos", seen.get(movies + 1));
        assertEquals("1 Videos", seen.get(camera + 1));
        // A folder holding only an image is not listed.
        assertFalse(seen.contains("Pictures"));
        // with folders listed, the page shows no empty-page message
        List<String> page = texts(hub.findViewById(R.id.container));
        assertFalse(page.toString(), page.contains("Sorry! No Video folder found in SD card/internal storage."));
    }

    @Test
    public void theShortcutRowAboveTheFoldersOpensItsScreens() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();
        RecyclerView list = folderList(hub);
        // The shortcut row is one list item, found by one of its labels; its texts are exactly the
        // five labels, in this order.
        View shortcuts = row(list, "Notifications");
        assertEquals(java.util.Arrays.asList("Themes", "Private folder", "Downloads", "Notifications", "Network stream"), texts(shortcuts));
        // one row: the five shortcuts side by side
        assertEquals(shortcuts.findViewById(R.id.theme_click).getTop(), shortcuts.findViewById(R.id.stream_click).getTop());
        // Four of the five shortcuts are tapped, each paired by index with the activity class it
        // must start; Private folder is not tapped.
        int[] taps = {R.id.theme_click, R.id.download_click, R.id.notification_click, R.id.stream_click};
        String[] opens = {"com.ixrovel.music.newtheme.NewThemeActivity", "com.ixrovel.music.videoplayer.VideosTabActivity",
                "com.ixrovel.music.notification.NotificationActivity", "com.ixrovel.music.hamburger.NetworkStreamActivity"};
        for (int i = 0; i < taps.length; i++) {
            shortcuts.findViewById(taps[i]).performClick();
            assertEquals(opens[i], shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // The sort sheet, recognised by its byname option, also opens from the list's Sort by row.
        row(list, "Sort by").findViewById(R.id.sortbyGroup).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.byname));
    }

    @Test
    public void theSortSheetOrdersTheFoldersByNameAndTheChoiceIsKept() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        // The files are written as Movies, Anime, Zoo, which is not name order, so the check
        // cannot pass just by keeping the order of creation.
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
        // The stored key for name A to Z is 2; the date test below shows newest as 0 and oldest as
        // 1.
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
        // Storage is not granted here, so the container shows AllowFolderFragment instead of the
        // folders.
        MediaStoreHost.register();
        BaseActivity hub = hub();
        Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(f), f instanceof AllowFolderFragment);
    }

    @Test
    public void afterADenialForGoodAGrantMadeInSettingsOpensTheHub() {
        MediaStoreHost.register();
        // With this flag set, the allow button reads "Open Settings" and opens the app's details
        // page instead of asking for the permission again.
        PrefUtils.putBoolean(app, "do_not_ask", true);
        BaseActivity hub = hub();
        TextView allow = hub.findViewById(R.id.allow);
        assertEquals("Open Settings", allow.getText().toString());
        allow.performClick();
        Intent settings = shadowOf(hub).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grant();
        // The result passed back is RESULT_CANCELED, so leaving the permission screen depends on
        // the grant made above, not on the result code.
        shadowOf(hub).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(String.valueOf(f), f instanceof AllowFolderFragment);
    }

    @Test
    public void openingAFolderListsItsVideosAndATapPlaysThem() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 3000);
        MediaFiles.mp4("DCIM/Camera/c.mp4", 2000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        // Tapping the folder row itself, not its menu, opens the folder.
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

    @Test
    public void theSearchFindsVideosOfEveryFolderByNameAndPlaysTheOneTapped() throws Exception {
        MediaFiles.mp4("Movies/beach.mp4", 1000);
        MediaFiles.mp4("DCIM/Camera/Beach day.mp4", 1000);
        MediaFiles.mp4("Movies/city.mp4", 1000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        shadowOf(hub).clickMenuItem(R.id.action_search);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SearcVideoScreen.class.getName(), open.getComponent().getClassName());
        SearcVideoScreen search = Robolectric.buildActivity(SearcVideoScreen.class, open).setup().get();
        idle();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("EACH", false);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The capitalised query "EACH" finds beach.mp4 in Movies and "Beach day.mp4" in Camera, so
        // the match ignores case and spans folders; setQuery without submitting is enough to
        // update the results.
        List<String> seen = texts(results);
        assertTrue(seen.toString(), seen.contains("beach.mp4") && seen.contains("Beach day.mp4"));
        assertFalse(seen.contains("city.mp4"));

        row(results, "Beach day.mp4").performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The queue holds the two matches, not all three videos on the device.
        assertEquals(2, ExoPlayerDataHolder.getVideoList().size());
    }

    @Test
    public void deletingAFolderFromItsSheetRemovesItsVideosFromTheDeviceAndTheList() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 1000);
        File c = MediaFiles.mp4("DCIM/Camera/c.mp4", 1000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        row(folderList(hub), "Movies").findViewById(R.id.menu).performClick();
        // After the sheet's delete, idle lets the confirmation show before its positive button is
        // fetched.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hub starts the deletion for a result, which lets it refresh its list when
        // DeleteVideoFileProgress returns.
        ShadowActivity.IntentForResult delete = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(DeleteVideoFileProgress.class.getName(), delete.intent.getComponent().getClassName());
        DeleteVideoFileProgress progress = Robolectric.buildActivity(DeleteVideoFileProgress.class, delete.intent).setup().get();
        idle();
        // Android 11 and later ask the system, which asks the user: the answer comes back as request 20108
        assertEquals(20108, shadowOf(progress).getLastIntentSenderRequest().requestCode);
        // Answering the system's request with RESULT_OK stands for the user allowing it; the
        // screen then removes the folder's two files and finishes.
        shadowOf(progress).callOnActivityResult(20108, Activity.RESULT_OK, null);
        assertTrue(progress.isFinishing());
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());

        // The progress screen's own result code and intent are handed back to the hub as the
        // answer to its request, after which the emptied folder no longer appears.
        shadowOf(hub).receiveResult(delete.intent, shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
        idle();
        List<String> seen = texts(folderList(hub));
        assertFalse(seen.toString(), seen.contains("Movies"));
        assertTrue(seen.contains("Camera"));
    }

    /** The hub's intent for deleting the folder, as the folder sheet's delete and its confirmation start it. */
    private Intent deleteFolderIntent(BaseActivity hub, String folder) {
        // These are the same steps as the delete test: folder menu, delete, confirmation. The
        // hub's request intent is returned without starting the progress screen.
        row(folderList(hub), folder).findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(hub).getNextStartedActivityForResult().intent;
    }

    @Test
    public void beforeAndroid11TheFolderGoesUnderAProgressDialogCountingItsVideos() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 1000);
        File b = MediaFiles.mp4("Movies/b.mp4", 1000);
        File c = MediaFiles.mp4("DCIM/Camera/c.mp4", 1000);
        MediaStoreHost.register();
        grant();
        // The intent is made while SDK_INT still holds its configured value; only the progress
        // screen runs under Q.
        Intent delete = deleteFolderIntent(hub(), "Movies");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set through reflection and restored in the
        // finally block, letting later tests see the configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            DeleteVideoFileProgress progress = Robolectric.buildActivity(DeleteVideoFileProgress.class, delete).setup().get();
            MaterialDialog dialog = null;
            // the folder's videos load in the background, then the progress dialog opens
            for (int i = 0; i < 1000 && dialog == null; i++) {
                // Each round idles the main looper and, while no MaterialDialog is showing yet,
                // sleeps 10 ms, so the wait lasts about ten seconds at most.
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
                else Thread.sleep(10);
            }
            assertNotNull(dialog);
            // The progress bar's maximum is the folder's video count: a and b make 2.
            assertEquals(2, dialog.getProgressBar().getMax());
            idle();
            assertEquals(2, dialog.getProgressBar().getProgress());
            assertFalse(a.exists() || b.exists());
            assertTrue(c.exists());
            // The positive button closes the dialog and finishes the screen with RESULT_OK, the
            // result the hub reads back.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(progress.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theFolderSheetPlaysTheFolderInTheBackground() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaFiles.mp4("DCIM/Camera/c.mp4", 1000);
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        row(folderList(hub), "Movies").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_play_background).performClick();
        idle();
        // The sheet's background play starts a service, which is read here as the next started
        // service.
        Intent background = shadowOf(hub).getNextStartedService();
        assertEquals(CommonBackgroundPlayService.class.getName(), background.getComponent().getClassName());
        List<String> queue = new ArrayList<>();
        // The queue is read from the player data holder, where the folder's videos end up as the
        // list to play.
        for (com.velvodor.fenster.model.VideoFileInfo v : ExoPlayerDataHolder.getVideoList()) queue.add(v.file_name);
        assertEquals(2, queue.size());
        assertTrue(queue.toString(), queue.contains("a.mp4") && queue.contains("b.mp4"));
    }

    @Test
    public void theSortSheetOrdersTheFoldersByNewestAndOldest() throws Exception {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        String[] names = {"Bravo", "Alpha", "Charlie"}; // oldest first
        for (int i = 0; i < names.length; i++) {
            File f = MediaFiles.mp4(names[i] + "/v.mp4", 1000);
            // For i = 0, 1 and 2 the age is 3, 2 and 1 days, so Bravo is the oldest and Charlie
            // the newest; the file and its folder get the same time.
            f.setLastModified(now - (3 - i) * day);
            f.getParentFile().setLastModified(now - (3 - i) * day);
        }
        MediaStoreHost.register();
        grant();
        BaseActivity hub = hub();

        shadowOf(hub).clickMenuItem(R.id.shortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.bydate).performClick();
        idle();
        List<String> seen = texts(folderList(hub));
        assertTrue(seen.toString(), seen.containsAll(List.of(names)));
        // Newest first gives Charlie, Alpha, Bravo, which differs from name order (Alpha, Bravo,
        // Charlie).
        assertTrue(seen.toString(), seen.indexOf("Charlie") < seen.indexOf("Alpha") && seen.indexOf("Alpha") < seen.indexOf("Bravo"));
        assertEquals(0, PrefUtils.getInt(app, "VIDEO_FOLDER_SORT_BY"));

        shadowOf(hub).clickMenuItem(R.id.shortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.bydateoldest).performClick();
        idle();
        seen = texts(folderList(hub));
        // Oldest first is the reverse order, Bravo, Alpha, Charlie, and it is stored as 1.
        assertTrue(seen.toString(), seen.indexOf("Bravo") < seen.indexOf("Alpha") && seen.indexOf("Alpha") < seen.indexOf("Charlie"));
        assertEquals(1, PrefUtils.getInt(app, "VIDEO_FOLDER_SORT_BY"));
    }
}
