/*
 * Room entity for one cached video of a YouTube playlist, stored in YTPlaylistVideoTable with one
 * row per video and playlistId tying rows to their playlist. GetPlaylistAsyncTask fills and
 * inserts these rows after each page fetch, and the duration stays in the API's ISO form that
 * ApiKey.parseDuration reads.
 */
package com.ixrovel.music.ytube.homepage.playlistVideoDb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import java.lang.annotation.Annotation;

@Entity(tableName = "YTPlaylistVideoTable")
public class YTPlaylistVideoDbModel implements Serializable {

    @ColumnInfo(name = "playlistId")
    public String playlistId;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "duration")
    public String duration;

    @ColumnInfo(name = "likes")
    public String likes;

    @ColumnInfo(name = "videoId")
    public String videoId;

    @ColumnInfo(name = "videoDescription")
    public String videoDescription;

    @ColumnInfo(name = "videoTitle")
    public String videoTitle;

    @ColumnInfo(name = "thumbnail")
    public String thumbnail;

    /**
     * Room assigns this key on insert while it is 0, so the same video can be stored more than
     * once.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "views")
    public long views;

    @ColumnInfo(name = "comments")
    public long comments;

    public String[] alternate() {
        return new String[0];
    }

    public Class<? extends Annotation> annotationType() {
        return null;
    }

    public String value() {
        return null;
    }
}
