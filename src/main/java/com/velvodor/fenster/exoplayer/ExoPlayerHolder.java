/*
 * Keeps one process-wide Handler and SimpleExoPlayer, built on the first init call; later calls
 * only replace the stored context.
 */
package com.velvodor.fenster.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class ExoPlayerHolder {

    public static Handler handler;
    private static SimpleExoPlayer player;
    static Context appContext;


    static Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != player) {
            }

        }
    };


    public static void init(Context context) {
        appContext = context;
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first init must
            // run on a thread that has one.
            handler = new Handler();
            player = new SimpleExoPlayer.Builder(appContext).build();
        }
    }

}
