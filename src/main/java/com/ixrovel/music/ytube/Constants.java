package com.ixrovel.music.ytube;

/**
 * State of the web player: what it plays (linkType 0 = one video, 1 = a playlist) and the
 * playback quality it asks the page for.
 */
public class Constants {

    public static int linkType = 0;

    private static String playbackQuality = "default";

    public static String getPlaybackQuality() {
        return playbackQuality;
    }

    public static void setPlaybackQuality(String quality) {
        playbackQuality = quality;
    }
}
