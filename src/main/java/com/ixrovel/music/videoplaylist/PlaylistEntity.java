/*
 * Room entity for videoPlaylistTable, where each row pairs a video's file fields with a playlist
 * name, a playlist image, a favourite flag and timestamps. The ignored constructor copies ten file
 * fields from a VideoFileInfo, and toVideoFileInfo copies the same ten back while dropping the
 * playlist and favourite data. It implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.ixrovel.music.videoplaylist;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.velvodor.fenster.model.VideoFileInfo;

import java.io.Serializable;

@Entity(tableName = "videoPlaylistTable")
public class PlaylistEntity implements Serializable {

  /**
   * A copy of the video's row_ID, separate from the playlistId primary key.
   */
  @ColumnInfo(name="row_ID")
  public long rowId = 0;

  @ColumnInfo(name = "file_path")
  public String filePath;

  @ColumnInfo(name = "file_name")
  public String fileName;

  @ColumnInfo(name = "lastPlayedDuration")
  public Long lastPlayedDuration = 0L;

  @ColumnInfo(name = "createdTime")
  public long createdTime = 0;

  @ColumnInfo(name = "isDirectory")
  public boolean isDirectory = false;

  @ColumnInfo(name = "newTag")
  public String newTag = "";

  @ColumnInfo(name = "resolution")
  public String resolution = "";

  @ColumnInfo(name = "recentTag")
  public String recentTag="";

  @ColumnInfo(name="fileLocation")
  public String fileLocation;

  /**
   * Boxed, so it can be null when no favourite state was given.
   */
  @ColumnInfo(name="isFavorite")
  public Boolean isFavorite;

  @ColumnInfo(name="timestamp")
  public long timestamp;

  @ColumnInfo(name="favTimeStamp")
  public long favTimeStamp;

  @ColumnInfo(name="playlistName")
  public String playlistName;

  public void  setPlaylistName(String name) {
      this.playlistName = name;
  }

  @ColumnInfo(name="playlistImage")
  public String playlistImage;

  /**
   * With autoGenerate, Room assigns the id on insert when the field is 0.
   */
  @PrimaryKey(autoGenerate = true)
  @NonNull
  public long playlistId;

  public PlaylistEntity() {
  }

  @Ignore
  public PlaylistEntity(VideoFileInfo info, Boolean mIsFav, long time, long favTime, String playlistName, String playlistImage) {
    this.rowId = info.row_ID;
    this.fileName = info.file_name;
    this.filePath = info.file_path;
    this.createdTime = info.createdTime;
    this.isDirectory = info.isDirectory;
    this.lastPlayedDuration = info.lastPlayedDuration;
    this.newTag = info.newTag;
    this.resolution = info.resolution;
    this.recentTag = info.recentTag;
    this.fileLocation = info.fileLocation;

    this.isFavorite = mIsFav;
    this.timestamp = time;
    this.favTimeStamp = favTime;
    this.playlistName = playlistName;
    this.playlistImage = playlistImage;
  }

  /**
   * Round trip for the file fields only; playlistName, playlistImage, isFavorite and both
   * timestamps are not carried over.
   */
  public VideoFileInfo toVideoFileInfo() {
    VideoFileInfo data = new VideoFileInfo();
    data.row_ID = this.rowId;
    data.file_name = this.fileName;
    data.file_path = this.filePath;
    data.createdTime = this.createdTime;
    data.isDirectory = this.isDirectory;
    data.lastPlayedDuration = this.lastPlayedDuration;
    data.newTag = this.newTag;
    data.resolution = this.resolution;
    data.recentTag = this.recentTag;
    data.fileLocation = this.fileLocation;
    return data;
  }
}
