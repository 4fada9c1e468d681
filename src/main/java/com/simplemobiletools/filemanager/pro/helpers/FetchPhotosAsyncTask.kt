/*
 * Loads every image that MediaStore lists on external storage into FileDirItem objects on a
 * background thread, newest added first, and reports them through the listener. doInBackground
 * builds the list and sums file sizes into totalSize. onPostExecute then runs on the main thread
 * and hands both to the listener. With clearResults the images are still queried, but the listener
 * receives null in place of the list, with the size reported first.
 */
package com.simplemobiletools.filemanager.pro.helpers

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.provider.BaseColumns
import android.provider.MediaStore
import android.text.TextUtils
import app.fileitem.FileDirItem
import java.io.File
import java.util.ArrayList

class FetchPhotosAsyncTask(
    private val context: Context,
    private val listener: FetchPhotosAsyncCompleteListener,
    private val clearResults: Boolean
) : AsyncTask<Void, Void, List<FileDirItem>>() {
    /**
     * Written only by queryPhotos on the background thread and read afterwards in onPostExecute;
     * since an AsyncTask runs once, it starts from zero for each fetch.
     */
    private var totalSize: Long = 0

    private val projection = arrayOf(
        BaseColumns._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.SIZE
    )

    private val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"

    override fun doInBackground(vararg params: Void?): List<FileDirItem> {
        return queryPhotos()
    }

    private fun queryPhotos(): List<FileDirItem> {
        val items = ArrayList<FileDirItem>()

        // Any exception, such as a missing column from getColumnIndexOrThrow, ends the scan and
        // returns whatever items were added before it.
        try {
            val cursor: Cursor? = context.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )

            cursor?.use {
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val displayNameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val dateTakenColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)

                while (it.moveToNext()) {
                    val modified: Long = it.getLong(dateTakenColumn)
                    val title = it.getString(displayNameColumn)
                    val path = it.getString(dataColumn)
                    val fileSize: Long =  it.getLong(sizeColumn)

                    // skip entries without a name or whose file no longer exists
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(title) || !File(path).exists()) {
                        continue
                    }

                   // Only rows that pass the filter count toward the total: rows of 100, 200 and
                   // 300 bytes where the 200-byte file is gone give two items and a total of 400.
                   totalSize += fileSize

                    val fileDir = FileDirItem(path,
                        title, false, 0,
                        fileSize,
                        modified)
                    items.add(fileDir)
                }
            }
        } catch (e: Exception) {
        }
        return items
    }

    override fun onPostExecute(items: List<FileDirItem>?) {
        super.onPostExecute(items)

        // Callback order differs by branch: size then null when clearing, items then size
        // otherwise.
        if (clearResults) {
            listener.onPhotosSizeFetched(totalSize)
            listener.onPhotosFetched(null)
        } else {
            listener.onPhotosFetched(items)
            listener.onPhotosSizeFetched(totalSize)
        }
    }

    interface FetchPhotosAsyncCompleteListener {
        fun onPhotosSizeFetched(size: Long)
        fun onPhotosFetched(items: List<FileDirItem>?)
    }

}
