package com.example.common_player.listener;

/** Told when the engine has its media source set and starts playing. */
public interface PlayerPreparedListener {
    void onPlayerPrepared();
}
