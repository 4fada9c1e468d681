/*
 * Runs a sleep timer on a shared Handler: init stores the context and creates the Handler once,
 * start reschedules a single runnable, and cancel removes it. When the delay passes, the runnable
 * pauses the activity's player, shows a toast and asks PlaybackStopper to stop all playback.
 */
package com.velvodor.fenster.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.velvodor.fenster.ResourceIds;
import com.velvodor.fenster.services.PlaybackStopper;
import com.ixrovel.themelibrary.PrefUtils;

import es.dmoral.toasty.Toasty;

public class SleepTimer {

    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    public static Handler handler;


    /**
     * The steps share one try block, so an exception in an earlier step skips the later ones and
     * is dropped.
     */
    static Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                SimpleExoPlayer player = ExoVideoPlayerActivity.player;
                if (null != player) {
                    player.setPlayWhenReady(false);
                }
                Toasty.normal(appContext, appContext.getResources().getString(ResourceIds.sleep_timer_stopped_video)).show();

                PlaybackStopper.stopAllPlayback(appContext);

            } catch (Exception e) {

            }
        }
    };


    public static void init(Context context) {
        appContext = context;
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * init must run first, since handler is used here. The argument goes to postDelayed as
     * milliseconds and is saved in whole minutes: 1800000 stores 30 and fires after 30 minutes. A
     * pending run is removed first, so only one stays queued; any value of 1000 or less just
     * cancels.
     */
    public static void start(int timerSeconds) {
        try {
            if (sleepRunnable != null) {

                handler.removeCallbacks(sleepRunnable);
                if (timerSeconds > 1000) {

                    PrefUtils.putInt(appContext, "SLEEP_TIME", (timerSeconds / 60000));
                    handler.postDelayed(sleepRunnable, timerSeconds);
                } else {
                    cancel();
                }
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());

        }
    }


    public static void cancel() {
        handler.removeCallbacks(sleepRunnable);

    }
}
