package com.example.common_player.listener;

/** Told when a network stream cannot be played. */
public interface StreamErrorListener {
    void onStreamError();
}
