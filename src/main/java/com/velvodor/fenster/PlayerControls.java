package com.velvodor.fenster;

/**
 * Playback commands; playItem receives both the list position and the URL to play.
 */
public interface PlayerControls {
    void onPlay();
    void release();
    void next();
    void playItem(int pos, String url);
    void stop();

    // Player events of IjkVideoView; implementers override the ones they act on.
    default void onBufferingStarted() {
    }

    default void onFirstFrameRendered() {
    }

    default void onCompleted() {
    }

    default void onError(int errorCode, String message) {
    }
}
