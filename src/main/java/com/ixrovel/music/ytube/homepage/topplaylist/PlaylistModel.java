/*
 * Room entity and data holder for one top playlist, keyed by the YouTube playlist id, so one id
 * maps to one row. Room reads and writes the private fields through the getters and setters and
 * builds rows with the four-argument constructor, whose parameter names match the fields.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One top playlist of the online home: its YouTube playlist id, thumbnail url, title and the time
 * it was fetched. A row of the youtubePlaylistId table (YoutubePlaylistDatabase).
 */
@Entity(tableName = ApiKey.TABLE_NAME)
public class PlaylistModel {

    /**
     * The primary key must be non-null; storing a second model with the same id targets the same
     * row.
     */
    @PrimaryKey
    @NonNull
    private String youtubePlaylistIds;
    private String thumbnail;
    private String title;
    /**
     * Stored as given: nothing in this class sets or checks it.
     */
    private long timeStamp;

    /**
     * The parameter names match the field names, which is what lets Room use this constructor when
     * it reads rows.
     */
    public PlaylistModel(@NonNull String youtubePlaylistIds, String thumbnail, String title, long timeStamp) {
        this.youtubePlaylistIds = youtubePlaylistIds;
        this.thumbnail = thumbnail;
        this.title = title;
        this.timeStamp = timeStamp;
    }

    @NonNull
    public String getYoutubePlaylistIds() {
        return youtubePlaylistIds;
    }

    public void setYoutubePlaylistIds(@NonNull String youtubePlaylistIds) {
        this.youtubePlaylistIds = youtubePlaylistIds;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
