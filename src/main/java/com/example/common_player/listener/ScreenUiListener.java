/*
 * Adds playlist, progress, repeat, background-play and visibility callbacks to those of
 * PlayerUiListener. Some of its methods, such as setScaleMode(int) and showSubtitleSelector(),
 * have the same signatures as methods of the listener PlayerControl. This interface does not
 * extend that one, so a class implementing both writes a single body for each shared signature.
 */
package com.example.common_player.listener;

/** The player screen as the ExoPlayer engine (ExoPlayerImplement) drives it. */
public interface ScreenUiListener extends PlayerUiListener {
    void setVideoTitle(String title);

    void onCurrentIndexChanged(int index);

    void onPlaylistCompleted();

    void onPlayResumed();

    void onNetworkStreamChanged(boolean isStream);

    void onBackgroundPlayEnabled();

    void setBackgroundPlayChecked(boolean checked);

    void onControllerVisibilityChange(int visibility);

    void setControlsVisibility(int visibility);

    void showRepeatMode(int repeatMode, boolean repeatEnabled);

    void updatePlaybackPosition(long position);

    void updateProgress(int percent);

    void updateSeekTime(String seekTime, String totalTime);

    /** 1 portrait, 2 landscape, 3 follow the sensor. */
    void requestOrientation(int mode);

    void setScaleMode(int mode);

    void showSubtitleSelector();

    void openFloatingPlayer();

    void updateOverlayVisibility(int visibility);
}
