package com.ixrovel.comparator;

import com.velvodor.fenster.model.VideoFolderinfo;

import java.util.Comparator;

/** Video folders by name, ignoring case, from Z to A; the folder list reverses it for "A to Z". */
public class NameFolderComparator implements Comparator<VideoFolderinfo> {

    @Override
    public int compare(VideoFolderinfo first, VideoFolderinfo second) {
        String a = first.folderName == null ? "" : first.folderName;
        String b = second.folderName == null ? "" : second.folderName;
        return b.compareToIgnoreCase(a);
    }
}
