/*
 * Counts the videos that appeared since the stored LASTOPENTIME, but only when storage permissions
 * are granted. It counts MediaStore videos with a later DATE_TAKEN, plus video files in a status
 * folder whose modified time is later. STATUS_PATH is listed first; NEW_STATUS_PATH is listed only
 * when the first listing produced no files. Without permission, doInBackground returns null and
 * onPostExecute skips the callback. Otherwise the total reaches PositionCallback on the main
 * thread.
 */
package com.ixrovel.music.recent;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.velvodor.fenster.loader.VideoExtensionFilter;
import com.ixrovel.music.callback.PositionCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;

/**
 * Task to count videos and status files added since last open.
 */

public class StatusCountTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Only the row count is used, so two columns are enough.
     */
    public final String[] PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_TAKEN,
    };


    Context context;
    PositionCallback listener;

    public StatusCountTask(Context context, PositionCallback listener) {
        this.listener = listener;
        this.context = context;
    }


    @Override
    protected Integer doInBackground(Void... voids) {

        // The null returned in the else branch means no permission, as distinct from a count of 0.
        if (AppUtils.checkStoragePermissions(context)) {

            long lastOpenTime = PrefUtils.getLong(context, "LASTOPENTIME");

            int count = 0;
            Cursor cursor = null;
            try {

                // The selection is built by concatenating a long, so for lastOpenTime 1,700 it
                // reads DATE_TAKEN > 1700.
                String selection = MediaStore.Video.Media.DATE_TAKEN + " > " + lastOpenTime;
                Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                if (context != null) {
                    cursor = context.getApplicationContext().getContentResolver().query(collection, PROJECTION, selection, null, null);

                    // When lastOpenTime is 0 the query still runs, but its count is ignored and
                    // stays 0.
                    if (cursor != null && lastOpenTime > 0) {
                        cursor.moveToFirst();
                        count = cursor.getCount();
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.logException(e);
            } finally {
                // This closes the cursor in cases the close above does not reach, such as when
                // lastOpenTime is 0 or getCount throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }




            //getting from direct path  for whatsapp
            File location = new File(StorageUtils.STATUS_PATH);
            // Starting with an empty array means that a missing STATUS_PATH, a null listing or an
            // exception leaves the length at 0, which sends the count on to NEW_STATUS_PATH.
            File[] statusFiles = new File[0];
            try {
                if (location.exists()) {
                    File[] listedFiles = location.listFiles(new VideoExtensionFilter());
                    if (listedFiles != null) {
                        statusFiles = listedFiles;

                        for (File file : statusFiles) {
                            // The lastOpenTime > 0 check means nothing is counted on a first run,
                            // when no open time is stored yet.
                            if (file != null && file.exists() && lastOpenTime>0 && file.lastModified() > lastOpenTime) {
                                count++;
                            }
                        }

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.logException(e);
            }



            // The fallback runs only when STATUS_PATH gave no files at all. If it holds files and
            // none is new, NEW_STATUS_PATH is not checked.
            if(statusFiles.length==0)
            {
                File locationNew = new File(StorageUtils.NEW_STATUS_PATH);
                try {
                    if (locationNew.exists()) {
                        statusFiles = locationNew.listFiles(new VideoExtensionFilter());
                        if (statusFiles != null) {

                            for (File file : statusFiles) {
                                if (file != null && file.exists() && lastOpenTime>0 && file.lastModified() > lastOpenTime) {
                                    count++;
                                }
                            }

                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.logException(e);
                }
            }


            return count;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // A null result, meaning no permission, suppresses the callback.
        if (listener != null && integer != null) {
            listener.onPositionChanged(integer);
        }
    }
}
