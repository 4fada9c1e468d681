/*
 * Robolectric tests that drive the hub activity into its music home and check the tab order, the
 * songs list, a song's menu sheet, multi-select actions, the sort sheet and search, all against a
 * playback service bound to the hub. setUp writes three tagged mp3 files, registers the media
 * store host, grants storage access, gives every media player a 2000 ms duration and binds the
 * service, so each test starts from the same three-song library. The static helpers are shared
 * with NowPlayingTest. They poll through waitFor because fragments are committed, and lists are
 * laid out, only as the main looper runs. tearDown nulls the static MusicUtils.playbackService
 * between tests.
 */
package com.ixrovel.music.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import androidx.appcompat.widget.SearchView;
import com.ixrovel.music.DeleteItems;
import com.ixrovel.music.fragment.searchmusic.MusicSearchActivity;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixrovel.model.TabModel;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import start.MediaFiles;
import start.MediaStoreHost;

/** The music home from the hub's bottom navigation: its tabs in the saved order, and the songs tab. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    /**
     * Used by setUp for the permissions, by idOf for media store queries and by the preference
     * calls in the tests.
     */
    private Application app;
    /**
     * The instance the hub binds to, so every assertion on its queue, title or play state sees
     * what the screens did.
     */
    private MediaPlaybackService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the hub and the media store queries run with
        // read and write storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Alpha and Bravo share artist Ann and album First, and Charlie is by Bob on Second.
        // Sorted by title they come out Alpha, Bravo, Charlie, the order the list assertions
        // expect.
        MediaFiles.mp3("Music/a.mp3", "Alpha", "Ann", "First", "Rock", 2000);
        MediaFiles.mp3("Music/b.mp3", "Bravo", "Ann", "First", "Rock", 2000);
        MediaFiles.mp3("Music/c.mp3", "Charlie", "Bob", "Second", "Jazz", 2000);
        // Registered only after the three files are written.
        MediaStoreHost.register();
        // Every ShadowMediaPlayer source reports a 2000 ms duration and no preparation delay, so a
        // tapped song can start as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        service = bindPlaybackService(app);
    }

    /** The device binds the hub to the playback service. */
    static MediaPlaybackService bindPlaybackService(Application app) {
        // Creates the real service without starting it; the caller receives that one instance.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Any bindService for this component then hands back the binder from the service's own
        // onBind, so the hub talks to the same object the test asserts on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(app, MediaPlaybackService.class)));
        return service;
    }

    @After
    public void tearDown() {
        MusicUtils.playbackService = null;
    }

    /**
     * Polls at most 300 times, each round sleeping 10 ms and advancing the main looper by 100 ms,
     * which gives about 3 s of wall time and 30 s of looper time. The closing assert fails the
     * test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static BaseActivity openMusic() throws InterruptedException {
        // setup() runs create, start, resume and visible, so the hub's views, including the bottom
        // navigation, exist.
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Runs the work the hub posts at start-up before the tab switch below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((BottomNavigationView) hub.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_music);
        // The music home is committed asynchronously, so this waits until the container holds
        // HomeTabsFragment.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
        return hub;
    }

    /**
     * Expects the music home in the container, as openMusic leaves it, and returns the first child
     * fragment of the given type once the tab pager has created one.
     */
    static <T extends Fragment> T tab(BaseActivity hub, Class<T> type) throws InterruptedException {
        HomeTabsFragment home = (HomeTabsFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        List<T> found = new ArrayList<>();
        // found keeps matches across polls, so a fragment seen once still counts; only its first
        // element is returned.
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Waits until the list's rows show these song titles, in this order. */
    static void waitForSongs(RecyclerView list, String... titles) throws InterruptedException {
        // The comparison is exact, so a missing, extra or reordered row keeps the wait going until
        // it times out.
        waitFor(() -> {
            try {
                return List.of(titles).equals(rows(list, ResourceIdConstants.line1));
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    /** The texts of the given view id in the rows the list shows. */
    static List<String> rows(RecyclerView list, int textId) throws InterruptedException {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // lets the list lay out its changes
        // An empty list never passes this wait, so rows cannot report an empty result; an empty
        // list fails the test after the timeout.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Rows without that view, or with it hidden, are skipped. Only the song rows' titles
            // are returned, not a row holding the sort control.
            if (t != null && t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, root first, children in index order; null when nothing under root matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the TabLayout in tab order; String.valueOf turns a tab with no text into "null" rather
     * than throwing.
     */
    static List<String> tabTitles(BaseActivity hub) {
        TabLayout tabs = hub.findViewById(ResourceIdConstants.viewpagertab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    @Test
    public void musicHomeShowsItsTabsAndTheSongs() throws Exception {
        BaseActivity hub = openMusic();
        // With no saved order the home shows all six tabs in this default order.
        assertEquals(List.of("Songs", "Artists", "Albums", "Genres", "Playlists", "Folders"), tabTitles(hub));
        SongsFragment songs = tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(ResourceIdConstants.songList);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), rows(list, ResourceIdConstants.line1));

        // tapping a song plays the list from it
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // pos is a child index, not an adapter position, and stays 0 if no child shows Bravo.
        int pos = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(ResourceIdConstants.line1);
            if (t != null && "Bravo".contentEquals(t.getText())) pos = i;
        }
        list.getChildAt(pos).performClick();
        waitFor(() -> service.isPlaying());
        assertEquals("Bravo", service.getTrackTitle());
        // A tap queues the whole list of three songs and starts at the tapped one.
        assertEquals(3, service.getQueue().length);
    }

    @Test
    public void theTabsFollowTheSavedOrder() throws Exception {
        // Only three of the six tabs, in a new order, written as JSON under MUSIC_TAB_ORDER before
        // the hub is opened.
        ArrayList<TabModel> order = new ArrayList<>();
        order.add(new TabModel("2", "Albums"));
        order.add(new TabModel("0", "Songs"));
        order.add(new TabModel("4", "Playlists"));
        PrefUtils.putString(app, "MUSIC_TAB_ORDER", new Gson().toJson(order));
        BaseActivity hub = openMusic();
        // Tabs that are not saved are left out, and the rest follow the saved order.
        assertEquals(List.of("Albums", "Songs", "Playlists"), tabTitles(hub));
        // Albums, now first, is the tab the pager creates.
        assertNotNull(tab(hub, AlbumFragment.class));
    }

    /** The row showing the title, once the list shows it. */
    static RecyclerView.ViewHolder row(RecyclerView list, String title) throws InterruptedException {
        return row(list, title, ResourceIdConstants.line1);
    }

    /**
     * Up to 30 tries, each one going through rows (200 ms of looper time plus its own wait) and a
     * 10 ms sleep. It then scans the children and throws an AssertionError naming the rows shown
     * if no row has that text.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, String title, int textId) throws InterruptedException {
        for (int i = 0; i < 30 && !rows(list, textId).contains(title); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && title.contentEquals(t.getText())) return list.getChildViewHolder(list.getChildAt(i));
        }
        throw new AssertionError(title + " not in the list " + rows(list, textId));
    }

    /**
     * Exact-title lookup of the media store id; returns -1 when no row matches, which the delete
     * tests use to show that a song is gone.
     */
    private long idOf(String title) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", new String[]{title}, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Opens the song's menu sheet and taps the action. */
    private static void songAction(RecyclerView list, String title, int action) throws InterruptedException {
        // Reads the latest dialog, so the sheet opened by the row's menu view must be the most
        // recent one shown when the action is tapped.
        row(list, title).itemView.findViewById(ResourceIdConstants.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        // Runs the work the action posted, so its queue change or started activity is visible to
        // the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSongsMenuQueuesSharesAndDeletesIt() throws Exception {
        BaseActivity hub = openMusic();
        RecyclerView list = tab(hub, SongsFragment.class).getView().findViewById(ResourceIdConstants.songList);
        // Playback starts from Alpha so the queue holds all three songs before the menu actions
        // change it.
        row(list, "Alpha").itemView.performClick();
        waitFor(() -> service.isPlaying());

        songAction(list, "Charlie", ResourceIdConstants.action_addtoque);
        // Add to queue appends even a song already queued: [Alpha, Bravo, Charlie] becomes [Alpha,
        // Bravo, Charlie, Charlie].
        assertArrayEquals(new long[]{idOf("Alpha"), idOf("Bravo"), idOf("Charlie"), idOf("Charlie")}, service.getQueue());

        songAction(list, "Bravo", ResourceIdConstants.action_share);
        // Share starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("b.mp3"));

        File alpha = MediaFiles.file("Music/a.mp3");
        // Read before the delete, because idOf returns -1 once the row is gone.
        long alphaId = idOf("Alpha");
        songAction(list, "Alpha", ResourceIdConstants.action_delete);
        // A single delete opens DeleteItems with the song ids as a long array under "items".
        Intent ask = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeleteItems.class.getName(), ask.getComponent().getClassName());
        assertArrayEquals(new long[]{alphaId}, ask.getLongArrayExtra("items"));
        DeleteItems delete = Robolectric.buildActivity(DeleteItems.class, ask).setup().get();
        shadowOf(delete).callOnActivityResult(MusicUtils.DELETE_REQUEST_CODE, Activity.RESULT_OK, null); // the user allows
        // After the allowed result, DeleteItems finishes, the file is removed and only Alpha's id
        // leaves the queue: [A, B, C, C] becomes [B, C, C].
        assertTrue(delete.isFinishing());
        assertFalse(alpha.exists());
        assertArrayEquals("the deleted song leaves the queue", new long[]{idOf("Bravo"), idOf("Charlie"), idOf("Charlie")},
                service.getQueue());
        assertEquals(-1, idOf("Alpha"));
        // The songs list then refreshes without Alpha.
        waitForSongs(list, "Bravo", "Charlie");
    }

    @Test
    public void tickedSongsDeletedThroughTheSystemRequestLeaveTheQueueAndPlaylists() throws Exception {
        BaseActivity hub = openMusic();
        SongsFragment songs = tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(ResourceIdConstants.songList);
        row(list, "Alpha").itemView.performClick();
        waitFor(() -> service.isPlaying());
        // Ids are read up front, since the deleted songs' lookups return -1 afterwards.
        long alpha = idOf("Alpha"), bravo = idOf("Bravo"), charlie = idOf("Charlie");
        MediaPlaylistDao dao = MediaStorePlaylistDatabase.getInstance(app).playlistDao();
        for (long id : new long[]{alpha, bravo, charlie}) {
            // Adds each song to the playlist "Ticked"; the first argument is the song id, as the
            // songId assertion below reads back.
            MusicUtils.addToPlaylist(app, new MediaPlaylistDbModel(id, 0L, "", "", "", "Ticked"));
        }

        // A long press starts the selection with Alpha, and a plain tap then also ticks Bravo.
        row(list, "Alpha").itemView.performLongClick();
        row(list, "Bravo").itemView.performClick();
        // Calls the fragment's action-mode callback directly with no mode object, as the delete
        // action would.
        songs.onActionItemClicked(null, new RoboMenuItem(ResourceIdConstants.action_delete));
        // Deleting ticked songs goes through a system intent-sender request under
        // DELETE_REQUEST_CODE, unlike the single delete, which starts DeleteItems.
        assertEquals(MusicUtils.DELETE_REQUEST_CODE, shadowOf(hub).getLastIntentSenderRequest().requestCode);
        // The hub receives the allowed result, and the deletions follow from it.
        shadowOf(hub).callOnActivityResult(MusicUtils.DELETE_REQUEST_CODE, Activity.RESULT_OK, null); // the user allows
        assertFalse(MediaFiles.file("Music/a.mp3").exists());
        assertFalse(MediaFiles.file("Music/b.mp3").exists());
        // [Alpha, Bravo, Charlie] becomes [Charlie].
        assertArrayEquals("the deleted songs leave the queue", new long[]{charlie}, service.getQueue());
        List<MediaPlaylistDbModel> left = dao.getPlaylistSongs("Ticked");
        // left is read first, then the playlist is removed before the assertions, so it is gone
        // even if one of them fails.
        dao.deletePlaylist("Ticked"); // the playlist database is one instance for the whole run
        assertEquals(1, left.size());
        assertEquals(charlie, left.get(0).songId);
        waitForSongs(list, "Charlie");
    }

    @Test
    public void tickingSongsPlaysAndQueuesOnlyThose() throws Exception {
        BaseActivity hub = openMusic();
        SongsFragment songs = tab(hub, SongsFragment.class);
        RecyclerView list = songs.getView().findViewById(ResourceIdConstants.songList);
        // Alpha and Charlie are ticked, and Bravo is left out.
        row(list, "Alpha").itemView.performLongClick();
        row(list, "Charlie").itemView.performClick();
        ShadowLooper.idleMainLooper();
        songs.onActionItemClicked(null, new RoboMenuItem(ResourceIdConstants.action_play));
        waitFor(() -> service.isPlaying());
        // Play with a selection queues only the ticked songs, in list order.
        assertArrayEquals(new long[]{idOf("Alpha"), idOf("Charlie")}, service.getQueue());

        // A new long press ticks Bravo, and add to queue appends it after the two already queued.
        row(list, "Bravo").itemView.performLongClick();
        songs.onActionItemClicked(null, new RoboMenuItem(ResourceIdConstants.addtoqueue));
        assertArrayEquals(new long[]{idOf("Alpha"), idOf("Charlie"), idOf("Bravo")}, service.getQueue());
    }

    @Test
    public void theSortSheetOrdersTheSongs() throws Exception {
        BaseActivity hub = openMusic();
        RecyclerView list = tab(hub, SongsFragment.class).getView().findViewById(ResourceIdConstants.songList);
        // Waits for the rows so that adapter position 0, the row holding the sort control, is
        // bound.
        rows(list, ResourceIdConstants.line1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIdConstants.shortBy).performClick();
        // Z to A reverses the title order, and the choice is saved as 1 under MUSIC_SORT_BY.
        ShadowDialog.getLatestDialog().findViewById(ResourceIdConstants.byname_z_to_a).performClick();
        waitForSongs(list, "Charlie", "Bravo", "Alpha");
        assertEquals(1, PrefUtils.getInt(app, "MUSIC_SORT_BY"));
    }

    @Test
    public void theSearchButtonFindsAndPlaysASong() throws Exception {
        BaseActivity hub = openMusic();
        tab(hub, SongsFragment.class);
        // Lets the hub build its options menu before the search action is fired.
        ShadowLooper.idleMainLooper();
        // Search opens MusicSearchActivity rather than filtering in place; the started intent is
        // then used to build it.
        shadowOf(hub).getOptionsMenu().performIdentifierAction(ResourceIdConstants.action_search, 0);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(MusicSearchActivity.class.getName(), intent.getComponent().getClassName());
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class, intent).setup().get();
        ((SearchView) search.findViewById(ResourceIdConstants.search_song)).setQuery("charl", false);
        RecyclerView results = search.findViewById(ResourceIdConstants.all_song_recyclerview);
        // Waits until the results adapter holds more than one item, then separately until a
        // Charlie row is laid out.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1);
        waitFor(() -> {
            try {
                return rows(results, ResourceIdConstants.line1).contains("Charlie");
            } catch (InterruptedException e) {
                return false;
            }
        });
        // A tap on a search result plays that song.
        row(results, "Charlie").itemView.performClick();
        waitFor(() -> service.isPlaying());
        assertEquals("Charlie", service.getTrackTitle());
    }
}
