package com.ixrovel.photosgallery.model;

import java.util.Comparator;

/**
 * Orders albums newest first by their date.
 */
public class DateDescComparator implements Comparator<AlbumInfo> {
    @Override
    public int compare(AlbumInfo a, AlbumInfo b) {
        return Long.compare(b.getDateModified(), a.getDateModified());
    }
}
