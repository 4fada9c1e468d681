/*
 * Tests video playlists through the screens a user touches. Helpers build PlaylistActivity either
 * directly or through the hub's drawer, seed playlists through PlaylistDao, and find rows by their
 * text with VideoFoldersTest's row() and texts(). They also open a playlist's bottom-sheet menu
 * and confirm MaterialDialogs. Each test then checks what the list shows and, where it matters,
 * what the DAO holds, the started activity or service intent, and ExoPlayerDataHolder's static
 * video list. Media files must be created before MediaStoreHost.register(). Setup runs AsyncTasks
 * inline and grants storage; teardown restores the executor and calls forgetDatabase.
 */
package com.ixrovel.music.videoplaylist;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static com.ixrovel.music.fragments.VideoFoldersTest.row;
import static com.ixrovel.music.fragments.VideoFoldersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.common_player.backgroundservice.BackgroundServiceKeys;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;

/**
 * Video playlists as the user makes them: create one on the playlist screen (PlaylistActivity, from the hub's
 * drawer), add a video to it from a folder's list, then open it (PlaylistVideoFragment) and play it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // Database reads and list loads started on AsyncTasks then finish inside idle(), before
        // the list is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeDb() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Runs after every test, after the executor is restored, on the same application whose
        // database stored() and the screens use.
        VideoPlaylistTest.forgetDatabase(app);
    }

    /**
     * Opens the playlist screen with an explicit intent from the hub rather than through the
     * drawer, then idles so the playlist list is loaded.
     */
    private PlaylistActivity playlistScreen(BaseActivity hub) {
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, new Intent(hub, PlaylistActivity.class)).setup().get();
        idle();
        return screen;
    }

    /** A playlist as the screens store it: its cover row, then one row per video (files put under Movies/). */
    private List<File> stored(String playlist, String... videos) throws Exception {
        // Writes straight through the DAO, so no screen is involved in seeding.
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();
        long t = System.currentTimeMillis();
        // The cover row has an empty VideoFileInfo and a null path. stored("Trips", "a.mp4")
        // therefore writes two rows, which is why countByPlaylist("Trips") is later expected to be
        // 2.
        dao.insertVideos(new PlaylistEntity(new VideoFileInfo(), false, t, t, playlist, null));
        List<File> files = new ArrayList<>();
        for (String name : videos) {
            // Every file sits under Movies/, so the same videos also appear in the hub's "Movies"
            // folder.
            File f = MediaFiles.mp4("Movies/" + name, 1000);
            VideoFileInfo v = new VideoFileInfo();
            // getPath() is stored here, and the existsInPlaylist checks below pass getPath() too,
            // so the two strings match.
            v.file_path = f.getPath();
            v.file_name = f.getName();
            dao.insertVideos(new PlaylistEntity(v, false, t, t, playlist, v.file_path));
            files.add(f);
        }
        return files;
    }

    /** The playlist screen as the hub's drawer opens it. */
    private static PlaylistActivity fromTheDrawer() {
        // Registers the media store itself, so any files must be created before this is called.
        // Hub.drawer(..., 1) taps the drawer entry at index 1, which must lead to
        // PlaylistActivity.
        MediaStoreHost.register();
        Intent open = Hub.drawer(Hub.open(), 1);
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
        idle();
        return screen;
    }

    private static RecyclerView shown(PlaylistActivity screen) {
        // Reads the RecyclerView from whichever fragment is in the container now. After a playlist
        // is opened, the same call returns its videos' list instead of the playlist list.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.playlist_recyclerview);
    }

    /** Taps a playlist's row: its videos' screen. */
    private static RecyclerView open(PlaylistActivity screen, String playlist) {
        row(shown(screen), playlist).performClick();
        idle();
        return shown(screen);
    }

    /** The playlist's three-dot menu (a bottom sheet), then one of its entries. */
    private static void menu(PlaylistActivity screen, String playlist, int entry) {
        // The entry is looked up in the latest dialog, so no other dialog may open between the
        // three-dot click and the entry click.
        row(shown(screen), playlist).findViewById(R.id.three_dot).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
    }

    /**
     * Clicks the positive button of the latest dialog, which must be a MaterialDialog, then idles
     * so the change reaches the list.
     */
    private static void confirm() {
        idle(); // the dialog binds its buttons once shown
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static SearchView search(PlaylistActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's search item. The same toolbar serves
        // both the playlist list and an opened playlist.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static RecyclerView list(Dialog sheet) {
        return sheet.findViewById(R.id.playlist_recyclerview);
    }

    @Test
    public void aPlaylistIsCreatedFilledFromAFolderOpenedAndPlayed() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();

        // the playlist screen: "create" row, name, create
        PlaylistActivity screen = playlistScreen(hub);
        RecyclerView playlists = screen.findViewById(R.id.playlist_recyclerview);
        // Child 0 of the playlist list is the create row, ahead of any playlist.
        playlists.getChildAt(0).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.play_name_edt)).setText("Trips");
        create.findViewById(R.id.create).performClick();
        idle();
        // The seen texts are the assertion message, so a failure shows what the list held.
        assertTrue(texts(playlists).toString(), texts(playlists).contains("Trips"));

        // a folder's list: the video's menu, "add to playlist", the playlist
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").performClick();
        // Tapping the folder starts VideoActivity; Robolectric does not launch it, so it is built
        // from the hub's next started intent.
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        row(folder.findViewById(R.id.list), "b.mp4").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_add_plalist).performClick();
        idle();
        // The sheet listing the playlists opens after the video menu's add-to-playlist entry is
        // tapped.
        RecyclerView sheet = list(ShadowDialog.getLatestDialog());
        row(sheet, "Trips").performClick();
        idle();

        // A fresh playlist screen is built, so its list is loaded again and shows the new video
        // count.
        screen = playlistScreen(hub);
        playlists = screen.findViewById(R.id.playlist_recyclerview);
        // "1 Videos" counts only b.mp4, so the playlist's cover row is not counted.
        assertTrue(texts(playlists).toString(), texts(playlists).contains("1 Videos"));
        row(playlists, "Trips").performClick();
        idle();
        RecyclerView videos = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.playlist_recyclerview);
        row(videos, "b.mp4").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void renamingAPlaylistFromItsMenuShowsAndKeepsTheNewName() throws Exception {
        stored("Trips", "a.mp4");
        PlaylistActivity screen = fromTheDrawer();
        menu(screen, "Trips", R.id.action_rename);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog must open pre-filled with the current name.
        assertEquals("Trips", rename.getInputEditText().getText().toString());
        rename.getInputEditText().setText("Holidays");
        confirm();
        List<String> seen = texts(shown(screen));
        assertTrue(seen.toString(), seen.contains("Holidays") && !seen.contains("Trips"));
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();
        // stored() wrote two rows for "Trips", yet one is expected here, so getPlaylistVideos
        // returns only video rows. The row had to move to "Holidays", and "Trips" must no longer
        // exist.
        assertEquals(1, dao.getPlaylistVideos("Holidays").size());
        assertFalse(dao.playlistExists("Trips"));
    }

    @Test
    public void deletingAPlaylistAfterAskingRemovesItButNotItsFiles() throws Exception {
        File a = stored("Trips", "a.mp4").get(0);
        // A second playlist shows that the delete removes only the chosen one.
        stored("Kids", "b.mp4");
        PlaylistActivity screen = fromTheDrawer();
        menu(screen, "Trips", R.id.action_delete);
        confirm();
        List<String> seen = texts(shown(screen));
        assertTrue(seen.toString(), !seen.contains("Trips") && seen.contains("Kids"));
        assertFalse(VideoPlaylistDatabase.getInstance(app).playlistDao().playlistExists("Trips"));
        // Deleting a playlist must leave its video file on disk.
        assertTrue(a.exists());
    }

    @Test
    public void searchNarrowsThePlaylistsAndAPlaylistsVideos() throws Exception {
        stored("Trips", "sea.mp4", "hills.mp4");
        stored("Kids", "park.mp4");
        PlaylistActivity screen = fromTheDrawer();
        // "zzz" matches no name. "tri" must match "Trips", so the filter ignores case, and it must
        // drop "Kids".
        search(screen).setQuery("zzz", false);
        assertFalse(texts(shown(screen)).toString(), texts(shown(screen)).contains("Trips"));
        search(screen).setQuery("tri", false);
        List<String> seen = texts(shown(screen));
        assertTrue(seen.toString(), seen.contains("Trips") && !seen.contains("Kids"));

        RecyclerView videos = open(screen, "Trips");
        // After "Trips" is opened, the same search filters its videos: "hil" keeps hills.mp4 and
        // hides sea.mp4.
        search(screen).setQuery("hil", false);
        seen = texts(videos);
        assertTrue(seen.toString(), seen.contains("hills.mp4") && !seen.contains("sea.mp4"));
    }

    @Test
    public void aVideoRemovedFromAPlaylistLeavesItAndStaysOnTheDevice() throws Exception {
        List<File> files = stored("Trips", "a.mp4", "b.mp4");
        PlaylistActivity screen = fromTheDrawer();
        RecyclerView videos = open(screen, "Trips");
        row(videos, "a.mp4").findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The video's menu here is a PopupMenu, not a bottom sheet, so its listener is called
        // directly through the shadow with the remove item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_remove));
        idle();
        List<String> seen = texts(videos);
        assertTrue(seen.toString(), !seen.contains("a.mp4") && seen.contains("b.mp4"));
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();
        // Only a.mp4 leaves "Trips"; b.mp4 stays, and a.mp4's file stays on disk.
        assertFalse(dao.existsInPlaylist(files.get(0).getPath(), "Trips"));
        assertTrue(dao.existsInPlaylist(files.get(1).getPath(), "Trips"));
        assertTrue(files.get(0).exists());
    }

    @Test
    public void playAllPlaysThePlaylistFromItsFirstVideo() throws Exception {
        stored("Trips", "a.mp4", "b.mp4");
        PlaylistActivity screen = fromTheDrawer();
        RecyclerView videos = open(screen, "Trips");
        // "Play all" appears as a row in the playlist's video list.
        row(videos, "Play all").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // -1 as the default makes a missing POS extra fail; 0 is the first video.
        assertEquals(0, play.getIntExtra("POS", -1));
        List<String> queue = new ArrayList<>();
        for (VideoFileInfo v : ExoPlayerDataHolder.getVideoList()) queue.add(v.file_name);
        // The queue holds only the two videos, in the order stored, without the cover row.
        assertEquals(List.of("a.mp4", "b.mp4"), queue);
    }

    @Test
    public void playInBackgroundHandsThePlaylistToTheBackgroundPlayer() throws Exception {
        stored("Trips", "a.mp4", "b.mp4");
        // A second playlist shows that only Trips' videos are handed over.
        stored("Kids", "c.mp4");
        PlaylistActivity screen = fromTheDrawer();
        menu(screen, "Trips", R.id.background_play);
        // The background-play entry starts a service on the application instead of an activity.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CommonBackgroundPlayService.class.getName(), service.getComponent().getClassName());
        assertEquals(BackgroundServiceKeys.ACTION_PLAY, service.getAction());
        // Position 0 means playback starts at a.mp4.
        assertEquals(0, service.getIntExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, -1));
        List<String> queue = new ArrayList<>();
        for (VideoFileInfo v : ExoPlayerDataHolder.getVideoList()) queue.add(v.file_name);
        assertEquals(List.of("a.mp4", "b.mp4"), queue);
    }

    @Test
    public void aVideoAddedToFavouritesFromItsMenuIsListedThere() throws Exception {
        MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/b.mp4", 1000);
        MediaStoreHost.register();
        BaseActivity hub = Hub.open();
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").performClick();
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        row(folder.findViewById(R.id.list), "b.mp4").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_add_plalist).performClick();
        idle();
        // "My favourite" is never stored by this test but must still be offered in the sheet.
        row(list(ShadowDialog.getLatestDialog()), "My favourite").performClick();
        idle();
        // "open the playlist?": yes
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Answering yes makes the folder screen, not the hub, start PlaylistActivity. That screen
        // opens straight on the favourites' videos.
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        PlaylistActivity favourites = Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
        idle();
        List<String> seen = texts(shown(favourites));
        assertTrue(seen.toString(), seen.contains("b.mp4") && !seen.contains("a.mp4"));
    }

    @Test
    public void aTakenOrEmptyNameIsRefusedAndAVideoIsAddedToAPlaylistOnceInTheOrderAdded() throws Exception {
        stored("Trips", "a.mp4");
        MediaFiles.mp4("Movies/b.mp4", 1000);
        PlaylistActivity screen = fromTheDrawer();
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(app).playlistDao();
        // Each pair holds a name to try and the toast expected when it is refused.
        String[][] refused = {{"Trips", "Playlist already exists."}, {"", "Please enter playlist name."}};
        for (String[] name : refused) {
            // The create row is child 0 on each pass, because the screen still lists only the
            // playlists.
            shown(screen).getChildAt(0).performClick();
            Dialog create = ShadowDialog.getLatestDialog();
            ((EditText) create.findViewById(R.id.play_name_edt)).setText(name[0]);
            create.findViewById(R.id.create).performClick();
            idle();
            // A refused name leaves the dialog open. It is dismissed so the next pass's
            // getLatestDialog finds the new dialog.
            assertTrue(create.isShowing());
            assertEquals(name[1], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            create.dismiss();
        }
        // 2 is the cover row plus a.mp4, so neither refused attempt added a row.
        assertEquals(2, dao.countByPlaylist("Trips"));
        assertFalse(dao.playlistExists(""));

        // b.mp4 added to "Trips" twice from its folder's list
        BaseActivity hub = Hub.open();
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").performClick();
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        // b.mp4 is added to "Trips" twice through the same menu path; only one row may result.
        for (int i = 0; i < 2; i++) {
            row(folder.findViewById(R.id.list), "b.mp4").findViewById(R.id.menu).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.action_add_plalist).performClick();
            idle();
            row(list(ShadowDialog.getLatestDialog()), "Trips").performClick();
            idle();
        }
        List<String> inOrder = new ArrayList<>();
        for (PlaylistEntity e : dao.getPlaylistVideos("Trips")) inOrder.add(e.fileName);
        // Rows come back in the order added: a.mp4 from stored(), then a single b.mp4.
        assertEquals(List.of("a.mp4", "b.mp4"), inOrder);
        // A fresh screen is opened from the drawer so the list reflects the rows just written.
        RecyclerView videos = open(fromTheDrawer(), "Trips");
        List<String> seen = texts(videos);
        // indexOf returns -1 for a missing name, so a.mp4 must be present and shown before b.mp4.
        assertTrue(seen.toString(), seen.indexOf("a.mp4") >= 0 && seen.indexOf("a.mp4") < seen.indexOf("b.mp4"));
    }

    @Test
    public void removingAPlaylistsLastVideoShowsItsEmptyPage() throws Exception {
        stored("Trips", "a.mp4");
        PlaylistActivity screen = fromTheDrawer();
        RecyclerView videos = open(screen, "Trips");
        row(videos, "a.mp4").findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_remove));
        idle();
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Once the last video is gone, the playlist page shows its empty-state image.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ZRPImage).getVisibility());
        List<String> seen = texts(page);
        // The empty page shows the playlist_zrp_text string and no longer offers "Play all".
        assertTrue(seen.toString(), seen.contains(app.getString(R.string.playlist_zrp_text)) && !seen.contains("Play all"));
    }
}
