/*
 * Room queries over the notifications table: lists of rows filtered by landing type, an unread
 * count and a mark-all for the seen flag, and per-landingValue lookups and isShow updates.
 */
package com.ixrovel.music.notification.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationDao {

    /**
     * Newest first.
     */
    @Query("SELECT * FROM notifications WHERE landingType IN (:type1, :type2) ORDER BY timeStamp DESC")
    List<NotificationDbModel> getByLandingTypes(String type1, String type2);

    /**
     * The same query as getByLandingTypes.
     */
    @Query("SELECT * FROM notifications WHERE landingType IN (:type1, :type2) ORDER BY timeStamp DESC")
    List<NotificationDbModel> getNotifications(String type1, String type2);

    /**
     * Counts rows whose seen flag is false; Room stores booleans as 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE seen = 0")
    int getUnreadCount();

    /**
     * Has no WHERE clause, so it sets seen on every row in the table.
     */
    @Query("UPDATE notifications SET seen = :seen")
    void updateAllSeen(boolean seen);

    /**
     * Returns a single true when any row matches, even if several rows share that landingValue.
     */
    @Query("SELECT COUNT(*) > 0 FROM notifications WHERE landingValue = :landingValue")
    boolean hasNotification(String landingValue);

    /**
     * Writes isShow, the same column updateOpenedStatus writes, on every row that has this
     * landingValue.
     */
    @Query("UPDATE notifications SET isShow = :read WHERE landingValue = :landingValue")
    void updateReadStatus(boolean read, String landingValue);

    @Query("UPDATE notifications SET isShow = :opened WHERE landingValue = :landingValue")
    void updateOpenedStatus(boolean opened, String landingValue);

    /**
     * Uses the default ABORT conflict strategy. A model whose id is 0 gets a generated id.
     */
    @Insert
    void insertNotification(NotificationDbModel model);

    /**
     * Room matches the row to delete by its primary key id only.
     */
    @Delete
    void delete(NotificationDbModel model);
}
