/*
 * Checks PhotoListFragment inside three hosts: the hidden-files screen, the saved-statuses tabs
 * and the videos tabs. Each test writes PNGs where its host looks, registers the media store,
 * opens the host and finds the photo list. It then uses grid to wait for an exact item count and
 * lay the list out. Taps are checked through the intent they start and the list handed over in
 * PhotoDataHolder. The status test also deletes through selection and the confirmation dialog.
 */
package com.ixrovel.photosgallery.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.statussaver.SavedStatusTabActivity;
import com.ixrovel.music.videoplayer.HiddenFileActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.ViewIds;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * PhotoListFragment where other screens open it: the hidden photos (HiddenFileActivity, TYPE 0 as the storage
 * screen starts it) list only the photos in hidden folders; the saved statuses' photo page lists the statuses
 * the app saved, deletes one after its own confirmation, and shows its empty page when none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenAndSavedPhotosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes a root view because the list lives inside a fragment's view or a window's decor view.
     * It waits up to 200 idle turns for exactly count items, asserts the count, then lays the list
     * out at 1080 by 1920 so holders exist.
     */
    private static RecyclerView grid(View root, int count) {
        RecyclerView list = root.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) idle();
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void hiddenPhotosAreTheOnesInHiddenFolders() throws Exception {
        MediaFiles.png("Pictures/Holiday/sea.png");
        // This is the only photo in a dot-named folder, and the Holiday photo must stay out of the
        // one-item list.
        File secret = MediaFiles.png("Pictures/.private/secret.png");
        MediaStoreHost.register();
        Intent intent = new Intent(app, HiddenFileActivity.class).putExtra("TYPE", 0);
        Activity activity = Robolectric.buildActivity(HiddenFileActivity.class, intent).setup().get();
        RecyclerView list = grid(activity.getWindow().getDecorView(), 1);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixrovel.photosgallery.FullScreenPhotos.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives its photos through PhotoDataHolder, whose first entry must be the
        // hidden photo.
        assertEquals(secret.getPath(), com.ixrovel.photosgallery.utils.PhotoDataHolder.takePhotos().get(0).path);
    }

    @Test
    public void aSavedStatusIsDeletedAfterConfirmingAndTheEmptyPageShows() throws Exception {
        // the device's public folders are on its external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File saved = new File(StorageUtils.getStatusesStorageDir(app), "status1.png");
        saved.getParentFile().mkdirs();
        // The status is a copy of a helper-made PNG placed in the statuses folder, which is
        // created first.
        Files.copy(MediaFiles.png("tmp.png").toPath(), saved.toPath());
        MediaStoreHost.register();
        SavedStatusTabActivity activity = Robolectric.buildActivity(SavedStatusTabActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Runs the work queued by moving the pager to its second page, where the photo list lives.
        ShadowLooper.idleMainLooper();
        PhotoListFragment photos = null;
        // Scans the attached fragments for the photo list; if several match, the last one is used.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoListFragment) photos = (PhotoListFragment) f;
        }
        RecyclerView list = grid(photos.getView(), 1);

        // The long press selects the only item, and the delete action then shows the confirmation
        // dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        photos.onActionItemClicked(null, new RoboMenuItem(ViewIds.action_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // No polling follows the confirmation: once the main looper has run, the file is gone and
        // the list is empty.
        ShadowLooper.idleMainLooper();

        assertFalse(saved.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With nothing left, the fragment shows its zrp_recycler empty view.
        assertEquals(View.VISIBLE, photos.getView().findViewById(R.id.zrp_recycler).getVisibility());
    }

    @Test
    public void theDownloadersPhotosPageListsTheDownloadedPhotos() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The photo goes into the public downloaded-video folder, and the videos tabs list it on
        // their photo page.
        File downloaded = new File(StorageUtils.getPublicDownloadedVideoStorageDir(), "pic.png");
        downloaded.getParentFile().mkdirs();
        Files.copy(MediaFiles.png("tmp.png").toPath(), downloaded.toPath());
        MediaStoreHost.register();
        com.ixrovel.music.videoplayer.VideosTabActivity activity =
                Robolectric.buildActivity(com.ixrovel.music.videoplayer.VideosTabActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        PhotoListFragment photos = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoListFragment) photos = (PhotoListFragment) f;
        }
        RecyclerView list = grid(photos.getView(), 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Consumes the intent the tap started; the test checks only the handed-over photo list.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(downloaded.getPath(), com.ixrovel.photosgallery.utils.PhotoDataHolder.takePhotos().get(0).path);
    }
}
