/*
 * Shows the files and folders of a mutable list in a list or grid layout and runs file actions on
 * them. Each row's more button opens an actions dialog built in showActions. Rename, compress and
 * decompress first dismiss that dialog, and rename and compress ask for a name through askName
 * before touching the disk. After a file operation changes the folder, the adapter calls
 * onItemsChanged so the owner can reload; deleteFiles also removes the row itself. The adapter is
 * the DecompressCallback given to the decompress task, so decompression results come back through
 * onDecompressed.
 */
package com.simplemobiletools.filemanager.pro.adapters

import android.app.AlertDialog
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deleteprogress.R
import app.fileitem.FileDirItem
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import com.simplemobiletools.commons.extensions.getParentPath
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.filemanager.pro.compress.DeCompressFilesAsyncTask
import com.simplemobiletools.filemanager.pro.compress.DecompressCallback
import com.simplemobiletools.filemanager.pro.extensions.isArchive
import java.io.File

/**
 * The items of one folder: a tap opens (itemClick), the "more" button shows the item's actions (rename, delete,
 * compress, decompress) in a dialog; onItemsChanged lists the folder again after an action changed it.
 */
class ItemsAdapter(val activity: BaseSimpleActivity, val items: MutableList<FileDirItem>, private val categoryView: Boolean,
                   private val isGrid: Boolean, private val itemClick: (FileDirItem) -> Unit) :
    RecyclerView.Adapter<ItemsAdapter.ViewHolder>(), DecompressCallback {

    val resources: Resources = activity.resources
    /**
     * Set by the owner; if it is left null, file operations still run but nothing reloads.
     */
    var onItemsChanged: (() -> Unit)? = null
    /**
     * The last actions dialog shown, kept so finishActionMode can close it.
     */
    private var actionDialog: AlertDialog? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_icon)
        val name: TextView = view.findViewById(R.id.item_name)
        val details: TextView = view.findViewById(R.id.item_details)
        val more: View = view.findViewById(R.id.item_more)
    }

    fun isCategoryView() = categoryView

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (isGrid) R.layout.item_file_dir_grid else R.layout.item_file_dir_list
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.icon.setImageResource(if (item.isDirectory) R.drawable.ic_folder else R.drawable.ic_file)
        holder.details.text = if (item.isDirectory) {
            // item.children is passed twice: once to choose the plural form and once as the number
            // in the text.
            resources.getQuantityString(R.plurals.items, item.children, item.children)
        } else {
            Formatter.formatFileSize(activity, item.size)
        }
        holder.itemView.setOnClickListener { itemClick(item) }
        // Reads adapterPosition at click time rather than the bound position, so removals made
        // since binding are taken into account.
        holder.more.setOnClickListener { showActions(item, holder.adapterPosition) }
    }

    private fun showActions(item: FileDirItem, position: Int) {
        // NO_POSITION means the row's place in the adapter is not known, for example right after
        // it was removed, so no dialog opens.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_item_actions, null)
        val dialog = AlertDialog.Builder(activity).setTitle(item.name).setView(view).create()
        actionDialog = dialog
        view.findViewById<View>(R.id.action_rename).setOnClickListener {
            dialog.dismiss()
            renameItem(item)
        }
        // Delete goes to DeleteClickListener with this adapter, the item and its position, instead
        // of a lambda.
        view.findViewById<View>(R.id.action_delete).setOnClickListener(DeleteClickListener(this, item, position))
        view.findViewById<View>(R.id.action_compress).setOnClickListener {
            dialog.dismiss()
            compressItem(item)
        }
        val decompress = view.findViewById<View>(R.id.action_decompress)
        // Offered only for files whose path passes isArchive; folders never show it.
        decompress.visibility = if (!item.isDirectory && item.path.isArchive()) View.VISIBLE else View.GONE
        decompress.setOnClickListener {
            dialog.dismiss()
            decompressItems(listOf(item))
        }
        view.findViewById<View>(R.id.action_cancel).setOnClickListener(DismissDialogClickListener(dialog))
        dialog.show()
    }

    /** Ends the item's action "mode": the actions dialog goes away. */
    fun finishActionMode() {
        actionDialog?.dismiss()
        actionDialog = null
    }

    fun deleteFiles(item: FileDirItem, position: Int) {
        val file = File(item.path)
        // Folders are removed with all their contents.
        val deleted = if (file.isDirectory) file.deleteRecursively() else file.delete()
        // A failed call counts as failure only if the file is still there afterwards.
        if (!deleted && file.exists()) {
            activity.toast(R.string.unknown_error_occurred)
            return
        }
        // Tells the media scanner about the path so the deleted file leaves the media index.
        MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(item.path), null, null)
        // Removes the row only if the position still holds this path, since the list may have
        // shifted while the dialog was open.
        if (position in items.indices && items[position].path == item.path) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
        onItemsChanged?.invoke()
    }

    private fun renameItem(item: FileDirItem) {
        val path = listOf(item).map(RenamePathMapper).first()
        askName(item.name) { newName ->
            val newPath = path.getParentPath() + "/" + newName
            // An existing target is refused rather than overwritten.
            if (File(newPath).exists()) {
                activity.toast(R.string.name_taken)
            } else if (File(path).renameTo(File(newPath))) {
                // Both paths are scanned so the old entry goes and the new one is indexed.
                MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(path, newPath), null,
                    MediaScanCompletedListener(null, newPath))
                onItemsChanged?.invoke()
            } else {
                activity.toast(R.string.unknown_error_occurred)
            }
        }
    }

    private fun compressItem(item: FileDirItem) {
        // Example: a file song.mp3 suggests song.zip, a folder Music gives Music.zip, and a name
        // without a dot such as README gives README.zip.
        val zipName = (if (item.isDirectory) item.name else item.name.substringBeforeLast('.')) + ".zip"
        askName(zipName) { newName ->
            val destination = item.path.getParentPath() + "/" + newName
            CompressSelectionLambda(this, item.path, mutableListOf(item)).invoke(destination)
        }
    }

    private fun decompressItems(list: List<FileDirItem>) {
        // If no path passes IsArchiveFilter, no task starts.
        val paths = list.map(DecompressPathMapper).filter(IsArchiveFilter)
        if (paths.isNotEmpty()) {
            // Runs on the shared thread pool so it can run alongside other AsyncTasks; this
            // adapter is passed as the callback.
            DeCompressFilesAsyncTask(activity, this, paths).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    override fun onDecompressed(success: Boolean) {
        activity.toast(if (success) R.string.decompression_successful else R.string.decompressing_failed)
        onItemsChanged?.invoke()
    }

    /**
     * Mirrors onDecompressed: a toast for the result, then a reload request.
     */
    fun onCompressed(success: Boolean) {
        activity.toast(if (success) R.string.compression_successful else R.string.compressing_failed)
        onItemsChanged?.invoke()
    }

    private fun askName(current: String, callback: (String) -> Unit) {
        val input = EditText(activity)
        input.setText(current)
        AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                // Names are trimmed first. An empty name or one containing a slash is refused,
                // because the name is appended to a parent path, and the callback does not run.
                if (name.isEmpty() || name.contains('/')) {
                    activity.toast(R.string.invalid_name)
                } else {
                    callback(name)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
