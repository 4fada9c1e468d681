/*
 * Holds one process-wide list of video entries in the single enum constant, so one screen can
 * store it and another read it back.
 */
package com.ixrovel.music.statussaver;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

public enum LockVideoDataHolder {

    INSTANCE;

    private List<VideoFileInfo> videoList;

    public static List<VideoFileInfo> getVideoList() {
        return LockVideoDataHolder.INSTANCE.videoList;
    }

    public static void setVideoList(List<VideoFileInfo> videoList) {
        LockVideoDataHolder.INSTANCE.videoList = videoList;
    }
}
