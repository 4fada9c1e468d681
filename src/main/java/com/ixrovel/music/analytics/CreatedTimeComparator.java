package com.ixrovel.music.analytics;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.Comparator;

/** Videos by creation time, newest first ("Sorted by newest"); reversed it gives oldest first. */
public class CreatedTimeComparator implements Comparator<VideoFileInfo> {

    @Override
    public int compare(VideoFileInfo first, VideoFileInfo second) {
        return Long.compare(second.getCreatedTime(), first.getCreatedTime());
    }
}
