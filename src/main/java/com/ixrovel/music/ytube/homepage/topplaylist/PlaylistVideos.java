package com.ixrovel.music.ytube.homepage.topplaylist;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one online playlist (or of any list handed to the player), with the id of the
 * playlist they came from (null when the list is not a YouTube playlist).
 */
public class PlaylistVideos {

    private final String playlistId;
    private List<Video> videoArrayList = new ArrayList<>();

    public PlaylistVideos(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public List<Video> getVideoArrayList() {
        return videoArrayList;
    }

    public void setVideoArrayList(List<Video> videoArrayList) {
        this.videoArrayList = videoArrayList != null ? videoArrayList : new ArrayList<>();
    }
}
