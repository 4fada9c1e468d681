package com.velvodor.fenster.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One video file of a list or playlist, as the loaders, history and players pass it around. */
public class VideoFileInfo extends BaseFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /** See getCount(). Kept per entry, so loading a list again does not add to earlier counts. */
    private int count;

    @SerializedName("row_ID")
    public long row_ID;

    @SerializedName("file_name")
    public String file_name;

    @SerializedName("file_path")
    public String file_path;

    @SerializedName("fileLocation")
    public String fileLocation;

    @SerializedName("createdTime")
    public long createdTime;

    @SerializedName("isDirectory")
    public boolean isDirectory;

    @SerializedName("lastPlayedDuration")
    public Long lastPlayedDuration = 0L;

    @SerializedName("tag")
    public String newTag = "";

    @SerializedName("resolution")
    public String resolution = "";

    @SerializedName("recentTag")
    public String recentTag = "";

    /** Content uri of the file when it came from a document or a share, else null. */
    public transient Uri uri;

    public boolean findDuplicate;

    /** The status saver's mark: this status has been saved to the app's folder. */
    public boolean isSavedInStatus;

    public VideoFileInfo() {
    }

    public VideoFileInfo(Uri uri) {
        this.uri = uri;
        if (uri != null) {
            this.file_path = uri.toString();
            this.fileLocation = this.file_path;
            this.file_name = uri.getLastPathSegment();
        }
    }

    public long getRow_ID() {
        return row_ID;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /** createdTime (milliseconds) as yyyy-MM-dd, as VideoFolderinfo shows a folder's date. */
    public String getCreatedDateFormat() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(createdTime));
    }

    public Long getLastPlayedDuration() {
        return lastPlayedDuration;
    }

    public boolean isFindDuplicate() {
        return findDuplicate;
    }

    public void setFindDuplicate(boolean findDuplicate) {
        this.findDuplicate = findDuplicate;
    }

    /** Counts this entry once more (the loaders count each loaded file once). */
    public void increment() {
        count++;
    }

    /**
     * How many files this entry stands for: 1 for a loaded file; for a row of the duplicate list,
     * the number of copies RootHelper.getDuplicate found (same content).
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRecentTag() {
        return recentTag;
    }

    /** Digest of the file's bytes, set by RootHelper.getDuplicate on each copy of a duplicate group. */
    public transient String contentDigest;

    /** Copies of a duplicate group share their content digest; other files go by name and size. */
    @Override
    public int hashCode() {
        if (contentDigest != null) {
            return contentDigest.hashCode();
        }
        long size = fileInfo == null ? 0 : fileInfo.getSize();
        String name = file_name == null ? "" : file_name;
        return 31 * name.hashCode() + (int) (size ^ (size >>> 32));
    }

    /** Two entries are the same video when they point at the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoFileInfo)) {
            return false;
        }
        VideoFileInfo other = (VideoFileInfo) o;
        return file_path != null ? file_path.equals(other.file_path) : other.file_path == null && hashCode() == other.hashCode();
    }
}
