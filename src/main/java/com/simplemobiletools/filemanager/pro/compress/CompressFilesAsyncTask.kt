/*
 * Builds one zip archive at destination on a background thread, with the progress dialog open from
 * construction until onPostExecute. doInBackground walks each item's tree top down, writes one
 * entry per file or folder, and calls onProgress once per finished item. The Boolean result goes
 * to onPostExecute, which passes it to the adapter and then closes the dialog.
 */
package com.simplemobiletools.filemanager.pro.compress

import android.os.AsyncTask
import app.deleteprogress.DeleteProgressHelper
import app.deleteprogress.ProgressCallback
import app.fileitem.FileDirItem
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import com.simplemobiletools.commons.extensions.getFileOutputStreamSync
import com.simplemobiletools.commons.extensions.getParentPath
import com.simplemobiletools.commons.extensions.showErrorToast
import com.simplemobiletools.filemanager.pro.adapters.ItemsAdapter
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the items into one zip file at destination: a file under its own name, a folder with everything under it
 * (its name leading the entry paths, e.g. "Music/a.mp3"). Shows progress per item and tells the adapter the result.
 */
class CompressFilesAsyncTask(
        private val activity: BaseSimpleActivity,
        private val adapter: ItemsAdapter?,
        private val items: List<FileDirItem>,
        private val destination: String
) : AsyncTask<Void, Void, Boolean>(), ProgressCallback {

    private val progressDialog = DeleteProgressHelper(activity)

    /**
     * The dialog appears as soon as the task is constructed, before execute is called.
     */
    init { progressDialog.show("Compressing...") }

    override fun onProgress(progress: Int, max: Int) = progressDialog.update(progress, max)

    override fun doInBackground(vararg params: Void?): Boolean {
        return try {
            // With no output stream the task returns false with no toast and deletes nothing.
            val out = activity.getFileOutputStreamSync(destination, "application/zip") ?: return false
            ZipOutputStream(out).use { zip ->
                items.forEachIndexed { index, item ->
                    val base = File(item.path.getParentPath())
                    // Skipping destination keeps the archive out of itself when it is written
                    // inside a folder being compressed, e.g. Music into Music/Music.zip.
                    File(item.path).walkTopDown().filter { it.path != destination }.forEach { file ->
                        val name = file.relativeTo(base).path.replace(File.separatorChar, '/')
                        if (file.isDirectory) {
                            // The trailing slash marks a folder entry, which keeps empty folders
                            // in the archive.
                            zip.putNextEntry(ZipEntry("$name/"))
                        } else {
                            zip.putNextEntry(ZipEntry(name))
                            file.inputStream().use { it.copyTo(zip) }
                        }
                        zip.closeEntry()
                    }
                    // Progress counts items, not bytes: three items report 1/3, 2/3, 3/3 whatever
                    // their sizes.
                    onProgress(index + 1, items.size)
                }
            }
            true
        } catch (e: Exception) {
            activity.showErrorToast(e)
            // Deletes the partly written archive so a failed run leaves no broken zip behind.
            File(destination).delete()
            false
        }
    }

    override fun onPostExecute(success: Boolean) {
        super.onPostExecute(success)
        adapter?.onCompressed(success)
        // ends the dialog's polling thread also when the task stopped early
        progressDialog.update(items.size, items.size)
        progressDialog.dismissLater()
    }
}
