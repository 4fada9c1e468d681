/*
 * Declares the Room queries over the video history table: an existence check by videoId, an insert
 * that leaves existing rows alone, and updates and reads for the favorite and recently-played
 * lists, each list newest first.
 */
package com.ixrovel.music.ytube.homepage.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface YTVideoDaoInterface {

    @Query("SELECT count(*)!=0 FROM youTubeVideoHistoryTable WHERE videoId = :videoId ")
    boolean containsVideoId(String videoId);


    @Query("SELECT * FROM youTubeVideoHistoryTable WHERE isFavorite='1' ORDER BY favTimestamp DESC")
    List<YTVideoDbModel> getFavVideoDetails();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(YTVideoDbModel... res);


    @Query("UPDATE youTubeVideoHistoryTable SET isFavorite =:isFavorite,favTimeStamp=:favTimeStamp WHERE videoId = :videoId")
    void updateIsFav(String videoId,Boolean isFavorite,Long favTimeStamp);

    @Query("UPDATE youTubeVideoHistoryTable SET recentPlayed= :recentPlayed WHERE videoId=:videoId")
    void updateRecentlyPlayed(String videoId,long recentPlayed);

    /**
     * Zero is the value getRecentVideoDetails filters out, so this hides a row from that list
     * without deleting it.
     */
    @Query("UPDATE youTubeVideoHistoryTable SET recentPlayed='0' WHERE videoId=:videoId")
    void deleteFromRecent(String videoId);



    @Query("SELECT * FROM youTubeVideoHistoryTable WHERE recentPlayed!='0'ORDER BY recentPlayed DESC  ")
    List<YTVideoDbModel> getRecentVideoDetails();

}
