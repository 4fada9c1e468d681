/*
 * Room database holding PlaylistModel rows at schema version 1, under the file named by DB_NAME.
 * getInstance lazily builds a single shared instance under the class lock and hands out the
 * playlist DAO.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {PlaylistModel.class},exportSchema = true, version = 1)
public abstract class YoutubePlaylistDatabase extends RoomDatabase {

    private static final String DB_NAME = "youtubeplaylistid";
    private static volatile YoutubePlaylistDatabase instance;

    // Main-thread queries are allowed, so the DAO's synchronous methods can be called from the UI
    // thread without Room rejecting them.
    private static YoutubePlaylistDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                YoutubePlaylistDatabase.class,
                DB_NAME).allowMainThreadQueries().build();
    }

    static synchronized YoutubePlaylistDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    public abstract YoutubePlaylistDaoInterface youtubePlaylistDaoInterface();
}
