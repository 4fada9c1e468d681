/*
 * Runs FileManagerMainActivity against real files put in Robolectric's external storage folder and
 * checks the names its list shows. The screen is opened from the storage overview's explore button
 * or with a plain intent. The static helpers here, used by FileActionsTest too, write files, open
 * the screen and read rows. They lay the list out very tall, so every row is bound and can be read
 * or tapped by position. Tests drive the toolbar menu, dialogs and back presses, then run the main
 * looper wherever the screen posts its updates.
 */
package com.simplemobiletools.filemanager.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Hub;
import start.MediaStoreHost;

/**
 * The file manager (FileManagerMainActivity and its items list) on files put on the device storage: a folder "Music",
 * three files of different sizes and dates and a hidden one. It starts as the storage overview's "explore" starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    /**
     * Writes a file of the given number of zero bytes and sets its modified time, creating any
     * missing parent folders, so tests control the size and date the sort orders use.
     */
    static File write(File file, int bytes, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void putFiles() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // Sizes and dates differ on purpose: by size C(1) < b(5) < a(20), by date a(1,000,000) <
        // C(2,000,000) < b(3,000,000), so each sort order gives a different list.
        write(new File(root, "Music/song.txt"), 3, 1_000_000L);
        write(new File(root, "b.txt"), 5, 3_000_000L);
        write(new File(root, "a.txt"), 20, 1_000_000L);
        write(new File(root, "C.txt"), 1, 2_000_000L);
        write(new File(root, ".secret"), 2, 1_000_000L);
        MediaStoreHost.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The file manager as StorageOverviewFragment / HomeVideoAdapter start it (a plain intent to the activity). */
    static FileManagerMainActivity open(Application app) {
        FileManagerMainActivity fm = Robolectric.buildActivity(FileManagerMainActivity.class,
                new Intent(app, FileManagerMainActivity.class)).setup().get();
        // The folder is listed through the main looper, so it must run before the list holds rows.
        ShadowLooper.idleMainLooper();
        return fm;
    }

    static RecyclerView list(FileManagerMainActivity fm) {
        RecyclerView list = fm.findViewById(R.id.my_recyclerView);
        // A height of 20000 makes the RecyclerView bind every row, so a holder exists for each
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The names the list shows, top to bottom. */
    static List<String> shown(FileManagerMainActivity fm) {
        RecyclerView list = list(fm);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each bound row's name label in adapter order.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    static View row(FileManagerMainActivity fm, String name) {
        RecyclerView list = list(fm);
        // If the name is not listed, indexOf gives -1, no holder comes back and the call fails
        // with a NullPointerException.
        int i = shown(fm).indexOf(name);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static MenuItem menu(FileManagerMainActivity fm, int id) {
        // Menu items are read from the toolbar, so their visibility reflects the menu the screen
        // last prepared.
        return ((Toolbar) fm.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void exploreOnTheStorageOverviewOpensTheStorageFoldersFirstHiddenLeftOut() {
        // IS_OLD_USER is set to true before the hub opens, and the storage overview is then
        // reached through drawer row 11.
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        BaseActivity hub = Hub.open();
        Hub.drawer(hub, 11);
        hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.explore).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        FileManagerMainActivity fm = Robolectric.buildActivity(FileManagerMainActivity.class, intent).setup().get();
        // The default order puts folders first, then names ignoring case (a, b, C), and leaves out
        // dot files.
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        TextView details = row(fm, "Music").findViewById(R.id.item_details);
        // A folder's details give its item count; Music holds only song.txt.
        assertEquals("1 item", details.getText().toString());
    }

    @Test
    public void tappingAFolderOpensItAndBackReturnsThenCloses() {
        FileManagerMainActivity fm = open(app);
        row(fm, "Music").performClick();
        assertEquals(Arrays.asList("song.txt"), shown(fm));
        // The menu is rebuilt through the main looper, so go_home is only visible after an idle.
        ShadowLooper.idleMainLooper();
        assertTrue(menu(fm, R.id.go_home).isVisible());
        fm.onBackPressed();
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        // Back at the root folder, another back press finishes the activity instead of moving up.
        fm.onBackPressed();
        assertTrue(fm.isFinishing());
    }

    @Test
    public void withoutStorageAccessItAsksForItAndADenialClosesIt() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileManagerMainActivity fm = open(app);
        // Without access no adapter is set, and only write permission is asked for.
        assertEquals(null, list(fm).getAdapter());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(fm).getLastRequestedPermission().requestedPermissions));
        // Request code 120 is the code the screen handles; a denial shows the no-permission text
        // and closes the screen.
        fm.onRequestPermissionsResult(120, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.no_storage_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(fm.isFinishing());
    }

    @Test
    public void tappingAFileOpensItInAViewerThroughTheFileProvider() {
        FileManagerMainActivity fm = open(app);
        row(fm, "a.txt").performClick();
        Intent view = shadowOf(fm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file goes out through the app's FileProvider as a content URI under external_files,
        // with the type worked out from the .txt extension.
        assertEquals("content://com.ixrovel.paid.provider/external_files/a.txt", view.getData().toString());
        assertEquals("text/plain", view.getType());
    }

    /**
     * Picks a sort field and order in the sort dialog, and optionally keeps the choice for the
     * current folder only, then confirms it and lets the list reload.
     */
    private static void sort(FileManagerMainActivity fm, int field, int order, boolean thisFolder) {
        shadowOf(fm).clickMenuItem(R.id.sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_radio_field)).check(field);
        ((RadioGroup) dialog.findViewById(R.id.sort_radio_order)).check(order);
        ((android.widget.CheckBox) dialog.findViewById(R.id.sort_use_for_this_folder)).setChecked(thisFolder);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachSortOrderOfTheSortDialogListsFoldersFirstThenTheFilesInThatOrder() {
        FileManagerMainActivity fm = open(app);
        sort(fm, R.id.sort_by_size, R.id.sort_ascending, false);
        // Whatever the order, the folder Music stays on top; the files are listed by size
        // ascending, 1, 5, 20.
        assertEquals(Arrays.asList("Music", "C.txt", "b.txt", "a.txt"), shown(fm));
        sort(fm, R.id.sort_by_size, R.id.sort_descending, false);
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        sort(fm, R.id.sort_by_date, R.id.sort_ascending, false);
        // By date ascending: a at 1,000,000, C at 2,000,000, b at 3,000,000.
        assertEquals(Arrays.asList("Music", "a.txt", "C.txt", "b.txt"), shown(fm));
        sort(fm, R.id.sort_by_date, R.id.sort_descending, false);
        assertEquals(Arrays.asList("Music", "b.txt", "C.txt", "a.txt"), shown(fm));
        sort(fm, R.id.sort_by_name, R.id.sort_descending, false);
        // Name descending puts C before b, so names are compared ignoring case.
        assertEquals(Arrays.asList("Music", "C.txt", "b.txt", "a.txt"), shown(fm));
    }

    @Test
    public void aSortKeptForOneFolderLeavesTheOthersInTheGeneralOrder() throws Exception {
        write(new File(root, "Music/big.txt"), 50, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        row(fm, "Music").performClick();
        // The order is kept for Music only: big.txt (50 bytes) before song.txt (3 bytes).
        sort(fm, R.id.sort_by_size, R.id.sort_descending, true);
        assertEquals(Arrays.asList("big.txt", "song.txt"), shown(fm));
        fm.onBackPressed();
        // The root is still in the general name order, and going back into Music brings back its
        // own size order.
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        row(fm, "Music").performClick();
        assertEquals(Arrays.asList("big.txt", "song.txt"), shown(fm));
    }

    @Test
    public void changeViewTypeSwitchesListAndGridAndTheColumnButtonsChangeTheColumns() {
        FileManagerMainActivity fm = open(app);
        RecyclerView list = list(fm);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        shadowOf(fm).clickMenuItem(R.id.change_view_type);
        // Grid view starts with 3 columns, and at that count the increase button is hidden.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        ShadowLooper.idleMainLooper();
        assertFalse(menu(fm, R.id.increase_column_count).isVisible());
        shadowOf(fm).clickMenuItem(R.id.reduce_column_count);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ShadowLooper.idleMainLooper();
        // After reducing to 2 columns, increase shows again once the menu is rebuilt.
        assertTrue(menu(fm, R.id.increase_column_count).isVisible());
        shadowOf(fm).clickMenuItem(R.id.change_view_type);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void showHiddenListsTheDotFilesAndTurningItOffHidesThemAgain() {
        FileManagerMainActivity fm = open(app);
        shadowOf(fm).clickMenuItem(R.id.settings_show_hidden);
        // .secret sorts before a.txt because the dot comes before letters in name order; a second
        // tap hides it again.
        assertEquals(Arrays.asList("Music", ".secret", "a.txt", "b.txt", "C.txt"), shown(fm));
        shadowOf(fm).clickMenuItem(R.id.settings_show_hidden);
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
    }

    @Test
    public void searchFiltersTheFolderByNameAndClosingItShowsAllAgain() {
        FileManagerMainActivity fm = open(app);
        MenuItem search = menu(fm, R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("B.T", false);
        assertEquals(Arrays.asList("b.txt"), shown(fm));
        search.collapseActionView();
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
    }

    @Test
    public void refreshListsFilesThatAppearedOnTheStorage() throws Exception {
        FileManagerMainActivity fm = open(app);
        // The file is written after the screen opened, so it shows only once refresh reads the
        // folder again.
        write(new File(root, "d.txt"), 1, 1_000_000L);
        shadowOf(fm).clickMenuItem(R.id.refresh);
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt", "d.txt"), shown(fm));
    }

    @Test
    public void goHomeFromADeepFolderShowsTheHomeFolderAndBackThenCloses() throws Exception {
        write(new File(root, "Music/Rock/r.txt"), 1, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        row(fm, "Music").performClick();
        row(fm, "Rock").performClick();
        assertEquals(Arrays.asList("r.txt"), shown(fm));
        shadowOf(fm).clickMenuItem(R.id.go_home);
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
        ShadowLooper.idleMainLooper();
        // At the home folder go_home is hidden again.
        assertFalse(menu(fm, R.id.go_home).isVisible());
        // Going home leaves no folder steps behind, so a single back press finishes the screen.
        fm.onBackPressed();
        assertTrue(fm.isFinishing());
    }

    /**
     * Opens the new-folder dialog, types the name and confirms it, then idles so the list reloads.
     */
    private static void create(FileManagerMainActivity fm, String name) {
        shadowOf(fm).clickMenuItem(R.id.create_new_folder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_name_input)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createFolderMakesItOnTheStorageAndListsIt() {
        FileManagerMainActivity fm = open(app);
        create(fm, "Notes");
        assertTrue(new File(root, "Notes").isDirectory());
        // The new folder sorts in with the folders ahead of the files, after Music by name.
        assertEquals(Arrays.asList("Music", "Notes", "a.txt", "b.txt", "C.txt"), shown(fm));
    }

    @Test
    public void createFolderRefusesATakenOrEmptyName() {
        FileManagerMainActivity fm = open(app);
        create(fm, "Music");
        assertEquals("Name taken", ShadowToast.getTextOfLatestToast());
        // A blank name is refused with its own message, and the list stays as it was for both
        // refusals.
        create(fm, " ");
        assertEquals("Invalid name", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Music", "a.txt", "b.txt", "C.txt"), shown(fm));
    }
}
