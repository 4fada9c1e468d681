/*
 * Opens the duplicates screen over a media store holding sea.png under two different folders plus
 * a lone lion.png. Each test waits for the list to fill and lays it out so holders exist. It then
 * selects photos, either by long press or with the group's header check, and deletes them through
 * the action item and the confirmation dialog. Finally it polls until the chosen files are gone
 * from disk.
 */
package com.ixrovel.photosgallery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.distinct.DitinctVideoActivity;
import com.ixrovel.paid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The duplicate photos screen (DitinctVideoActivity with FILTER 1, as the storage screen opens it, showing
 * PhotosItemFragment in its duplicates mode): photos with the same name and size in different folders form one
 * section named after the file, single photos are left out; a copy selected and deleted (after the confirmation
 * and the system's consent) leaves the other.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotosTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File first, copy;

    @Before
    public void photosOnTheDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first = MediaFiles.png("Pictures/Holiday/sea.png");
        copy = MediaFiles.png("Download/sea.png");
        MediaFiles.png("Pictures/Zoo/lion.png");
        MediaStoreHost.register();
    }

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void copiesOfAPhotoFormASectionAndDeletingOneKeepsTheOther() {
        // FILTER 1, with Path at the external storage root, is how the storage screen opens the
        // duplicates list.
        Intent intent = new Intent(app, DitinctVideoActivity.class).putExtra("FILTER", 1)
                .putExtra("Path", Environment.getExternalStorageDirectory().getPath()).putExtra("Title", "Duplicate Image(s)");
        DitinctVideoActivity activity = Robolectric.buildActivity(DitinctVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits up to 200 idle turns for the first items; lion.png has no twin and never appears.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // One section header plus the two copies makes three items: the header at position 0 and
        // the copies at 1 and 2.
        assertEquals(3, list.getAdapter().getItemCount());
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("sea.png", ((TextView) header.findViewById(R.id.sectionTextView)).getText().toString());

        // Long-pressing a copy starts selection with that single photo.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PhotosItemFragment fragment = (PhotosItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(1, fragment.getSelectedCount());
        fragment.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirmation's title carries the number of photos to delete, here 1.
        assertTrue(shadowOf(confirm).getTitle().toString().contains("1"));
        // Runs the pending main-thread work before the dialog's positive button is clicked.
        ShadowLooper.idleMainLooper();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until either copy is gone; the XOR below requires exactly one to be deleted.
        for (int i = 0; i < 100 && first.exists() && copy.exists(); i++) idle();

        assertTrue(first.exists() != copy.exists());
        // Only the deleted row leaves the list, so two items remain: the header and the surviving
        // copy.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoPickedThenItsWholeGroupTickedDeletesBothCopies() {
        Intent intent = new Intent(app, DitinctVideoActivity.class).putExtra("FILTER", 1)
                .putExtra("Path", Environment.getExternalStorageDirectory().getPath()).putExtra("Title", "Duplicate Image(s)");
        DitinctVideoActivity activity = Robolectric.buildActivity(DitinctVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) idle();
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Idling and laying out again rebinds the rows, so the header shows its check view once
        // selection has started.
        idle();
        layout(list);
        View headerCheck = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_view);
        assertEquals(View.VISIBLE, headerCheck.getVisibility());

        // Clicking the header's check selects every photo in the group, raising the count from 1
        // to 2.
        headerCheck.performClick();
        PhotosItemFragment fragment = (PhotosItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(2, fragment.getSelectedCount());
        fragment.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_delete));
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until both copies are gone, up to 100 turns of idle.
        for (int i = 0; i < 100 && (first.exists() || copy.exists()); i++) idle();

        assertFalse(first.exists() || copy.exists());
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 1920 measure and layout lets findViewHolderForAdapterPosition return
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
