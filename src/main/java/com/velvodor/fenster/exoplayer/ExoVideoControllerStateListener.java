/*
 * Callback interface through which a video controller hands its events to a host: gestures, seeks,
 * track and scale choices, screen lock and orientation, brightness, bar visibility, and buttons
 * such as equalizer, cast, repeat and background play. Implementers decide what each call does;
 * the interface keeps no state and fixes no call order.
 */
package com.velvodor.fenster.exoplayer;

import android.graphics.Matrix;

import androidx.appcompat.widget.AppCompatImageButton;

public interface ExoVideoControllerStateListener {


    void onGestureTouch();

    void selectTrack(int index);

    void onNext();

    void onPrevious();

    void changeScale(ScaleType scaleType, String modeName);

    void setVideoTransform(Matrix matrix);

    void onEqualizerClicked(AppCompatImageButton button);

    void onBackgroundPlayClicked(AppCompatImageButton button);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void lockLandscape();

    void toggleMute();

    void setDuration(long duration);

    void seekBackward(long millis);

    void onSeekBarMoved(long progress);

    void seekTo(long newPosition);

    void dismissProgressDialog();

    void setResizeMode(int resizeMode);


    void lockPortrait();

    void hideSystemUi();

    void setScreenLocked(boolean locked);

    void onPlayResumed();

    void setAudioTrack(int groupIndex);

    void onBackPressed2();

    void onVideoEnded();

    void adjustBrightness(float delta);

    void onCastClicked();

    void onPlayStarted();

    void seekForward(long millis);

    void rotateWithSensor();

    void setBottomControlsVisibility(int visibility);

    void setTopBarVisibility(int visibility);

    void startFloatingPlayer();

    void onRepeatClicked();

    /**
     * Takes a direction flag and a skip length in seconds, while seekForward, seekBackward and
     * seekTo take long values named as milliseconds or positions.
     */
    void onDoubleTapSkip(boolean forward, long skipSeconds);

    void onSeekGesture(long target);

    void onPlaybackPaused();

    /**
     * Scaling choices passed to changeScale together with the mode's name.
     */
    public enum ScaleType {
        SCALE_TO_FIT,
        SCALE_TO_FILL,
        SCALE_TO_CROP
    }

}
