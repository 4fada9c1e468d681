package com.velvodor.fenster.play;

/** Playback controls of a video view (IjkVideoView) as its controller sees them; times in milliseconds. */
public interface PlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int milliseconds);

    boolean isPlaying();

    int getBufferPercentage();

    void setAspectRatio(int aspectRatio);
}
