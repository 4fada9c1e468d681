package com.ixrovel.music.ytube.homepage.topplaylist;

/**
 * Hands the list of videos to play from the screen that starts the player to the player
 * (YouTubePlayerService), which reads it when it starts a video. Singleton.
 */
public enum VideoDataHolder {
    INSTANCE;

    private PlaylistVideos mPlaylistVideos;

    public static PlaylistVideos getData() {
        return INSTANCE.mPlaylistVideos;
    }

    public static void setData(PlaylistVideos playlistVideos) {
        INSTANCE.mPlaylistVideos = playlistVideos;
    }

    public static boolean hasData() {
        return INSTANCE.mPlaylistVideos != null;
    }
}
