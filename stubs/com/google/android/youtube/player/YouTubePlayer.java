// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API 1.2.2, not on Maven
// Central): the player interface and its listener types. Only the members the code calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);
}
