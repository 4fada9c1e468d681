package com.velvodor.fenster.play;

/** Playback events of a video view (IjkVideoView) to the screen that shows it. */
public interface PlayStateListener {
    void onPlay();

    void onBufferingStarted();

    void onFirstFrameRendered();

    void onCompleted();

    void onError(int errorCode, String message);
}
