/*
 * Loads the device's video list on a background thread. It reads either the MediaStore video table
 * or a storage walk through RootHelper, depending on the remote file-traversal flag and on whether
 * a bucket id was passed as selectionArgs. Cursor rows become VideoFileInfo items, tagged New when
 * taken after the last-open time stored in preferences. The last delivered list is handed back at
 * once on restart. A content observer, registered on start and removed on abandon or reset,
 * triggers a reload when MediaStore images or videos change.
 */
package com.velvodor.fenster.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.velvodor.fenster.model.BaseFile;
import com.velvodor.fenster.model.FileSpecUtils;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ExternalStorageUtils;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class VideoLoader extends AsyncTaskLoader<List<VideoFileInfo>> {
    /**
     * queryVideos looks up columns by name, so every column it reads must appear in this list.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BOOKMARK,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.RESOLUTION

    };

    /**
     * When false, no observers are registered and MediaStore changes do not trigger a reload.
     */
    private boolean observeMedia = true;
    private boolean observing = false;
    /**
     * Last list delivered while started; reset clears it and onStartLoading re-delivers it.
     */
    private List<VideoFileInfo> cachedVideos;
    /**
     * Calls onContentChanged, which forces a reload while started or marks the change for
     * takeContentChanged otherwise.
     */
    private final Loader<List<VideoFileInfo>>.ForceLoadContentObserver contentObserver = new ForceLoadContentObserver();
    /**
     * Null selects all videos; otherwise the values bind to the bucket_id placeholder.
     */
    private String[] selectionArgs = null;
    /**
     * Read at the start of each background load; rows taken after this time get the New tag.
     */
    private Long lastOpenTime;
    final String bucketIdSelection = "bucket_id" +
            "=?";

    final String bucketNameSelection = "bucket_display_name" +
            "=?";
    /**
     * In traversal mode a non-empty folder path is listed directly; it starts empty.
     */
    private String folderPath="";
    public VideoLoader(Context context, String[] selectionArgs, boolean observeMedia) {
        super(context);
        this.selectionArgs = selectionArgs;
        this.observeMedia = observeMedia;
    }

    /**
     * Registers one observer on both the image and the video URIs; the observing flag stops
     * repeated starts from registering it twice.
     */
    private void registerObservers() {
        if (!observing) {
            if (observeMedia) {
                final ContentResolver contentResolver = getContext().getContentResolver();
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
                contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
                observing = true;
            }
        }
    }

    private void unregisterObservers() {
        if (observing) {
            if (observeMedia) {
                // A single unregister call removes the observer from both URIs.
                observing = false;
                getContext().getContentResolver().unregisterContentObserver(contentObserver);
            }
        }
    }

    @Override
    public void deliverResult(List<VideoFileInfo> videos) {
        if (!isReset()) {
            if (isStarted()) {
                cachedVideos = videos;
                super.deliverResult(videos);
            }
        }
    }

    @Override
    public List<VideoFileInfo> loadInBackground() {
        lastOpenTime = PrefUtils.getLong(getContext().getApplicationContext(), "LASTOPENTIME");
        Log.d("DATE", "DATE B4 -  " + lastOpenTime);
        return queryAllVideos();
    }

    /**
     * Builds the list by one of several paths. With a bucket id and traversal off, it queries
     * MediaStore for that bucket; with traversal on it tries folderPath first. Without a bucket id
     * and traversal off, it queries all videos and walks storage when the cursor is null or empty.
     * Without a bucket id and traversal on, it walks primary storage and the SD card and does not
     * query MediaStore. The column-name parameters choose which columns are read as id, title and
     * date.
     */
    public List<VideoFileInfo> queryVideos(final Uri uri,
                                           final String[] projection,
                                           final String selectionAddition,
                                           final String sortBy,
                                           String sort,
                                           String media_type,
                                           String mimetype) {
        try {


            final List<VideoFileInfo> storageCursorList = new LinkedList<>();
            Cursor cursor = null;
            if(selectionArgs != null) {
                if(!RemoteConfigHelper.isFileTraversalEnabled(getContext())) {
                    final String selection = bucketIdSelection;
                    // Sorts by the id column in descending order, e.g. _ID DESC.
                    final String sortOrder = sortBy + " DESC";
                    cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                }
                else
                {

                    if(!TextUtils.isEmpty(folderPath))
                    {
                        List<VideoFileInfo> videoFilesInFolder=RootHelper.getVideoFilesFromFolder(getContext(),folderPath);
                        if(videoFilesInFolder!=null && videoFilesInFolder.size()!=0)
                        {
                            // A folder that yields files replaces the MediaStore query; a null or
                            // empty result falls through to it.
                            return videoFilesInFolder;
                        }
                    }
                    final String selection = bucketIdSelection;
                    final String sortOrder = sortBy + " DESC";
                    cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                }
            } else {
                if(!RemoteConfigHelper.isFileTraversalEnabled(getContext())) {
                    final String sortOrder = sortBy + " DESC";
                    cursor = getContext().getContentResolver().query(uri, projection, null, null, sortOrder);

                    //fallback
                    if (cursor == null || cursor.getCount() == 0) {
                        File baseDirectory = Environment.getExternalStorageDirectory();
                        List<VideoFileInfo> videos =
                                RootHelper.traverseAllVideoFilesList(getContext(), baseDirectory.getPath(), 1, true, true, false);
                        // A non-null walk result replaces the cursor even when it is empty; only a
                        // null walk leaves the cursor in use, and that cursor may be empty or
                        // null.
                        if (videos != null) {
                            CrashReporter.logException(new Throwable("Trying with file traverse " + videos.size()));
                            if (cursor != null) {
                                cursor.close();
                            }
                            return videos;
                        }
                    }

                }
                else
                {
                    File baseDirectory = Environment.getExternalStorageDirectory();
                    List<VideoFileInfo> videos =
                            RootHelper.traverseAllVideoFilesList(getContext(), baseDirectory.getPath(), 1, true, true, false);
                    String sdCardPath = ExternalStorageUtils.getExternalSdCardPath(getContext());
                    List<VideoFileInfo> videos1 = new LinkedList<>();
                    if(!TextUtils.isEmpty(sdCardPath)) {
                        List<VideoFileInfo> videosFromSDcard = RootHelper.traverseAllVideoFilesList(getContext(), sdCardPath, 1, true, true, false);
                       if(videosFromSDcard!=null) {
                           videos1.addAll(videosFromSDcard);
                       }
                    }

                    // Primary storage results come first, with SD card results appended. If both
                    // walks are empty, the cursor is still null and the method returns an empty
                    // list.
                    if(videos!=null && videos.size()>0) {

                        if (videos1.size() > 0){

                            videos.addAll(videos1);
                        }

                        return videos;
                    }
                    if (videos1.size()>0){
                        return videos1;
                    }
                }
            }
            // Reached when the query returned null or the storage walk found nothing.
            if (cursor == null) {
                return storageCursorList;
            }

            try {
                // getColumnIndexOrThrow throws for a name missing from the projection, which ends
                // the whole query, because only per-row errors are caught below.
                final int idColumn = cursor.getColumnIndexOrThrow(sortBy);
                final int titleColumn = cursor.getColumnIndexOrThrow(sort);
                final int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                final int dateColumn = cursor.getColumnIndexOrThrow(media_type);
                final int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                final int bookMark = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK);
                final int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                while (cursor.moveToNext()) {
                    try {
                        final long dateTimeInMillis = cursor.getLong(dateColumn);
                        final long fileSize = cursor.getLong(sizeColumn);
                        // Rows with a zero or negative size are skipped.
                        if (fileSize > 0) {
                            final VideoFileInfo video = new VideoFileInfo();

                            video.row_ID = cursor.getLong(idColumn);
                            video.file_name = cursor.getString(titleColumn);
                            video.file_path = cursor.getString(pathColumn);

                            Date d = new Date(dateTimeInMillis);

                            video.createdTime=d.getTime();

                            Log.d("DATE","DATE  -  "+d.getTime());

                            // Example: with lastOpenTime 1000, a DATE_TAKEN of 2000 gets the New
                            // tag, while an equal time does not.
                            if(video.createdTime>lastOpenTime)
                            {
                                video.newTag="New";
                            }
                            video.lastPlayedDuration = cursor.getLong(bookMark);
                            video.isDirectory=false;
                            video.setFindDuplicate(false);

                            // Size and duration info is attached only when the row has a non-empty
                            // path.
                            if(video.file_path!=null && !video.file_path.equals(""))
                            {
                                long duration = cursor.getLong(durationColumn);
                                BaseFile.FileInfo fileInfo = FileSpecUtils.getInfo(fileSize, duration, 1);
                                video.setFileInfo(fileInfo);
                            }
                            // File.length returns 0 for a missing file, so entries whose file is
                            // gone or empty are left out.
                            File x=new File(video.file_path);
                            if(x.length()>0) {
                                video.increment();
                                storageCursorList.add(video);
                            }
                        }
                    }catch (Exception x) {
                        // A failing row is logged and skipped, and the rest of the cursor is still
                        // read.
                        CrashReporter.logException(new Throwable("Filed in file info",x));
                    }
                }


            } finally {
                // Closes the cursor both on normal exit and when a column lookup throws.
                cursor.close();
            }

            return storageCursorList;
        }catch (Throwable x) {
            throw x;
        }
    }

    /**
     * Queries the external video table with the full projection. It reads _ID as the id,
     * DISPLAY_NAME as the title and DATE_TAKEN as the date, sorted by _ID descending.
     */
    public List<VideoFileInfo> queryAllVideos() {
        //wrap query data as argument and returns
        return queryVideos(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, //the uri to query
                PROJECTION, //projection query
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media._ID, //the name of the column to sort by
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MIME_TYPE
        );
    }


    @Override
    protected void onAbandon() {
        super.onAbandon();
        // An abandoned loader stops listening, so later changes no longer trigger reloads.
        unregisterObservers();
    }

    @Override
    protected void onReset() {
        // Ensure the loader has been stopped.
        super.onReset();
        // Cancels any running load before the cache and observers are dropped.
        onStopLoading();
        cachedVideos = null;
        unregisterObservers();
    }


    @Override
    protected void onStartLoading() {
        // Cached data is shown at once, even when a fresh load follows.
        if (cachedVideos != null) {
            deliverResult(cachedVideos);
        }

        // takeContentChanged also clears the pending-change flag that was set while stopped.
        if (takeContentChanged() || cachedVideos == null) {
            forceLoad();
        }

        registerObservers();
    }

    @Override
    protected void onStopLoading() {
        // cancelLoad leaves the cache in place, so a later start can re-deliver it.
        cancelLoad();
    }
}
