/*
 * Compresses a bitmap to JPEG at quality 50, writes it into a hidden folder under the app cache
 * directory with the current time in milliseconds as the file name, and returns the file's
 * absolute path. Errors go to CrashReporter instead of being thrown.
 */
package com.ixrovel.themelibrary.bitmap

import android.content.Context
import android.graphics.Bitmap
import com.ixrovel.themelibrary.CrashReporter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapSaver {

    fun saveToCache(bitmap: Bitmap?, context: Context?): String? {
        var file: File? = null
        try {
            val bytes = ByteArrayOutputStream()
            // With a null bitmap nothing is compressed, so the file is still created but holds
            // zero bytes.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
            val path = context?.cacheDir?.absolutePath
            val folder = File("$path/.saveVideosFromInternetVp")
            if (!folder.exists())
                folder.mkdir()
            file = File(folder.absolutePath + File.separator + System.currentTimeMillis() + ".jpeg")
            file.createNewFile()
            val fo = FileOutputStream(file)
            fo.write(bytes.toByteArray())
            fo.close()
        } catch (e: IOException) {
            CrashReporter.logException(e)
            file?.delete()
            file = null
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        // The path is returned whenever the File was built, unless an IO error occurred while
        // creating or writing it.
        return file?.absolutePath
    }
}
