package com.ixrovel.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixrovel.model.NowPlayingQueueModel;
import com.ixrovel.music.MediaPlaybackService;

import java.lang.ref.WeakReference;

/**
 * Reads the queue the playback service saved last (queue, position, seek position, modes, song
 * name) and hands it to the listener on the main thread; an empty queue gives a model with a null
 * song list.
 */
public class LoadPlaybackTask extends AsyncTask<Void, Void, NowPlayingQueueModel> {

    private final Context context;
    private final WeakReference<PlaybackStateListener> listener;

    public LoadPlaybackTask(Context context, PlaybackStateListener listener) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected NowPlayingQueueModel doInBackground(Void... voids) {
        NowPlayingQueueModel model = new NowPlayingQueueModel();
        if (context == null) return model;
        SharedPreferences sp = context.getSharedPreferences(MediaPlaybackService.QUEUE_PREFS, Context.MODE_PRIVATE);
        long[] queue = MediaPlaybackService.parseQueue(sp.getString("queue", ""));
        model.songList = queue.length > 0 ? queue : null;
        model.position = Math.max(0, sp.getInt("curpos", 0));
        model.seekPosition = sp.getLong("seekpos", 0);
        model.repeatMode = sp.getInt("repeatmode", 0);
        model.shuffleMode = sp.getInt("shufflemode", 0);
        model.songName = sp.getString("songname", null);
        model.lastUpdated = sp.getLong("lastupdated", 0);
        return model;
    }

    @Override
    protected void onPostExecute(NowPlayingQueueModel model) {
        PlaybackStateListener l = listener.get();
        if (l != null) {
            l.onPlaylistSelected(model);
        }
    }
}
