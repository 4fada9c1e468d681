package com.ixrovel.music.playlist.playlisttrackloader;

import android.content.Context;
import android.database.Cursor;

/**
 * The built-in "last added" playlist: songs added to the device in the last weeks, newest first.
 */
public class RecentTrackLoader {

    public static Cursor loadRecentTracks(Context context) {
        return RecentlyAddedLoader.makeLastAddedCursor(context);
    }
}
