/*
 * Migrates videos left in the deprecated private album folder into the current private folder,
 * recording each file's original public path against its new private path in the greenDAO filepath
 * table. For each video it looks up an existing record by the file's current path. If one exists,
 * its stored old path is kept; otherwise the public folder plus the file name is assumed. After a
 * successful move, the new record is written with insertOrReplace, any old record is deleted and
 * the media scanner runs on the affected paths. The result is false when the folder is missing,
 * empty or holds no videos, and true otherwise.
 */
package com.ixrovel.music.filemove;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabase;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.util.List;

public class RestoreHiddenFilesTask extends AsyncTask<Void, Integer, Boolean> {

    private final Activity activity;
    private MediaScanner mediaScanner;

    /**
     * The MediaScanner is built once here and reused for every path scanned in doInBackground.
     */
    public RestoreHiddenFilesTask(Activity activityFacebookLogin) {
        this.activity = activityFacebookLogin;
        mediaScanner = new MediaScanner(activity);
    }

    /**
     * Deletes the given record through the DAO from the shared session and swallows any exception,
     * so a failed cleanup does not stop the migration; a null record only skips the log line and
     * is still passed to delete.
     */
    private void deleteFilepathRecord(FilepathDatabase filepathDatabase) {
        try {
            AbstractDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
            if (filepathDatabase != null) {
                Log.d("PATH DELETE", filepathDatabase.getOldFilepath());
            }
            filepathDatabaseDao.delete(filepathDatabase);
        } catch (Exception e) {
        }
    }

    /**
     * Writes a row keyed by rowId; insertOrReplace overwrites a row with the same key instead of
     * failing, and any exception propagates to the caller's catch so the loop moves on.
     */
    private void insertFilepathRecord(long rowId, String oldVideoFilePath, String encVideoFilePath) {

        AbstractDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
        FilepathDatabase databaseEntity = new FilepathDatabase(rowId, oldVideoFilePath, encVideoFilePath);
        filepathDatabaseDao.insertOrReplace(databaseEntity);
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        File directory = StorageUtils.getDeprecatedPrivateAlbumStorageDir(activity.getApplicationContext());
        if (directory == null || !directory.exists()) {
            return Boolean.FALSE;
        }
        // listFiles returns null when the path cannot be listed as a directory, so both null and
        // zero entries end the task with false.
        if (directory.listFiles() != null && directory.listFiles().length > 0) {

            List<VideoFileInfo> videoFiles = RootHelper.getVideoFilesListFromFolderPath(activity, directory.getPath());
            if (videoFiles == null || videoFiles.size() == 0) {
                Log.d("BACKUP FILES", "No hidden file for backup ");
                return Boolean.FALSE;
            }

            // Both folders are resolved once, before the loop, and shared by every file.
            File privateDir = StorageUtils.getPrivateAlbumStorageDir(activity);
            File publicDir = StorageUtils.getPublicAlbumStorageDir();

            int videoSize = videoFiles.size();
            for (int m = 0; m < videoSize; ++m) {

                if (m < videoSize) {
                    try {
                        //Get the storage path of file
                        String videoUri = videoFiles.get(m).file_path;

                        //Get the Timestamp of the file
                        long videoStamp = videoFiles.get(m).row_ID;
                        // Row ids below 1 are replaced with the current time in millis plus the
                        // index so the record key stays positive and distinct.
                        videoStamp = videoStamp < 1 ? System.currentTimeMillis() + m : videoStamp;
                        // The lookup uses the file's current path in the deprecated folder; a
                        // non-null result supplies the original location through getOldFilepath.
                        FilepathDatabase oldDbDetail = FilepathDatabaseHelper.findByNewPath(videoUri);
                        if (oldDbDetail != null) {

                            String oldPath = oldDbDetail.getOldFilepath();

                            try {
                                String name = StorageUtils.getFileNameFromPath(videoUri);
                                // Both branches name the private file with StorageUtils.encode
                                // applied to the visible name, so the target path depends only on
                                // that name.
                                String privatePath = StorageUtils.encode(name, 17);
                                String encryptedVideoFilePath = privateDir.getPath() + "/" + privatePath;

                                //Moving old and prepared folder structure where-under files will be treated as of now.
                                if (StorageUtils.move(videoUri, encryptedVideoFilePath)) {

                                    // The new record is inserted before the old one is deleted, so
                                    // a failure between the two steps leaves the file mapped by at
                                    // least one record.
                                    insertFilepathRecord(videoStamp, oldPath, encryptedVideoFilePath);
                                    //Scan the public entry existence
                                    mediaScanner.scan(oldPath);
                                    //Remove the entry from Filepath.
                                    deleteFilepathRecord(oldDbDetail);
                                    //Scan the private entry immediate
                                    mediaScanner.scan(encryptedVideoFilePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Try restoring files as old was not preserved.
                            try {

                                String name = StorageUtils.getFileNameFromPath(videoUri);
                                // Without a record, the original location is taken to be the
                                // public album folder under the same file name.
                                String oldPath = publicDir.getPath() + "/" + name;
                                String privatePath = StorageUtils.encode(name, 17);
                                String encryptedVideoFilePath = privateDir.getPath() + "/" + privatePath;

                                //Moving old and prepared folder structure where-under files will be treated as of now.
                                if (StorageUtils.move(videoUri, encryptedVideoFilePath)) {

                                    // This branch scans only the new private path, since no old
                                    // public entry was recorded.
                                    insertFilepathRecord(videoStamp, oldPath, encryptedVideoFilePath);
                                    mediaScanner.scan(encryptedVideoFilePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only logged, and the loop moves on to the next file.
                        Log.d("@OLIVER INDEX ISSUE", e.toString());
                    }
                }
            }


            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
