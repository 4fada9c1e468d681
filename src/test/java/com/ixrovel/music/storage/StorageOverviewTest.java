/*
 * Checks the storage overview that the hub's drawer entry puts in its container on a device
 * flagged IS_OLD_USER. It fakes the data directory's StatFs figures and checks the used and total
 * texts and the usage bar. Then each section is tapped in turn, and the intent the hub records is
 * checked for its target class and extras.
 */
package com.ixrovel.music.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import start.Hub;

/**
 * The storage overview (StorageOverviewFragment), the drawer's "File Manager" entry on an install from before
 * Android 11: the usage bar, and the sections that open the duplicates, hidden files and file manager screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageOverviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Taps the view with that id and returns the intent the hub started for it, or null if none
     * was started.
     */
    private static Intent tap(BaseActivity hub, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void theOverviewShowsTheUsageAndEachSectionOpensItsScreen() {
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        // the device's storage: 1000 blocks, 250 of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        BaseActivity hub = Hub.open();
        // For this install the entry starts no activity and returns null; the overview fragment is
        // placed in the hub's container instead.
        assertEquals(null, Hub.drawer(hub, 11));
        StorageOverviewFragment overview = (StorageOverviewFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        View root = overview.getView();
        assertEquals(StorageUtils.formatSize(750L * ShadowStatFs.BLOCK_SIZE) + " Used | ", ((TextView) root.findViewById(R.id.usedsize)).getText().toString());
        assertEquals(StorageUtils.formatSize(1000L * ShadowStatFs.BLOCK_SIZE) + " Total-Internal usable space",
                ((TextView) root.findViewById(R.id.totalmemory)).getText().toString());
        ProgressBar bar = root.findViewById(R.id.usedMemorySeekbar);
        // The bar counts in KiB: max is 1000 blocks times BLOCK_SIZE divided by 1024, and progress
        // is the 750 used blocks on the same scale.
        assertEquals(1000 * ShadowStatFs.BLOCK_SIZE / 1024, bar.getMax());
        assertEquals(750 * ShadowStatFs.BLOCK_SIZE / 1024, bar.getProgress());

        // The video and image duplicate sections open the same screen with FILTER 0 and 1, the
        // image one titled for images; the hidden files section passes TYPE 1.
        Intent videos = tap(hub, root, R.id.videoSection);
        assertEquals("com.ixrovel.music.distinct.DitinctVideoActivity", videos.getComponent().getClassName());
        assertEquals(0, videos.getIntExtra("FILTER", -1));
        Intent images = tap(hub, root, R.id.imagesection);
        assertEquals(1, images.getIntExtra("FILTER", -1));
        assertEquals("Duplicate Image(s)", images.getStringExtra("Title"));
        Intent hidden = tap(hub, root, R.id.hiddenvideoSection);
        assertEquals(1, hidden.getIntExtra("TYPE", -1));
        // The explore section is visible and opens the file manager's main activity.
        assertEquals(View.VISIBLE, root.findViewById(R.id.explore).getVisibility());
        assertEquals("com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity",
                tap(hub, root, R.id.explore).getComponent().getClassName());
    }
}
