/*
 * Moves a batch of videos on a background thread, either into the private album under an encoded
 * name or, when restore is set, back out of it. Locking records each file's old and new path in
 * FilepathDatabase. Restoring moves an item that has a record back to its recorded path and
 * deletes the record; an item without a record goes to the public album under its decoded name.
 * onPreExecute shows a loading dialog when selectedIds is non-empty, doInBackground does the
 * moves, and onPostExecute dismisses the dialog, hands selectedIds to the listener and may show
 * public-folder info.
 */
package com.ixrovel.music.filemove;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.applock.PublicFolderInfoDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabase;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabaseDao;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiFileMoveTask extends AsyncTask<Void, Integer, Void> {
    private final List<VideoFileInfo> fileList;
    FilesMovedListener listener;
    private final Activity activity;
    private LoadingDialog progressDialog;
    boolean restore;
    ArrayList<Integer>selectedIds;
    private MediaScanner scanner;
    /**
     * Set only when an item with no stored record lands in the public album; onPostExecute reads
     * it to decide on the info dialog.
     */
    private boolean anyMoved = false;
    private boolean allMoved = true;

    public MultiFileMoveTask(Activity activity,
                             FilesMovedListener listener,
                             List<VideoFileInfo> list,
                             ArrayList<Integer>selectedIds,
                             boolean restore) {
        this.fileList = list;
        this.activity = activity;
        this.listener = listener;
        this.restore = restore;
        this.selectedIds = selectedIds;
        scanner = new MediaScanner(activity);
    }

    /**
     * Exceptions are swallowed here, so a record that cannot be removed does not stop the batch;
     * the restored file stays where it was moved.
     */
    private void deleteEntry(FilepathDatabase filepathDatabase) {
        try {
            FilepathDatabaseDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
            if(filepathDatabase!=null) {
                Log.d("PATH DELETE",filepathDatabase.getOldFilepath());
            }
            filepathDatabaseDao.delete(filepathDatabase);
        } catch (Exception e) {
        }
    }


    /**
     * The activity is checked first because dismissing a dialog whose activity has finished can
     * throw; anything else thrown is sent to CrashReporter.
     */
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

    /**
     * Has no try of its own; an exception here is caught by the private-move catch in
     * doInBackground, after the file has already been moved.
     */
    private void insertEntry(long row_ID, String file_path, String path) {
        FilepathDatabase filepathDatabase = new FilepathDatabase(row_ID, file_path, path);
        FilepathDatabaseDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
        filepathDatabaseDao.insertOrReplace(filepathDatabase);
    }

    /**
     * The dialog can be dismissed by back or an outside touch, but nothing in this class cancels
     * the task when that happens.
     */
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

        // Both target folders are resolved once, before the loop, and reused for every item.
        File privateAlbumStorageDir = StorageUtils.getPrivateAlbumStorageDir(activity);
        File publicAlbumStorageDir = StorageUtils.getPublicAlbumStorageDir();


        // Each item gets its own try, so an exception skips only that item and the loop
        // continues.
        for (int i=0,size = fileList.size();i<size;i++) {
            try {
                    if(i < size) {
                        long row_ID;
                        String file_path = null;
                        file_path = fileList.get(i).file_path;
                        row_ID = fileList.get(i).row_ID;
                        // A missing or non-positive id is replaced with the current time plus the
                        // item index so the stored record still gets a positive, distinct id.
                        if (row_ID < 1) {
                            row_ID = System.currentTimeMillis() + i;
                        }
                        if (restore) {

                            // The record is looked up by the item's current path, which is the new
                            // path stored when the file was locked.
                            FilepathDatabase filepathDatabase = FilepathDatabaseHelper.findByNewPath(file_path);
                            if(filepathDatabase !=null) {
                                //restoring moved files
                                String path = filepathDatabase.getOldFilepath();
                                try {
                                    if (StorageUtils.move(file_path, path)) {
                                        scanner.scan(path);
                                        deleteEntry(filepathDatabase);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Takes the text after the last '/'; a path with no slash
                                    // yields the whole path as the name.
                                    String filename = file_path.substring(file_path.lastIndexOf("/") + 1);
                                    String newfoldername = publicAlbumStorageDir.getPath() + "/" + StorageUtils.decode(filename, 17);
                                    //move to public
                                    if (StorageUtils.move(file_path, newfoldername)) {
                                        scanner.scan(newfoldername);
                                        anyMoved = true;
                                    } else {
                                        allMoved = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String filename = null;
                            filename = StorageUtils.getFileNameFromPath(file_path);
                            // The original path is stored as the old path in insertEntry so a
                            // later restore can return the file to it.
                            String newfoldername = privateAlbumStorageDir.getPath() + "/" + StorageUtils.encode(filename, 17);
                            try {
                                //move to private
                                if (StorageUtils.move(file_path, newfoldername)) {
                                    scanner.scan(newfoldername);
                                    // The record is written only after a successful move, so a
                                    // failed move leaves no record to restore from.
                                    insertEntry(row_ID, file_path, newfoldername);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("@ROBIN",e.toString());
                            }
                        }
                    }
            }
            catch (Exception e) {
                Log.d("@ROBIN INDEX ISSUE",e.toString());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dismissProgress();
        if(listener!=null) {
            listener.onFilesMoved(selectedIds);
        }

        // Activity liveness is checked when the callback is posted, not again when the 300 ms
        // delayed runnable fires.
        if(anyMoved && AppUtils.isActivityAlive(activity)) {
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
        if(selectedIds!=null && selectedIds.size()>0) {

            try {
                showProgress();
            } catch (Exception e) {
                Log.d("Progress Issue",e.toString());
            }
        }
        super.onPreExecute();

    }
}
