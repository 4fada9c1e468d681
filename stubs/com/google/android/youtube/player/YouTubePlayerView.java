// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API 1.2.2, not on Maven
// Central). The real view binds to the player service of the installed YouTube app; no such app is here, so
// initialize reports SERVICE_MISSING to the listener, as the library does on a device without the YouTube app,
// and the callers fall back to the web page.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        post(() -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
