/*
 * Queries the device's external audio media table on a background thread, newest first, and keeps
 * only the rows that pass every filter while summing their sizes. doInBackground hands the work to
 * queryAudioFiles, and onPostExecute then delivers the outcome to the listener on the main thread.
 * totalSize is written only during the background query and read only after it finishes.
 * sendEmptyResult decides whether the listener receives the list or null, and in which order the
 * two callbacks arrive.
 */
package com.simplemobiletools.filemanager.pro.helpers

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.fileitem.FileDirItem
import java.io.File

/**
 * When sendEmptyResult is true, the listener gets the total size but a null list, though the query
 * still runs in full.
 */
class FetchAudioTask(
    private var context: Context,
    private var listener: FetchAudioAsyncCompleteListener,
    private val sendEmptyResult: Boolean
) :
    AsyncTask<Void, Void, List<FileDirItem>>() {

    /**
     * Running sum of the SIZE column over accepted rows only, so two kept files of 3000 and 5000
     * give 8000.
     */
    private var totalSize: Long = 0

    override fun doInBackground(vararg voids: Void?): List<FileDirItem> {
        return queryAudioFiles(context)}


    private fun queryAudioFiles(context: Context):List<FileDirItem>{
        val audioList = ArrayList<FileDirItem>()

        // Any failure while querying returns the files collected so far
        try {
            val contentResolver: ContentResolver = context.contentResolver
            val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

            val projection = arrayOf(
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.SIZE,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DATE_ADDED,
                MediaStore.Audio.AudioColumns.ALBUM_ID

            )

            // Newest first by DATE_ADDED, and the returned list keeps this order because rows are
            // appended as read.
            val sortOrder = MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC"


            // A null selection returns every audio row, and all filtering happens in the loop
            // below; a null cursor leaves the list empty.
            val cursor = contentResolver.query(
                uri, projection, null,
                null,
                sortOrder
            )

            cursor?.use { cursor ->
                Log.d("reached", "cursor")
                val nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE)
                val filePathColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)
                val albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)
                val dateColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED)



                // A row is kept only if its path and name are non-empty, the file exists, and the
                // duration is above zero; a zero-length track is dropped and its size is not
                // counted.
                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameColumn)
                    val duration = cursor.getInt(durationColumn)
                    val size = cursor.getLong(sizeColumn)
                    val filePath = cursor.getString(filePathColumn)
                    val date = cursor.getLong(dateColumn)
                    val albumArtUri = ContentUris.withAppendedId(
                        Uri.parse("content://media/external/audio/albumart"), cursor.getLong(albumIdColumn))
                    if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(name)) {
                        if (File(filePath).exists()){
                            if (duration > 0) {
                                totalSize+= size
                                audioList.add(FileDirItem(filePath, name, false, 0, size, date))
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
        }
        return audioList
    }
    /**
     * With sendEmptyResult, the size callback fires before the null list; otherwise the list comes
     * first, then the size.
     */
    override fun onPostExecute(result: List<FileDirItem>) {
        super.onPostExecute(result)
        if (sendEmptyResult) {
            listener.onTotalSizeCalculated(totalSize)
            listener.onAudioFilesFetched(null)
        } else {
            listener.onAudioFilesFetched(result)
            listener.onTotalSizeCalculated(totalSize)
        }
    }

    /**
     * audioFiles is null only when the task was created with sendEmptyResult set.
     */
    interface FetchAudioAsyncCompleteListener {
        fun onAudioFilesFetched(audioFiles: List<FileDirItem>?)
        fun onTotalSizeCalculated(totalSize: Long)
    }
}
