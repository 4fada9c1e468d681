package com.ixrovel.playback;

import com.ixrovel.model.NowPlayingQueueModel;

/** Receives the saved now-playing queue (LoadPlaybackTask). */
public interface PlaybackStateListener {
    void onPlaylistSelected(NowPlayingQueueModel nowPlayingQueueModel);
}
