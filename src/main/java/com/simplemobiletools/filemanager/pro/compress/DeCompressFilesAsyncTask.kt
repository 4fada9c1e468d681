/*
 * Extracts zip archives into a folder that sits beside each archive and is named after it. A
 * progress dialog counts the finished archives. For each archive, tryDecompressingPaths lists the
 * target items and passes them to activity.checkConflicts. The resulting map of path to conflict
 * choice drives decompressPaths, which deletes or skips existing targets and writes entries
 * through extractEntry. onDone feeds the task's result, and onPostExecute hands it to the callback
 * and closes the dialog.
 */
package com.simplemobiletools.filemanager.pro.compress

import android.os.AsyncTask
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import com.simplemobiletools.commons.extensions.createDirectorySync
import com.simplemobiletools.commons.extensions.deleteFileBg
import com.simplemobiletools.commons.extensions.deleteFolderBg
import com.simplemobiletools.commons.extensions.getDoesFilePathExist
import com.simplemobiletools.commons.extensions.getFileOutputStreamSync
import com.simplemobiletools.commons.extensions.getFilenameFromPath
import com.simplemobiletools.commons.extensions.getMimeType
import com.simplemobiletools.commons.extensions.getIsPathDirectory
import com.simplemobiletools.commons.extensions.getParentPath
import com.simplemobiletools.commons.extensions.showErrorToast
import com.simplemobiletools.commons.helpers.CONFLICT_OVERWRITE
import com.simplemobiletools.commons.helpers.CONFLICT_SKIP
import app.fileitem.FileDirItem
import app.deleteprogress.DeleteProgressHelper
import app.deleteprogress.ProgressCallback
import app.deleteprogress.R
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * With null paths, no work is done and the result is false. The callback may be null.
 */
class DeCompressFilesAsyncTask(
        private val activity: BaseSimpleActivity,
        private val callback: DecompressCallback?,
        private val paths: List<String>?
        ) : AsyncTask<Void, Void, Boolean>(), ProgressCallback {

    private var progressDialog: DeleteProgressHelper? = DeleteProgressHelper(activity)

    init { progressDialog?.show("Decompressing...") }

    /**
     * onResult can fire several times for one archive: false from a failed delete, true after the
     * entry loop, and false from the catch. A failing archive does not stop the later ones.
     */
    private fun decompressPaths(list: List<String>, map: LinkedHashMap<String, Int>, onResult : (Boolean) -> Unit) {
        for (currentPath in list) {
            try {
                val zipFile = ZipFile(currentPath)
                val entries = zipFile.entries()
                // archive file name without its 4-character extension
                val zipDestination = currentPath.getFilenameFromPath().let { it.subSequence(0, it.length-4) }
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // This must match the string built in tryDecompressingPaths, because
                    // getConflictResolution uses it as a key into the checkConflicts map.
                    val destinationFile =
                            (currentPath.getParentPath() + '/' + zipDestination +
                                             "/${entry.name.substringAfterLast('/')}")
                    // An existing target that is not resolved to overwrite, and any existing
                    // directory entry, match neither branch below and are skipped.
                    val conflictResolution = getConflictResolution(map, destinationFile)
                    val destFileExists = activity.getDoesFilePathExist(destinationFile)
                    // Overwrite runs deleteFolderBg or deleteFileBg first, chosen by getIsPathDirectory on the destination path, and extracts
                    // only if that reports success. A directory entry is never overwritten, as its destination is the extraction folder.
                    if (destFileExists && conflictResolution == CONFLICT_OVERWRITE && !entry.isDirectory) {
                        val fileDirItem = FileDirItem(destinationFile, destinationFile.getFilenameFromPath(), entry.isDirectory)
                        if (activity.getIsPathDirectory(destinationFile)) {
                            activity.deleteFolderBg(fileDirItem, false) { success ->
                                if (success) {
                                    extractEntry(destinationFile, entry, zipFile)
                                } else {
                                    onResult(false)
                                }
                            }
                        } else {
                            activity.deleteFileBg(fileDirItem, false) { success ->
                                if (success) {
                                    extractEntry(destinationFile, entry, zipFile)
                                } else {
                                    onResult(false)
                                }
                            }
                        }
                    } else if (!destFileExists) {
                        extractEntry(destinationFile, entry, zipFile)
                    }
                }
                onResult(true)
            } catch (e: Exception) {
                // An error while opening or reading the archive shows a toast and reports false,
                // then the loop moves on to the next path.
                activity.showErrorToast(e)
                onResult(false)
            }
        }
    }

    /**
     * A directory entry becomes a folder. A file entry is copied into an output stream obtained
     * for the path's mime type, and use closes both streams.
     */
    private fun extractEntry(destinationPath: String, entry: ZipEntry, zipFile: ZipFile) {
        if (entry.isDirectory) {
            // This counts as a failure only if the folder still does not exist afterwards, so an
            // existing folder is not reported.
            if (!activity.createDirectorySync(destinationPath) && !activity.getDoesFilePathExist(destinationPath)) {
                val baseString = R.string.could_not_create_file
                val error = java.lang.String.format(activity.getString(baseString), destinationPath)
                activity.showErrorToast(error)
            }
        } else {
            zipFile.getInputStream(entry).use {
                val out =
                        activity.getFileOutputStreamSync(destinationPath, destinationPath.getMimeType())
                // A null stream leaves the file unwritten, with no message.
                if (out != null) {
                    out.use { o -> it.copyTo(o) }
                }
            }
        }
    }

    /**
     * If the map holds only the key "", that value applies to every path. Otherwise the path's own
     * entry decides, and any path missing from the map is skipped. Example: {"/a/x.txt":
     * CONFLICT_OVERWRITE} overwrites only that file.
     */
    private fun getConflictResolution(map: LinkedHashMap<String, Int>, path: String): Int {
        return if (map.size == 1 && map.containsKey("")) {
            map[""]!!
        } else if (map.containsKey(path)) {
            map[path]!!
        } else {
            CONFLICT_SKIP
        }
    }

    private fun tryDecompressingPaths(zipPaths : List<String>, progress : ProgressCallback?, onDone : (Boolean) -> Unit) {
        var processedCount = 0
        zipPaths.forEach { path : String ->
            try {
                val zipFile = ZipFile(path)
                val entries = zipFile.entries()
                val arrayList: ArrayList<FileDirItem> = arrayListOf()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // The path decompressPaths extracts to: for "/sdcard/a/photos.zip" the entry "x/y.txt"
                    // becomes "/sdcard/a/photos/y.txt" and a directory entry "/sdcard/a/photos/".
                    val destinationPath = path.getParentPath() + '/' + path.getFilenameFromPath().let { it.subSequence(0, it.length-4) } +
                                  "/${entry.name.substringAfterLast('/')}"
                    // The size is entry.size, or -1 when the archive does not record it.
                    arrayList.add(FileDirItem(destinationPath, destinationPath.getFilenameFromPath(), entry.isDirectory, 0, entry.size))
                }
                zipFile.close()
                // This is the extraction folder. An archive with no entries makes first() throw,
                // which the catch below handles.
                val fileName = arrayList.first().path.getParentPath()
                activity.checkConflicts(arrayList, fileName, 0, LinkedHashMap()) { map ->
                    decompressPaths(listOf(path), map) {
                        onDone(it)
                    }
                }
                // The progress step comes only after checkConflicts returns. The total is the
                // task's full paths list, so three archives show 1/3, 2/3, 3/3.
                val processed = ++processedCount
                progress?.onProgress(processed, paths!!.size)
            } catch (e: Exception) {
                activity.showErrorToast(e)
            }
        }
    }

    override fun onProgress(current: Int, total: Int) = progressDialog?.update(current, total) ?: Unit

    /**
     * success holds whatever onDone last set by the time tryDecompressingPaths returns. It stays
     * false when paths is null or an exception reaches the empty catch.
     */
    override fun doInBackground(vararg objects: Void?): Boolean {
        var success = false
        if (paths != null) {
            try {
                progressDialog?.update(0, paths.size)
                tryDecompressingPaths(paths, this@DeCompressFilesAsyncTask) {
                    success = it
                }
            } catch (e: Exception) {

            }
        }
        return success
    }

    /**
     * The base onPostExecute runs first, then the callback, then the dialog is scheduled to close.
     */
    protected fun deliverResult(success: Boolean) {
        super.onPostExecute(success)
        callback?.onDecompressed(success)
        progressDialog?.dismissLater()
    }

    override fun onPostExecute(success: Boolean) {
        deliverResult(success)
    } 

}
