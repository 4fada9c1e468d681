/*
 * Callback that receives a new repeat mode as an integer code.
 */
package com.ixrovel.themelibrary.callbacks;

public interface RepeatModeListener {
    void onRepeatModeChanged(int repeatMode);
}
