package com.ixrovel.music.analytics;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.Comparator;

/** Videos by file size, largest first ("Sorted by largest file size"); reversed it gives smallest first. */
public class FileSizeComparator implements Comparator<VideoFileInfo> {

    @Override
    public int compare(VideoFileInfo first, VideoFileInfo second) {
        return Long.compare(size(second), size(first));
    }

    private static long size(VideoFileInfo video) {
        return video.getFileInfo() == null ? 0 : video.getFileInfo().getSize();
    }
}
