/*
 * Loads a list of MediaStoreData in the background in one of three ways: by listing a folder, by
 * asking PhotoFileHelper for media files of one type, or by querying MediaStore images, optionally
 * limited to one bucket_id, highest id first. Queried rows are tagged "New" when modified after
 * the LASTOPENTIME preference. In sets of 50 or fewer rows, entries are kept only if the file
 * exists and is non-empty. cachedData holds the last result: onStartLoading redelivers it, forces
 * a reload when there is none or content changed, and registers a ContentObserver on the image
 * table; onReset and onAbandon remove that observer.
 */
package com.ixrovel.photosgallery.mediadatastore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.ixrovel.photosgallery.model.ThumbnailHelper;
import com.ixrovel.photosgallery.photo.FILE_MIME_TYPE;
import com.ixrovel.photosgallery.photo.PhotoFileHelper;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreLoader extends AsyncTaskLoader<List<MediaStoreData>> {

    /**
     * Each column here is looked up with getColumnIndexOrThrow except the MIME type, which uses
     * getColumnIndex; DATA and SIZE are looked up by fixed name. Removing any of the others makes
     * the load throw IllegalArgumentException.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Passed to setSelected on each item, which switches MediaStoreData equality to file info, and
     * also triggers a per-row createFileInfo call.
     */
    private final boolean withDetails;
    private List<MediaStoreData> cachedData;
    private boolean observing = false;
    /**
     * ForceLoadContentObserver calls onContentChanged, which forces a load while started or flags
     * the change for takeContentChanged otherwise.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private Context context;

    /**
     * Null or empty means all images; otherwise the query is filtered by bucket_id. A null value
     * together with a folderPath sends loading to the folder-listing branch instead.
     */
    private String[] selectionArgs = null;
    private String folderPath;
    private FILE_MIME_TYPE fileType;
    private boolean filesOnly = false;
    private boolean initialLoad = true;
    private boolean largeSet = false;

    /**
     * Leaves folderPath null and filesOnly false, so loads from this constructor always go through
     * the MediaStore query.
     */
    public MediaStoreLoader(Context context, String[] selectionArgs, boolean withDetails) {
        super(context);
        this.context = context;
        this.selectionArgs = selectionArgs;
        this.withDetails = withDetails;
    }

    public MediaStoreLoader(Context context, String[] selectionArgs, boolean withDetails, boolean filesOnly, String path, FILE_MIME_TYPE fileMimeType) {
        super(context);
        this.context = context;
        this.selectionArgs = selectionArgs;
        this.withDetails = withDetails;
        this.filesOnly = filesOnly;
        this.fileType = fileMimeType;
        this.folderPath = path;
    }

    /**
     * This method is a communal logic for loading data from MediaStore.
     */
    private List<MediaStoreData> queryMediaStore(Uri mediaContentUri, String[] projection, String orderColumn,
                                                 String idColumn, String dateTakenColumn,
                                                 String dateModifiedColumn, String mimeTypeColumn,
                                                 String orientationColumn, MediaStoreData.Type type) {

        // The folder branch wins over filesOnly and is taken only when a folder path is set and no
        // selectionArgs were given.
        if (!TextUtils.isEmpty(folderPath) && selectionArgs == null) {

            /*Checks for the downloaded-video and status directories on Android 11 and later */

            if ((!AppUtils.isAndroid11OrLater()
                    || folderPath.contains(StorageUtils.getPublicDownloadedVideoStorageDir().getAbsolutePath())
                    || folderPath.equals(StorageUtils.getStatusesStorageDir(context).getAbsolutePath()))) {
                return PhotoFileHelper.getFilesInDirectory(folderPath);
            } else {
                return PhotoFileHelper.getStatusesDocuments(context);
            }
        }
        // A value of 0 or less turns off "New" tagging below.
        long lastOpenTime = PrefUtils.getLong(context, "LASTOPENTIME");
        if (filesOnly) {
            return PhotoFileHelper.getMediaFiles(getContext(), fileType);
        }
        List<MediaStoreData> items = new ArrayList<>();
        Cursor cursor = null;
        // Rows are sorted descending on orderColumn in both forms of the query.
        if ((selectionArgs == null || selectionArgs.length <= 0)) {

            cursor = getContext().getContentResolver()
                    .query(mediaContentUri, projection, null, null, orderColumn + " DESC");
        } else {

            cursor = getContext().getContentResolver()
                    .query(mediaContentUri, projection, "bucket_id=?", selectionArgs, orderColumn + " DESC");
        }

        if (cursor != null) {

            // The threshold is strict: 51 rows make a large set, 50 do not.
            int totalData = cursor.getCount();
            largeSet = totalData > 50;
            try {
                int idColumnIndex = cursor.getColumnIndexOrThrow(idColumn);
                int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                int dateTakenColumnIndex = cursor.getColumnIndexOrThrow(dateTakenColumn);
                int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow(dateModifiedColumn);
                int mimeTypeColumnIndex = cursor.getColumnIndex(mimeTypeColumn);
                int orientationColumnIndex = cursor.getColumnIndexOrThrow(orientationColumn);
                int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);


                while (cursor.moveToNext()) {

                    long idColumnValue = cursor.getLong(idColumnIndex);
                    long dateColumnValue = cursor.getLong(dateTakenColumnIndex);
                    String mimeColumnValue = cursor.getString(mimeTypeColumnIndex);
                    long dateModifiedValue = cursor.getLong(dateModifiedColumnIndex);
                    int orientationColumnValue = cursor.getInt(orientationColumnIndex);
                    String dataColumnValue = cursor.getString(dataColumnIndex);
                    long size = cursor.getLong(sizeColumnIndex);
                    String betaText = "";
                    // Example: with lastOpenTime 1000, a row modified at 1200 gets "New" and a row
                    // at 900 gets an empty tag.
                    if (lastOpenTime > 0 && dateModifiedValue > lastOpenTime) {
                        betaText = "New";
                    }
                    // The uri is built from the images content URI with the row id appended, so id
                    // 42 yields that URI followed by "/42".
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + idColumnValue);
                    MediaStoreData photoFile = new MediaStoreData(idColumnValue,
                            dataColumnValue,
                            size,
                            mimeColumnValue,
                            dateColumnValue,
                            dateModifiedValue,
                            orientationColumnValue,
                            MediaUtils.formatRelativeDate(dateColumnValue),
                            betaText,
                            uri.toString());
                    photoFile.setSelected(withDetails);
                    if (withDetails && !TextUtils.isEmpty(dataColumnValue)) {
                        // This touches the file for every row with a path when withDetails is set,
                        // whether or not the set is large.
                        photoFile.setFileInfo(ThumbnailHelper.createFileInfo(new File(dataColumnValue), 0));
                        photoFile.incrementCount();
                    }

                    // Rows without a path are dropped. Large sets skip the per-row file check,
                    // while small sets keep a row only if the file exists and has a non-zero
                    // length.
                    if (!TextUtils.isEmpty(dataColumnValue)) {
                        if (largeSet) {
                            items.add(photoFile);
                        } else {
                            File file = new File(dataColumnValue);
                            if (file.exists() && file.length() > 0) {
                                items.add(photoFile);
                            }
                        }
                    }

                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is closed on every path
                // after a successful query.
                cursor.close();
            }
        }
        return items;
    }

    /**
     * This method is used to query the MediaStore for images only.
     */
    private List<MediaStoreData> queryImages() {
        // Orders by _ID, so the most recently inserted images come first.
        return queryMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.ORIENTATION, MediaStoreData.Type.IMAGE);
    }

    private void registerObserver() {
        // The observing flag stops repeated starts from registering the same observer twice.
        // Passing false limits notifications to this exact URI rather than its descendants.
        if (!observing) {
            getContext().getContentResolver()
                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            false, observer);
            observing = true;
        }
    }

    private void unregisterObserver() {
        if (observing) {
            observing = false;
            getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void deliverResult(List<MediaStoreData> data) {
        // Results that arrive after a reset are dropped; while stopped but not reset, a result is
        // neither cached nor delivered.
        if (isReset()) {
            return;
        }
        if (isStarted()) {
            cachedData = data;
            super.deliverResult(data);
        }
    }

    @Override
    public List<MediaStoreData> loadInBackground() {

        // Without storage permission the exception is logged and null is returned; null then
        // becomes cachedData, so the next start forces another load.
        boolean requstedStatusFolder = AppUtils.checkStoragePermissions(context);
        if (requstedStatusFolder) {
            return queryImages();
        } else {
            CrashReporter.logException(new Throwable("Read file permission rwequired"));
        }

        return null;
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
        unregisterObserver();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load, clears the cache so the next start queries again, and stops
        // observing.
        onStopLoading();
        cachedData = null;
        unregisterObserver();
    }

    @Override
    protected void onStartLoading() {
        // The cached list is shown at once, yet a reload still follows if content changed while
        // the loader was stopped.
        if (cachedData != null) {
            deliverResult(cachedData);
        }
        if (takeContentChanged() || cachedData == null) {
            forceLoad();
        }
        registerObserver();

    }

    @Override 
    protected void onStopLoading() {
        // Only the pending background load is cancelled; the observer stays registered until a
        // reset or abandon.
        cancelLoad();
    }
}
