/*
 * Handles fetched details by posting the parser sheet for the received info and then showing an
 * error toast saying no further details could be fetched; nothing happens once the activity is
 * gone. Since it runs on the UI thread, runOnUiThread builds the sheet at once, before the toast.
 */
package ralsalix.loremar.lmvideodownloader;

import android.widget.Toast;

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType;

import com.ixrovel.themelibrary.AppUtils;

import es.dmoral.toasty.Toasty;

class VideoDetailsRetryTask implements Runnable {
    final VideoInfoCallback callback;
    final BrowserEventType info;

    VideoDetailsRetryTask(VideoInfoCallback vic, BrowserEventType info) {
        this.callback = vic;
        this.info = info;
    }

    @Override
    public void run() {
        if (!AppUtils.isActivityAlive(callback.activity)) {
            return;
        }
        callback.activity.runOnUiThread(new ParserDialogTask(this));

        Toasty.error(callback.activity, "Unable to fetch more video details", Toast.LENGTH_SHORT).show();
    }
}
