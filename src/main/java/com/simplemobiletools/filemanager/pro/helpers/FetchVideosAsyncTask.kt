/*
 * Loads every video that MediaStore lists on external storage into FileDirItem objects on a
 * background thread, newest added first, keeping only existing files with a positive duration.
 * Sizes of kept items accumulate in totalSize. onPostExecute on the main thread then hands the
 * list and the total to the listener. With clearResults the listener gets null in place of the
 * list, after the size.
 */
package com.simplemobiletools.filemanager.pro.helpers

import android.content.Context
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.core.resources.helpers.DurationUtils
import app.fileitem.FileDirItem
import java.io.File

class FetchVideosAsyncTask(
    private val context: Context,
    private val listener: FetchVideosAsyncCompleteListener,
    private val clearResults: Boolean
) : AsyncTask<Void, Void, List<FileDirItem>>() {
    private var totalSize: Long = 0

    override fun doInBackground(vararg params: Void?): List<FileDirItem> {
        return queryVideos(context)
    }

    private fun queryVideos(context: Context?): List<FileDirItem> {
        val audioList = mutableListOf<FileDirItem>()
        val displayName = MediaStore.Video.Media.DISPLAY_NAME
        val displaySize = MediaStore.Video.Media.SIZE
        val path = MediaStore.Video.Media.DATA
        val duration = MediaStore.Video.Media.DURATION
        val dateAdded = MediaStore.Video.Media.DATE_ADDED

        val videoProjection = arrayOf(displayName, displaySize, path, duration, dateAdded)

        try {
            val cursor = context?.contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, "$dateAdded DESC")

            cursor?.use {
                Log.d("reached","cursor")
                val titleIdx = it.getColumnIndexOrThrow(displayName)
                val sizeIdx = it.getColumnIndexOrThrow(displaySize)
                // getColumnIndex returns -1 for a missing column rather than throwing, unlike the
                // OrThrow lookups around it.
                val pathIdx = it.getColumnIndex(path)
                val dateIdx = it.getColumnIndexOrThrow(duration)
                val dateAddedIdx = it.getColumnIndex(dateAdded)


                while (it.moveToNext()) {
                    val title = it.getString(titleIdx)
                    val fileSize: Long = it.getLong(sizeIdx)
                    val filePath = it.getString(pathIdx)
                    // MediaStore stores DATE_ADDED in seconds since the epoch, so the item's time
                    // is in seconds.
                    val date = it.getLong(dateAddedIdx)
                    val duration = it.getInt(dateIdx)
                    // Formatting runs before the path check, so it also happens for rows that are
                    // later skipped.
                    val formattedDuration = DurationUtils.formatDuration(duration)

                    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(title) || !File(filePath).exists()) {
                        continue
                    }
                    // Zero or negative durations are skipped, and so is any duration DurationUtils
                    // renders as "00:00"; a null result from formatDuration throws at !!, ending
                    // the scan through the catch.
                    if (duration <= 0 || formattedDuration!! == "00:00") {
                        continue
                    }

                   totalSize += fileSize

                    val fileItem = FileDirItem(filePath,
                       title, false, 0,
                        fileSize,
                        date)

                    audioList.add(fileItem)
                }
            }

        } catch (e: Exception) {

        }
        return audioList
    }

    override fun onPostExecute(items: List<FileDirItem>?) {
        super.onPostExecute(items)

        // Both branches report the same totalSize; only the list argument and the call order
        // change.
        if (clearResults) {
            listener.onVideosSizeFetched(totalSize)
            listener.onVideosFetched(null)
        } else {
            listener.onVideosFetched(items)
            listener.onVideosSizeFetched(totalSize)
        }
    }

    interface FetchVideosAsyncCompleteListener {
        fun onVideosSizeFetched(size: Long)
        fun onVideosFetched(items: List<FileDirItem>?)
    }
}
