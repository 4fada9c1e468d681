/*
 * Keeps one process-wide Room database of stored push messages and hands out its DAO. getInstance
 * builds it on the first call and returns the same instance afterwards.
 */
package com.ixrovel.music.notification.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Stored push messages. Callers query it on the main thread (drawer badge, notification list).
 */
@Database(entities = NotificationDbModel.class, version = 1, exportSchema = false)
public abstract class NotificationDB extends RoomDatabase {

    private static volatile NotificationDB INSTANCE;

    public abstract NotificationDao notificationDao();

    public static NotificationDB getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NotificationDB.class) {
                if (INSTANCE == null) {
                    // The second null check under the class lock, together with the volatile
                    // field, makes concurrent first calls build a single instance.
                    // allowMainThreadQueries lets the DAO run on the UI thread, and the
                    // application context keeps the singleton from holding the caller's context.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NotificationDB.class, "notification_db")
                            .allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }
}
