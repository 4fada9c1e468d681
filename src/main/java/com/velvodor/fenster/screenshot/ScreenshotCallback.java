/*
 * Receives the saved file path and the bitmap after a screenshot task succeeds.
 */
package com.velvodor.fenster.screenshot;

import android.graphics.Bitmap;

public interface ScreenshotCallback {
    void onScreenshotSaved(String path, Bitmap bitmap);
}
