package com.velvodor.fenster.helper;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

/** Holds the playlist handed to the player screens and services (too big for an intent). */
public final class ExoPlayerDataHolder {

    private static List<VideoFileInfo> videoList;

    private ExoPlayerDataHolder() {
    }

    public static List<VideoFileInfo> getVideoList() {
        return videoList;
    }

    public static void setVideoList(List<VideoFileInfo> list) {
        videoList = list;
    }

    /** The extension of a file name (text after the last dot), or "" when it has none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
