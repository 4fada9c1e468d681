// Stand-in for Simple-Commons (com.simplemobiletools.commons.extensions, Activity.kt; JitPack, not served): the
// activity file operations the app calls, under their real names, on plain java.io.File (no SAF / OTG documents).
package com.simplemobiletools.commons.extensions

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import app.fileitem.FileDirItem
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/** A content uri other apps can read, served by the app's FileProvider under the given authority. */
fun Activity.getFilePublicUri(file: File, authority: String): Uri = FileProvider.getUriForFile(this, authority, file)

fun BaseSimpleActivity.createDirectorySync(directory: String): Boolean {
    if (getDoesFilePathExist(directory)) {
        return true
    }
    return File(directory).mkdirs()
}

fun BaseSimpleActivity.getFileOutputStreamSync(path: String, mimeType: String): OutputStream? {
    val targetFile = File(path)
    targetFile.parentFile?.let { if (!it.exists()) it.mkdirs() }
    return try {
        FileOutputStream(targetFile)
    } catch (e: Exception) {
        showErrorToast(e)
        null
    }
}

/** Run on a background thread: deletes a file (a folder only when allowed) and tells the callback whether it is gone. */
fun BaseSimpleActivity.deleteFileBg(fileDirItem: FileDirItem, allowDeleteFolder: Boolean = false, callback: ((wasSuccess: Boolean) -> Unit)? = null) {
    run {
        val file = File(fileDirItem.path)
        val success = if (file.isDirectory) allowDeleteFolder && file.deleteRecursively() else file.delete() || !file.exists()
        if (success) {
            rescanDeletedPath(fileDirItem.path)
        }
        callback?.invoke(success)
    }
}

/** Run on a background thread: deletes a folder's files (only its media files when deleteMediaOnly), then the folder if empty. */
fun BaseSimpleActivity.deleteFolderBg(fileDirItem: FileDirItem, deleteMediaOnly: Boolean = true, callback: ((wasSuccess: Boolean) -> Unit)? = null) {
    run {
        val folder = File(fileDirItem.path)
        var success = true
        folder.listFiles()?.forEach {
            val isMedia = it.path.getMimeType().let { type -> type.startsWith("image") || type.startsWith("video") || type.startsWith("audio") }
            if (it.isDirectory && !deleteMediaOnly) {
                success = it.deleteRecursively() && success
            } else if (!it.isDirectory && (!deleteMediaOnly || isMedia)) {
                success = it.delete() && success
            }
        }
        if (folder.listFiles()?.isEmpty() != false) {
            folder.delete()
        }
        rescanDeletedPath(fileDirItem.path)
        callback?.invoke(success)
    }
}

private fun Activity.rescanDeletedPath(path: String) {
    android.media.MediaScannerConnection.scanFile(applicationContext, arrayOf(path), null, null)
}
