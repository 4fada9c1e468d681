package com.example.common_player.listener;

import android.graphics.Matrix;

/** Commands of the controller overlay (VideoControlViewModel, CustomController) to the playback engine. */
public interface PlayerControl {
    void togglePlayback();

    void seekTo(long position);

    /** The seek bar is dragged: progress is 0..1000 of the duration. */
    void previewSeek(int progress);

    void skipForward(long millis);

    void skipBackward(long millis);

    void skipToNext();

    void skipToPrevious();

    void setTransformMatrix(Matrix matrix);

    /** A resize mode of the video (AspectRatioFrameLayout.RESIZE_MODE_* for ExoPlayer). */
    void setScaleMode(int mode);

    /** 1 portrait, 2 landscape, 3 follow the sensor. */
    void setRequestedOrientation(int mode);

    void setControlsVisibility(int visibility);

    void updateOverlayVisibility(int visibility);

    void showSubtitleSelector();

    void openFloatingPlayer();

    void startBackgroundPlay();
}
