/*
 * PlaybackDialogs sends every brightness seek bar value and signals when dragging starts.
 */
package com.ixrovel.themelibrary.ui;

public interface BrightnessListener {
    void onBrightnessProgress(int progress);
    void onBrightnessChanged();

}
