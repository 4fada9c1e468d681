/*
 * Tests the more-apps screen, HotAppActivity, from both ends: reaching it from the drawer, then
 * how it sorts feed entries into its APP and GAME tabs. Each tab is a fragment in a ViewPager, and
 * each fragment has its own RecyclerView; page selects a tab and returns that list laid out and
 * ready to read. The second test replaces the remote-config defaults for cp_data with its own
 * feed, and restoreFeed puts the saved value back after it. Without that, later tests that share
 * the same FirebaseRemoteConfig instance would see the test feed.
 */
package com.ixrovel.themelibrary.hotapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.Hub;

/** The "more apps" screen (HotAppActivity), opened from the drawer; its lists come from the cross-promotion feed. */
@RunWith(RobolectricTestRunner.class)
public class HotAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null except in the test that overrides the feed, so restoreFeed does nothing after the
     * other test.
     */
    private String savedFeed;

    @After
    public void restoreFeed() {
        if (savedFeed != null) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cp_data", savedFeed));
        }
    }

    private static void layOut(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /**
     * Returns the list of tab index after selecting it without animation and running the main
     * looper, so the page's fragment and view exist. It then gets that fragment back through the
     * adapter's instantiateItem.
     */
    private static RecyclerView page(HotAppActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        HotAppFragment f = (HotAppFragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView list = f.getView().findViewById(R.id.recylerview);
        layOut(list, 1920);
        return list;
    }

    /**
     * Reads the name label of every row in adapter order, so the list must already be laid out
     * tall enough for all rows to be bound, or a holder comes back null.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void moreAppsInTheDrawerListsThePromotedAppsAndATapOpensTheStorePage() {
        BaseActivity hub = Hub.open();
        RecyclerView drawer = hub.findViewById(R.id.recycler_view_list);
        // A height of 20000 lays out every drawer row at once, so position 1 is bound whatever the
        // row heights are.
        layOut(drawer, 20000);
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick(); // the "more apps" row
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(HotAppActivity.class.getName(), open.getComponent().getClassName());

        // Building the screen from the intent the drawer sent checks the screen as the drawer
        // really opens it.
        HotAppActivity screen = Robolectric.buildActivity(HotAppActivity.class, open).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("APP", tabs.getTabAt(0).getText().toString());
        assertEquals("GAME", tabs.getTabAt(1).getText().toString());
        RecyclerView apps = page(screen, 0);
        assertEquals(List.of("Video Downloader", "File Manager"), names(apps));

        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixrovel.filemanager", store.getDataString());

        // The screen's own back button finishes the activity.
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGameGoesToItsOwnTabThisAppIsLeftOutAndAnInstalledAppOpensItself() {
        // Loading the in-app defaults first means savedFeed holds the real feed, which restoreFeed
        // can then put back.
        RemoteConfigHelper.getCrossPromotionData(app); // the in-app defaults are loaded
        savedFeed = FirebaseRemoteConfig.getInstance().getString("cp_data");
        // Three entries: one the screen places under GAME, one app, and one the screen leaves out
        // of both tabs, as the test name says this app is left out.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cp_data",
                "{\"status\":1,\"data\":["
                        + "{\"app_name\":\"Spot It\",\"package_name\":\"games.find.diff.gamma\",\"app_url\":\"https://example.org/g\"},"
                        + "{\"app_name\":\"Notes\",\"package_name\":\"org.example.notes\",\"app_url\":\"https://example.org/n\"},"
                        + "{\"app_name\":\"Video Player\",\"package_name\":\"com.ixrovel.music.videoplayer\",\"app_url\":\"https://example.org/v\"}]}"));
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        // Registering a launcher activity for org.example.notes makes the package look installed,
        // so its row launches it instead of opening a store page.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);

        HotAppActivity screen = Robolectric.buildActivity(HotAppActivity.class).setup().get();
        // The GAME tab, index 1, holds only the game entry, and the APP tab keeps only Notes, so
        // the video player entry appears in neither.
        assertEquals(List.of("Spot It"), names(page(screen, 1)));
        RecyclerView apps = page(screen, 0);
        assertEquals(List.of("Notes"), names(apps));

        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(notes, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
