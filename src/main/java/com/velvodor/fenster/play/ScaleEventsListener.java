package com.velvodor.fenster.play;

import android.view.ScaleGestureDetector;

/** Pinch gestures on the player's gesture area (zoom of the video). */
public interface ScaleEventsListener {
    void onScaleBegin(ScaleGestureDetector detector);

    void onScale(ScaleGestureDetector detector);
}
