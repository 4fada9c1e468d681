/*
 * Robolectric tests of the storage access sheet on the Me screen and of where private videos are
 * kept. Before each test, a primary emulated volume is registered, so the document tree picker has
 * a primary volume to point into. The grant helper checks the sheet's text, presses its button and
 * checks the picker intent it starts. Whether the private videos folder is the granted tree or a
 * folder at the storage root depends on HIDER_URI and IS_OLD_USER.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.paid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import start.Hub;

/**
 * The storage access sheet (PermissionHelper) the Me screen shows a new user on Android 11 for the video hider and
 * the status saver, and the private folder chosen for new and old users.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void primaryVolume() {
        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
    }

    /**
     * Finds a row by id in the fragment in R.id.container, clicks it and returns it.
     */
    private static View meRow(BaseActivity hub, int id) {
        View row = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(id);
        row.performClick();
        return row;
    }

    /**
     * Checks that the sheet is showing and that its message names the feature, then presses the
     * button that goes to the permission. The sheet must close, and the next activity started for
     * a result must be the document tree picker. The folder argument is compared as encoded text,
     * with %2F for each slash.
     */
    private static ShadowActivity.IntentForResult grant(BaseActivity hub, String feature, String folder) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String message = ((TextView) sheet.findViewById(R.id.message_1)).getText().toString();
        assertTrue(message, message.contains("access " + feature + " easily"));
        sheet.findViewById(R.id.m_go_to_permission).performClick();
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri initial = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertTrue(initial.toString(), initial.toString().endsWith("/document/primary%3A" + folder));
        return picker;
    }

    @Test
    public void aNewUserIsAskedForTheHiderAndTheStatusFoldersInTheSystemPicker() {
        BaseActivity hub = Hub.open();
        Hub.me(hub);
        meRow(hub, R.id.privateholder);
        // The hider asks with request code 111111, and the status saver below with 1111, so the
        // two results can be told apart.
        assertEquals(111111, grant(hub, "Hider", "Documents%2FVideo Folder").requestCode);
        meRow(hub, R.id.llstatusSaverholder);
        assertEquals(1111, grant(hub, "Statuses", "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia").requestCode);
    }

    private Intent openPrivateVideos() {
        BaseActivity hub = Hub.open();
        Hub.me(hub);
        meRow(hub, R.id.privateholder);
        // With access in place, the row opens PrivateVideoActivity with a plain start, not the
        // sheet.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(PrivateVideoActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void aNewUserWithAccessKeepsPrivateVideosInTheGrantedFolderAndAnOldUserAtTheStorageRoot() {
        // HIDER_URI is a tree URI for Documents/Video Folder on the primary volume. The path
        // passed on is that folder under the public Documents directory.
        PrefUtils.putString(app, "HIDER_URI", "content://com.android.externalstorage.documents/tree/primary%3ADocuments%2FVideo%20Folder");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        assertEquals(new File(documents, "Video Folder").getPath(), openPrivateVideos().getStringExtra("Path"));

        // IS_OLD_USER wins even though HIDER_URI is still set, and the path becomes .Video Locker
        // at the storage root.
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        File root = Environment.getExternalStorageDirectory();
        assertEquals(new File(root, ".Video Locker").getPath(), openPrivateVideos().getStringExtra("Path"));
    }
}
