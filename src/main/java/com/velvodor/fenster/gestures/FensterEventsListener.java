package com.velvodor.fenster.gestures;

/** A player controller that takes the touch gestures of a GestureControllerCustomView. */
public interface FensterEventsListener {
}
