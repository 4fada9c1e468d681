package com.ixrovel.music.callback;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

/**
 * Callback that receives a list of videos.
 */
public interface VideoListCallback {
    /**
     * @param videos A list of video file info objects.
     */
    void onVideosLoaded(List<VideoFileInfo> videos);
}
