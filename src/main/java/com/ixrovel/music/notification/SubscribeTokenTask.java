/*
 * Subscribes this install to three messaging topics from a background thread. The background work
 * only starts an asynchronous instance-id lookup. When that lookup succeeds, the topic
 * subscriptions are requested and the code logs whether a token came back; any exception in that
 * callback is shown to the user as a long toast.
 */
package com.ixrovel.music.notification;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class SubscribeTokenTask extends AsyncTask<Void,Void,Void> {

   /**
    * Kept so the completion callback can show its error toast.
    */
   private Context context;

   public SubscribeTokenTask(Context context)
   {
       this.context = context;
   }

    /**
     * Subscriptions are requested only after the instance-id lookup succeeds; the listeners
     * attached to each subscribe call do nothing with the result.
     */
    private void subscribeToTopics() {
        FirebaseInstanceId firebaseInstanceId =  FirebaseInstanceId.getInstance();
        if (firebaseInstanceId != null) {
            firebaseInstanceId.getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            try {
                                // A failed lookup stops here, so no topic is subscribed on that
                                // attempt.
                                if (task != null && !task.isSuccessful()) {
                                    return;
                                }
                                FirebaseMessaging firebaseMessaging =  FirebaseMessaging.getInstance();
                                if(firebaseMessaging!=null) {
                                    firebaseMessaging.subscribeToTopic("all_users")
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                }
                                            });
                                    firebaseMessaging.subscribeToTopic("recent_update")
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {

                                                }
                                            });
                                    firebaseMessaging.subscribeToTopic("new_video_player_all_user")
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {

                                                }
                                            });

                                }
                                // Log whether a token was received
                                String msg = task.getResult().getToken();
                                // Logs only whether the token is empty, never the token value
                                // itself.
                                Log.d("token_msg ","token_msg -- "+" "+(TextUtils.isEmpty(msg) ? "empty" : "received"));
                            } catch (Exception ex) {
                                Toast.makeText(context, " Error " + ex.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }
    /**
     * Returns as soon as the lookup has started. The Play Services listener runs later on the main
     * thread by default, which is why the toast can be shown from it.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        // Exceptions from starting the lookup are swallowed, so the install stays unsubscribed
        // with nothing reported.
        try{
            subscribeToTopics();
        }catch (Exception ex)
        {

        }
        return null;
    }
}
