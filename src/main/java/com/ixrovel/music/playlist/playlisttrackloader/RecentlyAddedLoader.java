package com.ixrovel.music.playlist.playlisttrackloader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Songs added to the media store in the last four weeks, newest first. Column 0 is the song id.
 */
public class RecentlyAddedLoader {

    private static final long FOUR_WEEKS_SECONDS = 4L * 7 * 24 * 3600;

    public static Cursor makeLastAddedCursor(Context context) {
        if (context == null) return null;
        long cutoff = System.currentTimeMillis() / 1000 - FOUR_WEEKS_SECONDS;
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TopTracksLoader.PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATE_ADDED + ">?",
                new String[]{String.valueOf(cutoff)},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

}
