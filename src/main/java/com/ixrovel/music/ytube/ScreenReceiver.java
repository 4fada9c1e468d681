/*
 * Passes screen-state broadcasts on to YouTubePlayerService. On unlock (ACTION_USER_PRESENT) it
 * sends a running service the "screen_on" action, or starts the service with no action if it is
 * not found among the running services. On ACTION_SCREEN_OFF it sends "screen_off" only to a
 * running service and then posts a high-priority notification saying YouTube playback is paused
 * while the screen is locked. Posting that notification first wakes the screen briefly if the
 * device is not interactive.
 */
package com.ixrovel.music.ytube;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.ixrovel.paid.R;

public class ScreenReceiver extends BroadcastReceiver {
    private NotificationManager mNotificationManager;

    /**
     * Builds and posts the pause notification; if the device is not interactive, two wake locks
     * are taken first so the screen lights up to show it.
     */
    private void addNotification(Context context) {

        PowerManager powerManager = (PowerManager)   context.getSystemService(Context.POWER_SERVICE);

        if(!powerManager.isInteractive()) // if screen is not already on, turn it on (get wake_lock)
        {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
            // ON_AFTER_RELEASE keeps it on a little longer once the lock ends.
            PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "MH24_SCREENLOCK");
            // The 10000 ms timeout releases each lock by itself after ten seconds, since nothing
            // here releases them explicitly.
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "MH24_SCREENLOCK");
            wl_cpu.acquire(10000);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(),"notify_001");
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText("Sorry! We cannot play YouTube videos when the screen is locked according to YouTube's Terms of Use.");
        bigText.setBigContentTitle("YouTube song's does not play in background");
        bigText.setSummaryText("Music player");

        notificationBuilder.setSmallIcon(R.drawable.notification_app_icon_3);
        notificationBuilder.setContentTitle("Music Player");
        notificationBuilder.setContentText("YouTube video playback paused");
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        // Where the device has a notification light, it flashes white, on for 2000 ms and off for
        // 3000 ms.
        notificationBuilder.setLights(Color.WHITE, 2000, 3000);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setStyle(bigText);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 (API 26) a notification must name a channel, so the channel is created
        // and replaces the "notify_001" id given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Your_channel_id", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId("Your_channel_id");
        }
        // The fixed id 0 makes each later screen-off notification replace the earlier one instead
        // of stacking.
        mNotificationManager.notify(0, notificationBuilder.build());

    }


    /**
     * Checks at most 30 running services by fully qualified class name; on recent Android versions
     * getRunningServices lists only the caller's own services, which still covers this app's
     * service.
     */
    private static boolean isServiceWorking(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo :  manager.getRunningServices(30)) {
            if (runningServiceInfo.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        System.out.println(intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            // A running service gets the "screen_on" action to signal that the screen is back; a
            // stopped one is started plainly, with no action set.
            if(isServiceWorking(context,YouTubePlayerService.class.getName())) {
                Intent intent1 = new Intent(context, YouTubePlayerService.class);
                intent1.setAction("screen_on");
                context.startService(intent1);
            }else {
                context.startService(new Intent(context,YouTubePlayerService.class));
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            System.out.println(intent.getAction());
            // If the service is not running, nothing is sent and no notification is posted.
            if(isServiceWorking(context,YouTubePlayerService.class.getName())) {
                Intent intent1 = new Intent(context, YouTubePlayerService.class);
                intent1.setAction("screen_off");
                context.startService(intent1);
                addNotification(context);
            }
        }
    }


}
