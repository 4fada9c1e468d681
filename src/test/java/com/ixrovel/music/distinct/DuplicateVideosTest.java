/*
 * Checks the duplicate-videos screen end to end. Files are written to storage, the hub's folder
 * list is opened, and the folder menu's duplicate entry starts the screen with the hub's own
 * intent. Files with the same bytes form one row showing a name and a count, while a file with no
 * copy gets no row. Deleting, from the toolbar or from a row's popup menu, goes through a
 * confirmation whose ticked box keeps one copy of each group; unticking it deletes them all.
 * Background tasks run inline, so an idle is enough for loading and deleting to finish.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;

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

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.DocumentsHost;
import start.MediaFiles;
import start.MediaStoreHost;

/** Duplicate videos (DitinctVideoActivity with DuplicateVideoFragment), opened from a folder's menu in the hub. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateVideosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // Each AsyncTask body now runs on the calling thread when it is executed, so loading and
        // deleting finish before the next assertion; restoreTasks puts the default executor back
        // afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void aCopyUnderAnotherNameIsGroupedAndDeletingKeepsOneOfEach() throws Exception {
        File a1 = MediaFiles.mp4("Movies/a.mp4", 1000);
        // A byte-for-byte copy under a different name in the same folder, so the grouping cannot
        // rest on file names.
        File a2 = new File(a1.getParentFile(), "holiday.mp4");
        java.nio.file.Files.copy(a1.toPath(), a2.toPath());
        File b = MediaFiles.mp4("Movies/b.mp4", 2000); // as large as a.mp4, other bytes
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        // The folder row's menu opens a sheet dialog, and its duplicate entry starts the screen
        // through the hub, read back here as the next started intent.
        row(folders, "Movies").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_duplicate).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(DitinctVideoActivity.class.getName(), open.getComponent().getClassName());

        // The screen is built from the hub's own intent, so it starts with whatever the hub put in
        // it.
        DitinctVideoActivity screen = Robolectric.buildActivity(DitinctVideoActivity.class, open).setup().get();
        idle();
        List<String> seen = texts(screen.findViewById(R.id.list));
        // One group: its row shows a.mp4 and "2 File(s)" for the two copies; on failure the
        // message prints every visible text.
        assertTrue(seen.toString(), seen.contains("a.mp4") && seen.contains("2 File(s)"));
        assertFalse(seen.contains("b.mp4"));

        shadowOf(screen).clickMenuItem(R.id.action_delete);
        idle(); // the dialog binds its buttons once shown
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Exactly one of the pair survives: != on the two exists() flags is true only when one is
        // true and the other false.
        assertTrue("one copy is kept: " + a1.exists() + " " + a2.exists(), a1.exists() != a2.exists());
        assertTrue(b.exists());
    }

    /** The duplicates screen as a folder's menu in the hub opens it. */
    private DitinctVideoActivity fromAFoldersMenu() {
        // No grant here, because the @Before method already granted storage, which the hub needs
        // in order to list folders instead of showing its permission screen.
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        RecyclerView folders = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        row(folders, "Movies").findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_duplicate).performClick();
        DitinctVideoActivity screen = Robolectric.buildActivity(DitinctVideoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    /** A row's menu (a popup list), then the entry with the title. */
    private void rowMenu(DitinctVideoActivity screen, String name, String entry) {
        row(screen.findViewById(R.id.list), name).findViewById(R.id.menu).performClick();
        // A second of looper time lets the popup show before it is fetched as the application's
        // latest popup window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = listIn(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The popup's adapter holds MenuItems, so each title is compared as text and the first
            // exact match is clicked.
            if (entry.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                // A null view is enough, since the click is routed by position and id to the
                // list's item click listener.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reaching this point means no entry had the title, so the test fails and names the
        // missing entry.
        throw new AssertionError(entry + " not in the menu");
    }

    private static ListView listIn(View v) {
        // Same depth-first walk as the checkbox search, looking for the popup's ListView; it
        // returns null if the content holds none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void deletingOneGroupFromItsMenuKeepsOneCopyAndLeavesTheOthers() throws Exception {
        File a1 = MediaFiles.mp4("Movies/a.mp4", 1000);
        File a2 = MediaFiles.mp4("Movies/Old/a.mp4", 1000);
        File c1 = MediaFiles.mp4("Movies/c.mp4", 3000);
        File c2 = MediaFiles.mp4("Movies/Old/c.mp4", 3000);
        // Two groups, a and c, each with one copy in Movies and one in Movies/Old, so deleting one
        // group must leave the other group's files alone.
        DitinctVideoActivity screen = fromAFoldersMenu();
        rowMenu(screen, "a.mp4", "Delete");
        idle(); // the dialog binds its buttons once shown
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue("keeping one copy is the default", ask.isPromptCheckBoxChecked());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue("one copy is kept: " + a1.exists() + " " + a2.exists(), a1.exists() != a2.exists());
        assertTrue(c1.exists() && c2.exists());
    }

    @Test
    public void aGroupsDetailsShowItsNameAndSize() throws Exception {
        File a1 = MediaFiles.mp4("Movies/a.mp4", 1000);
        MediaFiles.mp4("Movies/Old/a.mp4", 1000);
        DitinctVideoActivity screen = fromAFoldersMenu();
        rowMenu(screen, "a.mp4", "Details");
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The details dialog lists its fields in a RecyclerView, which is read with the same
        // visible-text walk as the screens.
        List<String> seen = texts(details.getRecyclerView());
        assertTrue(seen.toString(), seen.contains("a.mp4"));
        // The size is expected as the file's byte count followed by " B", so a file of n bytes
        // must show as "n B".
        assertTrue(seen.toString(), seen.contains(a1.length() + " B"));
    }

    @Test
    public void deletingAGroupWithoutKeepingACopyDeletesEveryCopy() throws Exception {
        File a1 = MediaFiles.mp4("Movies/a.mp4", 1000);
        File a2 = MediaFiles.mp4("Movies/Old/a.mp4", 1000);
        DitinctVideoActivity screen = fromAFoldersMenu();
        rowMenu(screen, "a.mp4", "Delete");
        idle(); // the dialog binds its buttons once shown
        // The dialog's box is found by a walk over its window's views; unticking it turns off
        // keeping a copy, so the delete takes every file in the group.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) checkBoxIn(ask.getWindow().getDecorView())).setChecked(false);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a1.exists() || a2.exists());
    }

    @Test
    public void statusCopiesReadThroughTheGrantedFolderAreGrouped() throws Exception {
        String statuses = "WhatsApp/Media/.Statuses";
        // The three files sit in the status folder, and that folder is read through a document
        // tree rather than the media store.
        MediaFiles.mp4(statuses + "/a.mp4", 1000);
        MediaFiles.mp4(statuses + "/copy.mp4", 1000);
        MediaFiles.mp4(statuses + "/b.mp4", 2000); // as large, other bytes
        DocumentsHost.register();
        // The read permission is taken on the tree, and its URI is stored under the key, before
        // the folder is read through documents.
        app.getContentResolver().takePersistableUriPermission(DocumentsHost.tree(statuses), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PrefUtils.putString(app, "WHATS_APP_URI", DocumentsHost.tree(statuses).toString());
        // The document listing goes straight into the grouping, without any screen. a.mp4 and
        // copy.mp4 share bytes and form the single row with a count of 2, while b.mp4 stands alone
        // and gets no row.
        List<VideoFileInfo> rows = RootHelper.getDuplicate(RootHelper.getWhatsAppStatusUsingDocument(app, R.array.video, true));
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getCount());
    }

    private static View checkBoxIn(View v) {
        if (v instanceof android.widget.CheckBox) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = checkBoxIn(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
