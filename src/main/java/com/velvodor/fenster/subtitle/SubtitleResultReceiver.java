/*
 * Delivers results from SubtitleIntentService to a SubtitleResultListener, mapping code 1 to
 * onSubtitleFileReady and code 2 to onSubtitlesFound; other codes are ignored.
 */
package com.velvodor.fenster.subtitle;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.SoftReference;

public class SubtitleResultReceiver extends ResultReceiver {

    /**
     * Held through a SoftReference, so the listener can be collected under memory pressure, and
     * results then reach no one.
     */
    private SoftReference<SubtitleResultListener> callbackRef;

    @SuppressLint("RestrictedApi")
    public SubtitleResultReceiver(SubtitleResultListener callback, Handler handler) {
        super(handler);
        callbackRef = new SoftReference<>(callback);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // These keys must match the ones SubtitleIntentService writes.
        if (callbackRef.get() != null) {
            if (resultCode == 1) {
                callbackRef.get().onSubtitleFileReady((Uri) resultData.getParcelable("SUBTITLE_URI"));
            } else if (resultCode == 2) {
                callbackRef.get().onSubtitlesFound(resultData.getParcelableArrayList("SUBTITLE_LIST"));
            }
        }
        super.onReceiveResult(resultCode, resultData);
    }
}
