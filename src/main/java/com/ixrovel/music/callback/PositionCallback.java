/*
 * Declares a callback that is given an int position when that position changes.
 */
package com.ixrovel.music.callback;

public interface PositionCallback {
    void onPositionChanged(int position);
}
