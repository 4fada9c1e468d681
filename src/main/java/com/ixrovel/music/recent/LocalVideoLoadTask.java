/*
 * Collects local video files on a worker thread and passes them, together with the VideoAction, to
 * a VideoFilesListener on the main thread. The constructor arguments pick the sources, checked in
 * this order: scanAll; a folder id when cursor mode is on; the COMING_FROM_HISTORY,
 * COMING_FROM_STATUSES and COMING_FROM_PRIVATE source tags; and finally a plain scan of
 * folderPath. queryMediaStoreVideos reads MediaStore rows using the same scanAll and selectionArgs
 * state, and uses the lastOpenTime that doInBackground loads first to tag newer files. Any
 * exception in doInBackground is caught, and the list gathered up to that point is returned.
 */
package com.ixrovel.music.recent;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.velvodor.fenster.model.FileSpecUtils;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;
import com.velvodor.fenster.play.VideoAction;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.music.fragments.VideoFilesListener;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ExternalStorageUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LocalVideoLoadTask extends AsyncTask<Void, Void, List<VideoFileInfo>> {

    List<VideoFileInfo> videoList = new LinkedList<>();
    private String folderPath;
    private boolean scanAll;
    private boolean findDuplicates;
    private Context context;
    /**
     * Non-null only when a non-empty folderId was given. It is both the MediaStore bucket filter
     * and the condition for the folder branch of doInBackground.
     */
    String[] selectionArgs = null;
    private VideoFilesListener listener;
    private String source;
    private VideoAction action;
    /**
     * The placeholder is bound to the folder id from selectionArgs, so the id is passed as a query
     * argument and not spliced into the SQL.
     */
    final String BUCKET_SELECTION = MediaStore.Video.Media.BUCKET_ID + "=?";
    /**
     * queryMediaStoreVideos looks up its columns by name with getColumnIndexOrThrow, so the order
     * of this array does not matter.
     */
    public final String[] PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.BOOKMARK,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.RESOLUTION,

    };
    /**
     * Stays 0 until doInBackground reads it from preferences. queryMediaStoreVideos tags files as
     * New only when this is above 0, so calling it directly before doInBackground tags nothing.
     */
    private long lastOpenTime = 0;

    public LocalVideoLoadTask(Context context,VideoAction action, String folderId, String folderPath, boolean scanAll, boolean findDuplicates, String source, VideoFilesListener listener) {
        this.folderPath = folderPath;
        this.scanAll = scanAll;
        this.findDuplicates = findDuplicates;
        this.context = context;
        this.listener = listener;
        this.action = action;

        // A null or empty folderId leaves selectionArgs null, which disables both the bucket
        // filter and the folder branch.
        if (!TextUtils.isEmpty(folderId)) {
            selectionArgs = new String[]{
                    folderId
            };
        }
        this.source = source;
    }

    @Override
    protected List<VideoFileInfo> doInBackground(Void... voids) {
        List<VideoFileInfo> videoList = new LinkedList<>();
        try {
            // This must be read before any query, because queryMediaStoreVideos and the RootHelper
            // scans below use it to mark new files.
            lastOpenTime = PrefUtils.getLong(context, "LASTOPENTIME");
            // Defaults to false. In the non-cursor scanAll path, true skips the STATUS_PATH or
            // document status read; in every scanAll path, true adds the hidden-file scan below.
            boolean isShowHiddenFiles = PrefUtils.getBoolean(context, "show_hidden_files",false);

            if (scanAll) {


                // Scan complete device for videos event if there is no external sd card.
                if (RemoteConfigHelper.isCursorModeEnabled(context.getApplicationContext())) {

                    List<VideoFileInfo> mediaStoreVideos = queryMediaStoreVideos();
                    if (mediaStoreVideos == null || mediaStoreVideos.size() == 0) {
                        mediaStoreVideos = RootHelper.getVideoFilesList(context, folderPath, R.array.video, true, false, findDuplicates, lastOpenTime);
                    }

                    List<VideoFileInfo> videoFiles1 = null;

                    // Status videos come from a document-based read unless isNewUserOnAndroid11 is
                    // true, in which case the STATUS_PATH folder is scanned directly.
                    if (!AppUtils.isNewUserOnAndroid11(context)) {
                        videoFiles1 = RootHelper.getWhatsAppStatusUsingDocument(context, R.array.video, findDuplicates);
                    } else {
                        videoFiles1 = RootHelper.getVideoFilesListFromFolder(context, StorageUtils.STATUS_PATH, R.array.video, true, false, findDuplicates);
                    }

                    if (videoFiles1 != null && videoFiles1.size() > 0) {
                        videoList.addAll(videoFiles1);
                    }

                    List<VideoFileInfo> videoFiles2 = RootHelper.getVideoFilesListFromFolder(context, StorageUtils.TELEGRAM_VIDEO_PATH, R.array.video, true, false, findDuplicates);

                    if (videoFiles2 != null && videoFiles2.size() > 0) {
                        videoList.addAll(videoFiles2);
                    }

                    // The list is filled in source order: status videos, then TELEGRAM_VIDEO_PATH
                    // videos, then MediaStore or scan results. In this mode the status sources are
                    // read whatever show_hidden_files says.
                    videoList.addAll(mediaStoreVideos);

                } else {
                    List<VideoFileInfo> videoFiles = RootHelper.getVideoFilesList(context, folderPath, R.array.video, true, false, findDuplicates, lastOpenTime);
                    videoList.addAll(videoFiles);

                    if (!isShowHiddenFiles) {
                        List<VideoFileInfo> videoFiles5 = null;
                        if (!AppUtils.isNewUserOnAndroid11(context)) {
                            videoFiles5 = RootHelper.getWhatsAppStatusUsingDocument(context, R.array.video, findDuplicates);
                        } else {
                            videoFiles5 = RootHelper.getVideoFilesListFromFolder(context, StorageUtils.STATUS_PATH, R.array.video, true, false, findDuplicates);
                        }
                        if (videoFiles5 != null && videoFiles5.size() > 0) {
                            videoList.addAll(videoFiles5);

                        }
                    }


                    // for sd card check.
                    String sdActual = ExternalStorageUtils.getExternalSdCardPath(context);
                    // The external SD card is scanned only when a path is found. The analytics
                    // event is logged only when that scan yields at least one video.
                    if (!TextUtils.isEmpty(sdActual)) {
                        List<VideoFileInfo> videoFiles3 = RootHelper.getVideoFilesList(context, sdActual, R.array.video, true, false, findDuplicates, lastOpenTime);
                        if (videoFiles3 != null && videoFiles3.size() > 0) {
                            videoList.addAll(videoFiles3);
                            AnalyticsLogger.logSelectItem(context, "SD_CARD_DATA", "SD_CARD_DATA_TRUE");
                        }
                    }

                }


                //for hiding folder
                if (isShowHiddenFiles) {
                    // Failures here are logged and swallowed, so videos gathered from earlier
                    // sources are still returned.
                    try {
                        ArrayList<VideoFileInfo> videoFiles4 = RootHelper.getHidenVideoFileIfExistWithVideo(context);

                        if (videoFiles4 != null) {
                            videoList.addAll(videoFiles4);
                        }
                    } catch (Exception e) {
                        CrashReporter.logException(new Throwable("Issue in fetching hidden file", e));
                    }
                }

                //for statuses local
                File file = StorageUtils.getStatusesStorageDir(context);
                // Every scanAll run also adds the videos in the statuses storage directory,
                // whichever mode was used above.
                List<VideoFileInfo> videoFiles5 = RootHelper.getVideoFilesListFromFolder(context, file.getPath(), R.array.video, true, false, findDuplicates);
                if (videoFiles5 != null && videoFiles5.size() > 0) {
                    videoList.addAll(videoFiles5);
                }


            } else if (selectionArgs != null && selectionArgs.length > 0 && RemoteConfigHelper.isCursorModeEnabled(context.getApplicationContext())) {
                List<VideoFileInfo> mediaStoreVideos = queryMediaStoreVideos();
                if (mediaStoreVideos == null || mediaStoreVideos.size() == 0) {
                    // The fallback scans folderPath on disk; the folder id plays no part in it.
                    mediaStoreVideos = RootHelper.getVideoFilesListFromFolder(context, folderPath, R.array.video, true, false, findDuplicates);
                }
                videoList.addAll(mediaStoreVideos);
            } else if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("COMING_FROM_HISTORY")) {
                // Source tags are compared case-insensitively. History entries come from the
                // history database, with no file scan.
                videoList.addAll(VideoHistoryDbUtility.getVideoHistoryFromDB());
            } else if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("COMING_FROM_STATUSES")) {

                List<VideoFileInfo> videoFiles3 = null;
                // Here the choice depends on isAndroid11OrLater, while the scanAll branch uses
                // isNewUserOnAndroid11.
                if (AppUtils.isAndroid11OrLater()) {
                    videoFiles3 = RootHelper.getWhatsAppStatusUsingDocument(context, R.array.video, findDuplicates);
                } else {
                    videoFiles3 = RootHelper.getVideoFilesListFromFolder(context, StorageUtils.STATUS_PATH, R.array.video, true, false, findDuplicates);
                }


                if (videoFiles3 != null && videoFiles3.size() > 0) {
                    videoList.addAll(videoFiles3);
                }

            } else if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("COMING_FROM_PRIVATE")) {
                List<VideoFileInfo> videoFileInfoList = null;

                // Private videos are read through the document API for new users on Android 11;
                // for others, folderPath is scanned directly.
                if (AppUtils.isNewUserOnAndroid11(context)) {

                    videoFileInfoList = RootHelper.getHiderVideosUsingDocument(context,R.array.video,findDuplicates);

                } else {


                    videoFileInfoList = RootHelper.getVideoFilesListFromFolder(context, folderPath, R.array.video, true, false, findDuplicates);
                }

                videoList.addAll(videoFileInfoList);

            } else {
                List<VideoFileInfo> videoFiles = null;
                videoFiles = RootHelper.getVideoFilesListFromFolder(context, folderPath, R.array.video, true, false, findDuplicates);
                videoList.addAll(videoFiles);
            }


            return videoList;

        } catch (Exception e) {
            // Because videoList is declared outside the try block, a failing source keeps the
            // entries added before it and drops every later source.
            e.printStackTrace();

        }
        return videoList;
    }

    @Override
    protected void onPostExecute(List<VideoFileInfo> videoFileInfoList) {
        super.onPostExecute(videoFileInfoList);
        // A null listener means the result is discarded.
        if (listener != null) {
            listener.onVideosFetched(videoFileInfoList, action);
        }
    }


    /**
     * Get the videos via media store, limited to the selected bucket unless scanning all.
     */
    public List<VideoFileInfo> queryMediaStoreVideos() {
        List<VideoFileInfo> videoList = new LinkedList<>();

        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = null;
        // Ordering by _ID descending returns the most recently inserted rows first.
        String sortOrder = MediaStore.Video.Media._ID + " DESC";

        // A full scan ignores selectionArgs and queries the whole external video collection.
        if (scanAll) {
            cursor = context.getApplicationContext().getContentResolver().query(collection, PROJECTION, null, null, sortOrder);
        } else {
            if (selectionArgs != null) {
                cursor = context.getApplicationContext().getContentResolver().query(collection,
                        PROJECTION,
                        BUCKET_SELECTION,
                        selectionArgs,
                        sortOrder);
            } else {
                cursor = context.getApplicationContext().getContentResolver().query(collection, PROJECTION, null, null, sortOrder);
            }

        }
        // An empty list is returned here, which the callers in doInBackground treat as the trigger
        // for their file-scan fallbacks.
        if (cursor == null) {
            return videoList;
        }
        try {
            // getColumnIndexOrThrow throws if a column is missing. The finally block below still
            // closes the cursor before the exception propagates.
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
            int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int bookMarkIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);


            while (cursor.moveToNext()) {
                // Each row has its own try block, so one bad row is logged and skipped without
                // ending the loop.
                try {
                    long dateTakenValue = cursor.getLong(dateIndex);
                    long size = cursor.getLong(sizeIndex);
                    // Rows whose recorded size is 0 or negative are dropped before any object is
                    // built.
                    if (size <= 0) continue;

                    VideoFileInfo videoItem = new VideoFileInfo();
                    videoItem.row_ID = cursor.getLong(idIndex);
                    videoItem.file_name = cursor.getString(nameIndex);
                    videoItem.file_path = cursor.getString(pathIndex);
                    videoItem.fileLocation = videoItem.file_path;

                    // DATE_TAKEN is in milliseconds, and new Date(x).getTime() returns x
                    // unchanged, so 1,000 stays 1,000.
                    videoItem.createdTime = new Date(dateTakenValue).getTime();


                    // A file is tagged New only when its modified time is after lastOpenTime. For
                    // example, with lastOpenTime 5,000 and a modified time of 6,000, the file gets
                    // the tag. A missing file reports 0 and is never tagged.
                    if (lastOpenTime > 0 && new File(videoItem.file_path).lastModified() > lastOpenTime) {
                        videoItem.newTag = "New";
                    }

                    videoItem.lastPlayedDuration = cursor.getLong(bookMarkIndex);
                    videoItem.isDirectory = false;
                    videoItem.setFindDuplicate(false);

                    videoItem.recentTag = MediaUtils.formatRelativeDate(videoItem.getCreatedTime());


                    // Size and duration details are attached only when the path is non-empty.
                    if (videoItem.file_path != null && !videoItem.file_path.equals("")) {
                        long durationMilli = cursor.getLong(durationIndex);
                        Log.d("Duration", "Duration " + durationIndex);
                        com.velvodor.fenster.model.BaseFile.FileInfo duration = FileSpecUtils.getInfo(size, durationMilli, 1);
                        videoItem.setFileInfo(duration);
                    }

                    // A row is kept only if its file exists on disk with a non-zero length,
                    // because File.length returns 0 for missing files. A null path makes new File
                    // throw, and the row is then logged and skipped by the catch below.
                    if (new File(videoItem.file_path).length() > 0) {
                        videoItem.increment();
                        videoList.add(videoItem);
                    }

                } catch (Exception e) {

                    CrashReporter.logException(new Throwable("Filed in file info", e));
                }
            }

        } finally {
            cursor.close();
        }
        return videoList;
    }
}
