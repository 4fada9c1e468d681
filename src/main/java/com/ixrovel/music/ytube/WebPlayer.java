package com.ixrovel.music.ytube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the floating web player (YouTubePlayerService). There is one at a time: it is
 * kept statically so that FullscreenWebPlayer can take the same view over and drive it. The page
 * reports back to the service through JavaScriptInterface.
 */
public class WebPlayer {

    private static WebView player;
    private final Context context;
    private final YouTubePlayerService playerService;

    public WebPlayer(Context context, YouTubePlayerService playerService) {
        player = new WebView(context);
        this.context = context;
        this.playerService = playerService;
    }

    public static WebView getPlayer() {
        return player;
    }

    public static void loadScript(final String script) {
        if (player != null) {
            player.loadUrl(script);
        }
    }

    public void loadDataWithUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        player.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void destroy() {
        if (player != null) {
            player.destroy();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void setupPlayer() {
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("JSTag", consoleMessage.message() + "--" + consoleMessage.lineNumber());
                return true;
            }
        });
        player.setBackgroundColor(0x00000000);
        // The overlay handles the touches (drag, controls), not the page.
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        player.getSettings().setMediaPlaybackRequiresUserGesture(false);
        player.addJavascriptInterface(new JavaScriptInterface(playerService), "Interface");
        player.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host == null || host.length() == 0) {
                    return false;
                }
                // A link to another video is played in the same player.
                int idStart = url.indexOf("v=");
                if (idStart < 0) {
                    return false;
                }
                String videoId = url.substring(idStart + 2).split("&")[0];
                loadScript(JavaScript.loadVideoScript(videoId));
                return true;
            }
        });
    }
}
