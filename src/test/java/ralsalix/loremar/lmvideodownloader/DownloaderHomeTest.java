/*
 * Drives the downloader's home screen the way a user would. A hub drawer intent opens
 * RocksDownloaderMainScreen. shown idles the looper and returns whatever fragment currently fills
 * R.id.main. submit types into the box and taps go, and browser reaches the WebView of the active
 * browser tab. The tests check how typed text becomes a URL, the history and its clear sheet, the
 * how-to screens fed by Remote Config defaults, the home's buttons, shared links and bookmarks.
 * Remote Config defaults changed by a test are set back in a finally block so later tests start
 * from the plain defaults.
 */
package ralsalix.loremar.lmvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ralsalix.loremar.lmvideodownloader.bookmarks_feature.BookmarksFragment;
import ralsalix.loremar.lmvideodownloader.history.HistoryFragment;
import ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen;
import ralsalix.loremar.lmvideodownloader.newhomepage.NewHomePageFragment;
import start.Hub;

/**
 * The video downloader's home (RocksDownloaderMainScreen with SearchFragment), opened from the hub's drawer: a typed
 * address or search opens in the downloader's browser, the bookmarks, the browsing history and the how-to pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderHomeTest {

    private static void idle() {
        // Runs every main-looper task due within the next second, so fragment transactions and
        // short posted delays have landed before the next check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private RocksDownloaderMainScreen openFromTheDrawer() {
        // The drawer intent is checked to target the downloader screen before it is used to start
        // that screen.
        Intent intent = Hub.drawer(Hub.open(), 4);
        assertEquals(RocksDownloaderMainScreen.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the first home fragment
        // is attached when this returns.
        RocksDownloaderMainScreen screen = Robolectric.buildActivity(RocksDownloaderMainScreen.class, intent).setup().get();
        idle();
        return screen;
    }

    private static Fragment shown(RocksDownloaderMainScreen screen) {
        idle();
        // The home, history and bookmarks pages all replace one another in R.id.main. Idling first
        // lets a pending replacement commit before the lookup.
        return screen.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private static void submit(RocksDownloaderMainScreen screen, String text) {
        View home = shown(screen).getView();
        EditText box = home.findViewById(R.id.web);
        // The assert fails the test if the box cannot take focus, rather than going on with text
        // typed into an unfocused view.
        assertTrue(box.requestFocus());
        // the user taps the box (Robolectric keeps the activity's focused view apart from the views' own focus)
        shadowOf(screen).setCurrentFocus(box);
        box.setText(text);
        // The text must be in the box before the tap, because the go button reads it on click.
        home.findViewById(R.id.go).performClick();
        idle();
    }

    private static WebView browser(RocksDownloaderMainScreen screen) {
        // getActiveBrowser() is null until something has been submitted (see anEmptyBoxIsRefused),
        // so this is only called after a submit.
        return screen.getBrowserFragment().getActiveBrowser().getWebView();
    }

    @Test
    public void aTypedAddressOrSearchOpensInTheBrowserAndLandsInTheHistory() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        assertTrue(shown(screen) instanceof SearchFragment);
        submit(screen, "127.0.0.1:8080/videos");
        // main2 holds the browser. Its becoming visible shows the submit moved from the home to
        // the browser.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main2).getVisibility());
        WebView web = browser(screen);
        assertEquals("http://127.0.0.1:8080/videos", shadowOf(web).getLastLoadedUrl());
        // the page finishes loading
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8080/videos");

        // Back to the home via its tab, which puts SearchFragment back into R.id.main.
        screen.findViewById(R.id.homeholder).performClick();
        assertTrue(shown(screen) instanceof SearchFragment);
        submit(screen, "funny cats");
        // Text that is not an address becomes a search URL, with the space encoded as %20 rather
        // than +.
        assertEquals("https://google.com/search?q=funny%20cats", shadowOf(browser(screen)).getLastLoadedUrl());

        screen.findViewById(R.id.historyholder).performClick();
        Fragment history = shown(screen);
        assertTrue(history instanceof HistoryFragment);
        // The history view's child 0 is the clear control and child 1 is the list of pages. The
        // clear test below relies on the same layout.
        ListView pages = (ListView) ((ViewGroup) history.getView()).getChildAt(1);
        // Only the address page is checked, because only its load was reported finished; the
        // search's load never was.
        assertEquals("http://127.0.0.1:8080/videos", pages.getAdapter().getItem(0));
    }

    @Test
    public void clearHistoryEmptiesTheHistoryOnOkAndKeepsItOnCancel() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        // Each page goes through home, submit and a reported finished load, so the history holds
        // two pages before it is opened.
        for (String page : new String[]{"127.0.0.1:8080/one", "127.0.0.1:8080/two"}) {
            screen.findViewById(R.id.homeholder).performClick();
            submit(screen, page);
            shadowOf(browser(screen)).getWebViewClient().onPageFinished(browser(screen), "http://" + page);
        }
        screen.findViewById(R.id.historyholder).performClick();
        ViewGroup history = (ViewGroup) shown(screen).getView();
        TextView clear = (TextView) history.getChildAt(0);
        // Being shown with a width and height greater than zero means the control is laid out on
        // screen, not merely present in the view tree.
        assertTrue(clear.isShown() && clear.getWidth() > 0 && clear.getHeight() > 0);
        assertEquals("Clear history", clear.getText().toString());

        clear.performClick();
        // getLatestDialog() returns the dialog shown most recently, which here is the confirm
        // sheet opened by the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Clear history", ((TextView) sheet.findViewById(R.id.txtHeading)).getText().toString());
        sheet.findViewById(R.id.bs_cancel).performClick(); // the cross keeps the pages
        assertFalse(sheet.isShowing());
        // Cancelling leaves both stored pages in the list adapter.
        assertEquals(2, ((ListView) history.getChildAt(1)).getAdapter().getCount());

        clear.performClick();
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // After OK the stored pages are empty, and the view drops to a single child whose text
        // reads "No history": the list that was child 1 is removed.
        assertEquals(0, HistoryFragment.getPages(screen).size());
        assertEquals("No history", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals(1, history.getChildCount());
    }

    @Test
    public void theHowToPagesShowTheGuidePicturesOfTheRemoteConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON set below has 2 thumbnails, 1 fb_data image and 3 insta_data images. Those
        // counts are what the pagers are checked against: 2 pages online, then 1 and 3 on the two
        // offline tabs.
        RemoteConfigHelper.getHowToUseResponse(app); // the in-app defaults first, then what the server sent
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("how_to_use",
                "{\"thumbnails\":[{\"image_path\":\"a.png\"},{\"image_path\":\"b.png\"}],"
                        + "\"fb_data\":[{\"image\":\"fb.png\"}],"
                        + "\"insta_data\":[{\"image\":\"i1.png\"},{\"image\":\"i2.png\"},{\"image\":\"i3.png\"}]}"));
        try {
            RocksDownloaderMainScreen screen = openFromTheDrawer();
            shown(screen).getView().findViewById(R.id.how_to_use).performClick();
            Intent howTo = shadowOf(screen).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(NewHowToUseScreen.class, howTo).setup().get();
            assertEquals(NewHowToUseScreen.class.getName(), howTo.getComponent().getClassName());
            // Online, the new screen's pager has one page per thumbnails entry (2 here), and the
            // empty view stays hidden.
            assertEquals(2, ((ViewPager2) page.findViewById(R.id.how_to_use_pager)).getAdapter().getItemCount());
            assertEquals(View.GONE, page.findViewById(R.id.how_to_use_empty).getVisibility());

            // offline: the older screen, a tab for the Facebook guide and one for the Instagram guide
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // With no active network, the same button starts HowToUseScreen instead of
            // NewHowToUseScreen.
            shown(screen).getView().findViewById(R.id.how_to_use).performClick();
            howTo = shadowOf(screen).getNextStartedActivity();
            assertEquals(HowToUseScreen.class.getName(), howTo.getComponent().getClassName());
            page = Robolectric.buildActivity(HowToUseScreen.class, howTo).setup().get();
            ViewPager2 pager = page.findViewById(R.id.how_to_use_pager);
            // Tab 0 shows the fb_data images (1). Selecting tab 1 makes the same pager report the
            // 3 insta_data images.
            assertEquals(1, pager.getAdapter().getItemCount());
            ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
            assertEquals(3, pager.getAdapter().getItemCount());
        } finally {
            // Setting the key back to an empty default keeps these guide pages out of later tests,
            // even when an assertion above has failed.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("how_to_use", ""));
        }
    }

    /** A control of the home as the user sees it: shown, with a size and its word, then tapped. */
    private static void tap(RocksDownloaderMainScreen screen, int id, String word) {
        // The word doubles as the failure message, so a failing check names the control it was
        // about.
        TextView control = shown(screen).getView().findViewById(id);
        assertTrue(word, control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        assertEquals(word, control.getText().toString());
        control.performClick();
        idle();
    }

    @Test
    public void pasteSettingsAndExitShowTheirWordsAndDoTheirJobs() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("url", "http://127.0.0.1:8080/clip"));
        // The clip holds a full URL, and Paste copies it into the box unchanged.
        tap(screen, R.id.pasteUrl, "Paste");
        assertEquals("http://127.0.0.1:8080/clip", ((EditText) shown(screen).getView().findViewById(R.id.web)).getText().toString());
        tap(screen, R.id.settings, "Settings");
        assertEquals(DownloaderSettingsScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(screen, R.id.menuButton, "Exit");
        // Exit finishes the activity instead of moving to another fragment.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyBoxIsRefused() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        // An empty submit keeps the home in place and never creates a browser, so
        // getActiveBrowser() stays null.
        submit(screen, "");
        assertTrue(shown(screen) instanceof SearchFragment);
        assertEquals(null, screen.getBrowserFragment().getActiveBrowser());
    }

    @Test
    public void aLinkSharedFromAnotherAppOpensInTheDownloadersBrowser() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look at this https://www.youtube.com/watch?v=abc");
        com.ixrovel.music.videoplayer.InstaDeepLink link =
                Robolectric.buildActivity(com.ixrovel.music.videoplayer.InstaDeepLink.class, share).setup().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(RocksDownloaderMainScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=abc", opened.getStringExtra("DEEP_LINK"));
        assertTrue(link.isFinishing());
        // The flag is read once before its default is set to true, in the same way the how-to test
        // reads its response first.
        RemoteConfigHelper.isNewHomePageEnabled(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("new_home_page_enabled", true));
        try {
            // With the flag on, a screen started with DEEP_LINK shows NewHomePageFragment in a
            // hidden main container and the visible browser, which has already loaded the link.
            RocksDownloaderMainScreen screen = Robolectric.buildActivity(RocksDownloaderMainScreen.class, opened).setup().get();
            assertTrue(shown(screen) instanceof NewHomePageFragment);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.main2).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.main).getVisibility());
            assertEquals("https://www.youtube.com/watch?v=abc", shadowOf(browser(screen)).getLastLoadedUrl());
        } finally {
            // The flag's default goes back to false so later tests get the older home.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("new_home_page_enabled", false));
        }

        share.putExtra(Intent.EXTRA_TEXT, "https://example.com/not-a-video-site");
        link = Robolectric.buildActivity(com.ixrovel.music.videoplayer.InstaDeepLink.class, share).setup().get();
        // This text's link starts no activity, yet the activity still finishes.
        assertEquals(null, shadowOf(link).getNextStartedActivity());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aBookmarkAddedOnTheBookmarksScreenIsListedAndOpensInTheBrowser() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        shown(screen).getView().findViewById(R.id.bookmark).performClick();
        assertTrue(shown(screen) instanceof BookmarksFragment);
        RecyclerView grid = (RecyclerView) shown(screen).getView();
        // before counts every tile, including the trailing one that adds a bookmark.
        int before = grid.getAdapter().getItemCount();
        tile(grid, before - 1).performClick(); // the last tile, "more", adds one
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edBookmarkURL)).setText("http://127.0.0.1:8080/videos");
        add.findViewById(R.id.save).performClick(); // no name: refused
        // Saving with a URL but no name only shows a toast; the dialog stays open for the name.
        assertEquals("Bookmark name or URL can not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.edBookmarkName)).setText("My videos");
        add.findViewById(R.id.save).performClick();
        idle();
        assertFalse(add.isShowing());

        // The new bookmark goes in ahead of the add tile, so it takes the add tile's old position
        // before - 1 and the count grows by one.
        assertEquals(before + 1, grid.getAdapter().getItemCount());
        View mine = tile(grid, before - 1);
        assertEquals("My videos", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        mine.performClick();
        idle();
        // Tapping the bookmark tile opens its URL in the downloader's browser.
        assertEquals("http://127.0.0.1:8080/videos", shadowOf(browser(screen)).getLastLoadedUrl());
    }

    private static View tile(RecyclerView grid, int position) {
        // A RecyclerView binds no children until it is measured and laid out. An exact 1080 by
        // 5000 box gives the tiles room to be bound, so findViewHolderForAdapterPosition can find
        // the position asked for.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
