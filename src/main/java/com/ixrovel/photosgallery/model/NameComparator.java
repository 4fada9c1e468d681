package com.ixrovel.photosgallery.model;

import java.util.Comparator;

/**
 * Orders albums by name from Z to A, ignoring case; albums without a name go last. (The album
 * screen reverses this order for "A to Z".)
 */
public class NameComparator implements Comparator<AlbumInfo> {
    @Override
    public int compare(AlbumInfo a, AlbumInfo b) {
        String n1 = a.getName();
        String n2 = b.getName();
        if (n1 == null && n2 == null) return 0;
        if (n1 == null) return 1;
        if (n2 == null) return -1;
        return n2.compareToIgnoreCase(n1);
    }
}
