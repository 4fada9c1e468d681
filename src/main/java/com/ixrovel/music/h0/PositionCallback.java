package com.ixrovel.music.h0;

/**
 * Receives the new position as an int whenever it changes.
 */
public interface PositionCallback {
    void onPositionChanged(int position);
}
