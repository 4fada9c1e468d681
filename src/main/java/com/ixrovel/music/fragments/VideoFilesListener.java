/*
 * Callback contract that receives a fetched video list together with the action that produced it.
 */
package com.ixrovel.music.fragments;

import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.VideoAction;

import java.util.List;

public interface VideoFilesListener {
    void onVideosFetched(List<VideoFileInfo> videos, VideoAction field);
}
