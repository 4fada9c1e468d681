// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): push is a service and
// nothing here delivers messages; a subclass still runs as an Android Service, and onMessageReceived can be called
// with a RemoteMessage (e.g. by a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
