/*
 * Callback interface that receives a single integer progress value.
 */
package com.velvodor.fenster.subtitle;

public interface ProgressListener {
    void onProgress(int percentageProgress);
}
