/*
 * Runs the file manager's per-item actions end to end on real files in Robolectric's external
 * storage folder, and uses FileManagerTest's helpers to open the screen and find rows. Each action
 * goes the same way: open the row's more menu, pick the action, answer any name dialog, and let
 * the main looper run. The test then checks the files on the storage, the toast and the names
 * listed. Compress and decompress run as AsyncTasks, and the executor is swapped to run them in
 * line during setup and restored afterwards, so their work is done before the assertions.
 */
package com.simplemobiletools.filemanager.pro;

import static com.simplemobiletools.filemanager.pro.FileManagerTest.open;
import static com.simplemobiletools.filemanager.pro.FileManagerTest.row;
import static com.simplemobiletools.filemanager.pro.FileManagerTest.shown;
import static com.simplemobiletools.filemanager.pro.FileManagerTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.ixrovel.paid.R;
import com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import start.MediaStoreHost;

/** The actions of one item of the file manager's list ("more" button): rename, delete, compress, decompress. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void putFiles() throws Exception {
        // Every test starts with a single folder Music that holds an empty a.txt, so the root list
        // is only Music unless a test adds files.
        root = Environment.getExternalStorageDirectory();
        write(new File(root, "Music/a.txt"), 0, 1_000_000L);
        // The file manager reads through a media store, so MediaStoreHost has to be registered
        // before the screen opens.
        MediaStoreHost.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the executor running each task's work in line on the calling thread, only the
        // results posted back to the main looper still wait for an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the compress / decompress tasks run in line
    }

    @After
    public void restoreExecutor() {
        // Passing null puts back Robolectric's default executor, so the in-line executor does not
        // carry over into other test classes.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Opens the row's more menu, which is the latest dialog, taps the given action in it and runs
     * the looper so the action's follow-up dialog or result appears.
     */
    private static void act(FileManagerMainActivity fm, String name, int action) {
        row(fm, name).findViewById(R.id.item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the name into the name question and confirms it. */
    private static void answer(String name) {
        // The name question is an AlertDialog whose custom view is the EditText itself.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sorts the entry names so the check does not depend on the order the compressor wrote them
     * in.
     */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            Collections.list(z.entries()).forEach(e -> names.add(e.getName()));
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void renameRenamesTheFileOnTheStorage() throws Exception {
        write(new File(root, "old.txt"), 4, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        act(fm, "old.txt", R.id.action_rename);
        answer("new.txt");
        assertFalse(new File(root, "old.txt").exists());
        // Four bytes at the new name show that the file was moved, not recreated empty.
        assertEquals(4, new File(root, "new.txt").length());
        assertEquals(Arrays.asList("Music", "new.txt"), shown(fm));
    }

    @Test
    public void renameToATakenNameChangesNothing() throws Exception {
        write(new File(root, "old.txt"), 4, 1_000_000L);
        write(new File(root, "new.txt"), 1, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        act(fm, "old.txt", R.id.action_rename);
        answer("new.txt");
        assertEquals("Name taken", ShadowToast.getTextOfLatestToast());
        // The sizes 4 and 1 stay as they were, so neither file was overwritten or moved.
        assertEquals(4, new File(root, "old.txt").length());
        assertEquals(1, new File(root, "new.txt").length());
    }

    @Test
    public void deleteAsksThenRemovesTheFolderFromTheStorageAndTheList() {
        FileManagerMainActivity fm = open(app);
        act(fm, "Music", R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(root, "Music").exists());
        // Music was the only entry at the root, so the list ends up empty.
        assertEquals(Collections.emptyList(), shown(fm));
    }

    @Test
    public void compressPacksTheFolderWithItsNameLeadingTheEntries() throws Exception {
        write(new File(root, "Music/Rock/r.txt"), 7, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        act(fm, "Music", R.id.action_compress);
        answer("Music.zip");
        // A second idle lets the completion toast and the list refresh, which the task posts, run.
        ShadowLooper.idleMainLooper();
        File zip = new File(root, "Music.zip");
        // Each entry starts with the folder's own name, and the subfolders get their own directory
        // entries ending in a slash.
        assertEquals(Arrays.asList("Music/", "Music/Rock/", "Music/Rock/r.txt", "Music/a.txt"), entries(zip));
        try (ZipFile z = new ZipFile(zip)) {
            assertEquals(7, z.getEntry("Music/Rock/r.txt").getSize());
        }
        assertEquals("Compression successful", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Music", "Music.zip"), shown(fm));
    }

    @Test
    public void decompressExtractsTheArchiveIntoAFolderOfItsNameEntryFoldersFlattened() throws Exception {
        // The archive has a directory entry, a file inside it and a file at the top, which shows
        // how paths inside the archive are handled.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("docs/one.txt"));
            zip.write("one".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("two.txt"));
            zip.write("two!".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        FileManagerMainActivity fm = open(app);
        row(fm, "Music").findViewById(R.id.item_more).performClick(); // a folder is no archive
        // For a folder the decompress action is hidden rather than disabled.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.action_decompress).getVisibility());
        act(fm, "pack.zip", R.id.action_decompress);
        ShadowLooper.idleMainLooper();
        // docs/one.txt ends up as pack/one.txt, so the folder part of an entry name is dropped and
        // everything lands in a folder named after the archive without .zip.
        assertArrayEquals("one".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(root, "pack/one.txt").toPath()));
        assertArrayEquals("two!".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(root, "pack/two.txt").toPath()));
        assertEquals("Decompression successful", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Music", "pack", "pack.zip"), shown(fm));
    }

    @Test
    public void decompressOfABrokenArchiveSaysItFailed() throws Exception {
        // 30 zero bytes are not a valid zip, so opening the archive fails.
        write(new File(root, "bad.zip"), 30, 1_000_000L);
        FileManagerMainActivity fm = open(app);
        act(fm, "bad.zip", R.id.action_decompress);
        ShadowLooper.idleMainLooper();
        assertEquals("Decompressing failed", ShadowToast.getTextOfLatestToast());
        // On failure no target folder is left behind.
        assertFalse(new File(root, "bad").exists());
    }
}
