/*
 * Turns user text into a page for the main screen's browser fragment. Text that matches
 * Patterns.WEB_URL loads as a URL, and anything else becomes a Google search with the text
 * URI-encoded. If the activity is not a RocksDownloaderMainScreen, nothing loads.
 */
package ralsalix.loremar.lmvideodownloader;

import android.app.Activity;
import android.net.Uri;
import android.util.Patterns;

public class UrlNavigator {
    private String url;
    private Activity activity;

    public UrlNavigator(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public void openUrl() {
        String text = url;
        if (Patterns.WEB_URL.matcher(text).matches()) {
            if (!text.startsWith("http"))
                text = "http://" + text;
            if (activity instanceof RocksDownloaderMainScreen)
                ((RocksDownloaderMainScreen) activity).getBrowserFragment().loadUrl(text);
        } else {
            // Input that is not a URL is sent to a web search
            text = "https://google.com/search?q=" + Uri.encode(text);
            if (activity instanceof RocksDownloaderMainScreen)
                ((RocksDownloaderMainScreen) activity).getBrowserFragment().loadUrl(text);
        }
    }
}
