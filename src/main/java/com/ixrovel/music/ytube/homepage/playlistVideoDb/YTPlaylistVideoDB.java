/*
 * Gives the process one Room database of cached playlist videos, created on first use under
 * Keys.YT_VIDEO_DATABASE_NAME and reused afterwards, with queries allowed on the main thread; its
 * table is reached through yTPlaylistVideoDaoInterface.
 */
package com.ixrovel.music.ytube.homepage.playlistVideoDb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixrovel.music.ytube.homepage.database.Keys;

/**
 * Room database that caches the videos of the online playlists (YTPlaylistVideoDbModel).
 */
@Database(entities = YTPlaylistVideoDbModel.class, version = 1, exportSchema = true)
public abstract class YTPlaylistVideoDB extends RoomDatabase {

    public abstract YTPlaylistVideoDaoInterface yTPlaylistVideoDaoInterface();

    /**
     * volatile, so the unlocked first check in getDatabase never sees a partly built instance.
     */
    private static volatile YTPlaylistVideoDB INSTANCE;

    public static YTPlaylistVideoDB getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (YTPlaylistVideoDB.class) {
                // The check is repeated under the lock so two threads that both saw null build
                // only one database; the application context avoids holding an Activity.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), YTPlaylistVideoDB.class,
                            Keys.YT_VIDEO_DATABASE_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }
}
