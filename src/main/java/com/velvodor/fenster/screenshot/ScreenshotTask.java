/*
 * Captures one video frame at a playback position, saves it as a JPEG on a worker thread and
 * reports it on the main thread. doInBackground extracts the frame with MediaMetadataRetriever
 * and, when it gets one, saveBitmap writes it and records the file in savedFile. onPostExecute
 * calls the callback only when both the bitmap and savedFile are non-null. Each instance runs
 * once, as AsyncTask allows.
 */
package com.velvodor.fenster.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotTask extends AsyncTask<Void, Void, Bitmap> {

    private final ScreenshotCallback callback;
    private VideoFileInfo videoInfo;
    /**
     * Playback position in milliseconds.
     */
    private long position;
    private File savedFile;
    /**
     * On Android 11 or later, true reads the video through its content uri instead of its file
     * path.
     */
    private boolean useUri;
    private Context context;

    public ScreenshotTask(Context context,ScreenshotCallback callback, VideoFileInfo videoInfo, long position, boolean useUri) {
        this.callback = callback;
        this.position = position;
        this.videoInfo = videoInfo;
        this.useUri=useUri;
        this.context=context;
    }

    /**
     * Returns null on any exception, and the retriever is released in every case.
     */
    private Bitmap extractFrame(VideoFileInfo videoInfo, long position) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The position is converted to microseconds, e.g. 5000 ms becomes 5,000,000 µs.
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image can differ slightly
        // from that exact time.
        try {
            if (AppUtils.isAndroid11OrLater() && useUri) {
                retriever.setDataSource(context, videoInfo.uri);
            }else{
                retriever.setDataSource(videoInfo.file_path);
            }
            // extract frame at current position (milliseconds to microseconds)
            return retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {

        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return null;
    }

    /**
     * Saves to Documents/Screenshot on Android 11 and later and to Screenshot under the storage
     * root before that, creating the folder when it is missing.
     */
    private void saveBitmap(Bitmap bm){

        try {
            File screenshotDir=null;
        File externalDir= Environment.getExternalStorageDirectory();
        if(AppUtils.isAndroid11OrLater()) {
            screenshotDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }else{
            screenshotDir=externalDir;
        }
        File dirs = new File(screenshotDir.getAbsolutePath() + "/Screenshot");
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // Names the file by the current time in milliseconds, so names sort by capture time.
        String fileName = String.format("%d.jpg", System.currentTimeMillis());
        // savedFile is set before the stream opens; a failed open resets it to null, so no
        // callback follows.
        savedFile = new File(dirs, fileName);
        FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(savedFile);
                } catch (FileNotFoundException e) {
            e.printStackTrace();
            savedFile = null;
            return;
        }

        if(bm==null){
            CrashReporter.logException(new Throwable("Screenshot bitmap is null"));
            return;
        }

        // JPEG quality 90 out of 100.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        } catch (Exception e){
            // Other failures are reported to CrashReporter instead of ending the task.
            CrashReporter.logException(new Throwable("Error in saving screenshots",e));
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Saving is skipped when no frame was extracted, which leaves savedFile null.
        Bitmap bm  = extractFrame(videoInfo, position);
        if (bm != null) {
            saveBitmap(bm);
        }
        return bm;
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, and AsyncTask makes savedFile, written in the background,
        // visible here.
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            if (savedFile != null) {
                if (callback != null) {
                    callback.onScreenshotSaved(savedFile.getPath(), bitmap);
                }
            }
        }
    }
}
