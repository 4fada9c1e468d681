package com.velvodor.fenster.gestures;

import com.velvodor.fenster.play.PlayerControl;

/** Gives a gesture view the player it acts on. */
public interface MediaEventsListener {
    PlayerControl getMediaPlayer();
}
