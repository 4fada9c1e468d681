/*
 * Receives push messages and passes each payload to NotificationHelper.dispatch. Only data
 * messages are handled: the JSON string under the "data" key is parsed into a NotificationModel.
 * Any failure, including a missing key that leaves the model null, is logged and reported instead
 * of thrown.
 */
package com.ixrovel.music.notification;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.Map;

public class NotificationService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored.
        if (remoteMessage.getData().size() > 0) {
            try {
                Log.d("landing_type","data received");
                Map<String,String> map = remoteMessage.getData();
                Gson gson=new Gson();
                NotificationModel notificationModel=gson.fromJson(map.get("data"), NotificationModel.class);
                NotificationHelper.dispatch(getApplicationContext(), notificationModel);
            } catch (Exception ex) {
                Log.w("#NOTI", ex.getMessage());
                CrashReporter.logException(new Throwable("NOTIFICATION CRASHES", ex));
            }
        }

    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

    }

}
