package com.ixrovel.music.analytics;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.Comparator;

/**
 * Videos by file name, ignoring case, from Z to A. The lists reverse it for "A to Z" (sort order 2)
 * and use it as is for "Z to A" (sort order 3).
 */
public class FileNameComparator implements Comparator<VideoFileInfo> {

    @Override
    public int compare(VideoFileInfo first, VideoFileInfo second) {
        String a = first.file_name == null ? "" : first.file_name;
        String b = second.file_name == null ? "" : second.file_name;
        return b.compareToIgnoreCase(a);
    }
}
