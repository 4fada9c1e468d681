/*
 * Stops background playback by shutting down the floating IjkPlayerService, then cancelling the
 * playback notification and stopping CommonBackgroundPlayService. The notification id lives in the
 * companion object and is exposed through getNotificationId, so cancelling here uses the same
 * value that callers read.
 */
package com.example.common_player.backgroundservice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.example.common_player.floating.IjkPlayerService

class BackgroundPlayerHelper {
    companion object {
        /**
         * Starts at 100 and is not reassigned here, so cancel only removes a notification that was
         * posted with this id.
         */
        private var notificationId = 100

        fun getNotificationId():Int{
            return notificationId
        }

        private fun stopIjkPlayerService(context: Context) {
            IjkPlayerService.stopPlayerService(context)
        }

        // Cancel the notification and stop the service
        private fun cancelNotificationAndStopService(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(getNotificationId())

            val serviceIntent = Intent(context, CommonBackgroundPlayService::class.java)
            context.stopService(serviceIntent)
        }

        /**
         * Each step runs without checking whether that service or notification is active.
         */
        fun stopPlayback(context: Context) {
            stopIjkPlayerService(context)
            cancelNotificationAndStopService(context)
        }
    }

}
