package com.ixrovel.photosgallery;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes images by their MediaStore row id. Before Android 11 the rows (and so the files) are
 * deleted in the background and the listener is told when done. From Android 11 on the app may not
 * delete other apps' media itself: the system confirmation is requested instead (result code 20108
 * to the activity), and the caller handles that result.
 */
public class FileOperationTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final DeleteCompleteListener listener;
    private final ArrayList<Long> ids;

    public FileOperationTask(Activity activity, DeleteCompleteListener listener, List<Long> ids) {
        this.activity = activity;
        this.listener = listener;
        this.ids = ids != null ? new ArrayList<>(ids) : new ArrayList<Long>();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (AppUtils.isAndroid11OrLater()) {
            return Boolean.FALSE;
        }
        try {
            for (Long id : ids) {
                if (id == null || id <= 0) continue;
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                activity.getContentResolver().delete(uri, null, null);
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Delete by row id failed", e));
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        if (!AppUtils.isActivityAlive(activity)) return;
        if (Boolean.TRUE.equals(deleted)) {
            if (listener != null) listener.onDeleteComplete();
        } else if (AppUtils.isAndroid11OrLater() && ids.size() > 0) {
            MediaUtils.deleteImagesByIds(activity, ids);
        } else if (!AppUtils.isAndroid11OrLater()) {
            Toast.makeText(activity, "Some images could not be deleted", Toast.LENGTH_SHORT).show();
            if (listener != null) listener.onDeleteComplete();
        }
    }
}
