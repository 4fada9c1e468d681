/*
 * Keeps one process-wide handle to the playback service and routes play, queue and shuffle
 * requests to it, binding the service on demand when no screen has bound it yet. Media store
 * queries turn albums, artists, genres, playlist members and the whole library into arrays of song
 * ids that feed those calls. App playlists are read and written through the Room DAO, and
 * MediaStore playlists through members URIs on the content resolver. Deletion walks the queue, the
 * app playlists, the top tracks, the files and the media store rows. All state is static and
 * shared by every caller: playbackService, the binder map, the tap timer and the binding that
 * playAll makes for itself.
 */
package com.ixrovel.music;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.music.playlist.AddToPlaylistAdapter;
import com.ixrovel.music.playlist.Playlist;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.task.PlaylistLoadTask;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDao;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers around the playback service (MediaPlaybackService) and the media store: the
 * bound service handle, playing and queueing lists of song ids, song-id lookups, app playlists
 * (the Room table mp3PlaylistTable, one row per song) and MediaStore playlists, deletion,
 * ringtone and sharing.
 */
public class MusicUtils {

    private static final String TAG = "MusicUtils";

    /** The bound playback service, or null while no screen has bound it. */
    public static MediaPlaybackService playbackService;

    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Request code the activity passed to requestDeleteTracks receives in onActivityResult when
     * the system delete dialog closes.
     */
    public static final int DELETE_REQUEST_CODE = 20108;

    /**
     * One ServiceBinder per live binding, keyed by the ContextWrapper object that
     * bindPlaybackService creates for it; the token carries that same wrapper back to
     * unbindPlaybackService.
     */
    private static final HashMap<Context, ServiceBinder> connectionMap = new HashMap<>();
    /**
     * elapsedRealtime of the last tap isClickAllowed accepted; it starts at 0 and rejected taps
     * leave it unchanged.
     */
    private static long lastClickTime;
    /**
     * The binding playAll opens when it is called with no service bound, kept so that the next
     * such call can release it before binding again.
     */
    private static ServiceConnectionRequest appServiceRequest;

    /**
     * Fired by addSongsToPlaylist after the insert and the toast, even when every song was already
     * present and nothing was inserted.
     */
    public interface OnSongsAddedListener {
        void onSongsAdded();
    }

    /** The token a screen keeps between bindPlaybackService and unbindPlaybackService. */
    public static class ServiceConnectionRequest {
        /**
         * The key under which the matching ServiceBinder sits in connectionMap.
         */
        public final ContextWrapper wrappedContext;

        ServiceConnectionRequest(ContextWrapper context) {
            wrappedContext = context;
        }
    }

    /**
     * Relays connection events to the caller's callback and keeps the static playbackService in
     * step with the connection.
     */
    private static class ServiceBinder implements ServiceConnection {
        final ServiceConnection callback;

        ServiceBinder(ServiceConnection callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Set before the callback runs, so a callback that plays, such as the one playAll
            // registers, already finds the service.
            playbackService = ((MediaPlaybackService.ServiceBinder) service).getService();
            if (callback != null) callback.onServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The callback still sees playbackService set; the field is cleared only after it
            // returns.
            if (callback != null) callback.onServiceDisconnected(name);
            playbackService = null;
        }
    }

    // ------------------------------------------------------------------ service binding

    /**
     * Starts and binds the playback service; callback (may be null) hears the connection.
     * Returns null when binding failed.
     */
    public static ServiceConnectionRequest bindPlaybackService(Context context, ServiceConnection callback) {
        // A nested activity binds through its parent, a plain activity binds through itself, and
        // any other context (for example the application context) is wrapped as given.
        Activity realActivity = context instanceof Activity ? ((Activity) context).getParent() : null;
        if (realActivity == null && context instanceof Activity) realActivity = (Activity) context;
        ContextWrapper cw = new ContextWrapper(realActivity != null ? realActivity : context);
        // The service is started first because bindService is called with flags 0, without
        // auto-create, so the binding alone does not create the service.
        cw.startService(new Intent(cw, MediaPlaybackService.class));
        ServiceBinder sb = new ServiceBinder(callback);
        if (cw.bindService(new Intent().setClass(cw, MediaPlaybackService.class), sb, 0)) {
            // Only a successful bind is recorded; a failed one leaves no map entry and the caller
            // gets null.
            connectionMap.put(cw, sb);
            return new ServiceConnectionRequest(cw);
        }
        Log.e(TAG, "Failed to bind to service");
        return null;
    }

    public static void unbindPlaybackService(ServiceConnectionRequest token) {
        // A null token from a failed bind is a no-op, and a second unbind with the same token
        // finds no entry and returns at the next check.
        if (token == null) return;
        ContextWrapper cw = token.wrappedContext;
        ServiceBinder sb = connectionMap.remove(cw);
        if (sb == null) return;
        try {
            // unbindService throws IllegalArgumentException when the connection is no longer
            // registered; that case is ignored.
            cw.unbindService(sb);
        } catch (IllegalArgumentException ignored) {
        }
        // Several screens share the one static handle, so it is cleared only when the last
        // recorded binding is released.
        if (connectionMap.isEmpty()) {
            playbackService = null;
        }
    }

    // ------------------------------------------------------------------ playing

    /** Plays list from position (a negative position starts at the first or a random track). */
    public static void playAll(Context context, long[] list, int position) {
        playAll(context, list, position, false);
    }

    /** As playAll; forceShuffle turns shuffle on first. */
    public static void playAll(Context context, long[] list, int position, boolean forceShuffle) {
        // A null or empty list only shows a toast; the current queue and playback are not touched.
        if (list == null || list.length == 0) {
            if (context != null) {
                Toast.makeText(context, ResourceIds.emptyplaylist, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Read once into a local, so the checks and the calls below all work on the same service
        // even if the static field changes meanwhile.
        MediaPlaybackService service = playbackService;
        if (service == null) {
            Log.w(TAG, "playAll: no playback service bound");
            if (context != null) {
                // Start the service now and play once it is connected.
                final long[] pending = list.clone();
                final int pendingPos = position;
                final boolean shuffle = forceShuffle;
                // One binding of its own at a time: a call before the connection replaces it.
                unbindPlaybackService(appServiceRequest);
                // Bound with the application context, which is not an Activity, so
                // bindPlaybackService wraps it directly and the binding is not tied to the calling
                // screen.
                appServiceRequest = bindPlaybackService(context.getApplicationContext(), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        // Re-enters with a null context: ServiceBinder has already set
                        // playbackService, and if the service were still missing, the null context
                        // makes the call return without binding again, so it cannot loop.
                        playAll(null, pending, pendingPos, shuffle);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                });
            }
            return;
        }
        // Shuffle is set before open, so the queue is opened with shuffle already on.
        if (forceShuffle) {
            service.setShuffleMode(MediaPlaybackService.SHUFFLE_NORMAL);
        }
        long curId = service.getAudioId();
        int curPos = service.getQueuePosition();
        // Example: list {5, 8, 9}, position 1, and the service is at queue position 1 playing id 8
        // with queue {5, 8, 9}; only play() is called, so that track is not reopened. The position
        // >= 0 test keeps list[-1] from being read.
        if (position >= 0 && curPos == position && curId == list[position]
                && java.util.Arrays.equals(list, service.getQueue())) {
            // the same song of the same list: keep it going
            service.play();
            return;
        }
        // With forceShuffle the requested position is replaced by -1.
        service.open(list, forceShuffle ? -1 : position);
    }

    /** Plays the songs of the cursor (its _id / audio_id column) from position. */
    public static void playAll(Context context, Cursor cursor, int position) {
        playAll(context, getSongListForCursor(cursor), position, false);
    }

    /** Shuffles list: shuffle mode on and playback from a random track. */
    public static void shuffleAll(Context context, long[] list, int position) {
        // The position argument is ignored; playAll always gets -1 and forceShuffle true.
        playAll(context, list, -1, true);
    }

    public static void playGenre(Context context, long genreId) {
        playAll(context, getSongListForGenre(context, genreId), 0);
    }

    public static void shuffleGenre(Context context, long genreId) {
        shuffleAll(context, getSongListForGenre(context, genreId), 0);
    }

    /** Puts list right after the playing track. */
    public static void playNext(Context context, long[] list) {
        // Without a bound service the songs do not join any queue: playAll binds and then plays
        // this list alone from its first song, and no "added" toast is shown.
        if (playbackService == null) {
            playAll(context, list, 0);
            return;
        }
        playbackService.enqueue(list, MediaPlaybackService.NEXT);
        toastAdded(context, list);
    }

    /** Appends list to the queue. */
    public static void addToQueue(Context context, long[] list) {
        if (playbackService == null) {
            playAll(context, list, 0);
            return;
        }
        playbackService.enqueue(list, MediaPlaybackService.LAST);
        toastAdded(context, list);
    }

    private static void toastAdded(Context context, long[] list) {
        if (context != null && list != null) {
            // The count is the length of the list passed in, not the number of tracks the service
            // actually enqueued.
            Toast.makeText(context, list.length + " songs added to the queue", Toast.LENGTH_SHORT).show();
        }
    }

    public static void clearQueue() {
        if (playbackService != null) {
            playbackService.clearQueue();
        }
    }

    /** Switches shuffle on or off. */
    public static void togglePartyShuffle() {
        if (playbackService != null) {
            int mode = playbackService.getShuffleMode();
            // Any mode other than SHUFFLE_NONE switches to SHUFFLE_NONE; SHUFFLE_NONE switches to
            // SHUFFLE_NORMAL.
            playbackService.setShuffleMode(mode == MediaPlaybackService.SHUFFLE_NONE
                    ? MediaPlaybackService.SHUFFLE_NORMAL : MediaPlaybackService.SHUFFLE_NONE);
        }
    }

    /** Called where a screen needs the queue and there is none: tells the user nothing plays. */
    public static void handleEmptyCursor(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, ResourceIds.service_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /** False for a second tap within 600 ms of the last accepted one. */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Example: a tap accepted at 10000 ms makes a tap at 10400 fail (400 < 600); a tap at
        // 10600 passes and becomes the new reference.
        if (now - lastClickTime < 600) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    // ------------------------------------------------------------------ queries

    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        // Returns null when there is no resolver or when the provider throws
        // UnsupportedOperationException or SecurityException; resolver.query itself may also
        // return null, so callers must check for null and close any cursor they get.
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException | SecurityException ex) {
            return null;
        }
    }

    /** The song ids of the cursor: its "audio_id" column when present (playlist members), else _id. */
    public static long[] getSongListForCursor(Cursor cursor) {
        if (cursor == null) {
            return new long[0];
        }
        int len = cursor.getCount();
        long[] list = new long[len];
        // Playlist member cursors carry the song id in audio_id, because their _id is the member
        // row; other cursors use _id, and getColumnIndexOrThrow throws IllegalArgumentException if
        // neither column exists.
        int colidx = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        if (colidx < 0) {
            colidx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        }
        // The cursor is walked from its start and then put back at its old position, so a caller
        // that is iterating it does not lose its place.
        int saved = cursor.getPosition();
        cursor.moveToPosition(-1);
        // Stops at the count or at the first failed move; any slots left unfilled stay 0.
        for (int i = 0; i < len && cursor.moveToNext(); i++) {
            list[i] = cursor.getLong(colidx);
        }
        cursor.moveToPosition(saved);
        return list;
    }

    /**
     * Projects only _id, turns the rows into ids and always closes the cursor; a null cursor gives
     * an empty array.
     */
    private static long[] idsFor(Context context, String selection, String[] args, String sort) {
        Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, selection, args, sort);
        if (c == null) return new long[0];
        try {
            return getSongListForCursor(c);
        } finally {
            c.close();
        }
    }

    public static long[] getSongListForAlbum(Context context, long albumId) {
        // IS_MUSIC=1 leaves out non-music audio, and the rows come back in track order.
        return idsFor(context, MediaStore.Audio.Media.ALBUM_ID + "=? AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.TRACK);
    }

    public static long[] getSongListForArtist(Context context, long artistId) {
        // Ordered by album key, then track, so each album's songs stay together in track order.
        return idsFor(context, MediaStore.Audio.Media.ARTIST_ID + "=? AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                new String[]{String.valueOf(artistId)},
                MediaStore.Audio.Media.ALBUM_KEY + "," + MediaStore.Audio.Media.TRACK);
    }

    /** The songs of one artist, as a cursor with the song columns. */
    public static Cursor getArtistSongsCursor(Context context, long artistId) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.ARTIST_ID + "=? AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                new String[]{String.valueOf(artistId)}, MediaStore.Audio.Media.TITLE_KEY);
    }

    public static long[] getSongListForGenre(Context context, long genreId) {
        Cursor c = query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID}, null, null, null);
        if (c == null) return new long[0];
        try {
            // The array is sized from getCount, and column 0 is the AUDIO_ID projected above.
            long[] list = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                list[i] = c.getLong(0);
            }
            return list;
        } finally {
            c.close();
        }
    }

    /** Every music track of the device, by title. */
    public static long[] getAllSongIds(Context context) {
        return idsFor(context, MediaStore.Audio.Media.IS_MUSIC + "=1", null, MediaStore.Audio.Media.TITLE_KEY);
    }

    // ------------------------------------------------------------------ app playlists (Room)

    private static MediaPlaylistDao playlistDao(Context context) {
        return MediaStorePlaylistDatabase.getInstance(context).playlistDao();
    }

    /** The names of the app playlists. */
    public static List<String> getPlaylistNames(Context context) {
        List<String> names = new ArrayList<>();
        // Null names are skipped and duplicates are dropped, keeping the order of first
        // appearance.
        for (String name : playlistDao(context).getPlaylistNames()) {
            if (name != null && !names.contains(name)) names.add(name);
        }
        return names;
    }

    /**
     * Creates an app playlist: the model (songId 0) is its header row, which carries its name and
     * cover path.
     */
    public static void createPlaylist(Context context, MediaPlaylistDbModel model) {
        // The header row is inserted like any song row.
        playlistDao(context).insertSongs(model);
    }

    /** Adds one song (the model names the playlist) unless it is already in it. */
    public static void addToPlaylist(Context context, MediaPlaylistDbModel song) {
        addSongToPlaylist(context, song, null);
    }

    public static void addSongToPlaylist(Context context, MediaPlaylistDbModel song, OnSongsAddedListener listener) {
        ArrayList<MediaPlaylistDbModel> list = new ArrayList<>();
        list.add(song);
        // The song's own playlistName picks the target playlist.
        addSongsToPlaylist(context, song.playlistName, list, listener);
    }

    /** Adds songs to the named app playlist, skipping those already in it, then tells listener. */
    public static void addSongsToPlaylist(Context context, String playlistName, List<MediaPlaylistDbModel> songs,
                                          OnSongsAddedListener listener) {
        // Missing arguments return silently: no toast, and the listener is not called.
        if (context == null || playlistName == null || songs == null) return;
        MediaPlaylistDao dao = playlistDao(context);
        ArrayList<MediaPlaylistDbModel> toAdd = new ArrayList<>();
        for (MediaPlaylistDbModel song : songs) {
            if (song == null) continue;
            // Overwrites playlistName on the caller's models, so every inserted row names this
            // playlist.
            song.playlistName = playlistName;
            // Membership is checked only against the database, so an id that appears twice in
            // songs and is not yet stored is inserted twice; for example, ids [7, 7] give two
            // rows.
            if (!dao.isSongInPlaylist(playlistName, song.songId)) {
                toAdd.add(song);
            }
        }
        if (!toAdd.isEmpty()) {
            dao.insertSongList(toAdd);
        }
        // The toast also appears when the count is 0.
        String msg = toAdd.size() + " songs added to the playlist";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onSongsAdded();
        }
    }

    /**
     * The playlist chooser, a bottom sheet: "Create Playlist" and the app playlists
     * (AddToPlaylistAdapter). The picked name goes to listener.onPlaylistNamed(name, requestType).
     */
    public static void showPlaylistDialog(Activity activity, final PlaylistNameListener listener, final int requestType) {
        // A finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) return;
        ArrayList<Playlist> playlists = new ArrayList<>();
        // The create entry goes in first, ahead of the app playlists, marked by CREATE_PLAYLIST_ID
        // and not by a real playlist id.
        playlists.add(new Playlist(PlaylistLoadTask.CREATE_PLAYLIST_ID, "Create Playlist", 0, null));
        playlists.addAll(PlaylistLoadTask.loadAppPlaylists(activity));
        BottomSheetDialog dialog = new BottomSheetDialog(activity, Styles.CustomBottomSheetDialogTheme);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ResourceIds.add_to_playlist);
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px, with 16 px at the
        // bottom.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad / 2);
        content.addView(title);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AddToPlaylistAdapter(activity, listener, playlists, requestType, dialog));
        content.addView(list);
        dialog.setContentView(content);
        dialog.show();
    }

    /** Opens the create-playlist screen; the new name comes back with request code 4. */
    public static void openCreatePlaylist(Activity activity) {
        if (activity == null) return;
        // Request code 4 is what the calling activity has to match in onActivityResult.
        activity.startActivityForResult(new Intent(activity, CreatePlaylist.class), 4);
    }

    /** Adds ids to the MediaStore playlist playlistId (after its last member). */
    public static void addToPlaylist(Context context, long[] ids, long playlistId) {
        if (ids == null || context == null) return;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        int base = 0;
        // Asks for the largest play_order so the new songs follow the current last member; for
        // example, a maximum of 4 gives the new songs 5, 6 and 7.
        Cursor c = query(context, uri, new String[]{"max(" + MediaStore.Audio.Playlists.Members.PLAY_ORDER + ")"},
                null, null, null);
        if (c != null) {
            // With no row returned, or a null cursor, numbering starts at 0.
            if (c.moveToFirst()) base = c.getInt(0) + 1;
            c.close();
        }
        ContentValues[] values = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = new ContentValues();
            values[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i);
            values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
        }
        int added = 0;
        try {
            // bulkInsert returns the number of rows inserted; on an exception the toast reports 0.
            added = resolver.bulkInsert(uri, values);
        } catch (Exception e) {
            Log.w(TAG, "addToPlaylist: " + e);
        }
        Toast.makeText(context, added + " songs added to the playlist", Toast.LENGTH_SHORT).show();
    }

    /** Removes one song from a MediaStore playlist. Returns the rows removed. */
    public static int removeSongFromPlaylist(Context context, long playlistId, long songId) {
        return removeSongsFromPlaylist(context, playlistId, new long[]{songId});
    }

    /** Removes songs from a MediaStore playlist. Returns the rows removed. */
    public static int removeSongsFromPlaylist(Context context, long playlistId, long[] songIds) {
        if (context == null || songIds == null || songIds.length == 0) return 0;
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // One placeholder per id: ids {3, 9} give "audio_id IN (?,?)" with the args "3" and "9".
        // Every member row holding one of those songs is removed, including repeats of the same
        // song.
        StringBuilder where = new StringBuilder(MediaStore.Audio.Playlists.Members.AUDIO_ID + " IN (");
        String[] args = new String[songIds.length];
        for (int i = 0; i < songIds.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(songIds[i]);
        }
        where.append(")");
        try {
            return context.getContentResolver().delete(uri, where.toString(), args);
        } catch (Exception e) {
            Log.w(TAG, "removeSongsFromPlaylist: " + e);
            return 0;
        }
    }

    // ------------------------------------------------------------------ delete, ringtone, share

    /**
     * Deletes the songs: takes them out of the queue and the app playlists, removes the files and
     * their media store rows.
     */
    public static void deleteTracks(Context context, long[] list) {
        if (context == null || list == null || list.length == 0) return;
        String[] cols = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA};
        // The same IN clause and args serve both the path query and the row delete below.
        StringBuilder where = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] args = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(list[i]);
        }
        where.append(")");
        // Paths are read before anything is deleted, because the rows that hold them are removed
        // afterwards.
        Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where.toString(), args, null);
        if (c != null) {
            try {
                // The queue and the playlists are cleaned only when the query returned a cursor;
                // with a null cursor, only the change notification below runs.
                forgetTracks(context, list);
                while (c.moveToNext()) {
                    String path = c.getString(1);
                    if (path != null) {
                        File f = new File(path);
                        // The exists check means a file that is already gone is not logged as a
                        // failure.
                        if (f.exists() && !f.delete()) {
                            Log.w(TAG, "Failed to delete file " + path);
                        }
                    }
                }
            } finally {
                c.close();
            }
            try {
                // Rows are deleted after the files, and a failing delete is only logged.
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where.toString(), args);
            } catch (Exception e) {
                Log.w(TAG, "deleteTracks: " + e);
            }
        }
        // Notifies observers of the media authority so that lists built from these rows can
        // reload.
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
    }

    /** Takes deleted songs out of the queue, the app playlists and the top tracks. */
    public static void forgetTracks(Context context, long[] list) {
        MediaPlaylistDao dao = playlistDao(context);
        for (long id : list) {
            // The service is checked for each id, and each song is removed from the queue, from
            // every app playlist row and from the top tracks.
            if (playbackService != null) {
                playbackService.removeTrack(id);
            }
            dao.deleteBySongId(id);
            TopTracksLoader.removeSong(context, id);
        }
    }

    /**
     * From Android R on, asks the user through the system delete request (result code
     * DELETE_REQUEST_CODE); before R, or without an activity, deletes directly.
     */
    public static void requestDeleteTracks(Context context, long[] list) {
        if (context == null || list == null || list.length == 0) return;
        // startIntentSenderForResult needs an Activity, so any other context goes straight to the
        // direct delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (long id : list) {
                // The system request takes one content URI per song id.
                uris.add(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            }
            try {
                PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), uris);
                ((Activity) context).startIntentSenderForResult(pi.getIntentSender(), DELETE_REQUEST_CODE,
                        null, 0, 0, 0);
                // The system removes the files once the user agrees; forgetTracks does not run on
                // this path.
                return;
            } catch (Exception e) {
                // Any failure to build or launch the request falls back to the direct delete
                // below.
                Log.w(TAG, "requestDeleteTracks: " + e);
            }
        }
        deleteTracks(context, list);
    }

    /** Sets the song as the phone ringtone (asks for the write-settings permission first). */
    public static void setRingtone(Context context, long id) {
        if (context == null) return;
        // On M and later, without the write-settings permission, only the settings screen for this
        // package opens and the method returns; the ringtone is not set, so it must be called
        // again after the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets a non-activity context start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
            return;
        }
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        try {
            ContentValues values = new ContentValues(2);
            // The row is also flagged as an alarm; if the update fails, the default ringtone is
            // still set below.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
            values.put(MediaStore.Audio.Media.IS_ALARM, "1");
            context.getContentResolver().update(uri, values, null, null);
        } catch (Exception ex) {
            Log.w(TAG, "couldn't mark as ringtone: " + ex);
        }
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(context, ResourceIds.ringtone_set, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.w(TAG, "setRingtone: " + e);
        }
    }

    /** Shares the files at paths through the system chooser. */
    public static void shareFiles(Activity activity, ArrayList<String> paths, String mimeType) {
        if (activity == null || paths == null || paths.isEmpty()) return;
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            if (path == null) continue;
            try {
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
            } catch (Exception e) {
                uris.add(Uri.fromFile(new File(path)));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Grants receivers read access to the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            Log.w(TAG, "shareFiles: " + e);
        }
    }

    // ------------------------------------------------------------------ formatting

    /** "m:ss" or "h:mm:ss" for a time in seconds. */
    public static String formatTime(Context context, long secs) {
        // Negative times are clamped to 0. Example: 3725 s gives h 1, m 2, s 5, so "1:02:05"; 125
        // s gives "2:05".
        if (secs < 0) secs = 0;
        long h = secs / 3600;
        long m = (secs % 3600) / 60;
        long s = secs % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    public static String formatDate(Calendar cal) {
        // Medium-length date in the default locale.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime());
    }
}
