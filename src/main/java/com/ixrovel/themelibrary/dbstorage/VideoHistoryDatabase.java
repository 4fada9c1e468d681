/*
 * A plain record of one watch-history video whose public fields VideoHistoryDatabaseDao reads and
 * writes directly rather than through accessors. The all-arguments constructor takes the values in
 * the same order as the table's columns, so the DAO can build an entity straight from a cursor
 * row. The empty constructor leaves every field at its default.
 */
package com.ixrovel.themelibrary.dbstorage;

/**
 * greenDAO entity: one video of the watch history (local, YouTube or other online), with when it was
 * last played and where playback stopped.
 */
public class VideoHistoryDatabase {

    /**
     * Boxed so it can be null before the row is inserted; the DAO then stores the new row id here.
     */
    public Long id;
    public long row_ID;
    public String youtube_id;
    public String thumbnail_url;
    public String file_path;
    public String file_name;
    public long createdTime;
    public long playingTime;
    public boolean isDirectory;
    public boolean isYoutube;
    public boolean isNonYoutubeOnline;
    /**
     * Boxed, like video_size and video_duration, because its column allows NULL.
     */
    public Long lastPlayedDuration;
    public String newTag;
    public String resolution;
    public Long video_size;
    public Long video_duration;
    public String extra_data;

    public VideoHistoryDatabase() {
    }

    public VideoHistoryDatabase(Long id, long row_ID, String youtube_id, String thumbnail_url, String file_path, String file_name, long createdTime, long playingTime, boolean isDirectory, boolean isYoutube, boolean isNonYoutubeOnline, Long lastPlayedDuration, String newTag, String resolution, Long video_size, Long video_duration, String extra_data) {
        this.id = id;
        this.row_ID = row_ID;
        this.youtube_id = youtube_id;
        this.thumbnail_url = thumbnail_url;
        this.file_path = file_path;
        this.file_name = file_name;
        this.createdTime = createdTime;
        this.playingTime = playingTime;
        this.isDirectory = isDirectory;
        this.isYoutube = isYoutube;
        this.isNonYoutubeOnline = isNonYoutubeOnline;
        this.lastPlayedDuration = lastPlayedDuration;
        this.newTag = newTag;
        this.resolution = resolution;
        this.video_size = video_size;
        this.video_duration = video_duration;
        this.extra_data = extra_data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
