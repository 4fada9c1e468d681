package ralsalix.loremar.lmvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ralsalix.loremar.lmvideodownloader.bookmarks_feature.BookmarksFragment;
import ralsalix.loremar.lmvideodownloader.history.HistoryFragment;
import start.Hub;

/**
 * The video downloader's home (RocksDownloaderMainScreen with SearchFragment), opened from the hub's drawer: a typed
 * address or search opens in the downloader's browser, the bookmarks and the browsing history.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderHomeTest {

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private RocksDownloaderMainScreen openFromTheDrawer() {
        Intent intent = Hub.drawer(Hub.open(), 4);
        assertEquals(RocksDownloaderMainScreen.class.getName(), intent.getComponent().getClassName());
        RocksDownloaderMainScreen screen = Robolectric.buildActivity(RocksDownloaderMainScreen.class, intent).setup().get();
        idle();
        return screen;
    }

    private static Fragment shown(RocksDownloaderMainScreen screen) {
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private static void submit(RocksDownloaderMainScreen screen, String text) {
        View home = shown(screen).getView();
        EditText box = home.findViewById(R.id.web);
        assertTrue(box.requestFocus());
        // the user taps the box (Robolectric keeps the activity's focused view apart from the views' own focus)
        shadowOf(screen).setCurrentFocus(box);
        box.setText(text);
        home.findViewById(R.id.go).performClick();
        idle();
    }

    private static WebView browser(RocksDownloaderMainScreen screen) {
        return screen.getBrowserFragment().getActiveBrowser().getWebView();
    }

    @Test
    public void aTypedAddressOrSearchOpensInTheBrowserAndLandsInTheHistory() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        assertTrue(shown(screen) instanceof SearchFragment);
        submit(screen, "127.0.0.1:8080/videos");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main2).getVisibility());
        WebView web = browser(screen);
        assertEquals("http://127.0.0.1:8080/videos", shadowOf(web).getLastLoadedUrl());
        // the page finishes loading
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8080/videos");

        screen.findViewById(R.id.homeholder).performClick();
        assertTrue(shown(screen) instanceof SearchFragment);
        submit(screen, "funny cats");
        assertEquals("https://google.com/search?q=funny cats", shadowOf(browser(screen)).getLastLoadedUrl());

        screen.findViewById(R.id.historyholder).performClick();
        Fragment history = shown(screen);
        assertTrue(history instanceof HistoryFragment);
        ListView pages = (ListView) history.getView();
        assertEquals("http://127.0.0.1:8080/videos", pages.getAdapter().getItem(0));
    }

    @Test
    public void theBookmarkAndHowToButtonsOpenTheirScreens() throws Exception {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        shown(screen).getView().findViewById(R.id.how_to_use).performClick();
        Intent howTo = shadowOf(screen).getNextStartedActivity();
        Class<?> page = Class.forName(howTo.getComponent().getClassName());
        assertTrue(page == HowToUseScreen.class || page == ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen.class);
        Robolectric.buildActivity(page.asSubclass(android.app.Activity.class), howTo).setup();
        shown(screen).getView().findViewById(R.id.bookmark).performClick();
        assertTrue(shown(screen) instanceof BookmarksFragment);
    }

    @Test
    public void anEmptyBoxIsRefused() {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        submit(screen, "");
        assertTrue(shown(screen) instanceof SearchFragment);
        assertEquals(null, screen.getBrowserFragment().getActiveBrowser());
    }

    @Test
    public void aLinkSharedFromAnotherAppOpensTheDownloader() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look at this https://www.youtube.com/watch?v=abc");
        com.ixrovel.music.videoplayer.InstaDeepLink link =
                Robolectric.buildActivity(com.ixrovel.music.videoplayer.InstaDeepLink.class, share).setup().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(RocksDownloaderMainScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=abc", opened.getStringExtra("DEEP_LINK"));
        assertTrue(link.isFinishing());

        share.putExtra(Intent.EXTRA_TEXT, "https://example.com/not-a-video-site");
        link = Robolectric.buildActivity(com.ixrovel.music.videoplayer.InstaDeepLink.class, share).setup().get();
        assertEquals(null, shadowOf(link).getNextStartedActivity());
        assertTrue(link.isFinishing());
    }
}
