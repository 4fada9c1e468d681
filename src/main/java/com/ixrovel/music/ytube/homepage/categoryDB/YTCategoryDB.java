/*
 * Gives the process one Room database holding the cached category table, created on first use
 * under Keys.CATEGORY_DATABASE_NAME and reused afterwards; its queries may run on the main thread.
 */
package com.ixrovel.music.ytube.homepage.categoryDB;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixrovel.music.ytube.homepage.database.Keys;

/**
 * Room database of the cached video categories (one table, CategoryDbModel).
 */
@Database(entities = CategoryDbModel.class, version = 1, exportSchema = true)
public abstract class YTCategoryDB extends RoomDatabase {

    public abstract YTCategoryDaoInterface yTCategoryDaoInterface();

    /**
     * volatile, so the unlocked check in getDatabase never sees a partly built instance.
     */
    private static volatile YTCategoryDB INSTANCE;

    public static YTCategoryDB getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (YTCategoryDB.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each building a database; the application context avoids holding an Activity.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), YTCategoryDB.class,
                            Keys.CATEGORY_DATABASE_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }
}
