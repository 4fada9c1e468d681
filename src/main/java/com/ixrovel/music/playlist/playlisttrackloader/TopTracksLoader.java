/*
 * Keeps a small SQLite table of per-song play counts and last-played times, and turns it into
 * MediaStore playlists. trackPlayed adds to the table and removeSong deletes from it. getCursor
 * reads up to 100 song ids in the order its QueryType asks for. songsInOrder then fetches those
 * songs' MediaStore rows in one IN query and rebuilds them in that order. Each call opens and
 * closes its own PlayCountDb helper.
 */
package com.ixrovel.music.playlist.playlisttrackloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The built-in "top tracks" and "recently played" playlists. The playback service records each
 * track it opens (trackPlayed); getCursor returns the MediaStore rows of those songs, most played
 * (TopTracks) or most recently played (RecentSongs) first. Column 0 is the song id.
 */
public class TopTracksLoader {

    public enum QueryType {
        TopTracks, RecentSongs
    }

    /**
     * Shared with RecentlyAddedLoader. songsInOrder reads column 0 as the song id, so _ID must
     * stay first.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST_ID};

    /**
     * Caps the ids read from play_count, which also bounds the number of placeholders in the IN
     * query.
     */
    private static final int LIMIT = 100;

    private final Context context;
    private final QueryType queryType;

    public TopTracksLoader(Context context, QueryType queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    public Cursor getCursor() {
        if (context == null) return null;
        ArrayList<Long> ids = new ArrayList<>();
        SQLiteDatabase db = new PlayCountDb(context).getReadableDatabase();
        // TopTracks breaks play-count ties by recency; for example, two songs played 3 times each
        // come newest first.
        String order = queryType == QueryType.TopTracks ? "play_count DESC, last_played DESC" : "last_played DESC";
        Cursor c = db.query("play_count", new String[]{"song_id"}, null, null, null, null, order, String.valueOf(LIMIT));
        try {
            while (c.moveToNext()) ids.add(c.getLong(0));
        } finally {
            c.close();
            db.close();
        }
        // With no play history, this returns an empty cursor, not null.
        return songsInOrder(context, ids, PROJECTION);
    }

    /** The MediaStore rows of ids, in the order of ids; ids no longer in the store are left out. */
    public static Cursor songsInOrder(Context context, ArrayList<Long> ids, String[] projection) {
        MatrixCursor out = new MatrixCursor(projection);
        // An empty id list returns the empty cursor without querying the content resolver.
        if (ids.isEmpty()) return out;
        StringBuilder sel = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            // Adds one placeholder per id; for example, ids 12, 7, 40 give "_id IN (?,?,?)" with
            // args "12", "7", "40".
            sel.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        sel.append(")");
        // No sort order is passed, so MediaStore's own order comes back; the loop over ids below
        // restores the playlist order.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                sel.toString(), args, null);
        // When the resolver returns null, the caller gets the empty cursor.
        if (c == null) return out;
        HashMap<Long, Object[]> rows = new HashMap<>();
        try {
            while (c.moveToNext()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Copies each column by its storage type, so the MatrixCursor keeps numbers as
                    // longs or doubles and nulls as null.
                    int type = c.getType(i);
                    if (type == Cursor.FIELD_TYPE_INTEGER) row[i] = c.getLong(i);
                    else if (type == Cursor.FIELD_TYPE_FLOAT) row[i] = c.getDouble(i);
                    else if (type == Cursor.FIELD_TYPE_NULL) row[i] = null;
                    else row[i] = c.getString(i);
                }
                // Keyed by column 0, which is _ID in PROJECTION.
                rows.put(c.getLong(0), row);
            }
        } finally {
            c.close();
        }
        // Walks ids in playlist order and skips ids with no MediaStore row. For example, ids 12,
        // 7, 40 with song 7 deleted give rows 12 then 40.
        for (Long id : ids) {
            Object[] row = rows.get(id);
            if (row != null) out.addRow(row);
        }
        return out;
    }

    /** Called by the playback service each time it opens a track. */
    public static void trackPlayed(Context context, long songId) {
        // Any exception is swallowed, so a failed write loses only this play's record.
        try {
            SQLiteDatabase db = new PlayCountDb(context).getWritableDatabase();
            // Adds a zero row only for a new song. The UPDATE then always increments, so a song's
            // first play leaves its count at 1.
            db.execSQL("INSERT OR IGNORE INTO play_count(song_id, play_count, last_played) VALUES(?, 0, 0)",
                    new Object[]{songId});
            // last_played is stored in milliseconds, and getCursor orders by it.
            db.execSQL("UPDATE play_count SET play_count = play_count + 1, last_played = ? WHERE song_id = ?",
                    new Object[]{System.currentTimeMillis(), songId});
            db.close();
        } catch (Exception ignored) {
        }
    }

    /** Forgets a song (deleted from the device). */
    public static void removeSong(Context context, long songId) {
        try {
            SQLiteDatabase db = new PlayCountDb(context).getWritableDatabase();
            db.delete("play_count", "song_id = ?", new String[]{String.valueOf(songId)});
            db.close();
        } catch (Exception ignored) {
        }
    }

    static class PlayCountDb extends SQLiteOpenHelper {
        PlayCountDb(Context context) {
            // Every instance opens the same music_play_count.db file at schema version 1, through
            // the application context.
            super(context.getApplicationContext(), "music_play_count.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Making song_id the primary key gives one row per song, which INSERT OR IGNORE in
            // trackPlayed relies on.
            db.execSQL("CREATE TABLE IF NOT EXISTS play_count (song_id INTEGER PRIMARY KEY, play_count INTEGER NOT NULL, last_played INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
