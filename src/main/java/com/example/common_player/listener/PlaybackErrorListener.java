package com.example.common_player.listener;

/** Told when playback fails; position is where it stood (null when unknown). */
public interface PlaybackErrorListener {
    void onPlaybackFailed(Long position);
}
