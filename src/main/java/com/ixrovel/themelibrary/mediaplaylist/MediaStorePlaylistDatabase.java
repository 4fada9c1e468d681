/*
 * Provides one process-wide Room database for the playlist table, built on first request and
 * reused afterwards, with its DAO reached through playlistDao.
 */
package com.ixrovel.themelibrary.mediaplaylist;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = MediaPlaylistDbModel.class, version = 1)
public abstract class MediaStorePlaylistDatabase extends RoomDatabase {

    /**
     * volatile lets the unlocked first check see an instance fully built by another thread; the
     * second check under the lock stops two threads from both building one.
     */
    private static volatile MediaStorePlaylistDatabase instance = null;
    private static final Object lock = new Object();

    public static MediaStorePlaylistDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Uses the application context so the instance holds no shorter-lived context;
                    // allowMainThreadQueries lets the synchronous DAO calls run on the UI thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MediaStorePlaylistDatabase.class, "mp3PlaylistDataVideoPlayer")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract MediaPlaylistDao playlistDao();
}
