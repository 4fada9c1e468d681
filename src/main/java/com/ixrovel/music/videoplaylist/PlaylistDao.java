package com.ixrovel.music.videoplaylist;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Rows of the video playlists. A row with a playlistName belongs to that playlist (each playlist
 * also keeps one row without a file, made when it is created, holding its cover image); a row with
 * isFavorite set is in "My favourite".
 */
@Dao
public interface PlaylistDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PlaylistEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideos(PlaylistEntity... entities);

    /** One row per playlist (its first row, which carries the cover image), grouped by name. */
    @Query("SELECT * FROM videoPlaylistTable WHERE playlistName IS NOT NULL AND playlistName != '' "
            + "AND playlistId IN (SELECT MIN(playlistId) FROM videoPlaylistTable GROUP BY playlistName) "
            + "ORDER BY playlistName")
    List<PlaylistEntity> getDistinctVideos();

    @Query("SELECT COUNT(*) FROM videoPlaylistTable WHERE playlistName = :playlistName")
    int countByPlaylist(String playlistName);

    @Query("SELECT COUNT(DISTINCT file_path) FROM videoPlaylistTable WHERE isFavorite = 1 AND file_path IS NOT NULL")
    int countFavorites();

    @Query("SELECT * FROM videoPlaylistTable WHERE playlistName = :playlistName AND file_path IS NOT NULL ORDER BY playlistId")
    List<PlaylistEntity> getPlaylistVideos(String playlistName);

    /** Favourite rows, newest first; the rows of one file share their favTimeStamp and so come together. */
    @Query("SELECT * FROM videoPlaylistTable WHERE isFavorite = 1 AND file_path IS NOT NULL ORDER BY favTimeStamp DESC, file_path")
    List<PlaylistEntity> getFavVideoDetails();

    @Query("SELECT EXISTS(SELECT 1 FROM videoPlaylistTable WHERE playlistName = :playlistName)")
    boolean playlistExists(String playlistName);

    @Query("SELECT EXISTS(SELECT 1 FROM videoPlaylistTable WHERE file_path = :path)")
    boolean videoExists(String path);

    @Query("SELECT EXISTS(SELECT 1 FROM videoPlaylistTable WHERE file_path = :path)")
    boolean existsByPath(String path);

    @Query("SELECT EXISTS(SELECT 1 FROM videoPlaylistTable WHERE file_path = :path AND playlistName = :playlistName)")
    boolean videoExistsInPlaylist(String path, String playlistName);

    @Query("SELECT EXISTS(SELECT 1 FROM videoPlaylistTable WHERE file_path = :path AND playlistName = :playlistName)")
    boolean existsInPlaylist(String path, String playlistName);

    @Query("UPDATE videoPlaylistTable SET isFavorite = :isFavorite, favTimeStamp = :favTimeStamp WHERE file_path = :path")
    void updateIsFav(String path, Boolean isFavorite, long favTimeStamp);

    @Query("UPDATE videoPlaylistTable SET playlistName = :newName WHERE playlistName = :oldName")
    void renamePlaylist(String oldName, String newName);

    @Query("DELETE FROM videoPlaylistTable WHERE playlistName = :playlistName")
    void deletePlaylist(String playlistName);

    @Query("SELECT DISTINCT file_path FROM videoPlaylistTable WHERE file_path IS NOT NULL")
    List<String> getAllFilePaths();

    @Query("DELETE FROM videoPlaylistTable WHERE file_path = :path")
    void deleteByPath(String path);

    @Query("DELETE FROM videoPlaylistTable WHERE file_path = :path AND playlistName = :playlistName")
    void deleteFromPlaylist(String path, String playlistName);
}
