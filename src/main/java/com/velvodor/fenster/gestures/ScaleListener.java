/*
 * Forwards the begin and scale steps of a pinch from a ScaleGestureDetector to a
 * ScaleEventsListener; a null listener is allowed, and then the pinch is still accepted but goes
 * nowhere.
 */
package com.velvodor.fenster.gestures;

import android.view.ScaleGestureDetector;

import com.velvodor.fenster.play.ScaleEventsListener;

/** Passes the pinch gestures of a ScaleGestureDetector on to a ScaleEventsListener. */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final ScaleEventsListener listener;

    public ScaleListener(ScaleEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (listener != null) {
            listener.onScaleBegin(detector);
        }
        // True lets the detector go on with this pinch; false would make it drop the gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (listener != null) {
            listener.onScale(detector);
        }
        // True marks the step handled, so the next scale factor is measured from this span.
        return true;
    }
}
