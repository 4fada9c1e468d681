/*
 * Static helpers for the player: path trimming, status bar height, persisting the last played
 * queue, toasts and starting services. saveLastPlayed updates the in-memory copy in MyApplication,
 * then the JSON copy in preferences, then sends a broadcast.
 */
package com.velvodor.fenster.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.LastPlayedVideoModel;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.prefrences.CustomPrefrences;

import java.io.File;
import java.util.List;

public class PlayerUtils
{
    public static int counter = 0;
    // Cuts the path after its last separator, ignoring one trailing separator
    public static String trimTrailingSeparator(String s) {
        if (TextUtils.isEmpty(s)) return s;

        final boolean endsWithSlash = s.endsWith(File.separator);
        // For "/a/b/" the search starts at index 3, skipping the final slash, finds the slash at
        // index 2 and returns "/a"; "/a/b" gives the same result.
        return s.substring(0, s.lastIndexOf(File.separatorChar, endsWithSlash ? s.length() - 2 : s.length() - 1));
    }

    public static int getStatusBarHeight(Context context) {

        if (context != null) {

            int result = 0;
            // The platform's own status_bar_height dimension is used when present; otherwise 25dp
            // is scaled by density, for example 50px at density 2.0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                result = (int) (25 * context.getResources().getDisplayMetrics().density);


            }

            return result;
        } else
            return 25;
    }



    public static void saveLastPlayed(List<VideoFileInfo> queue_list, int lastPosition,long lastPlayedDuration) {

        try {
            LastPlayedVideoModel lastPlayedVideoModel=new LastPlayedVideoModel();
            lastPlayedVideoModel.setQueue_list(queue_list);
            lastPlayedVideoModel.setPosition(lastPosition);
            lastPlayedVideoModel.setDuration(lastPlayedDuration);

            // The in-memory copy is set before serialising, so it is updated even when the JSON
            // step fails.
            MyApplication.setLastPlayedVideo(lastPlayedVideoModel);

            Gson gson = new Gson();
            //Convert object to JSON string

            try {
                // An OutOfMemoryError while building the JSON skips both the preference write and
                // the broadcast; other exceptions are dropped by the outer catch.
                String json = gson.toJson(lastPlayedVideoModel);
                Context context=MyApplication.getInstance();
                if(context!=null)
                    CustomPrefrences.saveString(context,CustomPrefrences.lastPlayedVideoKey,json);
                if(context!=null) {
                    Intent intent = new Intent();
                    intent.setAction("com.videoplayer.rox.updateheader");
                    context.sendBroadcast(intent);
                }
            }catch (OutOfMemoryError erf){

            }


        }catch (Exception e){

        }
    }

    public static void showToast(Context mContext,int msg){
        if(mContext!=null) {
            // msg is a string resource id, not text.
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }


    public static void startServiceCompat(final Context context, final Intent intent) {
        if (context != null && intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later startService throws IllegalStateException while the app
                // is in the background, so the intent is retried as a foreground service; any
                // other failure takes the same path.
                try {
                    context.startService(intent);
                } catch (IllegalStateException e) {
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    context.startForegroundService(intent);
                }
            } else {
                context.startService(intent);
            }
        }
    }


}
