/*
 * Keeps an ordered list of windows whose last entry is the visible one: opening a window hides all
 * the others, and closing one destroys it and reveals the new last, or hands control back to the
 * host when none is left. The found video address and its page are shared state set by the WebView
 * client; they are cleared on each new page and on each window change, and the download button
 * shows only while they are set. A window can open only after ensureContainer succeeds, which
 * needs the activity and its main2 view.
 */
package ralsalix.loremar.lmvideodownloader.browsing_feature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;
import ralsalix.loremar.lmvideodownloader.ViewId;
import ralsalix.loremar.lmvideodownloader.history.HistoryFragment;

/**
 * The downloader's web browser. It is added without a container view: its windows (one WebView
 * each, newest on top) are put into the host's main2 frame, which the host shows or hides. When a
 * page loads a video file, a "Download" button appears; it starts the video-info → download flow
 * of DownloaderDialogs. A long press on an image of the page offers the image for download.
 */
public class BrowserFragment extends Fragment {

    /** What the browser asks of its host screen. */
    public interface BrowserListener {
        void showBrowser();

        /** The last window was closed. */
        void resetToHome();
    }

    /**
     * Matched against the lower-cased path only, so a query string or an upper-case ending does
     * not hide a video.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".webm", ".3gp", ".mkv", ".mov"};

    /**
     * Index 0 is the oldest window; the last one is shown and is the one getActiveBrowser returns.
     */
    private final List<BrowserWindow> windows = new ArrayList<>();
    private FrameLayout container;
    private TextView downloadButton;
    /**
     * Address of the video offered by the download button; null while no video is known.
     */
    private String foundVideoUrl;
    /**
     * Page the video was found on, passed along with the download.
     */
    private String foundVideoPage;

    /** One browser tab. */
    public class BrowserWindow {
        final WebView webView;

        BrowserWindow(WebView webView) {
            this.webView = webView;
        }

        /** Back in the page history, or closes the window when there is none. */
        public void goBack() {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // With no history left, Back closes the window; closing the last one sends the
                // host back to home.
                closeWindow(this);
            }
        }

        public WebView getWebView() {
            return webView;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built as early as possible; newWindow calls ensureContainer again in case main2 did not
        // exist yet.
        ensureContainer();
    }

    /**
     * Builds the container and button once and returns the same container afterwards; returns null
     * while there is no activity or no main2.
     */
    private FrameLayout ensureContainer() {
        if (container == null && getActivity() != null) {
            ViewGroup main2 = getActivity().findViewById(ViewId.main2);
            if (main2 == null) {
                return null;
            }
            container = new FrameLayout(getActivity());
            main2.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            downloadButton = new TextView(getActivity());
            downloadButton.setText("Download");
            downloadButton.setPadding(32, 24, 32, 24);
            downloadButton.setBackgroundColor(0xFF2E7D32);
            downloadButton.setTextColor(0xFFFFFFFF);
            // Hidden until a video is found on the current page.
            downloadButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.setMargins(32, 32, 32, 32);
            // The button is the first child; windows are later inserted below it, so it stays the
            // last child and draws on top.
            container.addView(downloadButton, lp);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFoundVideo();
                }
            });
        }
        return container;
    }

    public int getWindowCount() {
        return windows.size();
    }

    /** The window on top, or null when none is open. */
    public BrowserWindow getActiveBrowser() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /** Loads url in the window on top, opening one when none is open. */
    public void loadUrl(String url) {
        BrowserWindow window = getActiveBrowser();
        if (window == null) {
            // newWindow loads the url and calls onShowBrowser itself.
            newWindow(url);
        } else {
            window.webView.loadUrl(url);
            onShowBrowser();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void newWindow(String url) {
        FrameLayout frame = ensureContainer();
        if (frame == null) {
            // Without a container nothing opens and the url is dropped.
            return;
        }
        WebView webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        webView.setWebViewClient(new Client());
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is set on a WebView, so the cast holds.
                return downloadPressedImage((WebView) v);
            }
        });
        // File choosing in pages is wired only when the activity implements the callbacks;
        // otherwise no chrome client is set.
        if (getActivity() instanceof FileChooserChromeClient.FileChooserCallbacks) {
            webView.setWebChromeClient(new FileChooserChromeClient(getActivity(),
                    (FileChooserChromeClient.FileChooserCallbacks) getActivity()));
        }
        // Only the new window stays visible.
        for (BrowserWindow w : windows) {
            w.webView.setVisibility(View.GONE);
        }
        // Inserted at childCount - 1, just before the button: with children [button] the first
        // window goes to index 0, giving [window1, button]; the next goes to index 1, giving
        // [window1, window2, button].
        frame.addView(webView, frame.getChildCount() - 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        windows.add(new BrowserWindow(webView));
        // A video found in the previous window no longer applies.
        clearFoundVideo();
        // An empty url opens a blank window.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        onShowBrowser();
    }

    private void closeWindow(BrowserWindow window) {
        windows.remove(window);
        if (container != null) {
            // container can be null only if it was never built.
            container.removeView(window.webView);
        }
        window.webView.destroy();
        // The button belonged to the closed window's page.
        clearFoundVideo();
        BrowserWindow top = getActiveBrowser();
        if (top != null) {
            // newWindow had hidden this window, so it is shown again.
            top.webView.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof BrowserListener) {
            ((BrowserListener) getActivity()).resetToHome();
        }
    }

    public void onShowBrowser() {
        BrowserWindow top = getActiveBrowser();
        if (top != null) {
            // Only the top window is resumed; windows below stay as they were.
            top.webView.onResume();
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void onHideBrowser() {
        for (BrowserWindow w : windows) {
            // Every window is paused, not only the visible one.
            w.webView.onPause();
        }
    }

    private void clearFoundVideo() {
        foundVideoUrl = null;
        foundVideoPage = null;
        if (downloadButton != null) {
            downloadButton.setVisibility(View.GONE);
        }
    }

    static boolean isVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        // Example: a path "/a/Clip.MP4" with a query string after it gives "/a/clip.mp4", which
        // ends in ".mp4", so it counts as a video.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        for (String ext : VIDEO_EXTENSIONS) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from several WebView callbacks; both fields and the button change inside
     * runOnUiThread, so they change together on the UI thread.
     */
    private void onVideoFound(final String url, final String page) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                foundVideoUrl = url;
                foundVideoPage = page;
                if (downloadButton != null) {
                    downloadButton.setVisibility(View.VISIBLE);
                    // bringToFront keeps the button above any view added after it.
                    downloadButton.bringToFront();
                }
            }
        });
    }

    /** Starts the info → download flow for the video found on the page. */
    public void downloadFoundVideo() {
        if (foundVideoUrl == null || getActivity() == null) {
            return;
        }
        // Example: a last segment of "clip.mp4" gives "clip"; ".mp4" keeps its dot because the
        // index is 0, not above it.
        String name = Uri.parse(foundVideoUrl).getLastPathSegment();
        if (name != null && name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // An empty or null name falls back to "Video_" plus the current time in milliseconds; the
        // progress text view and the ad host are passed only when the activity provides them, and
        // null otherwise.
        DownloaderDialogs.fetchVideoInfo(getActivity(), "browser", foundVideoUrl,
                TextUtils.isEmpty(name) ? "Video_" + System.currentTimeMillis() : name,
                foundVideoPage, container, getActivity().findViewById(ViewId.newProgressTextView) instanceof TextView
                        ? (TextView) getActivity().findViewById(ViewId.newProgressTextView) : null,
                getActivity() instanceof InterstitialAdHost ? (InterstitialAdHost) getActivity() : null);
    }

    /** An image, or an image inside a link, under the long press goes to the image download sheet. */
    private boolean downloadPressedImage(WebView webView) {
        WebView.HitTestResult hit = webView.getHitTestResult();
        // Only image hits with an address go on; returning false lets the long press fall through
        // to the default handling.
        if (getActivity() == null || hit == null || TextUtils.isEmpty(hit.getExtra())
                || (hit.getType() != WebView.HitTestResult.IMAGE_TYPE
                && hit.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        // Passes the image address with the title and address of the page it is on.
        DownloaderDialogs.downloadImage(getActivity(), hit.getExtra(), webView.getTitle(), webView.getUrl());
        return true;
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isVideoUrl(url)) {
                onVideoFound(url, view.getUrl());
                // true keeps the WebView on the current page instead of opening the file, and that
                // page is recorded as the video's page.
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isVideoUrl(url)) {
                // The page itself is a video file, so it is both the video and its page.
                onVideoFound(url, url);
            } else {
                // Any other navigation hides the button, so a video from an earlier page is not
                // offered.
                clearFoundVideo();
            }
            Context context = getActivity();
            // The activity is told about each navigation only if it implements the listener.
            if (context instanceof BrowsingNavigation.Listener) {
                ((BrowsingNavigation.Listener) context).hideAdOnNavigate(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page is added to history, including pages reached through Back.
            HistoryFragment.addPage(getActivity(), url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // A video the page fetches as a resource shows the button without any navigation.
            if (isVideoUrl(url)) {
                onVideoFound(url, view.getUrl());
            }
        }
    }

    @Override
    public void onDestroy() {
        for (BrowserWindow w : windows) {
            // Every window is destroyed with the fragment, and the list is emptied after the loop.
            w.webView.destroy();
        }
        windows.clear();
        super.onDestroy();
    }
}
