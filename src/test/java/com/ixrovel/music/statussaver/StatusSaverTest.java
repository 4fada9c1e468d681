/*
 * Drives the status saver end to end under Robolectric. Each test writes its media into the status
 * folder with MediaFiles, registers MediaStoreHost after writing, and opens StatusSaverScreen
 * through the hub drawer's entry. It then works the video and photo pages and the saved statuses
 * screen. setUp makes AsyncTasks run inline, resets the view-model factory, and persists the
 * status folder's tree grant under WHATS_APP_URI, so the screen starts with a granted folder. The
 * helpers poll the main looper until a list has items, lay lists out so rows are bound, and drive
 * the selection bar and its confirm dialog.
 */
package com.ixrovel.music.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.ResourceIds;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import start.DocumentsHost;
import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;
import start.ViewModels;

/**
 * The status saver (StatusSaverScreen), opened from the hub's drawer once the status folder is granted: the video
 * and photo statuses the messaging app keeps in its status folder (play, save, delete, lock), and the saved
 * statuses screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * The application of the running test, used for the content resolver, preferences and the
     * shadow that records activities started on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs each AsyncTask on the calling thread as soon as it is executed, so loads, copies
        // and moves have finished by the time the looper idles that follow; tearDown puts the
        // default executor back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device has one Application; here each test has a new one, so the view-model factory the pages get
        // (ViewModelProviders), which keeps the first Application it was given, is emptied.
        ViewModels.forThisApplication();
        // the status folder the user granted through the folder picker (request 1111)
        DocumentsHost.register();
        // The persisted grant together with the WHATS_APP_URI preference below stands for a folder
        // already picked; the picker test releases both to start from the ungranted state.
        app.getContentResolver().takePersistableUriPermission(DocumentsHost.tree(STATUSES),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        PrefUtils.putString(app, "WHATS_APP_URI", DocumentsHost.tree(STATUSES).toString());
    }

    @After
    public void tearDown() {
        // The override is static, so the default executor is restored here rather than left inline
        // for the next test class.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Builds the intent the drawer's entry produces on a freshly opened hub and checks it targets
     * StatusSaverScreen. It then creates, starts and resumes the screen with that intent and idles
     * the looper a second so the pager attaches its pages.
     */
    private StatusSaverScreen openFromTheDrawer() {
        Intent intent = Hub.drawer(Hub.open(), 11);
        assertEquals(StatusSaverScreen.class.getName(), intent.getComponent().getClassName());
        StatusSaverScreen screen = Robolectric.buildActivity(StatusSaverScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /** The page of that type now shown (the pager makes its pages again when its data changes). */
    private static <T extends Fragment> T page(StatusSaverScreen screen, Class<T> type) {
        // found is overwritten on each match, so the last added instance with a view wins over an
        // older one still in the manager's list; no match fails the test with the page's class
        // name.
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) found = type.cast(f);
        }
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    /**
     * Polls up to 50 rounds, each idling the main looper 100 ms and sleeping 100 ms of wall time,
     * so at most about 10 seconds. The page is looked up again each round because the pager may
     * have replaced it. If nothing loads, the empty list is still returned and the caller's count
     * assertion reports it.
     */
    private static RecyclerView videoList(StatusSaverScreen screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            RecyclerView list = page(screen, StatusSaverFragment.class).getView().findViewById(ResourceIds.statusList);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return page(screen, StatusSaverFragment.class).getView().findViewById(ResourceIds.statusList);
    }

    /**
     * Depth-first search in child order: the first RecyclerView found, or null when the subtree
     * has none; used for pages whose list is not looked up by id.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same 50 rounds of 100 ms idle plus 100 ms sleep as videoList. It returns the first non-zero
     * count it sees, and 0 when no adapter was ever set.
     */
    private static int itemsWhenLoaded(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A page's list laid out, so its rows are bound and can be tapped. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out at an exact 1080 by 4000 px so the RecyclerView binds the rows
        // that fit. Without this pass findViewHolderForAdapterPosition finds no holder and row
        // would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A position not bound within the 4000 px layout has no holder, and reading its itemView
        // then throws a NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a row (selection mode) and picks {@code action} from the selection bar, then confirms its dialog. */
    private static void selectAndConfirm(RecyclerView list, int action) {
        // The long press puts the adapter into selection mode with row 0 selected; the action mode
        // and its callback exist only after it.
        assertTrue(row(list, 0).performLongClick());
        StatusVideoAdapter adapter = (StatusVideoAdapter) list.getAdapter();
        ShadowLooper.idleMainLooper();
        // The selection bar's item is simulated by calling the callback directly with a
        // RoboMenuItem carrying the action's id, in place of tapping the toolbar.
        adapter.getActionModeCallback().onActionItemClicked(adapter.getActionMode(), new RoboMenuItem(action));
        ShadowLooper.idleMainLooper(); // the dialog binds its buttons once shown
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of looper time lets the task started by the positive button finish and the
        // adapter update its rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static RecyclerView photoList(StatusSaverScreen screen) {
        // The photo page's list is taken as the first RecyclerView in its view tree rather than by
        // an id.
        return firstList(page(screen, StatusSaverPhotoFragment.class).getView());
    }

    private static File savedFolder() {
        // The folder StorageUtils gives for saved statuses; the save tests compare copies there
        // against the originals.
        return StorageUtils.getStatusesStorageDir(RuntimeEnvironment.getApplication());
    }

    /** The saved statuses screen, opened from the status page's menu. */
    private static SavedStatusTabActivity openSavedStatuses(StatusSaverScreen screen) {
        // Clicks the status screen's saved-videos menu item, takes the intent it started, checks
        // it targets SavedStatusTabActivity, and builds that screen from it.
        shadowOf(screen).clickMenuItem(R.id.action_savedVideos);
        Intent savedScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(SavedStatusTabActivity.class.getName(), savedScreen.getComponent().getClassName());
        SavedStatusTabActivity saved = Robolectric.buildActivity(SavedStatusTabActivity.class, savedScreen).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return saved;
    }

    private static <T extends Fragment> T savedPage(SavedStatusTabActivity saved, Class<T> type) {
        // Unlike page, this returns the first instance of the type and does not require it to have
        // a view.
        for (Fragment f : saved.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A relative path used both to write the test's files with MediaFiles and to name the granted
     * tree with DocumentsHost.tree, so the files land inside the folder the screen was granted.
     */
    private static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    @Test
    public void theStatusFolderVideosAndPhotosAreListed() throws Exception {
        // One video and one photo: each page lists only its own type, so each expects exactly one
        // row.
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaFiles.png(STATUSES + "/pic.png");
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();

        assertEquals(1, itemsWhenLoaded(videoList(screen)));
        assertEquals(1, itemsWhenLoaded(photoList(screen)));
    }

    @Test
    public void grantingTheMediaFolderThePickerOpensOnListsTheStatusesOfItsStatusesFolder() throws Exception {
        // no folder granted yet
        app.getContentResolver().releasePersistableUriPermission(DocumentsHost.tree(STATUSES),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With the grant released above and the stored URI cleared, the drawer entry finds no
        // status folder.
        PrefUtils.putString(app, "WHATS_APP_URI", null);
        for (String name : new String[]{"a", "b"}) {
            MediaFiles.mp4(STATUSES + "/" + name + ".mp4", 1000);
            MediaFiles.png(STATUSES + "/" + name + ".png");
        }
        MediaStoreHost.register();
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // A primary, emulated, mounted volume over the external storage directory is registered
        // before the hub opens; the picker intent below must carry an initial URI.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        BaseActivity hub = Hub.open();
        Hub.drawer(hub, 11);
        // Ungranted, the drawer entry opens a dialog instead of the screen; its permission view
        // starts the folder picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_go_to_permission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        // the user picks the folder the picker opens on
        Uri opensOn = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        // Turns the picker's starting document URI into a tree URI with the same authority and
        // document id, which is what picking that folder returns. The assertion checks it names
        // the Media folder, the parent of .Statuses.
        Uri media = DocumentsContract.buildTreeDocumentUri(opensOn.getAuthority(), DocumentsContract.getDocumentId(opensOn));
        assertTrue(media.getPath(), media.getPath().endsWith("WhatsApp/Media"));
        // The result is handed to the hub with a persistable read grant; the hub then starts
        // StatusSaverScreen itself, which is why the next started activity is read from the hub.
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(media)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(StatusSaverScreen.class.getName(), open.getComponent().getClassName());
        StatusSaverScreen screen = Robolectric.buildActivity(StatusSaverScreen.class, open).setup().get();

        // Two of each are found in .Statuses although the grant covers its parent folder.
        assertEquals(2, itemsWhenLoaded(videoList(screen)));
        assertEquals(2, itemsWhenLoaded(photoList(screen)));
    }

    @Test
    public void tappingAVideoStatusPlaysIt() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        // The tap starts the player; POS carries the tapped position, while the videos themselves
        // reach the player through ExoPlayerDataHolder rather than the intent.
        assertTrue(row(list, 0).performClick());
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, player.getIntExtra("POS", -1));
        assertEquals("clip.mp4", ExoPlayerDataHolder.getVideoList().get(0).file_name);
    }

    @Test
    public void aStatusIsSharedFromItsTile() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        View tile = row(videoList(screen), 0);
        // VideoFoldersTest.texts collects the tile's texts; the tile must show a Share label
        // before its share view is tapped.
        assertTrue(com.ixrovel.music.fragments.VideoFoldersTest.texts(tile).contains("Share"));
        assertTrue(tile.findViewById(R.id.share).performClick());
        // The chooser is started on the application, not on the screen, so it is read from the
        // application's shadow. It wraps ACTION_SEND_MULTIPLE even for the single file.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void savingAStatusCopiesItIntoTheSavedStatusesFolder() throws Exception {
        File status = MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        // The isSavedImage view on the row is the save control; one second of looper time lets the
        // copy finish.
        assertTrue(row(list, 0).findViewById(R.id.isSavedImage).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        File saved = new File(savedFolder(), "clip.mp4");
        assertTrue(saved.isFile());
        // The saved file must match the status byte for byte, and the check after it shows the
        // status stays in place, so saving copies and does not move.
        assertTrue(Arrays.equals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath())));
        assertTrue(status.isFile());
    }

    @Test
    public void savingAPhotoStatusCopiesItIntoTheSavedStatusesFolder() throws Exception {
        File status = MediaFiles.png(STATUSES + "/pic.png");
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = photoList(screen);
        assertEquals(1, itemsWhenLoaded(list));

        assertTrue(row(list, 0).findViewById(R.id.isSavedImage).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        File saved = new File(savedFolder(), "pic.png");
        assertTrue(saved.isFile());
        assertTrue(Arrays.equals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void savingAnAlreadySavedStatusCopiesNothing() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        File saved = new File(savedFolder(), "clip.mp4");
        // A 3-byte file already sits under the same name. After the tap the toast reports it and
        // its length is still 3, so a name match alone skips the copy and nothing is overwritten.
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        assertTrue(row(list, 0).findViewById(R.id.isSavedImage).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Already saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved.length());
    }

    @Test
    public void deletingAStatusRemovesItsFileAndRow() throws Exception {
        File status = MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        selectAndConfirm(list, R.id.action_delete);

        assertFalse(status.exists());
        // The same list object is read again: the adapter dropped the deleted row in place.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void lockingAStatusMovesItIntoThePrivateFolder() throws Exception {
        File status = MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        // With a PIN set and a granted hider folder under HIDER_URI, locking moves the file
        // directly, with no PIN setup first.
        PrefUtils.putString(app, "PIN_VALUE", "1234");
        PrefUtils.putString(app, "HIDER_URI", DocumentsHost.tree("Documents/Video Folder").toString());
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        selectAndConfirm(list, R.id.action_lock);

        // The locked file sits in the private album under the name StorageUtils.encode gives; the
        // status file itself is gone and its row removed.
        File locked = new File(StorageUtils.getPrivateAlbumStorageDirR(), StorageUtils.encode("clip.mp4", 17));
        assertTrue(locked.isFile());
        assertFalse(status.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void lockingWithNoPinSetHandsTheStatusToThePrivateFolderScreen() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        PrefUtils.putString(app, "HIDER_URI", DocumentsHost.tree("Documents/Video Folder").toString());
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();

        selectAndConfirm(videoList(screen), R.id.action_lock);

        // Without PIN_VALUE, locking starts PrivateVideoActivity instead, flagged IS_FROM_STATUS
        // with the selected positions, while the videos travel through LockVideoDataHolder.
        Intent privateScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivateVideoActivity.class.getName(), privateScreen.getComponent().getClassName());
        assertTrue(privateScreen.getBooleanExtra("IS_FROM_STATUS", false));
        assertEquals(Collections.singletonList(0), privateScreen.getIntegerArrayListExtra("SPARSE_POS_LIST"));
        assertEquals("clip.mp4", LockVideoDataHolder.getVideoList().get(0).file_name);
    }

    @Test
    public void lockingBeforeThePrivateFolderIsGrantedAsksForItAndMovesNothing() throws Exception {
        File status = MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        PrefUtils.putString(app, "PIN_VALUE", "1234");
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        RecyclerView list = videoList(screen);

        // Done by hand rather than with selectAndConfirm: with a PIN but no HIDER_URI, the lock
        // action opens a bottom sheet, not the AlertDialog selectAndConfirm would confirm.
        assertTrue(row(list, 0).performLongClick());
        StatusVideoAdapter adapter = (StatusVideoAdapter) list.getAdapter();
        adapter.getActionModeCallback().onActionItemClicked(adapter.getActionMode(), new RoboMenuItem(R.id.action_lock));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet) != null);
        // Nothing moved: the status file and its row are both still there.
        assertTrue(status.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSavedStatusesScreenListsTheSavedVideosAndPhotos() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        // The saved files are made at relative paths and copied into the saved folder; the status
        // folder gets a clip of its own so the status page has something to load.
        Files.copy(MediaFiles.mp4("saved.mp4", 2000).toPath(), new File(savedFolder(), "saved.mp4").toPath());
        Files.copy(MediaFiles.png("savedpic.png").toPath(), new File(savedFolder(), "savedpic.png").toPath());
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        // Called only to wait for the status page to load before its menu is used.
        videoList(screen);

        SavedStatusTabActivity saved = openSavedStatuses(screen);

        com.google.android.material.tabs.TabLayout tabs = saved.findViewById(R.id.tabs);
        assertEquals("Videos", tabs.getTabAt(0).getText().toString());
        assertEquals("Photos", tabs.getTabAt(1).getText().toString());
        // The Videos tab's VideoListFragment and the Photos tab's PhotoListFragment each list
        // their one saved file.
        assertEquals(1, itemsWhenLoaded(firstList(savedPage(saved, VideoListFragment.class).getView())));
        assertEquals(1, itemsWhenLoaded(firstList(savedPage(saved, PhotoListFragment.class).getView())));
    }

    @Test
    public void withNothingSavedTheSavedStatusesScreenShowsTheStatusEmptyPage() throws Exception {
        MediaFiles.mp4(STATUSES + "/clip.mp4", 1000);
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        videoList(screen);

        SavedStatusTabActivity saved = openSavedStatuses(screen);
        // There is no count to wait for, so the looper is idled a fixed 20 rounds, two seconds of
        // looper time, before the empty page is read.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        View videos = savedPage(saved, VideoListFragment.class).getView();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.zeropage_whatsapp).getVisibility());
    }


    @Test
    public void withNoStatusesTheVideoPageShowsItsEmptyPage() throws Exception {
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        View page = page(screen, StatusSaverFragment.class).getView();
        // A fixed 20 rounds of idling, since an empty list never reaches a count to poll for.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, page.findViewById(ResourceIds.zrp).getVisibility());
        assertFalse(page.findViewById(ResourceIds.statusList).getVisibility() == View.VISIBLE);
        // and the photo page its "no image statuses" text
        ViewGroup photos = (ViewGroup) page(screen, StatusSaverPhotoFragment.class).getView();
        // The photo page's empty text is found by position, as the second child of the page's root
        // view.
        assertEquals(View.VISIBLE, photos.getChildAt(1).getVisibility());
    }
}
