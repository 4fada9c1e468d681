package com.ixrovel.comparator;

import com.velvodor.fenster.model.VideoFolderinfo;

import java.util.Comparator;

/** Video folders by last change, newest first; reversed it gives oldest first. */
public class DateFolderComparator implements Comparator<VideoFolderinfo> {

    @Override
    public int compare(VideoFolderinfo first, VideoFolderinfo second) {
        return Long.compare(second.last_modified, first.last_modified);
    }
}
