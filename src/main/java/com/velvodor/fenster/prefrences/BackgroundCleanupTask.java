/*
 * Calls MyApplication.saveEqualizer with the application instance on a worker thread. Any
 * exception is swallowed, so a failure does not reach the caller.
 */
package com.velvodor.fenster.prefrences;

import android.os.AsyncTask;

import com.velvodor.fenster.activity.MyApplication;

public class BackgroundCleanupTask extends AsyncTask<Void,Void,Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            MyApplication.saveEqualizer(MyApplication.getInstance());
        } catch (Exception e){
            // best effort; failures are ignored
        }
        return null;
    }
}
