/*
 * Opens one shared Room database under Keys.DATABASE_NAME holding the video history table and
 * exposes its DAO; getDatabase builds it lazily with double-checked locking, the second null check
 * stopping two threads from both building it.
 */
package com.ixrovel.music.ytube.homepage.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = YTVideoDbModel.class,version = 1,exportSchema = true)
public abstract class YouTubeDatabase extends RoomDatabase {

    public abstract YTVideoDaoInterface ytVideoDaoInterface();

    private static volatile YouTubeDatabase INSTANCE;


    public static YouTubeDatabase getDatabase(final Context context)
    {
        if (INSTANCE == null)
        {
            synchronized (YTVideoDaoInterface.class)
            {
                if (INSTANCE == null)
                {
                    // allowMainThreadQueries lets the blocking DAO calls run on the UI thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), YouTubeDatabase.class, Keys.DATABASE_NAME).allowMainThreadQueries().build();
                }
            }



        }

        return INSTANCE;

    }

}
