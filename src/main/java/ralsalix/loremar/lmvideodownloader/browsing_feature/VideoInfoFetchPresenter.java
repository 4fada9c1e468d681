/*
 * Gathers a video link's details on a new thread named VideoInfoFetch. The title comes from the
 * link's last path segment and the size from a HEAD request. Duration, bit rate and a frame come
 * from MediaMetadataRetriever, and the frame is saved to the cache through BitmapSaver. The
 * listener is called on that worker thread, so a screen must move to its main thread before
 * touching views. An unreachable link gets onFetchFailed and then onDetailsFetched with only the
 * title; a link whose duration cannot be read gets onDetailsFetched; any other link gets
 * onFetchComplete.
 */
package ralsalix.loremar.lmvideodownloader.browsing_feature;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ixrovel.themelibrary.bitmap.BitmapSaver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Reads a video link's details (size from the server's headers, title from the link, duration,
 * bit rate and a frame from the media) on a worker thread and reports them to a Listener.
 */
public class VideoInfoFetchPresenter {

    public interface Listener {
        /** Only some details could be read; info holds what is known. */
        void onDetailsFetched(String requestedUrl, BrowserEventType info);

        /** The link could not be reached. */
        void onFetchFailed();

        void onFetchComplete(BrowserEventType info);
    }

    public void fetch(final Context context, final String url, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BrowserEventType info = new BrowserEventType();
                // The title is set first so that every callback, the failure ones included,
                // carries it.
                info.title = titleOf(url);
                // An error status of 400 or more, or an exception, ends the fetch here before the
                // slower media read; both callbacks are then sent, in this order.
                if (!readSize(context, url, info)) {
                    listener.onFetchFailed();
                    listener.onDetailsFetched(url, info);
                    return;
                }
                boolean complete = readMedia(url, info);
                // The saved cache path is also stored as thumbnailUrl, so readers of either field
                // find the same file.
                if (info.thumbnail != null) {
                    info.thumbnailPath = BitmapSaver.INSTANCE.saveToCache(info.thumbnail, context);
                    info.thumbnailUrl = info.thumbnailPath;
                }
                if (complete) {
                    listener.onFetchComplete(info);
                } else {
                    listener.onDetailsFetched(url, info);
                }
            }
        }, "VideoInfoFetch").start();
    }

    private static String titleOf(String url) {
        String last = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(last)) {
            return "Video_" + System.currentTimeMillis();
        }
        int dot = last.lastIndexOf('.');
        return dot > 0 ? last.substring(0, dot) : last;
    }

    private static boolean readSize(Context context, String url, BrowserEventType info) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 400) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length; size and sizeText then
            // stay null, and the link still counts as reached.
            long length = connection.getContentLength();
            if (length >= 0) {
                info.size = String.valueOf(length);
                info.sizeText = Formatter.formatShortFileSize(context, length);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean readMedia(String url, BrowserEventType info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) {
                // A duration of 125000 ms becomes 125 seconds, printed as 02:05. Minutes are not
                // folded into hours, so 3725 seconds prints as 62:05.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(millis));
                info.duration = String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            }
            info.bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            info.thumbnail = retriever.getFrameAtTime();
            // The read counts as complete only when a duration was found; the bit rate and the
            // frame may still be null.
            return info.duration != null;
        } catch (Exception e) {
            return false;
        } finally {
            // The catch around release keeps a failure there from replacing the result already
            // chosen in the try or catch above.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
