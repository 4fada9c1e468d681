/*
 * Copies device playlists in one background pass. It walks the media-store playlist table and
 * skips some entries by name. Each remaining playlist's members are read in play order into rows
 * tagged with the playlist name, and those rows are inserted as one batch per playlist.
 */
package com.ixrovel.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import java.util.ArrayList;

/**
 * Runs once, when storage permission is held (Splash, AllowedPermissionScreen): copies the
 * device's media-store playlists into the app's own playlist database (mp3PlaylistTable), skipping
 * a playlist name the app already has, then sets IS_PLAYLIST_DATA_RECOVER.
 */
public class PlaylistDataRecoverTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public PlaylistDataRecoverTask(Context context) {
        // Keeps only the application context, so the task holds no screen. A null argument throws
        // here.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            MediaPlaylistDao dao = MediaStorePlaylistDatabase.getInstance(context).playlistDao();
            try (Cursor playlists = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null, null)) {
                while (playlists != null && playlists.moveToNext()) {
                    long playlistId = playlists.getLong(0);
                    String name = playlists.getString(1);
                    // Checking the name first means a second run does not duplicate playlists that
                    // were already copied.
                    if (name == null || dao.countByPlaylist(name) > 0) {
                        continue;
                    }
                    ArrayList<MediaPlaylistDbModel> songs = new ArrayList<>();
                    try (Cursor members = context.getContentResolver().query(
                            MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                            new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Media.ALBUM_ID,
                                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                            null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER)) {
                        while (members != null && members.moveToNext()) {
                            // Column indices follow the projection order: audio id, album id,
                            // artist, title, duration. Duration is stored as decimal text, so
                            // 215000 becomes "215000".
                            songs.add(new MediaPlaylistDbModel(members.getLong(0), members.getLong(1), members.getString(2),
                                    members.getString(3), String.valueOf(members.getLong(4)), name));
                        }
                    }
                    // An empty playlist inserts nothing, so its name stays absent from the
                    // database.
                    if (!songs.isEmpty()) {
                        dao.insertSongList(songs);
                    }
                }
            }
        } catch (Exception ignored) {
            // A device without media-store playlists has nothing to recover.
        }
        // This runs after the catch, so an exception that ends the loop early still marks recovery
        // as done.
        PrefUtils.putBoolean(context, "IS_PLAYLIST_DATA_RECOVER", true);
        return null;
    }
}
