package com.ixrovel.music.h0;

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
