/*
 * Runs a single process-wide sleep timer that pauses the player and stops background playback when
 * it expires. All state lives in the companion object. initialize must run first to supply the
 * context and create the Handler, and assignPlayer sets what gets paused. startSleepTimer removes
 * any earlier posting of the one shared stop runnable before posting it again, so a new start
 * replaces the old one.
 */
package com.example.common_player.sleeptimer

import android.content.Context
import android.os.Handler
import android.util.Log
import com.example.base.util.AppUtils
import com.example.base.util.PreferenceUtils
import com.example.common_player.StringResourceIds
import com.example.common_player.backgroundservice.BackgroundPlayerHelper
import com.example.common_player.interfaces.PlayerControl

class SleepTimer {
    companion object {
        lateinit var mContext: Context
        var player: PlayerControl? = null
        var handler: Handler? = null
        private val messenger = AppUtils.getInstance()
        var stopTask: Runnable? = SleepStopRunnable.instance
            private set

        // Stores the timer in minutes and schedules the stop; one second or less cancels it.
        fun startSleepTimer(timeDifference: Int) {
            try {
                if (stopTask != null) {
                    handler?.removeCallbacks(stopTask!!)
                    if (timeDifference > 1000) {
                        // Integer division truncates: 300000 ms stores 5 and 90000 ms stores 1.
                        // The preference is written even while handler is still null, and then
                        // nothing is posted.
                        PreferenceUtils.putInt("SLEEP_TIME", timeDifference / 60000)
                        handler?.postDelayed(stopTask!!, timeDifference.toLong())
                    } else {
                        cancelTimer()
                    }
                }
            } catch (ex: Exception) {
                Log.e("Error", ex.toString())
            }
        }

        // Pauses playback and stops the background player when the timer runs out.
        private class SleepStopRunnable : Runnable {
            override fun run() {
                try {
                    // If player is null the pause is skipped. An exception at any step, including
                    // an unset mContext, ends the run silently and skips the steps after it.
                    player?.pause()
                    messenger.showLongToastRes(StringResourceIds.sleep_timer_stopped_video)
                    BackgroundPlayerHelper.stopPlayback(mContext)
                } catch (ex: Exception) {
                }
            }

            companion object {
                val instance = SleepStopRunnable()
            }
        }

        fun initialize(context: Context) {
            mContext = context
            if (handler == null) {
                // Handler() binds to the calling thread's Looper, so initialize must run on a
                // thread that has one, and the stop task later runs on that thread.
                handler = Handler()
            }
        }

        fun assignPlayer(player: PlayerControl?) {
            this.player = player
        }

        fun cancelTimer() {
            handler?.removeCallbacks(stopTask!!)
        }
    }
}
