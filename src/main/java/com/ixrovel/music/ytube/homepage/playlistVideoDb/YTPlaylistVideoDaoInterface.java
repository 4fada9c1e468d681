/*
 * Reads, stores and clears the cached videos of one playlist at a time, selected by playlistId.
 */
package com.ixrovel.music.ytube.homepage.playlistVideoDb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room access to the cached videos of the online playlists.
 */
@Dao
public interface YTPlaylistVideoDaoInterface {

    /**
     * Rows come back sorted by the id column, not in insertion order.
     */
    @Query("SELECT * FROM YTPlaylistVideoTable WHERE playlistId = :playlistId ORDER BY id")
    List<YTPlaylistVideoDbModel> getPlaylistVideos(String playlistId);

    /**
     * A row whose primary key is already stored is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(YTPlaylistVideoDbModel model);

    /**
     * Removes every cached video of the given playlist.
     */
    @Query("DELETE FROM YTPlaylistVideoTable WHERE playlistId = :playlistId")
    void deletePlaylistVideo(String playlistId);
}
