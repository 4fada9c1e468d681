/*
 * Locks or restores a single video on a background thread and reports through ResultListener
 * whether it moved. Locking moves the file into the private album under an encoded name and
 * records its old and new paths through FilepathDatabaseHelper. Restoring looks the file up by its
 * current path: with a record it returns to the recorded original path and the record is deleted;
 * without one it goes to the public album under its decoded name. done is set by any successful
 * move, while moved is set only by the public-album case and triggers the info dialog in
 * onPostExecute.
 */
package com.ixrovel.music.filemove;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.applock.PublicFolderInfoDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabase;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;

public class SingleFileMoveTask extends AsyncTask<Void, Integer, Void> {

    private final VideoFileInfo videoInfo;
    private final Activity activity;
    private LoadingDialog progressDialog;
    boolean restore;
    private MediaScanner scanner;
    private ResultListener listener;
    private boolean moved = false;
    /**
     * Set on any successful move and passed to the listener; stays false on an early return or a
     * failed move.
     */
    private boolean done = false;

    public SingleFileMoveTask(Activity activity, ResultListener listener, VideoFileInfo videoFileInfo, boolean restore) {
        this.videoInfo = videoFileInfo;
        this.activity = activity;
        this.restore = restore;
        scanner = new MediaScanner(activity);

        this.listener = listener;
    }


    private void dismissProgress() {
        try {
            if(AppUtils.isActivityAlive(activity)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            CrashReporter.logMessage(e.toString());
        }
    }

    private void showProgress() {
        if(AppUtils.isActivityAlive(activity)) {

            progressDialog = new LoadingDialog(activity);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

        File privateAlbumStorageDir = StorageUtils.getPrivateAlbumStorageDir(activity);
        File publicAlbumStorageDir = StorageUtils.getPublicAlbumStorageDir();
        try {
            // An early return leaves done false, so the listener is told nothing moved.
            if(this.videoInfo==null || videoInfo.file_path==null) {
                return  null;
            }
            String file_path = videoInfo.file_path;
            long row_ID = videoInfo.row_ID;
            // Unlike the batch task no index is added, since there is only one item.
            if (row_ID < 1L) {
                row_ID = System.currentTimeMillis();
            }
            if (restore) {
                FilepathDatabase filepathDatabase = FilepathDatabaseHelper.findByNewPath(file_path);
                if(filepathDatabase !=null) {
                    //restoring moved files
                    String path = filepathDatabase.getOldFilepath();
                    try {
                        if (StorageUtils.move(file_path, path)) {
                            // Set before the record is deleted, so a failing delete still reports
                            // success; the exception is caught just below.
                            done = true;
                            if(scanner!=null) {
                                scanner.scan(path);
                            }
                            FilepathDatabaseHelper.deleteEntry(filepathDatabase);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        // For a path without a recorded origin the encoded name is decoded to
                        // rebuild the public file name.
                        String filename = StorageUtils.getFileNameFromPath(file_path);

                        String newfoldername = publicAlbumStorageDir.getPath() + "/" + StorageUtils.decode(filename, 17);
                        //move to public
                        if (StorageUtils.move(file_path, newfoldername)) {
                            scanner.scan(newfoldername);
                            moved = true;
                            done = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String filename = StorageUtils.getFileNameFromPath(file_path);
                String encodedFilename = StorageUtils.encode(filename,17);
                String newfoldername = privateAlbumStorageDir.getPath() + "/" + encodedFilename;
                try {
                    //move to private
                    if (StorageUtils.move(file_path, newfoldername)) {
                        done = true;
                        if(scanner!=null) {
                            scanner.scan(newfoldername);
                        }

                        // The record is written after done is set; if this throws, the catch below
                        // logs it and the result stays true.
                        FilepathDatabaseHelper.insertEntry(row_ID,file_path,newfoldername);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("@ROBIN",e.toString());
                }

            }
        } catch (Exception e) {
            Log.d("@ROBIN INDEX ISSUE",e.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dismissProgress();
        // Called on the UI thread after the progress dialog has been dismissed.
        if(listener!=null) {
            // Reports whether the file was moved.
            listener.onResult(done);
        }
        if(moved && AppUtils.isActivityAlive(activity)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PublicFolderInfoDialog.showPublicFolderInfo(activity);
                }
            }, 300);
        }
    }

    @Override
    protected void onPreExecute() {
        // An empty path skips the dialog here, yet it still passes the null-only check in
        // doInBackground.
        if(videoInfo!=null && !TextUtils.isEmpty(videoInfo.file_path)) {

            try {
                showProgress();
            } catch (Exception e) {
                Log.d("Progress Issue",e.toString());
            }
        }
        super.onPreExecute();

    }
}
