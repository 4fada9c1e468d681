/*
 * ScreenUiListener extends this interface, so any code holding a ScreenUiListener can call every
 * method declared here as well.
 */
package com.example.common_player.listener;

import android.graphics.Bitmap;

/** What the controller overlay asks of the player screen (dialogs, overlays, orientation, window brightness). */
public interface PlayerUiListener {
    void dismissProgressDialog();

    void updatePosition(long position);

    void updateGestureOverlay();

    void onGestureTouch();

    void showSkipOverlay(boolean forward, int seconds);

    void setVolumeProgress(int percent);

    /**
     * Takes a change to apply, not an absolute brightness level.
     */
    void adjustBrightness(float delta);

    /**
     * Both arguments arrive as ready-made text, so all formatting stays with the caller.
     */
    void showZoomInfo(String percent, String label);

    void showScreenshotSaved(String filePath, Bitmap bitmap);

    void setPlayPauseVisibility(int visibility);

    void showSubtitleTracks();

    void setScaleLabel(String label);

    void showPlaylist();

    void applyOrientation(int orientationLock);

    void onBack();

    void setOverlayVisibility(int visibility);

    void setLockVisible(boolean visible);

    void showEqualizer();

    void takeScreenshot();
}
