/*
 * Pauses playback after a delay using a static Handler and Runnable. initialize must run first to
 * keep the context and create the handler. setSleepTimer replaces any pending run, saves the delay
 * in whole minutes, and posts the runnable. When it fires, it pauses the bound service, or else
 * sends a pause command to the service.
 */
package com.ixrovel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.themelibrary.PrefUtils;

public class SleepTimer {
    static Context appContext;
    public static Handler handler;

    static Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            MediaPlaybackService service = MusicUtils.playbackService;
            if (service != null) {
                service.pause();
                es.dmoral.toasty.Toasty.success(appContext, "Sleep timer has stopped music. Thanks for using Sleep timer!").show();

            }
            else {
                Intent serviceIntent = new Intent(appContext, MediaPlaybackService.class);
                serviceIntent.setAction("com.android.music.musicservicecommand");
                serviceIntent.putExtra("command", "pause");
                androidx.core.content.ContextCompat.startForegroundService(appContext, serviceIntent);
            }
        }
    };

    public static void initialize(Context context) {
        appContext = context;
        if (null == handler) {
            // Handler() binds to the Looper of the thread that calls initialize first.
            handler = new Handler();
        }
    }

    public static void setSleepTimer(int time) {
        try {
            handler.removeCallbacks(sleepRunnable);
            // 2000 ms or less cancels the timer. For 1,800,000 ms it stores 30; 90,000 ms stores
            // 1, because integer division drops the remainder.
            if (time > 2000) {
                int timeSleep = time/(60*1000);
                PrefUtils.putInt(appContext, "SLEEP_TIME", timeSleep);
                handler.postDelayed(sleepRunnable, time);

            } else {
                cancelSleepTimer();
            }
        } catch (Exception error) {
            Log.e("Error", error.toString());
        }
    }


    public static void cancelSleepTimer() {
        if (handler == null) {
            // initialize never ran, so no timer can be pending.
            return;
        }
        handler.removeCallbacks(sleepRunnable);
    }

}
