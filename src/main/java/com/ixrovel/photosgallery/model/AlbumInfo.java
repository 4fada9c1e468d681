package com.ixrovel.photosgallery.model;

import java.io.Serializable;

/**
 * One photo album (folder): its media store bucket id, or a folder path for albums that are not a
 * media store bucket, its name, cover picture, photo count, newest date and "New" label.
 */
public class AlbumInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private String name;
    private String path;
    private String thumbnailPath;
    private long dateModified;

    /** Number of photos in the album. */
    public int count;

    /** "New" when the album holds a photo newer than the app's last open, else null. */
    public String newLabel;

    public AlbumInfo() {
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getCount() {
        return count;
    }
}
