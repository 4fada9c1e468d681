package com.velvodor.fenster.controller;

import com.velvodor.fenster.play.PlayerControl;

/** The controls a video view (IjkVideoView) drives: the player they act on, its state, show and hide. */
public interface VideoMediaController {
    void setMediaPlayer(PlayerControl player);

    void setState(int state);

    void setEnabled(boolean enabled);

    void show();

    void show(int timeout);

    void hide();
}
