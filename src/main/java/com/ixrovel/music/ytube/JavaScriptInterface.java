/*
 * Bridges calls from page JavaScript into YouTubePlayerService. Each @JavascriptInterface method
 * receives the player's time, duration, state or readiness and reposts the work through a Handler
 * before calling the service. The no-argument constructor leaves the service null, which turns
 * every callback into a no-op.
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    Context context;
    YouTubePlayerService mYoutubePlayerScreen;
    /**
     * new Handler() binds to the Looper of the constructing thread. The service is therefore
     * called on that thread rather than on the thread WebView uses for JavaScript calls, and
     * construction on a thread without a Looper throws.
     */
    Handler handlerForJavascriptInterface = new Handler();

    public JavaScriptInterface(YouTubePlayerService c) {
        context = c;
        mYoutubePlayerScreen = c;
    }

    public JavaScriptInterface() {
    }

    @JavascriptInterface
    public void getCurrentTime(final int current) {

        handlerForJavascriptInterface.post(new Runnable() {
            @Override
            public void run() {
                // The null check covers the no-argument constructor, where no service is attached.
                if (mYoutubePlayerScreen != null) {
                    mYoutubePlayerScreen.setCurrentTimePlayerService(current);
                }
            }
        });

    }

    @JavascriptInterface
    public void getDuration(final int duration) {

        handlerForJavascriptInterface.post(new Runnable() {
            @Override
            public void run() {
                if (mYoutubePlayerScreen != null) {
                    mYoutubePlayerScreen.getDurationPlayerService(duration);
                }
            }
        });

    }

    @JavascriptInterface
    public void showVID(final String videoId) {

        handlerForJavascriptInterface.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @JavascriptInterface
    public void showPlayerState(final int status) {

        handlerForJavascriptInterface.post(new Runnable() {
            @Override
            public void run() {

                if (mYoutubePlayerScreen != null) {
                    // The status value is forwarded unchanged, so its meaning is set by the page
                    // script and the service.
                    mYoutubePlayerScreen.setPlayingStatus(status);
                }
            }
        });
    }

    @JavascriptInterface
    public void onPlayerReady() {
        handlerForJavascriptInterface.post(new Runnable() {
            @Override
            public void run() {
                // This log runs before the null check, so it appears even when no service is
                // attached.
                Log.d("JSTag", "onPlayerReady called in interface");
                if (mYoutubePlayerScreen != null) {
                    mYoutubePlayerScreen.onPlayerReady();
                }

            }
        });
    }

    public void getAnImage(int timeStamp) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }
}
