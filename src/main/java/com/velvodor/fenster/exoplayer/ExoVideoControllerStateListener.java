package com.velvodor.fenster.exoplayer;

import android.graphics.Matrix;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Callbacks from the video controller UI to the object that hosts playback. An implementer
 * receives every control action and every progress or state update listed here.
 */
public interface ExoVideoControllerStateListener {


    void onPlayPause();

    void selectTrack(int index);

    void onNext();

    void onPrevious();

    void changeScale(ScaleType scaleType, String transform);

    void setVideoTransform(Matrix matrix);

    void setPlayButton(AppCompatImageButton button);

    void setPauseButton(AppCompatImageButton button);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void toggleFullScreen();

    void toggleLock();

    void setDuration(long preventingAnimationBackTo2616);

    void setProgress(long currentPosition);

    void setBufferedPosition(long bufferedPosition);

    void seekTo(long newPosition);

    void dismissProgressDialog();

    void setVolume(int newVolume);


    void hideController();

    void hideSystemUi();

    void setControllerVisible(boolean definitelyVisibility);

    void onShare();

    void setAudioTrack(int selectionFlag);

    void onBackPressed2();

    void onVideoEnded();

    void setPlaybackSpeed(float speed);

    void onStop2();

    void onPlayStarted();

    void seekForward(long millis);

    void toggleFullScreenAuto();

    void setBottomControlsVisibility(int visibility);

    void setTopBarVisibility(int visibility);

    void startFloatingPlayer();

    void onRepeatClicked();

    void onBackPressed2(boolean forward, long skipSeconds);

    void onSeekGesture(long target);

    void onPlaybackPaused();

    /**
     * Scaling choices passed to changeScale together with a transform string.
     */
    public enum ScaleType {
        SCALE_TO_FIT,
        SCALE_TO_FILL,
        SCALE_TO_CROP
    }

}
