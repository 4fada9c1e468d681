package com.ixrovel.music.notification.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored push message (NotificationHelper.saveNotification), listed by NotificationActivity.
 * seen: the list screen was opened since it arrived (drawer badge). isShow: the message itself was
 * opened (the "seen" label of its row).
 */
@Entity(tableName = "notifications")
public class NotificationDbModel {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String appVersion;
    public String bigImage;
    public String body;
    public String landingType;
    public String landingValue;
    public String title;
    public String toolbarTitle;
    public String largeIcon;
    public long timeStamp;
    public boolean seen;
    public boolean isShow;
}
