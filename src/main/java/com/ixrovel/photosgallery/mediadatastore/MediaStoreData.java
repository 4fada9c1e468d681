/*
 * Holds one media entry's MediaStore values plus app-side fields such as a uri, thumbnail path,
 * extra data, a saved flag and a "New" tag. Identity depends on the inherited selected flag: when
 * it is set, equality and hash come from getFileInfo(); otherwise they come from the path,
 * compared without regard to case. The three constructors differ in which optional fields they
 * fill: the nine-argument one leaves uri, thumbPath and extraData null, the ten-argument one sets
 * uri, and the eleven-argument one sets thumbPath and extraData but leaves uri null.
 */
package com.ixrovel.photosgallery.mediadatastore;

import com.ixrovel.photosgallery.model.PhotoBaseFile;

import java.io.Serializable;

public class MediaStoreData extends PhotoBaseFile implements Serializable {

    @Override
    public boolean equals(Object obj) {
        // Only this object's selected flag chooses the branch, and obj is cast directly, so it
        // must be a non-null MediaStoreData.
        if (selected) {
            return ((MediaStoreData) obj).getFileInfo().equals(getFileInfo());
        } else {
            MediaStoreData mediaStoreData = (MediaStoreData) obj;
            return this.path.equalsIgnoreCase(mediaStoreData.path);
        }
    }

    @Override
    public int hashCode() {
        // Follows the same branch as equals, so two objects that compare equal under one mode also
        // share a hash code.
        if (selected) {
            return getFileInfo().hashCode();
        } else {
            return caseInsensitiveHash(path);
        }
    }

    /**
     * equalsIgnoreCase treats two characters as equal if their upper-case or lower-case forms
     * match, so folding each character through both conversions gives matching strings the same
     * hash. Example: "Ab" and "aB" both fold to 'a','b', giving 31*97+98 = 3105.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }


    public enum Type {
        VIDEO, IMAGE
    }

    public final long rowId;
    public  final String path;
    public String uri;
    public final long dateModified;
    public final String mimeType;
    public final int orientation;
    public final String dateTakenLabel;
    /**
     * Unlike most row values, size and newTag are not final and can change after construction.
     */
    public long size;
    public final long dateTaken;
    public  String newTag;

    public String thumbPath, extraData;
    public boolean saved;

    public MediaStoreData(long rowId, String path, long size, String mimeType, long dateTaken, long dateModified, int orientation,
                          String dateTakenLabel, String tag, String thumbPath, String extraData) {
        this.rowId = rowId;
        this.path = path;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.dateTaken = dateTaken;
        this.dateTakenLabel = dateTakenLabel;
        this.size = size;
        this.newTag = tag;
        this.thumbPath = thumbPath;
        this.extraData = extraData;
    }

    public MediaStoreData(long rowId, String path, long size, String mimeType, long dateTaken, long dateModified, int orientation,
                          String dateTakenLabel, String newTag) {
        this.rowId = rowId;
        this.path = path;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.dateTaken = dateTaken;
        this.dateTakenLabel = dateTakenLabel;
        this.size = size;
        this.newTag = newTag;
    }

    public MediaStoreData(long rowId, String path, long size, String mimeType, long dateTaken, long dateModified, int orientation,
                          String dateTakenLabel, String newTag, String selectedUri) {
        this.rowId = rowId;
        this.path = path;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.dateTaken = dateTaken;
        this.dateTakenLabel = dateTakenLabel;
        this.size = size;
        this.newTag = newTag;
        this.uri = selectedUri;
    }

    @Override
    public String toString() {
        return "MediaStoreData{" +
                "rowId=" + rowId +
                ", uri=" + path +
                ", mimeType='" + mimeType + '\'' +
                ", dateModified=" + dateModified +
                ", orientation=" + orientation +
                ", type=" + 16843169 +
                ", dateTaken=" + dateTaken +
                ", newTag=" + newTag +
                '}';
    }
}
