// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics 2.x): crash reporting is a service, so
// reports go to the log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged", throwable);
    }
}
