/*
 * Wraps the WebView that runs the web YouTube player for YouTubePlayerService. The constructor
 * stores each new wrapper in the static INSTANCE, which getInstance returns. setupPlayer must run
 * before content is loaded: it enables JavaScript, registers a JavaScriptInterface as "Interface",
 * swallows touches and turns navigation to video links into player scripts. Commands reach the
 * page through loadScript, and onPlayerReady installs the state-change, current-time and duration
 * scripts.
 */
package com.ixrovel.music.ytube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPlayerYoutubePlayerScreen {
    Context context;
    YouTubePlayerService mPlayerScreen ;
    WebView player ;
    /**
     * Overwritten by every constructor call, so it refers to the most recently created wrapper.
     */
    public static WebPlayerYoutubePlayerScreen INSTANCE;
    public WebPlayerYoutubePlayerScreen(Context context,YouTubePlayerService instance) {
        INSTANCE=this;
        player = new WebView(context);
        this.context = context;
        mPlayerScreen=instance;
    }

    static WebPlayerYoutubePlayerScreen getInstance() {
        return INSTANCE;
    }

    public void destroy(){
        if(player!=null){
            player.destroy();
        }
    }

    public WebView getPlayer() {
        // A WebView created here uses the application context and has none of the settings that
        // setupPlayer applies.
        if(player==null) {
            player = new WebView(PlayerBaseApplication.getInstance());
        }
        return player;
    }


    public void loadDataWithUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        player.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);
    }

    public void loadScript(final String script) {
        if(player!=null){
            player.loadUrl(script);
        }

    }

    /**
     * Runs the three scripts in order through loadScript, which does nothing while player is null.
     */
    void onPlayerReady() {

        loadScript(JavaScript.onPlayerStateChangeListener());
        loadScript(JavaScript.getCurrentTimeJavaScript());
        loadScript(JavaScript.getDurationJavaScript());

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupPlayer() {
        player.getSettings().setJavaScriptEnabled(true);
        // Remote debugging is turned on only for debuggable builds; this static setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        player.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("JSTag", consoleMessage.message() +"--"+ consoleMessage.lineNumber());
                return true;
            }
        });

        // Fully transparent (alpha 0), so whatever lies behind the WebView shows through until the
        // page draws.
        player.setBackgroundColor(0x00000000);

        // Consume all touch events on the player view
         player.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View view, MotionEvent motionEvent) {
                         return true;
                   }
              });

        // Lets media start without a tap, since the touch listener above keeps touches from ever
        // reaching the page.
        player.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The page sees a fixed desktop Firefox user agent instead of the device's default.
        player.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        // The cast requires the constructor's context to be a YouTubePlayerService, or setupPlayer
        // throws ClassCastException.
        player.addJavascriptInterface(new JavaScriptInterface((YouTubePlayerService) context), "Interface");
        player.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host == null || host.length() == 0) {
                    return false;
                }
                // Get the video ID
                int idIndex = url.indexOf("v=");
                // A URL that has a host but no "v=" is blocked, with nothing loaded.
                if (idIndex < 0) {
                    return true;
                }
                String videoId = url.substring(idIndex + 2).split("&")[0];
                loadScript(JavaScript.loadVideoScript(videoId));
                return true;
            }
        });
    }

}
