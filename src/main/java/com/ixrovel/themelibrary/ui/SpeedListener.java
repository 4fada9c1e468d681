/*
 * Receives playback speed in percent, where 100 is shown as 1.0X.
 */
package com.ixrovel.themelibrary.ui;

public interface SpeedListener {
    void onSpeedChanged(int speed);
}
