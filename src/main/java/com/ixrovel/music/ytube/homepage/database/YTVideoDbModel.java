/*
 * Holds one row of the video history table keyed by videoId, which the DAO fills column by column
 * on reads and binds in the same order on writes. The strings carry video details and thumbnail
 * values, isFavorite with favTimeStamp drives the favorites list, and a nonzero recentPlayed
 * drives the recent list. Serializable lets a row be passed as a whole; toString prints most
 * fields but leaves out isFavorite and publishedTime.
 */
package com.ixrovel.music.ytube.homepage.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import java.lang.annotation.Annotation;

@Entity(tableName = Keys.TABLE_NAME)
public class YTVideoDbModel implements Serializable {


    /**
     * Being the primary key, a second insert with the same id is skipped by the DAO's INSERT OR
     * IGNORE.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "videoId")
    public String videoId;

    @ColumnInfo(name = "videoChannelId")
    public String videoChannelId;

    @ColumnInfo(name = "st_thumnail")
    public String st_thumnail;

    @ColumnInfo(name = "high_res_thumnail")
    public String high_res_thumnail;

    @ColumnInfo(name = "medium_res_thumnail")
    public String medium_res_thumnail;

    @ColumnInfo(name = "videoTitle")
    public String videoTitle;

    @ColumnInfo(name = "videoChannelTitle")
    public String videoChannelTitle;

    @ColumnInfo(name = "videoViewCount")
    public String videoViewCount;

    @ColumnInfo(name = "videoDuration")
    public String videoDuration;

    /**
     * Boxed, so it can be null, which stores NULL and keeps the row out of the favorites list.
     */
    @ColumnInfo(name = "isFavorite")
    public Boolean isFavorite;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    /**
     * 0 means not in the recent list; larger values sort first there.
     */
    @ColumnInfo(name = "recentPlayed")
    public long recentPlayed;

    /**
     * Sort key for the favorites list, largest first; 0 on a new object until set.
     */
    @ColumnInfo(name = "favTimeStamp")
    public long favTimeStamp;

    @ColumnInfo(name = "publishedTime")
    public String publishedTime;

    public long getFavTimeStamp() {
        return favTimeStamp;
    }

    public String getHigh_res_thumnail() {
        return high_res_thumnail;
    }

    public String getMedium_res_thumnail() {
        return medium_res_thumnail;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    /**
     * Returns recentPlayed, though the name spells it with a lower-case p.
     */
    public long getRecentplayed() {
        return recentPlayed;
    }

    public String getSt_thumnail() {
        return st_thumnail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVideoChannelId() {
        return videoChannelId;
    }

    public String getVideoChannelTitle() {
        return videoChannelTitle;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoViewCount() {
        return videoViewCount;
    }

    @Override
    public String toString() {
        return "YtubeVideoItem{" +
                "videoId='" + videoId + '\'' +
                ", videoChannelId='" + videoChannelId + '\'' +
                ", st_thumnail='" + st_thumnail + '\'' +
                ", high_res_thumnail='" + high_res_thumnail + '\'' +
                ", medium_res_thumnail='" + medium_res_thumnail + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoChannelTitle='" + videoChannelTitle + '\'' +
                ", videoViewCount='" + videoViewCount + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", recentlyplayed='" + recentPlayed + '\'' +
                ", favTimeStamp='" + favTimeStamp + '\'' +
                '}';
    }

    public Class<? extends Annotation> annotationType() {
        return null;
    }

    public String value() {
        return null;
    }

    public String[] alternate() {
        return new String[0];
    }
}
