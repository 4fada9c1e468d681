/*
 * Describes one row of the playlist table: a song's id, album, artist, track name, path and
 * thumbnail, tagged with the playlist it belongs to and the time it was added. The constructors
 * marked @Ignore and the copy constructor stamp timeStamp with the current clock and leave id at
 * 0, so inserting them lets the database assign the key. Room reads rows back through the
 * two-argument constructor and fills the other fields afterwards.
 */
package com.ixrovel.themelibrary.mediaplaylist;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "mp3PlaylistTable")
public class MediaPlaylistDbModel {

    /**
     * A value of 0 means unassigned; the insert turns 0 into NULL so SQLite picks the key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public long id;

    @ColumnInfo(name = "songId")
    public long songId;

    @ColumnInfo(name = "artistName")
    public String artistName;

    @ColumnInfo(name = "albumId")
    public long albumId;

    @ColumnInfo(name = "trackName")
    public String trackName;

    @ColumnInfo(name = "playlistName")
    public String playlistName;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "playlistThumbnail")
    public String playlistThumbnail;

    @Ignore
       public MediaPlaylistDbModel(long songId, long albumId, String artistName, String trackName, String duration, String playlistName) {
        this.songId = songId;
        this.artistName = artistName;
        this.albumId = albumId;
        this.trackName = trackName;
        this.playlistName = playlistName;
        this.path = duration;
        this.timeStamp = System.currentTimeMillis();
    }

    @Ignore
    public MediaPlaylistDbModel(long songId, long albumId, String artistName, String trackName, String duration,String playlistThumbnail, String playlistName) {
        this.songId = songId;
        this.artistName = artistName;
        this.albumId = albumId;
        this.trackName = trackName;
        this.playlistName = playlistName;
        this.path = duration;
        this.playlistThumbnail = playlistThumbnail;
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Copies the song details but sets playlistName to an empty string, leaves playlistThumbnail
     * null and id 0, and takes a fresh timeStamp, so inserting the copy adds a new row.
     */
    public MediaPlaylistDbModel(MediaPlaylistDbModel copyFrom) {
        this.songId = copyFrom.songId;
        this.artistName = copyFrom.artistName;
        this.albumId = copyFrom.albumId;
        this.trackName = copyFrom.trackName;
        this.playlistName = "";
        this.path = copyFrom.path;
        this.timeStamp = System.currentTimeMillis();
    }

    // Constructor used by Room when reading rows
    public MediaPlaylistDbModel(String playlistName, long songId) {
        this.playlistName = playlistName;
        this.songId = songId;
    }
}
