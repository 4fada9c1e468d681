package com.ixrovel.themelibrary;

/** Whether a video is playing in the player screen right now (the player sets it, other screens read it). */
public final class PlayerStatus {
    public static boolean isVideoPlaying = false;

    private PlayerStatus() {
    }
}
