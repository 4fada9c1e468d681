/*
 * Receives a count of finished steps, progress, out of max in total.
 */
package app.deleteprogress;

public interface ProgressCallback {
    void onProgress(int progress, int max);
}
