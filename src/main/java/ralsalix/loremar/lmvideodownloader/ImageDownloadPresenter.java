/*
 * Prepares an image download as a Presenter.Listener. onTaskStart shows a loading sheet,
 * onWorkProgress fetches and decodes the image, reads its content length and caches the bitmap,
 * and onTaskComplete closes the loading sheet and posts ImageDialogTask to show the results.
 * thumbnail, contentLength and fileSize are filled during the work and read later by the dialog
 * task and ImageDownloadClickListener, so they hold data only after onWorkProgress has run; any of
 * them may stay null after a failure.
 */
package ralsalix.loremar.lmvideodownloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.bitmap.BitmapSaver;
import com.ixrovel.themelibrary.coroutines.Presenter;
import com.ixrovel.themelibrary.crosspromotionui.AppAdRotator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloadPresenter implements Presenter.Listener {
    /**
     * Used only for its headers and closed in the finally block of onWorkProgress.
     */
    URLConnection connection;
    final String imageUrl;
    final String title;
    final String referer;
    Bitmap thumbnail;
    BottomSheetDialog dialog;
    final Activity activity;
    String contentLength;
    /**
     * Holds the string returned by BitmapSaver.saveToCache for the cached bitmap; it is passed on
     * as the queued entry's field in the same position as a video thumbnail path.
     */
    String fileSize;

    ImageDownloadPresenter(String imageUrl, Activity activity, String title, String referer) {
        this.connection = null;
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.title = title;
        this.dialog = null;
        this.referer = referer;
    }

    @Override
    public void onTaskStart() {
        // The loading sheet is created only while the activity is alive; otherwise dialog stays
        // null and onTaskComplete skips the dismiss.
        if (AppUtils.isActivityAlive(activity)) {
            View viewItem = activity.getLayoutInflater().inflate(LayoutId.bs_prefetch, null);
            dialog = DownloaderDialogs.createBottomSheet(activity);
            dialog.setContentView(viewItem);

            TextView textHeading = dialog.findViewById(ViewId.txtHeading);
            textHeading.setText("Image download");

            dialog.show();

            AppAdRotator.Companion.pickNextAd();
        }
    }

    @Override
    public void onTaskComplete() {
        // The loading sheet is dismissed only while the activity is still alive.
        if (dialog != null && AppUtils.isActivityAlive(activity)) {
            dialog.dismiss();
        }
        if (AppUtils.isActivityAlive(activity)) {
            // Posted with runOnUiThread so the sheet is built on the main thread whichever thread
            // reports completion.
            activity.runOnUiThread(new ImageDialogTask(this));
        }
    }

    @Override
    public void onWorkProgress() {
        try {
            // The first connection is opened only to read the response headers; a second
            // connection below fetches the image body.
            connection = new URL(imageUrl).openConnection();
            connection.connect();

            URLConnection imageConnection = new URL(imageUrl).openConnection();
            try (InputStream input = imageConnection.getInputStream()) {
                // decodeStream returns null for data that is not a decodable image, and that null
                // is then passed on to saveToCache.
                thumbnail = BitmapFactory.decodeStream(input);
            } finally {
                disconnect(imageConnection);
            }
            contentLength = connection.getHeaderField("content-length");

            fileSize = BitmapSaver.INSTANCE.saveToCache(thumbnail, activity);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            disconnect(connection);
        }
    }

    /**
     * Only HTTP connections have disconnect; other connection types and a null reference fall
     * through the instanceof test unchanged.
     */
    private static void disconnect(URLConnection urlConnection) {
        if (urlConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) urlConnection).disconnect();
        }
    }
}
