/*
 * Gives the whole process one Room database of video playlists, built on first use and reused
 * after that; callers reach its table through playlistDao.
 */
package com.ixrovel.music.videoplaylist;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The video playlists and favourites (one table of PlaylistEntity rows). */
@Database(entities = PlaylistEntity.class, version = 1, exportSchema = false)
public abstract class VideoPlaylistDatabase extends RoomDatabase {

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully built; the double
     * check in getInstance relies on this.
     */
    private static volatile VideoPlaylistDatabase instance;

    public static VideoPlaylistDatabase getInstance(Context context) {
        // The first check skips the lock once the database exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (VideoPlaylistDatabase.class) {
                // The application context is stored, not the caller's, so an Activity passed here
                // is not held by the long-lived instance.
                if (instance == null) {
                    // The screens read and write playlists from the UI thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            VideoPlaylistDatabase.class, "videoPlaylistDatabase")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract PlaylistDao playlistDao();
}
