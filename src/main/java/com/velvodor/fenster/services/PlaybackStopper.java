/*
 * Static helpers that stop playback: one stops the floating player service, one removes the
 * notification with NOTIFICATION_ID and stops the background play service, and stopAllPlayback
 * runs both in that order.
 */
package com.velvodor.fenster.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.velvodor.fenster.floating.PlayerService;

public class PlaybackStopper {

    public static int STOP_FLAG = 1;
    public static int NOTIFICATION_ID = 100;

    public static void stopFloatingPlayer(Context context) {
        PlayerService.stopPlayerService(context);
    }

    public static void stopBackgroundService(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        context.stopService(new Intent(context, CommonBackgroundPlayService.class));
    }

    public static void stopAllPlayback(Context context) {
        stopFloatingPlayer(context);
        stopBackgroundService(context);
    }
}
