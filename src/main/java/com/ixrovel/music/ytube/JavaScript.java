package com.ixrovel.music.ytube;

/**
 * The javascript: urls the web player (WebPlayer) loads to drive the YouTube iframe player of the
 * page built by ConstantStrings, whose variable is "player". Answers come back through
 * JavaScriptInterface, exposed to the page as "Interface".
 */
public class JavaScript {

    public static String loadVideoScript(String videoId) {
        return "javascript:player.loadVideoById(\"" + videoId + "\");";
    }

    public static String loadPlaylistScript(String playlistId) {
        return "javascript:player.loadPlaylist({list:\"" + playlistId + "\"});";
    }

    public static String playVideoScript() {
        return "javascript:player.playVideo();";
    }

    public static String pauseVideoScript() {
        return "javascript:player.pauseVideo();";
    }

    public static String nextVideo() {
        return "javascript:player.nextVideo();";
    }

    public static String prevVideo() {
        return "javascript:player.previousVideo();";
    }

    public static String seekToValue(int seconds) {
        return "javascript:player.seekTo(" + seconds + ", true);";
    }

    public static String resetPlaybackQuality(String quality) {
        return "javascript:player.setPlaybackQuality(\"" + quality + "\");";
    }

    /**
     * Reports each state change (YT.PlayerState: -1 unstarted, 0 ended, 1 playing, 2 paused,
     * 3 buffering) to Interface.showPlayerState.
     */
    public static String onPlayerStateChangeListener() {
        return "javascript:player.addEventListener(\"onStateChange\", \"onPlayerStateChange\");"
                + "function onPlayerStateChange(event) {"
                + "window.Interface.showPlayerState(player.getPlayerState());}";
    }

    public static String getCurrentTimeJavaScript() {
        return "javascript:window.Interface.getCurrentTime(Math.floor(player.getCurrentTime()));";
    }

    public static String getDurationJavaScript() {
        return "javascript:window.Interface.getDuration(Math.floor(player.getDuration()));";
    }

    /**
     * Sends the id of the video now playing to Interface.showVID (used for the notification).
     */
    public static String getVidUpdateNotiContent() {
        return "javascript:window.Interface.showVID(player.getVideoData()['video_id']);";
    }
}
