/*
 * Declares the operations a player screen calls on an ExoPlayer-based engine: building and
 * releasing the player, stepping through a list of VideoFileInfo items, playback and seeking,
 * speed, volume, repeat, display transforms, background play, decoder choice and subtitles. It
 * extends two interfaces that are both named PlayerControl. The unqualified one resolves to the
 * PlayerControl in this same package, since the file imports no other, and the qualified one adds
 * pause().
 */
package com.example.common_player.listener;

import android.graphics.Matrix;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.view.SubtitleViewIJK;

import java.util.List;

/** The ExoPlayer engine of the common player screen (ExoPlayerImplement), as the screen drives it. */
public interface IExoPlayerImplement extends PlayerControl, com.example.common_player.interfaces.PlayerControl {
    void initializePlayer();

    void destroyPlayer();

    SimpleExoPlayer getPlayer();

    DefaultTrackSelector getTrackSelector();

    void setVideoList(List<VideoFileInfo> list);

    void setCurrentIndex(int index);

    void playVideoAt(int position);

    void goToNextVideo();

    void goToPreviousVideo();

    void play();

    /**
     * This has the same signature as pause() in the interfaces package PlayerControl, so an
     * implementing class writes one body that serves both.
     */
    void pause();

    /**
     * This is a separate method from the inherited togglePlayback(), so an implementer supplies a
     * body for each.
     */
    void togglePlayPause();

    void setPaused(boolean paused);

    /**
     * This matches seekTo(long) in the listener PlayerControl, so both declarations name one
     * method.
     */
    void seekTo(long pos);

    void setPlayPosition(long position);

    void setPlaybackPosition(int position, boolean resume);

    void resetPlaybackPosition();

    void savePosition();

    void setSkipResumeMessage(boolean skip);

    void onProgressChangeOfSeekBar(long progress);

    void setUserSeeking(boolean seeking);

    void updateProgressPercent(int percent);

    void skipForwardAction(long millis);

    void skipBackwardAction(long millis);

    void setPlaybackSpeed(float playbackSpeed);

    void setVolume(float volume);

    void setRepeatMode(int repeatMode);

    void setRepeatEnabled(boolean repeat);

    void updateRepeatModeUi();

    void setScreenMode(int screen);

    void setMirror(Matrix matrix);

    void setControllerVisibility(int visibility);

    void setVisibilityHandler(ScreenUiListener handler);

    void openPlaylist();

    void setIsBackgroundVideoPlay(boolean backgroundPlay);

    void toggleBackgroundPlay();

    void setForegroundAudioVideoPlaying();

    void setSoftwareDecoder(boolean useExtensionRenderers);

    boolean getSoftwareDecoder();

    void addSubtitleAndPlay(String fileAbsolutePath, boolean isFromSearchAdapter);

    String getSubtitlePath();

    int getSubtitleVideoIndex();

    void setCurrentVideoPath(String path);

    void setSubtitleTextView(TextView subsBox);

    void setSubtitleView(SubtitleViewIJK subsBox);

    void showTrackSelectionDialog(FragmentManager supportFragmentManager);

    void onPrepareMenu(Menu menu);
}
