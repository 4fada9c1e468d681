/*
 * Robolectric tests for the main hub activity, started with FROM_NOTIFICATION false: its first
 * screen, the one-time welcome sheet, the bottom navigation tabs, the drawer rows, back handling,
 * the video hider folder request and the music mini bar and queue sheet. Most tests build a fresh
 * hub, perform clicks, let the main looper run for a second and then check either the fragment in
 * R.id.container or the next activity recorded by Robolectric. The sidebar option and trending
 * count come from FirebaseRemoteConfig defaults set by the test, and they are put back to 20 and
 * 25 after each test. Storage permissions are granted and MediaStoreHost is registered before each
 * test.
 */
package com.ixrovel.music.hamburger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.LegalPolicyActivity;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.artist.HomeTabsFragment;
import com.ixrovel.music.folder.FolderFragment;
import com.ixrovel.music.fragments.VideoFolderFragment;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.music.premium.MeFragment;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.ytubesearch.WebViewActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.fragments.AlbumFragment;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.hotapp.HotAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen;
import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The hub as Splash opens it: the first screen, the welcome sheet, the bottom navigation, the drawer rows and back
 * between hosted screens, with both sidebar options the remote config can give.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The application whose preferences, content resolver and shadow are used to set state and
     * read results.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storageGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaStoreHost before any hub is built, so the hub's screens have media to
        // query at startup.
        MediaStoreHost.register();
    }

    @After
    public void defaultSidebar() {
        // FirebaseRemoteConfig.getInstance() returns a shared instance, so a test that sets -1
        // would affect later tests unless the values go back to 20 and 25 here.
        remoteConfig(20, 25);
    }

    /** What the remote config server would send: the sidebar option and the trending row count. */
    private void remoteConfig(long sidebarOption, long trendingMax) {
        // Called before the defaults are set, so RemoteConfigHelper has done its setup for this
        // application when the values are written.
        RemoteConfigHelper.getSidebarOption(app);
        Map<String, Object> values = new HashMap<>();
        values.put("sidebar_option", sidebarOption);
        values.put("trending_max_result", trendingMax);
        // The values are given as in-app defaults rather than fetched, so the hub reads them
        // without any network call.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    private BaseActivity hub() {
        Intent intent = new Intent(app, BaseActivity.class).putExtra("FROM_NOTIFICATION", false);
        // setup() runs the activity through create, start and resume, as a normal launch would.
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        settle();
        return hub;
    }

    private static void settle() {
        // Advances the main looper clock by one second and runs every task due in that time,
        // including ones posted with a short delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Fragment shown(BaseActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tab(BaseActivity hub, int id) {
        // The tab is looked up inside the bottom navigation view, so an id missing from the menu
        // there fails with a null instead of hitting another view.
        hub.findViewById(R.id.bottom_nav).findViewById(id).performClick();
        settle();
    }

    /** The drawer row with this title, scrolled into view. */
    private static View drawerRow(BaseActivity hub, String title) {
        RecyclerView list = hub.findViewById(R.id.recycler_view_list);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // RecyclerView only binds view holders for rows inside its laid-out area, so each
            // position is scrolled to and the list is measured and laid out at 800x1600 before its
            // holder is read.
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            // A position that is still not bound gives a null holder and is skipped.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.title);
            // contentEquals compares against the TextView's CharSequence without depending on its
            // concrete type.
            if (text != null && title.contentEquals(text.getText())) return holder.itemView;
        }
        // Throwing AssertionError lets a test treat a missing row as a result, as the "More" check
        // does.
        throw new AssertionError("no drawer row " + title);
    }

    private static void drawer(BaseActivity hub, String title) {
        drawerRow(hub, title).performClick();
        settle();
    }

    private static String started(BaseActivity hub) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order and a second check of the same start would see nothing.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Only the target class is compared, so extras and flags on the intent are not checked.
        return next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheVideoFoldersAndTheWelcomeSheetOnce() {
        BaseActivity hub = hub();
        assertTrue(shown(hub) instanceof VideoFolderFragment);
        Dialog sheet = null;
        // The welcome sheet is the shown dialog that contains R.id.countinue; if several do, the
        // last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.countinue) != null) sheet = d;
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // The flag is already false while the sheet is still showing, so even a launch that never
        // taps continue does not show it again.
        assertFalse(PrefUtils.getBoolean(app, "WELCOME_BOTTOMSHEET", true));
        sheet.findViewById(R.id.countinue).performClick();
        assertFalse(sheet.isShowing());

        // Clears the record of shown dialogs, so the loop below sees only dialogs from the second
        // launch.
        ShadowDialog.reset();
        hub();
        // No dialog from the second launch may contain the continue button, so the sheet appears
        // once.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertEquals(null, d.findViewById(R.id.countinue));
    }

    @Test
    public void bottomNavigationOpensEachScreen() {
        BaseActivity hub = hub();
        // Music, photos and video folders swap a fragment into the container, while downloader and
        // online videos start their own activities.
        tab(hub, R.id.action_music);
        assertTrue(shown(hub) instanceof HomeTabsFragment);
        tab(hub, R.id.action_photos);
        assertTrue(shown(hub) instanceof AlbumFragment);
        tab(hub, R.id.action_video_folders);
        assertTrue(shown(hub) instanceof VideoFolderFragment);
        tab(hub, R.id.action_downloader);
        assertEquals(RocksDownloaderMainScreen.class.getName(), started(hub));
        tab(hub, R.id.action_online_videos);
        assertEquals(WebViewActivity.class.getName(), started(hub));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        BaseActivity hub = hub();
        // Drawer rows are found by their displayed title, so these checks follow the labels rather
        // than row positions.
        drawer(hub, "Music Folders");
        assertTrue(shown(hub) instanceof FolderFragment);
        drawer(hub, "Settings");
        assertEquals(SettingsActivity.class.getName(), started(hub));
        drawer(hub, "Network Stream");
        assertEquals(NetworkStreamActivity.class.getName(), started(hub));
        drawer(hub, "Legal");
        assertEquals(LegalPolicyActivity.class.getName(), started(hub));
        drawer(hub, "Themes");
        assertEquals(NewThemeActivity.class.getName(), started(hub));
    }

    @Test
    public void theDrawersFirstRowOpensTheMeScreenAndNoRowOffersMore() {
        BaseActivity hub = hub();
        drawer(hub, "Me");
        assertTrue(shown(hub) instanceof MeFragment);
        // Starts true so that only a failed drawerRow lookup, which throws AssertionError, sets it
        // to false.
        boolean moreShown = true;
        try {
            drawerRow(hub, "More");
        } catch (AssertionError none) {
            moreShown = false;
        }
        assertFalse(moreShown);
    }

    @Test
    public void drawerHeaderRowsOpenPromotedAppsAndSwitchNightMode() {
        BaseActivity hub = hub();
        RecyclerView list = hub.findViewById(R.id.recycler_view_list);
        // Rows 1 and 2 are bound right after launch, so they are read without scrolling: row 1
        // opens the promoted apps screen and row 2 holds the night mode switch.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(HotAppActivity.class.getName(), started(hub));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.night_mode_switcher).performClick();
        settle();
        // Switching night mode saves NIGHT_MODE as true, starts a new BaseActivity and finishes
        // the current one.
        assertTrue(PrefUtils.getBoolean(app, "NIGHT_MODE", false));
        assertEquals(BaseActivity.class.getName(), started(hub));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void withTheNegativeSidebarOptionTheTabsStillOpenTheirOwnScreens() {
        // A sidebar option of -1 drops the online videos tab, as the null lookup below shows, and
        // the rows after the dropped drawer row must still open the right screens.
        remoteConfig(-1, -1);
        BaseActivity hub = hub();
        assertEquals(null, hub.findViewById(R.id.bottom_nav).findViewById(R.id.action_online_videos));
        tab(hub, R.id.action_music);
        assertTrue(shown(hub) instanceof HomeTabsFragment);
        tab(hub, R.id.action_photos);
        assertTrue(shown(hub) instanceof AlbumFragment);
        // the drawer rows after the dropped Online Videos row keep their screens
        drawer(hub, "Music Library");
        assertTrue(shown(hub) instanceof HomeTabsFragment);
        drawer(hub, "Music Folders");
        assertTrue(shown(hub) instanceof FolderFragment);
        drawer(hub, "Settings");
        assertEquals(SettingsActivity.class.getName(), started(hub));
    }

    @Test
    public void backFromMeReturnsHomeAndBackOnHomeAsksForASecondPress() {
        BaseActivity hub = hub();
        // The Me screen is opened through the shown fragment's options menu rather than the
        // drawer, so back starts from a screen that was not a tab.
        shown(hub).onOptionsItemSelected(new RoboMenuItem(R.id.action_me));
        settle();
        assertTrue(shown(hub) instanceof MeFragment);
        hub.onBackPressed();
        settle();
        assertTrue(shown(hub) instanceof VideoFolderFragment);
        // The first back on the home screen only shows the press-again toast; the second one
        // finishes the hub.
        hub.onBackPressed();
        assertFalse(hub.isFinishing());
        assertEquals(hub.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theVideoHiderAsksForItsFolderFirstThenOpensThePrivateVideos() {
        BaseActivity hub = hub();
        // Without a saved HIDER_URI the drawer row shows a sheet asking for folder access and
        // starts nothing yet.
        drawer(hub, "Video Hider");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.m_go_to_permission) != null);
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        // the system folder picker answers the request the sheet makes with the folder the user granted
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocuments%2FVideo%20Folder");
        // Request 111111 with the read and write grant flags stands for the system folder picker's
        // answer; the tree URI is saved as HIDER_URI and the private videos screen opens.
        hub.onActivityResult(111111, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals(tree.toString(), PrefUtils.getString(app, "HIDER_URI", null));
        assertEquals(PrivateVideoActivity.class.getName(), started(hub));
    }

    @Test
    public void theMusicTabShowsTheLastPlayedSongInTheMiniBar() {
        // A saved queue of "11,12" at position 1 with the title "Song B" is what the mini bar
        // reads; commit() writes it before the hub starts.
        app.getSharedPreferences(MediaPlaybackService.QUEUE_PREFS, 0).edit()
                .putString("queue", "11,12").putInt("curpos", 1).putString("songname", "Song B").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            BaseActivity hub = hub();
            // The mini bar is hidden on the video folders start screen, shown on the music tab
            // with the saved title, and hidden again on photos.
            assertEquals(View.GONE, hub.findViewById(R.id.base_nowplaying).getVisibility());
            tab(hub, R.id.action_music);
            assertEquals(View.VISIBLE, hub.findViewById(R.id.base_nowplaying).getVisibility());
            assertEquals("Song B", ((TextView) hub.findViewById(R.id.base_track_title_name)).getText().toString());
            tab(hub, R.id.action_photos);
            assertEquals(View.GONE, hub.findViewById(R.id.base_nowplaying).getVisibility());
        } finally {
            // finally puts back the default executor even when an assertion fails.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void playOnTheMiniBarStartsTheSavedQueueAndTheQueueSheetListsIt() throws Exception {
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", null, 2000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", null, 2000);
        MediaStoreHost.register();
        // Every data source reports a 2000 ms duration, so the shadow media player can prepare the
        // mp3 files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        long[] ids;
        // Sorting by TITLE puts Alpha before Bravo, so ids[0] is Alpha, ids[1] is Bravo, and
        // curpos 1 selects Bravo.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, MediaStore.Audio.Media.TITLE)) {
            ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
        }
        app.getSharedPreferences(MediaPlaybackService.QUEUE_PREFS, 0).edit()
                .putString("queue", ids[0] + "," + ids[1]).putInt("curpos", 1).putString("songname", "Bravo").commit();
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // bindService for MediaPlaybackService returns this service's binder, so the hub talks to
        // the same instance the test checks.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            BaseActivity hub = hub();
            tab(hub, R.id.action_music);
            hub.findViewById(R.id.base_play_icon_button).performClick();
            settle();
            assertTrue(service.isPlaying());
            assertEquals("Bravo", service.getTrackTitle());
            hub.onBackPressed();
            settle();
            hub.findViewById(R.id.quick_playinglist).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // "(2/2)" is the saved position 1 counted from one, out of the two queued songs.
            assertEquals("(2/2)", ((TextView) sheet.findViewById(R.id.songcount)).getText().toString());
            assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.rv_nowplayingsongList)).getAdapter().getItemCount());
        } finally {
            // Clears the static playback service reference, so later tests do not start with this
            // test's service already bound.
            MusicUtils.playbackService = null;
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void theQueueButtonWithNothingPlayedSaysTheQueueIsEmpty() {
        BaseActivity hub = hub();
        // With no saved queue, the queue button shows a toast instead of opening the queue sheet.
        hub.findViewById(R.id.quick_playinglist).performClick();
        assertEquals("Queue is empty. Please play the song first.", ShadowToast.getTextOfLatestToast());
    }
}
