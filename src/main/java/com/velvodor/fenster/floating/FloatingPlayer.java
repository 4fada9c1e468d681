package com.velvodor.fenster.floating;

import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

/**
 * Floating-window player. In FloatingExoPlayer, addListener must come before playList because it
 * creates the source factory.
 */
public interface FloatingPlayer {

    PlayerView getPlayerView();

    void addListener(s1.c_2 listener);

    void playList(int index, long position, List<VideoFileInfo> videoFileInfos);

    void destroy();

    int getAudioSessionId();
}
