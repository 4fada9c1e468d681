/*
 * Contract for a floating player: the view to embed, listener registration, starting a playlist at
 * an item and position, release, and the audio session id.
 */
package com.velvodor.fenster.floating;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

public interface FloatingPlayer {

    PlayerView getPlayerView();

    void addListener(Player.EventListener listener);

    void playList(int index, long position, List<VideoFileInfo> videoFileInfos);

    void destroy();

    int getAudioSessionId();
}
