package com.velvodor.fenster.play;

/**
 * Why a video list is being loaded, handed back with the result so the listener knows what to do
 * with it: show it, play it in the background, or move it into the private folder.
 */
public enum VideoAction {
    FETCHDATA,
    PLAY_IN_BACKGROUND,
    LOCK_VIDEO
}
