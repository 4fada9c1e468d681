package com.example.common_player.interfaces;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

/** The player screen, as the playlist panel (PlayerViewModel) tells it about picks and changes of the queue. */
public interface PlayerListener {
    void playVideoAt(int position);

    void onVideoSelected();

    void onQueueEmpty();

    void updateVideoList(List<VideoFileInfo> videoList);
}
