package com.ixrovel.music.scan;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixrovel.music.callback.VideoScanListener;
import com.ixrovel.themelibrary.PrefUtils;

/**
 * Counts the videos the media store added since the previous scan (pref LAST_RECENT_VIDEO_SCAN,
 * in seconds like DATE_ADDED) and reports the count to the listener. The first scan only records
 * its time.
 */
public class RecentVideoScanTask extends AsyncTask<Void, Void, Integer> {

    private final Context context;
    private final VideoScanListener listener;

    public RecentVideoScanTask(Context context, VideoScanListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        long now = System.currentTimeMillis() / 1000;
        long last = PrefUtils.getLong(context, "LAST_RECENT_VIDEO_SCAN");
        int count = 0;
        if (last > 0) {
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATE_ADDED + " > ?",
                    new String[]{String.valueOf(last)}, null)) {
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception ignored) {
                return count;
            }
        }
        PrefUtils.putLong(context, "LAST_RECENT_VIDEO_SCAN", now);
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (listener != null) {
            listener.onVideosFound(count == null ? 0 : count);
            listener.onScanComplete();
        }
    }
}
