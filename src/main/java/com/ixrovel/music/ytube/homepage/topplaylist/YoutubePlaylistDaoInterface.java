/*
 * Room access object for the youtubePlaylistId table: it reads every stored playlist row, inserts
 * a row that replaces any conflicting one, and clears the table.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface YoutubePlaylistDaoInterface {

    @Query("SELECT * FROM youtubePlaylistId")
    List<PlaylistModel> getYoutubePlaylistIds();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addYoutubePlaylist(PlaylistModel PlaylistModel);

    @Query("DELETE FROM youtubePlaylistId")
    public void delete();
}
