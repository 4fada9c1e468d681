package com.example.common_player.interfaces;

/** What the sleep timer needs of a playback engine: to pause it. */
public interface PlayerControl {
    void pause();
}
