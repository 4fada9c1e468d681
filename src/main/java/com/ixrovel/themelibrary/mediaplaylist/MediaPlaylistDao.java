/*
 * Declares the Room queries for the playlist table, where each row ties one song id to one
 * playlist name. A playlist therefore exists only as the set of rows that share its name. Inserts
 * skip conflicting rows rather than failing. Deletes and the rename select rows by name, by song
 * id, or by both. The list reads sort newest first by timeStamp.
 */
package com.ixrovel.themelibrary.mediaplaylist;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface MediaPlaylistDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertSongs(MediaPlaylistDbModel... mediaFiles);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertSongList(ArrayList<MediaPlaylistDbModel> mediaFiles);

    @Query("DELETE FROM mp3PlaylistTable WHERE  songId = :songId")
    void deleteBySongId(long songId);

    /**
     * Matches only rows whose songId equals 0, newest first, regardless of playlist name.
     */
    @Query("SELECT *  FROM mp3PlaylistTable WHERE songId = '0'ORDER BY timeStamp DESC")
    List<MediaPlaylistDbModel> getAllSongs();

    @Query("SELECT * FROM mp3PlaylistTable WHERE playlistName = :playlistName  ORDER BY timeStamp DESC")
    List<MediaPlaylistDbModel> getPlaylistSongs(String playlistName);

    @Query("SELECT COUNT(*) FROM mp3PlaylistTable WHERE  playlistName = :playlistName")
    int countByPlaylist(String playlistName);

    @Query("SELECT DISTINCT playlistName FROM mp3PlaylistTable")
    List<String> getPlaylistNames();

    @Query("DELETE FROM mp3PlaylistTable WHERE playlistName = :playlistName AND songId = :songId")
    void deleteSongFromPlaylist(String playlistName, long songId);

    @Query("DELETE FROM mp3PlaylistTable WHERE  playlistName = :playlistName")
    void deletePlaylist(String playlistName);

    /**
     * Yields true once at least one row matches the pair, so duplicate rows still give a single
     * true.
     */
    @Query("SELECT count(*)!=0 FROM mp3PlaylistTable WHERE playlistName = :playlistName  AND songId = :songId")
    boolean isSongInPlaylist(String playlistName, long songId);

    /**
     * Moves every row of the old name to the new name; if rows with the new name already exist,
     * the two sets merge under one name.
     */
    @Query("UPDATE  mp3PlaylistTable  SET playlistName =:newPlaylistName WHERE playlistName =:playlistName")
    void renamePlaylist(String playlistName, String newPlaylistName);

    /**
     * The id list expands into one placeholder per element when the method is called.
     */
    @Query("DELETE FROM mp3PlaylistTable WHERE playlistName =:playlistName  AND songId  in (:mlist)")
    void deleteSongsFromPlaylist(String playlistName, List<Long> mlist);
}
