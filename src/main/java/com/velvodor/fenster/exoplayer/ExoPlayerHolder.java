package com.velvodor.fenster.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.f2;

public class ExoPlayerHolder {

    public static Handler handler;
    private static f2 player;
    static Context appContext;


    static Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != player) {
            }

        }
    };


    /**
     * Only the first call creates the handler and player; later calls only replace the stored
     * context. Handler() binds to the calling thread's Looper, so the first call must come from a
     * Looper thread.
     */
    public static void init(Context context) {
        appContext = context;
        if (handler == null) {
            handler = new Handler();
            player = new f2.b_2(appContext).x();
        }
    }

}
