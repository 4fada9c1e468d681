/*
 * Loads audio folders in the background from the external MediaStore files table. The constructor
 * picks a query mode by SDK level. Below Q, the selection injects a GROUP BY on the parent, so the
 * provider returns one row per directory together with its count. From Q on, every non-empty audio
 * file is returned, and queryFolders groups the rows by BUCKET_ID in a SparseArray, counting them
 * as it goes. Results are cached, redelivered on start, and reloaded when a content observer on
 * the audio media URI reports a change.
 */
package com.ixrovel.music.folder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;

public class FolderLoader  extends AsyncTaskLoader<ArrayList<FolderItem>>  {
	private boolean isScopedStorage = false;

	/**
	 * The entries mix SQL expressions with column names; queryFolders reads the per-directory
	 * count by the exact name "count()".
	 */
	String [] projection={" Distinct "+MediaStore.Files.FileColumns._ID+", COUNT"+"("+ MediaStore.Files.FileColumns.DATA+") AS totalFiles",MediaStore.Files.FileColumns.MEDIA_TYPE,MediaStore.Files.FileColumns._ID,MediaStore.Files.FileColumns.PARENT,MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns.DISPLAY_NAME, "count()"};

	/**
	 * BUCKET_ID drives the in-memory grouping, and DATA gives the file path from which the folder
	 * name and path are derived.
	 */
	String [] scopedProjection={MediaStore.Audio.AudioColumns.BUCKET_ID,MediaStore.Files.FileColumns.MEDIA_TYPE,MediaStore.Files.FileColumns._ID,MediaStore.Files.FileColumns.PARENT,MediaStore.Files.FileColumns.DATA};

	// The closing and opening brackets turn the selection into a GROUP BY clause
	String selection=MediaStore.Files.FileColumns.MEDIA_TYPE+ " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO + ")" +
            " GROUP BY " + "(" + MediaStore.Files.FileColumns.PARENT;

	/**
	 * The size test keeps zero-byte entries out of the folder counts.
	 */
	String scopedSelection = MediaStore.Files.FileColumns.MEDIA_TYPE+ " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO +
            " AND "+MediaStore.Audio.Media.SIZE+">0";

	String sortOrder=MediaStore.Files.FileColumns.DISPLAY_NAME+" ASC";


	public FolderLoader(Context context){
		super(context);
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            isScopedStorage = true;
        }
	}
	private ArrayList<FolderItem> queryFolders(Uri uri) {

        ArrayList<FolderItem> folders=new ArrayList<>();
		Cursor cursor = null;
		try {
			if (isScopedStorage){
				cursor = getContext().getContentResolver().query(uri, scopedProjection, scopedSelection, null, sortOrder);
			}else{
				cursor = getContext().getContentResolver().query(uri, projection, selection, null, sortOrder);
			}

		}
		catch (Exception e)
		{
			// A failed query yields an empty list, which the fragment shows as the empty view.
			return folders;
		}

		if (cursor == null) {
			return folders;
		}
		SparseArray<FolderItem> foldersScoped = new SparseArray<>();
		try {
			// These lookups sit outside the per-row try, so a missing column escapes the method
			// after finally closes the cursor.
			final int  idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
			final int idFileDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

			if (cursor.moveToFirst()) {
				do {
					try {
						if (isScopedStorage){
							// Files are grouped by bucket id and counted here
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.BUCKET_ID));
							// The first row seen for a bucket supplies folderId and filePath, and
							// later rows only add to the count; three audio files in one bucket
							// give one item with totalCount 3.
							FolderItem folderItem  = foldersScoped.get(id);

							if (folderItem == null) {
								folderItem = new FolderItem();
								folderItem.folderId = cursor.getString(idColumn);
								folderItem.filePath = cursor.getString(idFileDataColumn);
								File file = new File(cursor.getString(idFileDataColumn));
								// getParentFile returns null for a path with no parent; the
								// resulting exception is caught below and the row is skipped.
								folderItem.fileName = file.getParentFile().getName();
								folderItem.directoryPath =  file.getParentFile().getPath();
								folderItem.totalCount = 1;
								foldersScoped.append(id, folderItem);
							}else {
								folderItem.totalCount += 1;
							}
						}else{
							FolderItem  folderItem  = new FolderItem();
							folderItem.folderId = cursor.getString(idColumn);
							folderItem.filePath = cursor.getString(idFileDataColumn);
							File file = new File(cursor.getString(idFileDataColumn));
							folderItem.fileName = file.getParentFile().getName();
							folderItem.directoryPath =  file.getParentFile().getPath();
							// In this mode each row is already one directory, so the count comes
							// from the provider's "count()" column.
							folderItem.totalCount=cursor.getInt(cursor.getColumnIndexOrThrow("count()"));
							folders.add(folderItem);
						}
					} catch (Exception ex) {
						Log.d("Error in Audio folder", ex.toString());
					}
				} while (cursor.moveToNext());
			}

		} finally {
			cursor.close();
		}
		// SparseArray.valueAt walks keys in ascending order, so these folders come out ordered by
		// bucket id, not by name.
		if (isScopedStorage && foldersScoped.size() > 0){
			for(int i = 0;i < foldersScoped.size();i++){
				folders.add(foldersScoped.valueAt(i));
			}

		}
		return folders;
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private ArrayList<FolderItem> loadFolders() {

		Uri uri = MediaStore.Files.getContentUri("external");

		return queryFolders(uri);
	}

	/**
	 * Calls onContentChanged when the audio media table changes; this reloads while started, or
	 * marks the change for the next start.
	 */
	private final Loader<ArrayList<FolderItem>>.ForceLoadContentObserver observer = new Loader.ForceLoadContentObserver();
	/**
	 * Last delivered list, reused by onStartLoading and cleared on reset.
	 */
	private ArrayList<FolderItem> cachedFolders;
	private boolean observerRegistered = false;

	private void registerObserver() {
		if (!observerRegistered) {

			getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,false, observer);

			observerRegistered = true;
		}
	}

	private void unregisterObserver() {
		if (observerRegistered) {
			observerRegistered = false;
			getContext().getContentResolver().unregisterContentObserver(observer);

		}
	}

	@Override
	public void deliverResult(ArrayList<FolderItem> data) {
		// Results are dropped after a reset. A result that arrives while stopped is neither cached
		// nor delivered, so cachedFolders keeps the previous list.
		if (isReset()) return;
		if (isStarted()) {
			cachedFolders = data;
			super.deliverResult(data);
		}
	}

	@Override
	public ArrayList<FolderItem> loadInBackground() {
		return loadFolders();
	}
	@Override
	protected void onAbandon() {
		super.onAbandon();
		unregisterObserver();
	}
	@Override
	protected void onReset() {
		super.onReset();
		// Cancels any running load before dropping the cache and the observer.
		onStopLoading();
		cachedFolders = null;
		unregisterObserver();
	}
	@Override
	protected void onStartLoading() {
		// The cache is delivered at once, and a reload follows only if content changed while
		// stopped or nothing is cached yet.
		if (cachedFolders != null) {
			deliverResult(cachedFolders);
		}

		if (takeContentChanged() || cachedFolders == null) {
			forceLoad();
		}
		registerObserver();
	}
	@Override
	protected void onStopLoading() {
		// Cancels a running background load; its result is then not delivered.
		cancelLoad();
	}


}
