package com.ixrovel.music.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.videoplayer.ResourceIds;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import start.DocumentsHost;
import start.Hub;
import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The status saver (StatusSaverScreen), opened from the hub's drawer once the status folder is granted: the video
 * and photo statuses the messaging app keeps in its status folder, and the saved statuses screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the status folder the user granted through the folder picker (request 1111)
        DocumentsHost.register();
        PrefUtils.putString(app, "WHATS_APP_URI", DocumentsHost.tree(STATUSES).toString());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private StatusSaverScreen openFromTheDrawer() {
        Intent intent = Hub.drawer(Hub.open(), 11);
        assertEquals(StatusSaverScreen.class.getName(), intent.getComponent().getClassName());
        StatusSaverScreen screen = Robolectric.buildActivity(StatusSaverScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /** The page of that type now shown (the pager makes its pages again when its data changes). */
    private static <T extends Fragment> T page(StatusSaverScreen screen, Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) found = type.cast(f);
        }
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static RecyclerView videoList(StatusSaverScreen screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            RecyclerView list = page(screen, StatusSaverFragment.class).getView().findViewById(ResourceIds.statusList);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return page(screen, StatusSaverFragment.class).getView().findViewById(ResourceIds.statusList);
    }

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

    private static int itemsWhenLoaded(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /** Moves a file into {@code folder} (made if need be). */
    private static File into(String folder, File file) {
        new File(folder).mkdirs();
        File moved = new File(folder, file.getName());
        assertTrue(file.renameTo(moved));
        return moved;
    }

    @Test
    public void withNoStatusesTheVideoPageShowsItsEmptyPage() throws Exception {
        MediaStoreHost.register();
        StatusSaverScreen screen = openFromTheDrawer();
        View page = page(screen, StatusSaverFragment.class).getView();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, page.findViewById(ResourceIds.zrp).getVisibility());
        assertFalse(page.findViewById(ResourceIds.statusList).getVisibility() == View.VISIBLE);
    }
}
