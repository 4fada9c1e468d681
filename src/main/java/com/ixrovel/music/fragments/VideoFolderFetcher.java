/*
 * Builds the list of video folders shown to the user on a background thread, then hands it to a
 * VideoFolderViewModel. loadFolders starts a FolderLoadTask. Its doInBackground reads the
 * last-open time, then loadAllFolders assembles the list. The saved-status folder comes first.
 * Next come either MediaStore buckets (cursor mode, with a storage scan if none come back) or a
 * scan of primary and SD-card storage. Telegram folders follow, then hidden folders or the
 * WhatsApp Sent folder. onPostExecute delivers the list on the main thread, so setListener must be
 * called before the task finishes.
 */
package com.ixrovel.music.fragments;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.velvodor.fenster.loader.VideoExtensionFilter;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.ExternalStorageUtils;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderFetcher {
    private Application application;
    /**
     * Receives the finished list in onPostExecute; it is never null-checked there.
     */
    private VideoFolderViewModel listener;
    /**
     * The external-storage video table that loadFolders queries in cursor mode.
     */
    private final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public VideoFolderFetcher(Application application) {
        this.application = application;
    }

    public void loadFolders() {
        new FolderLoadTask(application).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setListener(VideoFolderViewModel listener) {
        this.listener = listener;
    }

    /**
     * An inner class, not static, so it reads contentUri and the listener of the fetcher that
     * started it.
     */
    public class FolderLoadTask extends AsyncTask<Void, Void, List<VideoFolderinfo>> {
        /**
         * Below Android Q the query returns one row per bucket. "count(1)" is that bucket's row
         * count, which makes sense only with the GROUP BY added in the selection.
         */
        private final String[] displayPropertiesBelowR = {MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DATA, "count(1)"};
        /**
         * From Q on there is no aggregate column and the query returns one row per video. Grouping
         * into folders happens in loadFolders through a SparseArray.
         */
        private final String[] displayPropertiesQandR = {MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, BaseColumns._ID};

        /**
         * Fixed in the constructor. It picks both the query and how each cursor row is folded into
         * folders.
         */
        private boolean isQOrLater;
        private Context context;
        /**
         * Read from preferences in doInBackground before any folder is built. When it is not above
         * zero, no entry gets the "New" tag.
         */
        private long lastOpenTime;

        public FolderLoadTask(Application application) {
            this.context = application;
            // Q is API level 29; on older devices the field stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isQOrLater = true;
            }
        }

        /**
         * Counts the files that are not empty.
         *
         * @param files - Video files
         * @return the number of non-empty files
         */
        private long countNonEmptyFiles(File[] files) {
            long count = 0;
            // listFiles returns null when the parent is not a directory or cannot be read, which
            // counts as 0. For example, three video files with one of zero length give 2.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].length() > 0) {
                        count++;
                    }
                }
            }
            return count;
        }

        /**
         * Fetching the list of video folders
         *
         * @return list of folders which has videos in it.
         */
        private List<VideoFolderinfo> loadFolders() {
            List<VideoFolderinfo> savedFolderList = new ArrayList<>();
            Cursor cursor;
            try {
                // Below Q the rows come sorted by bucket name. From Q on no sort order is given,
                // so rows arrive in whatever order the provider returns.
                if (isQOrLater) {
                    cursor = context.getContentResolver().query(contentUri, displayPropertiesQandR,
                            null, null, null);
                } else {
                    // The selection smuggles in a GROUP BY so each bucket comes back once with its count
                    cursor = context.getContentResolver().query(contentUri, displayPropertiesBelowR,
                            "1) GROUP BY 1,(2", null, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " ASC");
                }

            } catch (Exception e) {
                // Any query failure is logged and treated as a null cursor. The empty result then
                // makes loadAllFolders fall back to the storage scan in cursor mode.
                CrashReporter.logException(new Throwable("Exception in Query", e));
                cursor = null;
            }
            if (cursor == null) {
                return savedFolderList;
            }
            try {
                SparseArray<VideoFolderinfo> videoSparseArray = new SparseArray<>();
                // If a column is missing this throws, and the finally block still closes the
                // cursor.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
                int columIndex1 = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                int columIndex2 = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                int columIndex3 = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                if (cursor.moveToFirst()) {
                    do {
                        VideoFolderinfo folderInfo = null;
                        if (isQOrLater) {
                            // Casting to int keys the SparseArray by the low 32 bits of the bucket
                            // id.
                            int bucketId = (int) cursor.getLong(columnIndex);
                            // The first accepted row of a bucket creates its entry, and each later
                            // row of that bucket only updates it.
                            VideoFolderinfo existingFolder = videoSparseArray.get(bucketId);
                            if (existingFolder == null) {
                                folderInfo = new VideoFolderinfo();
                                folderInfo.folderName = cursor.getString(columIndex1);
                                // From Q on, both an empty name and "0" become "Internal storage".
                                if (TextUtils.isEmpty(folderInfo.folderName) || folderInfo.folderName.equalsIgnoreCase("0")) {
                                    folderInfo.folderName = "Internal storage";
                                }
                                folderInfo.bucket_id = cursor.getLong(columnIndex) + "";
                                folderInfo.last_modified = cursor.getLong(columIndex3);
                                folderInfo.thumbnailPath = cursor.getString(columIndex2);
                                File videoFile = folderInfo.thumbnailPath != null ? new File(folderInfo.thumbnailPath) : null;
                                // A bucket is stored only if this row's file exists, is readable
                                // and is non-empty. Otherwise nothing is stored, and the bucket's
                                // next row is again treated as its first.
                                if (videoFile != null && videoFile.exists() && videoFile.canRead() && videoFile.length() > 0) {
                                    // MediaStore dates are in seconds, so the millisecond open
                                    // time is divided by 1000 before comparing.
                                    if (lastOpenTime > 0 && folderInfo.last_modified > lastOpenTime / 1000) {
                                        folderInfo.newTag = "New";
                                    }
                                    folderInfo.fileSize = videoFile.length();
                                    // The count is kept as a string, starting at "1" for the row
                                    // that created the folder.
                                    folderInfo.fileCount = "1";
                                    folderInfo.folderPath = videoFile.getParent();
                                    // append is quick when keys come in ascending order; otherwise
                                    // it behaves like put, so out-of-order bucket ids still land
                                    // sorted.
                                    videoSparseArray.append(bucketId, folderInfo);

                                }

                            } else {
                                try {
                                    // This checks the current row's file. If it has no path, has
                                    // gone or is empty, the row is skipped.
                                    String rowPath = cursor.getString(columIndex2);
                                    File videoFile = rowPath != null ? new File(rowPath) : null;
                                    if (videoFile == null || !videoFile.exists() || !videoFile.canRead() || (!(videoFile.length() > 0))) {
                                        // continue in a do-while jumps to the loop condition, so
                                        // moveToNext still runs and the loop goes on.
                                        continue;
                                    }
                                    // The count rises only for rows whose own file passed the
                                    // check above.
                                    existingFolder.fileCount = String.valueOf((Integer.parseInt(existingFolder.fileCount)) + 1);
                                    try {
                                        // Each later row overwrites the date and the thumbnail, so
                                        // with no sort order the folder shows whichever row came
                                        // last. fileSize adds this file's length.
                                        long dateTakenData = existingFolder.last_modified = cursor.getLong(columIndex3);
                                        if (lastOpenTime > 0 && dateTakenData > lastOpenTime / 1000) {
                                            existingFolder.newTag = "New";
                                        }
                                        existingFolder.thumbnailPath = cursor.getString(columIndex2);
                                        videoFile = new File(existingFolder.thumbnailPath);
                                        existingFolder.fileSize = existingFolder.fileSize + videoFile.length();
                                    } catch (Exception ig) {

                                    }

                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // Below Q each row already stands for a whole bucket, so a new entry
                            // is built for every row with no SparseArray.
                            folderInfo = new VideoFolderinfo();
                            folderInfo.folderName = cursor.getString(columIndex1);
                            // Unlike the Q branch, an empty name is kept as it is; only "0" is
                            // renamed.
                            if (!TextUtils.isEmpty(folderInfo.folderName) && folderInfo.folderName.equalsIgnoreCase("0")) {
                                folderInfo.folderName = "Internal storage";
                            }
                            // The bucket id is read as text here, where the Q branch reads a long
                            // and appends "".
                            folderInfo.bucket_id = cursor.getString(columnIndex);
                            folderInfo.last_modified = cursor.getLong(columIndex3);
                            // This first holds the path of the group's representative file; a few
                            // steps on it is replaced by that file's parent directory.
                            folderInfo.folderPath = cursor.getString(columIndex2);
                            // Starts as the MediaStore row count. The directory scan a few steps
                            // on overwrites it whenever the parent exists.
                            folderInfo.fileCount = cursor.getInt(cursor.getColumnIndex("count(1)")) + "";

                            if (lastOpenTime > 0 && folderInfo.last_modified > lastOpenTime / 1000) {
                                folderInfo.newTag = "New";
                            }
                            if (folderInfo.folderPath != null) {
                                final File temp = new File(folderInfo.folderPath);
                                // This is the length of one representative file, not a sum over
                                // the folder.
                                folderInfo.fileSize = temp.length();

                                try {
                                    if (temp.getParentFile() != null) {
                                        folderInfo.folderPath = temp.getParentFile().getCanonicalPath();
                                        // Counts only non-empty files matching the video filter
                                        // directly in that directory. For example, five indexed
                                        // videos with two of zero length give "3".
                                        folderInfo.fileCount = "" + this.countNonEmptyFiles(temp.getParentFile().listFiles(new VideoExtensionFilter()));
                                    }

                                } catch (IOException e) {
                                    // If either step throws, the MediaStore count kept from before
                                    // stays as the folder's count.
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    CrashReporter.logException(e);
                                }

                            }
                            // Folders whose count ends at "0", such as all files being empty, are
                            // left out. When the path is null the count(1) value decides.
                            if (!folderInfo.fileCount.equalsIgnoreCase("0")) {
                                savedFolderList.add(folderInfo);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // SparseArray values come out in ascending key order, so Q-and-later folders are
                // ordered by bucket id, not by name.
                if (isQOrLater && videoSparseArray.size() > 0) {
                    for (int i = 0; i < videoSparseArray.size(); i++) {
                        savedFolderList.add(videoSparseArray.valueAt(i));
                    }
                }

            } finally {
                // Runs on normal return and on any exception from the loop, so the cursor is
                // always released.
                cursor.close();
            }

            return savedFolderList;
        }

        /**
         * @return the list of video folder information
         */
        private List<VideoFolderinfo> getStorageFolders() {
            List<VideoFolderinfo> localTempDirectoryList = new ArrayList<>();

            File internalPath;
            try {
                // If the storage root cannot be obtained, the error is logged and an empty list is
                // returned.
                internalPath = Environment.getExternalStorageDirectory();
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("ERROR in INTERNAL VIDEO FOLDER", e));
                return localTempDirectoryList;
            }

            try {
                // Folders found under the primary storage root. A failure here is ignored so the
                // root entry can still be added.
                List<VideoFolderinfo> vInfo = RootHelper.getVideoFoldersList(context, internalPath.getPath());
                if (vInfo != null && vInfo.size() > 0) {
                    localTempDirectoryList.addAll(vInfo);
                }
            } catch (Exception ignore) {
            }

            try {
                // A storage root whose name starts with "." is treated as hidden and gets no
                // entry.
                if (internalPath != null && !internalPath.getName().startsWith(".")) {
                    String[] temp = internalPath.list(new VideoExtensionFilter());

                    if (temp != null && temp.length > 0) {
                        VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                        // The count comes from a second listing, not from temp, so it reflects the
                        // directory at that moment.
                        videoFolderinfo.fileCount = internalPath.list(new VideoExtensionFilter()).length + "";
                        videoFolderinfo.folderName = "Internal storage";
                        videoFolderinfo.folderPath = internalPath.getPath();
                        videoFolderinfo.last_modified = internalPath.lastModified();
                        videoFolderinfo.fileSize = internalPath.length();
                        // File.lastModified is in milliseconds, so the open time is compared
                        // directly, without the division used for MediaStore dates.
                        if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                            videoFolderinfo.newTag = "New";
                        }
                        // Index 0 puts the root entry ahead of the folders found beneath it.
                        localTempDirectoryList.add(0, videoFolderinfo);
                    }
                }
            } catch (Exception ignore) {
            }


            return localTempDirectoryList;
        }

        /**
         * @return the status, storage, Telegram, WhatsApp and hidden video folders
         */
        private List<VideoFolderinfo> loadAllFolders() {
            List<VideoFolderinfo> localTempDirectoryList = new ArrayList<>();

            // The saved-status folder goes in first, before either source of storage folders.
            VideoFolderinfo statusFil = getStatusFolder();
            if (statusFil != null) {
                localTempDirectoryList.add(statusFil);
            }
            // A remote config flag picks between MediaStore buckets and walking the file system.
            if (RemoteConfigHelper.isCursorModeEnabled(context.getApplicationContext())) {
                List<VideoFolderinfo> cursorVideoFolders = loadFolders();
                // A null or empty cursor result, including a failed query, falls back to the
                // file-system scan.
                if (cursorVideoFolders == null || cursorVideoFolders.size() == 0) {
                    localTempDirectoryList.addAll(getStorageFolders());
                } else {
                    localTempDirectoryList.addAll(cursorVideoFolders);
                }
            } else {
                // Without cursor mode the primary storage is scanned first, then the SD card if a
                // path is found.
                localTempDirectoryList.addAll(getStorageFolders());
                String externalCardStorage;
                File externalStoragePath = null;
                boolean externalExists = false;
                try {
                    externalCardStorage = ExternalStorageUtils.getExternalSdCardPath(context);
                    if (externalCardStorage != null) {
                        List<VideoFolderinfo> vInfo = RootHelper.getVideoFoldersList(context, externalCardStorage);
                        if (vInfo != null && vInfo.size() > 0) {
                            localTempDirectoryList.addAll(vInfo);
                        }
                    }

                    // externalExists stays false when there is no SD-card path or an exception
                    // occurred, which skips the SD-root entry below.
                    if (!TextUtils.isEmpty(externalCardStorage)) {
                        externalStoragePath = new File(externalCardStorage);
                        externalExists = externalStoragePath.exists();
                    }
                } catch (Exception e) {
                    CrashReporter.logException(new Throwable("ERROR in EXTERNAL VIDEO FOLDER", e));
                }

                try {
                    if (externalExists && !externalStoragePath.getName().startsWith(".")) {
                        String[] temp = externalStoragePath.list(new VideoExtensionFilter());

                        if (temp != null && temp.length > 0) {
                            VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                            videoFolderinfo.fileCount = externalStoragePath.list(new VideoExtensionFilter()).length + "";
                            videoFolderinfo.folderName = "External storage";
                            videoFolderinfo.folderPath = externalStoragePath.getPath();
                            videoFolderinfo.last_modified = externalStoragePath.lastModified();
                            videoFolderinfo.fileSize = externalStoragePath.length();
                            if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                                videoFolderinfo.newTag = "New";
                            }
                            // Index 1 places the SD card root right after the first entry. On an
                            // empty list it becomes the only entry.
                            localTempDirectoryList.add(Math.min(1, localTempDirectoryList.size()), videoFolderinfo);
                        }
                    }
                } catch (Exception ignore) {
                }
            }

            // Read after the storage folders are built; it decides between hidden folders and the
            // WhatsApp Sent folder.
            boolean isShowHidden = PrefUtils.getBoolean(context, "show_hidden_files", false);
            // Telegram folders are appended in both modes, without checking whether the same path
            // is already in the list.
            VideoFolderinfo telegramVideoFolder = getTelegramVideoFolder();
            if (telegramVideoFolder != null) {
                localTempDirectoryList.add(telegramVideoFolder);
            }
            VideoFolderinfo telegramDocFolder = getTelegramDocumentsFolder();
            if (telegramDocFolder != null) {
                localTempDirectoryList.add(telegramDocFolder);
            }
            // With hidden files shown, WhatsApp Sent is added only when no hidden folders are
            // found. If the hidden lookup throws, neither is added.
            if (isShowHidden) {
                try {
                    ArrayList<VideoFolderinfo> folders = RootHelper.getHidenVideoFolderIfExistWithVideo(context);
                    if (folders != null && folders.size() > 0) {
                        localTempDirectoryList.addAll(folders);
                    } else {
                        VideoFolderinfo whatsApp = getWhatsAppSentFolder();
                        if (whatsApp != null) {
                            localTempDirectoryList.add(whatsApp);
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.logException(new Throwable("Issue in fetching hidden file", e));
                }
            } else {
                VideoFolderinfo whatsApp = getWhatsAppSentFolder();
                if (whatsApp != null) {
                    localTempDirectoryList.add(whatsApp);
                }
            }


            return localTempDirectoryList;
        }

        private List<VideoFolderinfo> collectFolders() {
            // Delegates to loadAllFolders with no further work.
            return loadAllFolders();
        }

        @Override
        protected List<VideoFolderinfo> doInBackground(Void... params) {
            // Read first because every folder builder compares dates against it to set the "New"
            // tag.
            lastOpenTime = PrefUtils.getLong(context, "LASTOPENTIME");
            return collectFolders();
        }

        /**
         * Returns null when the directory is missing or holds no file matching the video filter.
         * Unlike the other special folders, it never sets newTag.
         */
        public VideoFolderinfo getStatusFolder() {
            try {
                File statusFol = StorageUtils.getStatusesStorageDir(context);
                if (statusFol.exists() && statusFol.isDirectory()) {
                    File[] mWhatSentList = statusFol.listFiles(new VideoExtensionFilter());

                    if (mWhatSentList != null && mWhatSentList.length > 0) {
                        VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                        videoFolderinfo.fileCount = mWhatSentList.length + "";
                        videoFolderinfo.folderPath = statusFol.getAbsolutePath();
                        videoFolderinfo.fileSize = statusFol.length();
                        videoFolderinfo.folderName = "Saved status videos";
                        videoFolderinfo.last_modified = statusFol.lastModified();
                        return videoFolderinfo;
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from the storage lookup, is logged and turns into a
                // null result.
                Log.d("Error in Whats app", e.toString());
            }
            return null;

        }

        /**
         * Get the WhatsApp VideoFolInfo
         */
        public VideoFolderinfo getWhatsAppSentFolder() {
            try {
                // A fixed path under the primary storage root. The folder name comes from getName,
                // so the entry shows as "Sent".
                String whatsAppSentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video/Sent";
                File whatsAppSent = new File(whatsAppSentPath);
                if (whatsAppSent.exists() && whatsAppSent.isDirectory()) {
                    File[] mWhatSentList = whatsAppSent.listFiles(new VideoExtensionFilter());

                    if (mWhatSentList != null && mWhatSentList.length > 0) {
                        VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                        videoFolderinfo.fileCount = mWhatSentList.length + "";
                        videoFolderinfo.folderPath = whatsAppSent.getAbsolutePath();
                        videoFolderinfo.fileSize = whatsAppSent.length();
                        videoFolderinfo.folderName = whatsAppSent.getName();
                        videoFolderinfo.last_modified = whatsAppSent.lastModified();
                        if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                            videoFolderinfo.newTag = "New";
                        }
                        return videoFolderinfo;

                    }
                }
            } catch (Exception e) {
                Log.d("Error in Whats app", e.toString());
            }
            return null;
        }

        /**
         * Get the Telegram Document Folder info
         */
        public VideoFolderinfo getTelegramDocumentsFolder() {
            try {

                // Only files passing the video filter are counted, so this folder appears only
                // when it holds at least one video.
                String whatsAppSentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram" + "/Telegram Documents";

                Log.d("@PATH ", "@PATH  " + whatsAppSentPath);
                File whatsAppSent = new File(whatsAppSentPath);
                if (whatsAppSent.exists() && whatsAppSent.isDirectory()) {
                    File[] mWhatSentList = whatsAppSent.listFiles(new VideoExtensionFilter());

                    if (mWhatSentList != null && mWhatSentList.length > 0) {
                        VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                        videoFolderinfo.fileCount = mWhatSentList.length + "";
                        videoFolderinfo.folderPath = whatsAppSent.getAbsolutePath();
                        videoFolderinfo.fileSize = whatsAppSent.length();
                        videoFolderinfo.folderName = whatsAppSent.getName();
                        videoFolderinfo.last_modified = whatsAppSent.lastModified();
                        if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                            videoFolderinfo.newTag = "New";
                        }
                        return videoFolderinfo;

                    }
                }
            } catch (Exception e) {
                Log.d("Error in Whats app", e.toString());
            }
            return null;
        }


        public VideoFolderinfo getTelegramVideoFolder() {
            try {

                // Built the same way as the documents folder, from the "Telegram Video" directory.
                String whatsAppSentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram" + "/Telegram Video";

                Log.d("@PATH ", "@PATH  " + whatsAppSentPath);
                File whatsAppSent = new File(whatsAppSentPath);
                if (whatsAppSent.exists() && whatsAppSent.isDirectory()) {
                    File[] mWhatSentList = whatsAppSent.listFiles(new VideoExtensionFilter());

                    if (mWhatSentList != null && mWhatSentList.length > 0) {
                        VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                        videoFolderinfo.fileCount = mWhatSentList.length + "";
                        videoFolderinfo.folderPath = whatsAppSent.getAbsolutePath();
                        videoFolderinfo.fileSize = whatsAppSent.length();
                        videoFolderinfo.folderName = whatsAppSent.getName();
                        videoFolderinfo.last_modified = whatsAppSent.lastModified();
                        if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                            videoFolderinfo.newTag = "New";
                        }
                        return videoFolderinfo;

                    }
                }
            } catch (Exception e) {
                Log.d("Error in Whats app", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<VideoFolderinfo> folders) {
            super.onPostExecute(folders);
            // Runs on the main thread. folders is never null here, because loadAllFolders always
            // returns a list.
            listener.onFoldersLoaded(folders);
        }
    }
}
