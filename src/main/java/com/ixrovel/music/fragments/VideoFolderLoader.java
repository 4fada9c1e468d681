/*
 * Builds, on a background thread, the list of video folders shown to the user and hands it to a
 * FolderResultListener on the main thread. doInBackground reads the last-open time from
 * preferences, then loadAllFolders gathers entries in a fixed order: the saved-status folder, then
 * either a MediaStore bucket query or a file-system scan of the internal and SD card roots, then
 * fixed subfolders of external storage, then hidden or status folders. Every builder reads the
 * shared lastOpenTime field to tag entries modified since then as "New", so that field must be set
 * before any of them runs.
 */
package com.ixrovel.music.fragments;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.ixrovel.music.filter.VideoFileFilter;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ExternalStorageUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderLoader extends AsyncTask<Void, Void, List<VideoFolderinfo>> {

    private Context context;
    FolderResultListener listener;
    /**
     * Both query shapes read from this external video collection, so only media indexed under
     * external storage is ever seen by queryVideoFolders.
     */
    private Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Fixed in the constructor, this flag selects between the per-row grouping done in Java and
     * the GROUP BY query used on older releases.
     */
    private boolean isAndroidQOrAbove;
    /**
     * Projection for the pre-Q grouped query. The "count(1)" column carries the number of rows per
     * bucket, which queryVideoFolders reads by that exact column name.
     */
    private final String[] bucketCountColumns;
    private final String[] bucketColumns;
    /**
     * Time of the last app open in milliseconds, as the comparisons show: File.lastModified values
     * are compared with it directly, while MediaStore seconds are compared with it divided by
     * 1000. A value of 0 or less turns off the "New" tag everywhere.
     */
    private long lastOpenTime;

    {
        bucketCountColumns = new String[]{
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            "datetaken",
            MediaStore.Video.VideoColumns.DATE_MODIFIED,MediaStore.Video.VideoColumns.DATA, "count(1)"};

        // Projection for the Q-and-later query, which returns one row per video instead of one per
        // bucket. "datetaken" and _ID are requested but not read by queryVideoFolders.
        bucketColumns = new String[]{
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            "datetaken",
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.Media._ID
        };
    }

    /**
     * Keeps the Application context for content-resolver, preference and file calls made on the
     * worker thread.
     */
    public VideoFolderLoader(Application context, FolderResultListener listener) {
        this.context = context;
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isAndroidQOrAbove = true;
    }

    @Override
    protected List<VideoFolderinfo> doInBackground(Void... voids) {
        lastOpenTime = PrefUtils.getLong(context,"LASTOPENTIME");
        return loadFolders();
    }

    private List<VideoFolderinfo> loadFolders() {
        List<VideoFolderinfo> allFolderLoaded = loadAllFolders();
        return allFolderLoaded;
    }


    /**
     * Returns how many entries in the listing have a length above zero, so zero-byte files are
     * left out of the folder count. A null listing, as listFiles returns when the directory can't
     * be read, counts as 0.
     */
    private long countVisibleFiles(File[] list) {
        long n = 0;
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].length() > 0) {
                    n++;  // count non-empty files
                }
            }
        }
        return n;
    }

    /**
     * Groups indexed videos into one VideoFolderinfo per MediaStore bucket. On Q and later every
     * row is one video and grouping happens in a SparseArray keyed by bucket id. On older releases
     * the query itself returns one row per bucket. Any SQLiteException, or a null cursor, yields
     * an empty list, which makes loadAllFolders fall back to a file scan.
     */
    private List<VideoFolderinfo> queryVideoFolders() {
        List<VideoFolderinfo> foldersFound = new ArrayList<>();
        Cursor cursor;

        try {
            if(isAndroidQOrAbove){
                cursor = context.getContentResolver().query(videoUri, bucketColumns, null, null, null);
            }else{
                // the selection closes the WHERE clause early to group rows by bucket
                cursor = context.getContentResolver().query(videoUri, bucketCountColumns, "1) GROUP BY 1,(2",null, "bucket_display_name ASC");
            }
        } catch (SQLiteException sqeE) {
            CrashReporter.logException(new Throwable("Exception in Query", sqeE));
            cursor = null;
        }


        // Returns the still-empty list, so the caller treats a failed query the same as a device
        // with no videos.
        if (cursor == null) {
            return foldersFound;
        }

        // Used only on the Q path. SparseArray keeps its keys sorted, so folders come out in
        // ascending bucket-id order rather than by name.
        SparseArray<VideoFolderinfo> folderArray = new SparseArray<>();


        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            int bucketDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            int bucketDateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);

            if (cursor.moveToFirst()) {

                do {
                    if(isAndroidQOrAbove){
                        // The long bucket id is narrowed to int to serve as the SparseArray key.
                        // Two ids that share their low 32 bits would fall into the same entry.
                        int idKey = (int) cursor.getLong(idColumn);
                        VideoFolderinfo folder = folderArray.get(idKey);
                        if (folder == null) {
                            folder = new VideoFolderinfo();
                            folder.folderName = cursor.getString(bucketNameColumn);
                            // An empty or "0" display name, which MediaStore can report for files
                            // at the storage root, is shown as "Internal storage".
                            if (TextUtils.isEmpty(folder.folderName) || folder.folderName.equalsIgnoreCase("0"))
                                folder.folderName = "Internal storage";
                            folder.bucket_id = "" + cursor.getLong(idColumn);
                            folder.last_modified = cursor.getLong(bucketDateModifiedColumn);
                            folder.thumbnailPath = cursor.getString(bucketDataColumn);

                            // DATE_MODIFIED is in seconds, so lastOpenTime is divided by 1000
                            // first. For example, lastOpenTime 1,700,000,000,500 becomes
                            // 1,700,000,000, and a row modified at 1,700,000,001 is tagged "New".
                            if (lastOpenTime > 0 && folder.last_modified > (lastOpenTime / 1000))
                                folder.newTag = "New";
                            // fileCount starts at "1" only when the first row has a path.
                            // Otherwise it stays unset, parseInt in the branch below throws, and
                            // the empty catch skips every later update for that bucket.
                            if (folder.thumbnailPath != null) {
                                File file = new File(folder.thumbnailPath);
                                folder.fileSize = file.length();
                                folder.fileCount = "1";
                                folder.folderPath = file.getParent();
                            }
                            folderArray.append(idKey, folder);
                        } else {
                            // Later rows of a known bucket add 1 to the count and add their file
                            // size. last_modified and thumbnailPath take the latest row's values,
                            // so the cursor's row order decides which video serves as the
                            // thumbnail and which date is kept.
                            try {
                                folder.fileCount = "" + (Integer.parseInt(folder.fileCount) + 1);
                                folder.last_modified = cursor.getLong(bucketDateModifiedColumn);

                                if (lastOpenTime > 0 && folder.last_modified > (lastOpenTime / 1000))
                                    folder.newTag = "New";
                                folder.thumbnailPath = cursor.getString(bucketDataColumn);
                                File file = new File(folder.thumbnailPath);
                                folder.fileSize += file.length();
                            } catch (Exception e) {

                            }
                        }
                    }else{
                        VideoFolderinfo folder = new VideoFolderinfo();
                        folder.folderName = cursor.getString(bucketNameColumn);
                        // Unlike the Q path, an empty name is kept as is here, and only the
                        // literal "0" is renamed.
                        if (!TextUtils.isEmpty(folder.folderName) && folder.folderName.equalsIgnoreCase("0"))
                            folder.folderName = "Internal storage";
                        folder.bucket_id = cursor.getString(idColumn);
                        folder.last_modified = cursor.getLong(bucketDateModifiedColumn);
                        // The DATA column holds one file path from the bucket. It becomes the
                        // folder path only after being replaced by its parent directory below.
                        folder.folderPath = cursor.getString(bucketDataColumn);
                        folder.fileCount = "" + cursor.getInt(cursor.getColumnIndex("count(1)"));

                        if (lastOpenTime > 0 && folder.last_modified > (lastOpenTime / 1000))
                            folder.newTag = "New";
                        if (folder.folderPath != null) {
                            File file = new File(folder.folderPath);
                            folder.fileSize = file.length();
                            try {
                                if (file.getParentFile() != null) {
                                    folder.folderPath = file.getParentFile().getCanonicalPath();
                                    // The grouped count(1) is replaced by a live count of
                                    // non-empty files that pass VideoFileFilter in the parent
                                    // directory, so the shown count follows the disk rather than
                                    // the index.
                                    folder.fileCount = "" + countVisibleFiles(file.getParentFile().listFiles(new VideoFileFilter()));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                CrashReporter.logException(e);
                            }
                        }

                        // A bucket whose directory now holds no non-empty video files is dropped.
                        // If the parent lookup failed, the count(1) value set earlier stays in
                        // place.
                        if (!(folder.fileCount).equalsIgnoreCase("0"))
                            foldersFound.add(folder);

                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        // On the Q path, folders are added only after the cursor is closed, once every row has
        // been merged into its bucket.
        if(isAndroidQOrAbove && folderArray.size() > 0){
            for (int i = 0; i < folderArray.size();i++){
                VideoFolderinfo folder = folderArray.valueAt(i);
                foldersFound.add(folder);
            }
        }
        return foldersFound;
    }


    /**
     * Scans the primary external storage directory. First come the folders found by RootHelper
     * under it, then, at index 0, an entry for the root itself if files there pass
     * VideoFileFilter. If the root lookup throws, an empty list is returned. A failure inside
     * RootHelper is ignored, so the root entry can still be added.
     */
    private List<VideoFolderinfo> getInternalFolders() {
        File internalStorage = null;

        List<VideoFolderinfo> s = new ArrayList<>();
        try {
            internalStorage = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("ERROR in INTERNAL VIDEO FOLDER", e));
            return s;
        }

        try {
            List<VideoFolderinfo> s1 = RootHelper.getVideoFoldersList(context, internalStorage.getPath());
            if (s1 != null && s1.size() > 0)
                s.addAll(s1);
        } catch (Exception e) {}

        try {
            // A root whose name starts with "." is skipped, so hidden roots never get an "Internal
            // storage" entry.
            if (internalStorage != null && !internalStorage.getName().startsWith(".")) {

                String[] mFolder = internalStorage.list(new VideoFileFilter());
                if (mFolder != null && mFolder.length > 0) {
                    VideoFolderinfo folder = new VideoFolderinfo();
                    folder.fileCount = "" + internalStorage.list(new VideoFileFilter()).length;
                    folder.folderName = "Internal storage";
                    folder.folderPath = internalStorage.getPath();
                    folder.last_modified = internalStorage.lastModified();
                    folder.fileSize = internalStorage.length();
                    // File.lastModified is in milliseconds, so it is compared with lastOpenTime
                    // without division, unlike the MediaStore path.
                    if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                        folder.newTag = "New";
                    s.add(0, folder);
                }
            }
        } catch (Exception e) {

        }
        return s;
    }


    /**
     * Builds the final list in display order. The saved-status folder comes first when present.
     * Cursor mode, chosen by remote config, queries MediaStore and falls back to
     * getInternalFolders when that yields nothing. Otherwise the internal and SD card roots are
     * scanned directly. The fixed subfolders and the status or hidden folders are appended last in
     * every case.
     */
    private List<VideoFolderinfo> loadAllFolders() {
        List<VideoFolderinfo> s = new ArrayList<>();


        VideoFolderinfo savedStatusfolder = getSavedStatusFolder();
        if (savedStatusfolder != null)
            s.add(savedStatusfolder);

        if(RemoteConfigHelper.isCursorModeEnabled(context.getApplicationContext())){
            List<VideoFolderinfo> cursorflist = queryVideoFolders();
            if(cursorflist == null || cursorflist.size() == 0){
                cursorflist = getInternalFolders();
            }
            s.addAll(cursorflist);
        } else{
            s.addAll(getInternalFolders());

            try {
            File external = null;
            // A null or empty SD card path skips both the folder scan and the root entry. Failures
            // anywhere in this block are logged once and leave the internal entries already added.
            String sdCard = ExternalStorageUtils.getExternalSdCardPath(context);
            if (sdCard != null) {
                List<VideoFolderinfo> s2 = RootHelper.getVideoFoldersList(context, sdCard);
                if (s2 != null && s2.size() > 0)
                    s.addAll(s2);
            }

            if (!TextUtils.isEmpty(sdCard)) {
                external = new File(sdCard);
                if (external.exists()) {
                    try {
                        if (external != null && !external.getName().startsWith(".")) {
                            String[] mFolder = external.list(new VideoFileFilter());
                            if (mFolder != null && mFolder.length > 0) {
                                VideoFolderinfo folder = new VideoFolderinfo();
                                folder.fileCount = "" + external.list(new VideoFileFilter()).length;
                                folder.folderName = "External storage";
                                folder.folderPath = external.getPath();
                                folder.last_modified = external.lastModified();
                                folder.fileSize = external.length();
                                if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                                    folder.newTag = "New";
                                // Index 1 places the SD card root after the first entry. If the
                                // list is still empty, the entry goes at index 0 instead.
                                s.add(Math.min(1, s.size()), folder);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("ERROR in EXTERNAL VIDEO FOLDER", e));
            }

        }

        // When hidden files are shown and RootHelper returns at least one hidden folder, those
        // folders replace the status and sent entries. The status and sent folders are added only
        // if that list is null or empty.
        boolean showHiddenItems = PrefUtils.getBoolean(context, "show_hidden_files", false);

        VideoFolderinfo telegramFolder = getTelegramVideoFolder();
        if(telegramFolder != null)
            s.add(telegramFolder);
        telegramFolder = getTelegramDocumentsFolder();
        if(telegramFolder != null)
            s.add(telegramFolder);
        if (showHiddenItems) {
            try {
                ArrayList<VideoFolderinfo> folder = RootHelper.getHidenVideoFolderIfExistWithVideo(context);
                if (folder != null && folder.size() > 0) {
                    s.addAll(folder);
                } else {
                    try {
                        // Android 11 and later resolve the status folder through RootHelper with
                        // lastOpenTime passed in. Earlier releases read the fixed
                        // StorageUtils.STATUS_PATH directly.
                        if (AppUtils.isAndroid11OrLater()) {
                            VideoFolderinfo statusPath = RootHelper.getWhatsAppStatusFolderR(context, lastOpenTime);
                            if (statusPath != null)
                                s.add(statusPath);
                        } else {
                            VideoFolderinfo statusPath = getFolderFromPath(StorageUtils.STATUS_PATH);
                            if (statusPath != null)
                                s.add(statusPath);
                        }
                    } catch (Exception e) {
                        CrashReporter.logException(new Throwable("ERROR in STATUS VIDEO FOLDER", e));
                    }
                    VideoFolderinfo sent = getWhatsAppSentFolder();
                    if (sent != null)
                        s.add(sent);
                }
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Issue in fetching hidden file", e));
            }
        } else {
            try {
                if (AppUtils.isAndroid11OrLater()) {
                    VideoFolderinfo statusPath = RootHelper.getWhatsAppStatusFolderR(context, lastOpenTime);
                    if (statusPath != null)
                        s.add(statusPath);
                } else {
                    VideoFolderinfo statusPath = getFolderFromPath(StorageUtils.STATUS_PATH);
                    if (statusPath != null)
                        s.add(statusPath);
                }

            } catch (Exception e) {
                CrashReporter.logException(new Throwable("ERROR in STATUS VIDEO FOLDER", e));
            }
            VideoFolderinfo sent = getWhatsAppSentFolder();
            if (sent != null)
                s.add(sent);
        }

        return s;
    }

    /**
     * Returns an entry for the app's saved-status directory, or null when it is missing, not a
     * directory, holds no files passing VideoFileFilter, or any step throws. This entry never gets
     * the "New" tag.
     */
    public VideoFolderinfo getSavedStatusFolder() {
        VideoFolderinfo folder = null;
        try {
            File statusPath = StorageUtils.getStatusesStorageDir(context);
            if (statusPath.exists() && statusPath.isDirectory()) {
                File[] allFiles = statusPath.listFiles(new VideoFileFilter());
                if (allFiles != null && allFiles.length > 0) {
                    folder = new VideoFolderinfo();
                    folder.fileCount = "" + allFiles.length;
                    folder.folderPath = statusPath.getAbsolutePath();
                    // fileSize here is the directory's own File.length(), not a sum of its files,
                    // and the same holds for the other fixed-path builders below.
                    folder.fileSize = statusPath.length();
                    folder.folderName = "Saved status videos";
                    folder.last_modified = statusPath.lastModified();
                }
            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return folder;
    }

    @Override
    protected void onPostExecute(List<VideoFolderinfo> result) {
        super.onPostExecute(result);
        listener.onFoldersLoaded(result);
    }


    /**
     * Returns an entry for a fixed "Sent" video subfolder under the external storage root, or null
     * when it holds no files passing VideoFileFilter. The folder's own name becomes the display
     * name.
     */
    public VideoFolderinfo getWhatsAppSentFolder() {
        VideoFolderinfo folder = null;
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String statusPath = sdCardPath + "/WhatsApp/Media/WhatsApp Video/Sent";

            File file = new File(statusPath);
            if (file.exists() && file.isDirectory()) {
                File[] allFiles = file.listFiles(new VideoFileFilter());
                if (allFiles != null && allFiles.length > 0) {
                    folder = new VideoFolderinfo();
                    folder.fileCount = "" + allFiles.length;
                    folder.folderPath = file.getAbsolutePath();
                    folder.fileSize = file.length();
                    folder.folderName = file.getName();
                    folder.last_modified = file.lastModified();
                    if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                        folder.newTag = "New";
                }
            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return folder;
    }

    /**
     * Same shape as getTelegramVideoFolder but for the fixed documents subfolder. Entries are
     * counted with VideoFileFilter, so only matching files in that folder raise the count.
     */
    public VideoFolderinfo getTelegramDocumentsFolder() {
        VideoFolderinfo folder = null;
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String statusPath = sdCardPath + "/Telegram/Telegram Documents";
            Log.d("@PATH ", "@PATH  "+statusPath);
            File file = new File(statusPath);
            if (file.exists() && file.isDirectory()) {
                File[] allFiles = file.listFiles(new VideoFileFilter());
                if (allFiles != null && allFiles.length > 0) {
                    folder = new VideoFolderinfo();
                    folder.fileCount = "" + allFiles.length;
                    folder.folderPath = file.getAbsolutePath();
                    folder.fileSize = file.length();
                    folder.folderName = file.getName();
                    folder.last_modified = file.lastModified();
                    if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                        folder.newTag = "New";
                }
            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return folder;
    }

    /**
     * Returns the fixed video subfolder under the external storage root as one entry, or null.
     * Each call builds the path from Environment.getExternalStorageDirectory, so it follows the
     * primary storage, not the SD card.
     */
    public VideoFolderinfo getTelegramVideoFolder() {
        VideoFolderinfo folder = null;
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String statusPath = sdCardPath + "/Telegram/Telegram Video";
            Log.d("@PATH ", "@PATH  "+statusPath);
            File file = new File(statusPath);
            if (file.exists() && file.isDirectory()) {
                File[] allFiles = file.listFiles(new VideoFileFilter());
                if (allFiles != null && allFiles.length > 0) {
                    folder = new VideoFolderinfo();
                    folder.fileCount = "" + allFiles.length;
                    folder.folderPath = file.getAbsolutePath();
                    folder.fileSize = file.length();
                    folder.folderName = file.getName();
                    folder.last_modified = file.lastModified();
                    if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                        folder.newTag = "New";
                }
            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return folder;
    }

    /**
     * General form of the fixed-path builders: any existing directory with at least one file
     * passing VideoFileFilter becomes an entry named after its last path segment. A null path
     * throws inside the try and comes back as null.
     */
    public VideoFolderinfo getFolderFromPath(String statusPath) {
        VideoFolderinfo folder = null;
        try {
            Log.d("PATH ", statusPath);
            File file = new File(statusPath);
            if (file.exists() && file.isDirectory()) {
                File[] allFiles = file.listFiles(new VideoFileFilter());
                if (allFiles != null && allFiles.length > 0) {
                    folder = new VideoFolderinfo();
                    folder.fileCount = "" + allFiles.length;
                    folder.folderPath = file.getAbsolutePath();
                    folder.fileSize = file.length();
                    folder.folderName = file.getName();
                    folder.last_modified = file.lastModified();
                    if (lastOpenTime > 0 && folder.last_modified > lastOpenTime)
                        folder.newTag = "New";
                }
            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return folder;
    }

}
