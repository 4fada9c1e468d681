/*
 * Copies a list of media items into one folder on a background thread and reports how many copies
 * succeeded. On Android 11 or later it first adds up the sizes of all source uris. It then streams
 * each uri through a content-resolver file descriptor and turns the running byte count into a
 * percentage, which it passes to its own onProgress to update an optional dialog. On older
 * releases it copies each item by file path with StorageUtils and makes no progress updates. The
 * byte and item counters are shared by all items and never reset, so one instance serves a single
 * run.
 */
package com.ixrovel.music.statussaver;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.ixrovel.music.filetask.CopyCompleteListener;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.themelibrary.AppUtils;
import app.deleteprogress.ProgressCallback;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import app.deleteprogress.DeleteProgressHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Copies each media item into destinationDir on a background thread, then reports the number of
 * items copied to the callback on the main thread.
 */
public class MediaCopyTask extends AsyncTask<Void, Void, Void> implements ProgressCallback {


    private Activity activity;
    private String destinationDir;
    private ArrayList<MediaStoreData> mediaList;

    //Holding callback listener
    private CopyCompleteListener callback;

    /**
     * Not read by the copy itself; it is handed back unchanged to the callback so the caller can
     * tell which source the result belongs to.
     */
    private int sourceType = 0;

    /**
     * Running total over every item copied so far, not per file, so the percentage covers the
     * whole batch.
     */
    private  long copiedBytes = 0;

    /**
     * Filled in doInBackground only on Android 11 or later; while it stays 0, copyFile skips the
     * percentage, which also avoids dividing by zero.
     */
    private  long totalBytes = 0;

    private int copiedCount = 0;

    /**
     * Null when showDialog is false or no activity was given, so every use checks for null first.
     */
    private DeleteProgressHelper progressDialog;


    /**
     * The dialog is created whenever showDialog is set, but it is shown only on Android 11 or
     * later, the only path that reports progress.
     */
    public MediaCopyTask(Activity context, String destinationDir, ArrayList<MediaStoreData> mediaList, CopyCompleteListener callback, boolean showDialog,int sourceType) {
        this.activity = context;
        this.destinationDir = destinationDir;
        this.mediaList = mediaList;
        this.callback = callback;
        this.sourceType = sourceType;
        if(context!=null){
            if(showDialog) {
                progressDialog  = new DeleteProgressHelper(context);
                if(AppUtils.isAndroid11OrLater()){
                    progressDialog.show("Moving...");
                }
            }
        }
    }

    /**
     * Returns the written file, or null when the uri is null, no descriptor can be opened, or any
     * read or write fails; progress goes to the given callback after each 4096-byte chunk.
     */
    private File copyFile(Context context, Uri srcUri, String destinationPath, ProgressCallback deleteTask) {
        FileInputStream fis = null;
        FileOutputStream os = null;

        File outputFile;
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            if (srcUri == null) {
                return null;
            }

            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(srcUri, "r");

            if (parcelFileDescriptor == null) {
                return null;
            }

            FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();

             fis = new FileInputStream(fd);

            os = new FileOutputStream(destinationPath);

            byte[] buffer = new byte[4096];
            int length;

            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                copiedBytes += length;
                if (deleteTask != null && totalBytes > 0) {
                    // Multiplying before dividing keeps integer precision: with totalBytes 10000
                    // and copiedBytes 4096, 409600 / 10000 gives 40, whereas 4096 / 10000 * 100
                    // would give 0.
                    int currentProgress = (int) ((copiedBytes * 100) / totalBytes);
                    deleteTask.onProgress(currentProgress,100);
                }
            }

            outputFile = new File(destinationPath);

        } catch (Exception e) {
            // A non-null stream means the destination was already created, so the partly written
            // file is removed before null is returned.
            if (os != null) {
                CommonUtils.closeQuietly(os);
                new File(destinationPath).delete();
            }
            return null;
        } finally {
            CommonUtils.closeQuietly(fis);
            CommonUtils.closeQuietly(os);
            CommonUtils.closeQuietly(parcelFileDescriptor);
        }

        return outputFile;
    }

    @Override
    public void onProgress(int copied, int total) {
        if (progressDialog != null) {
            progressDialog.update(copied, total);
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        if (mediaList != null) {

            // All sizes are summed before any copying so the percentage runs once from 0 to 100
            // over the whole batch instead of restarting for each file.
            if(AppUtils.isAndroid11OrLater()){
                for (MediaStoreData item : mediaList) {
                    DocumentFile file = DocumentFile.fromSingleUri(activity, Uri.parse(item.path));
                    totalBytes += file.length();
                }
            }


            for (int i = 0; i < mediaList.size(); i++) {

                // Any failure for one item, such as a null extraData, skips that item without
                // counting it, and the loop moves on to the next.
                try {
                    // extraData supplies the file name and, on older releases, the source path; on
                    // Android 11 or later the source is read from path as a uri instead.
                    String string = mediaList.get(i).extraData;
                    // For "/a/b/clip.mp4" this yields "clip.mp4"; with no slash, lastIndexOf gives
                    // -1, so the whole string becomes the name.
                    String fileName = string.substring(string.lastIndexOf("/")+1);
                    String destinationPath = destinationDir + "/" +fileName;

                    if(AppUtils.isAndroid11OrLater()){
                       if (copyFile(activity,Uri.parse(mediaList.get(i).path), destinationPath, this) != null) {
                           copiedCount++;
                       }
                    } else {
                        if (StorageUtils.copy(string, destinationPath)) {
                            copiedCount++;
                        }
                    }

                } catch (Exception ignored) { }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mediaList != null) {
            // Reports the number of items actually copied.
            callback.onFilesCopied(copiedCount, this.sourceType);
        }

        if (progressDialog != null) {
            // Runs after the callback so the dialog stays visible while the result is delivered.
            progressDialog.dismissLater();
        }
    }

    @Override
    protected void onPreExecute() { super.onPreExecute();  }
}
