// Stand-in for the android.support.v4.view.VelocityTrackerCompat members that SlidingUpPanel 3.4.0 calls (see
// ViewCompat.java).
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {
    private VelocityTrackerCompat() {
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
