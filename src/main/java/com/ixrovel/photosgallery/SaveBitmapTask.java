package com.ixrovel.photosgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a camera bitmap as a JPEG in the public Pictures folder, has the media store scan it and
 * hands the file to the listener (null when saving failed).
 */
public class SaveBitmapTask extends AsyncTask<Void, Void, File> {

    public interface SaveBitmapListener {
        void onImageSaved(File imageFile);
    }

    private final Bitmap bitmap;
    private final Context context;
    private final SaveBitmapListener listener;

    public SaveBitmapTask(Bitmap bitmap, Context context, SaveBitmapListener listener) {
        this.bitmap = bitmap;
        this.context = context != null ? context.getApplicationContext() : null;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... voids) {
        if (bitmap == null) return null;
        try {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!folder.exists()) folder.mkdirs();
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            if (context != null) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
            return file;
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Saving camera picture failed", e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) listener.onImageSaved(file);
    }
}
