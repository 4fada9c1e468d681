package com.velvodor.fenster.controller;

/** Something drawn over the video (title bar, menu) that shows and hides together with the player controls. */
public interface OverlayController {
    void setOverlayVisible(boolean visible);
}
