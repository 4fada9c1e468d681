/*
 * Builds the playlist tab's row list off the main thread and hands it to a weakly held callback on
 * the main thread. The constructor gets an application context from the callback. doInBackground
 * adds the create row, then the built-in rows if asked, then the rows loadAppPlaylists reads from
 * the app's playlist database. onPostExecute delivers the list only if the callback can still be
 * reached. loadAppPlaylists is public and static, so other code can also call it directly with any
 * context.
 */
package com.ixrovel.task;

import android.content.ContentUris;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.playlist.Playlist;
import com.ixrovel.music.playlist.PlaylistUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the playlist tab's rows: the "create playlist" row (id -4), optionally the built-in
 * playlists (last added -1, recently played -2, top tracks -3), then the app playlists (ids 1, 2,
 * ... in name order) with their song count and cover (the playlist's own picture, else the first
 * song's album art).
 */
public class PlaylistLoadTask extends AsyncTask<Void, Void, ArrayList<Playlist>> {

    public static final long CREATE_PLAYLIST_ID = -4L;

    private final WeakReference<PlaylistActionCallback> callback;
    private final Context context;
    private final boolean withBuiltIns;

    public PlaylistLoadTask(PlaylistActionCallback callback, boolean withBuiltIns) {
        this.callback = new WeakReference<>(callback);
        this.withBuiltIns = withBuiltIns;
        // A callback that is neither a Fragment nor a Context leaves context null, and so does a
        // Fragment whose getContext returns null. doInBackground then returns an empty list.
        Context ctx = callback instanceof Fragment ? ((Fragment) callback).getContext()
                : callback instanceof Context ? (Context) callback : null;
        this.context = ctx != null ? ctx.getApplicationContext() : null;
    }

    @Override
    protected ArrayList<Playlist> doInBackground(Void... voids) {
        ArrayList<Playlist> list = new ArrayList<>();
        if (context == null) return list;
        list.add(new Playlist(CREATE_PLAYLIST_ID, "Create Playlist", 0, null));
        if (withBuiltIns) {
            for (PlaylistUtils.PlaylistType type : PlaylistUtils.PlaylistType.values()) {
                // Built-in rows get count -1, which no app playlist can have, since its count
                // starts at 0.
                list.add(new Playlist(type.id, context.getString(type.titleRes), -1, null));
            }
        }
        list.addAll(loadAppPlaylists(context));
        return list;
    }

    /** The app playlists (ids 1, 2, ... in name order) with song count and cover. */
    public static ArrayList<Playlist> loadAppPlaylists(Context context) {
        ArrayList<Playlist> list = new ArrayList<>();
        MediaPlaylistDao dao = MediaStorePlaylistDatabase.getInstance(context).playlistDao();
        List<String> names = MusicUtils.getPlaylistNames(context);
        // Sorts the returned list in place, and ids follow this order, so a playlist's id can
        // change when others are added: ["rock", "Chill"] gives Chill id 1 and rock id 2.
        java.util.Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        long id = 1;
        for (String name : names) {
            List<MediaPlaylistDbModel> rows = dao.getPlaylistSongs(name);
            int count = 0;
            String cover = null;
            String firstArt = null;
            for (MediaPlaylistDbModel row : rows) {
                // A row with songId 0 carries the playlist's own picture and is not counted as a
                // song. If several such rows have one, the last one wins.
                if (row.songId == 0) {
                    if (row.playlistThumbnail != null) cover = row.playlistThumbnail;
                } else {
                    count++;
                    if (firstArt == null && row.albumId > 0) {
                        firstArt = ContentUris.withAppendedId(MusicUtils.albumArtUri, row.albumId).toString();
                    }
                }
            }
            list.add(new Playlist(id++, name, count, cover != null ? cover : firstArt));
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<Playlist> playlists) {
        PlaylistActionCallback cb = callback.get();
        if (cb != null) {
            cb.setPlaylists(playlists);
        }
    }
}
