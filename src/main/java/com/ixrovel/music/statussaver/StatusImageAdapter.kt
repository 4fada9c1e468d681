/*
 * Drives a RecyclerView of status images held as MediaStoreData, with a save and a share button on
 * each row and a multi-select mode run through an AppCompat ActionMode. A long press turns on
 * selectionMode and starts the action mode. After that, taps toggle items in two parallel
 * structures: selectedItems holds the data and selectedPositions holds their adapter indices.
 * Saving marks rows by position, while copying, sharing and deleting use the data, so the two must
 * stay in step. Menu actions lead either to showSaveDialog, which starts a MediaCopyTask, or to
 * showDeleteDialog, which runs deleteStatuses on a background AsyncTask and reports the deleted
 * positions to deleteCallback.
 */
package com.ixrovel.music.statussaver

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.bumptech.glide.Glide
import com.ixrovel.music.filetask.CopyCompleteListener
import com.ixrovel.paid.R
import com.ixrovel.photosgallery.FullScreenPhotos
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData
import com.ixrovel.photosgallery.ui.CheckView
import com.ixrovel.photosgallery.utils.MediaUtils
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.dbstorage.MediaScanner
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import com.ixrovel.themelibrary.ui.AppProgressWheel
import com.ixrovel.themelibrary.ui.LoadingDialog
import java.io.File
import es.dmoral.toasty.Toasty

/**
 * The host Activity is cast to AppCompatActivity when a long press starts the action mode, so it
 * must be one. onSaveClickListener is told of each single-row save, deleteCallback receives
 * deleted positions, and statusSettings is handed to MediaCopyTask for bulk saves.
 */
class StatusImageAdapter(
    val context: Activity,
    val onSaveClickListener: OnMediaSelectListener,
    val deleteCallback: OnDeleteCompleteListener?,
    val statusSettings: CopyCompleteListener?
) : RecyclerView.Adapter<StatusImageAdapter.ImageViewHolder>() {

    /**
     * Stays null until setItems is called. getItemCount dereferences it with !!, so a non-null
     * list must be set before the RecyclerView asks for the count.
     */
    private var mediaItems: List<MediaStoreData>? = null
    private var selectionMode = false
    private var progressDialog: LoadingDialog? = null
    /**
     * contains and remove here go by MediaStoreData equality. toggleItem, select-all and
     * onDestroyActionMode keep this list in step with selectedPositions.
     */
    private val selectedItems = ArrayList<MediaStoreData>()
    /**
     * Assigned in onPrepareActionMode, not when startSupportActionMode returns; updateActionTitle
     * does nothing while it is null.
     */
    var actionMode: androidx.appcompat.view.ActionMode? = null
    /**
     * Adapter positions whose single save was tapped; for each position listed here, bind shows
     * the spinner in place of the save icon.
     */
    val downloadingPositions = ArrayList<Int>()
    /**
     * Maps each selected row's adapter position to true. deleteStatuses reports its keys as the
     * deleted positions, and the save dialog marks items saved through them.
     */
    private var selectedPositions: SparseBooleanArray? = null

    private val scopedStorage: Boolean

    init {
        // True when night mode or the gradient theme is on. onBindViewHolder passes this as bind's
        // selectionMode argument, where it picks a white rather than a black tint for the unsaved
        // icon.
        scopedStorage = AppUtils.isNightModeEnabled(context) || AppUtils.isGradientThemeEnabled(context)
        selectedPositions = SparseBooleanArray()
    }

    /**
     * Every view is looked up into a nullable field and each use is null-guarded, so a layout
     * lacking one of these ids still binds.
     */
    class ImageViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.status_image_item, parent, false)) {
        private val thumbnail: ImageView? = itemView.findViewById(R.id.thumbnailimageView)
        val shareButton: ImageView? = itemView.findViewById(R.id.share)
        val savedIcon: ImageView? = itemView.findViewById(R.id.isSavedImage)
        private val nameText: TextView? = itemView.findViewById(R.id.video_name)
        val overlayView: View? = itemView.findViewById(R.id.view)
        val checkView: CheckView? = itemView.findViewById(R.id.check_view)
        private val loader: AppProgressWheel? = itemView.findViewById(R.id.loader)

        /**
         * Redraws the whole row from its arguments, so a recycled holder keeps nothing from its
         * previous item. The icon and tint come from saved, spinner versus icon from whether
         * position is in downloadHashMap, then the label and the thumbnail follow.
         */
        fun bind(mediaStoreData: MediaStoreData, context: Activity, selectionMode: Boolean, downloadHashMap: ArrayList<Int>, position: Int) {
            val filePath = mediaStoreData.path

            // saving indicator & icon setup
            if (mediaStoreData.saved) {
                // downloaded
                savedIcon?.setColorFilter(context.resources.getColor(R.color.status_green))
                if (savedIcon != null) {
                    savedIcon.setImageResource(R.drawable.ic_status_done)
                }
            } else {
                if (selectionMode) {
                    savedIcon?.setColorFilter(context.resources.getColor(R.color.white))
                } else {
                    savedIcon?.setColorFilter(context.resources.getColor(R.color.black))
                }
                if (savedIcon != null) {
                    savedIcon.setImageResource(R.drawable.ic_status_download)
                }
            }

            // After a save tap at position 4, downloadHashMap holds 4, so this row spins the
            // loader and hides the icon. INVISIBLE keeps the icon's space in the layout.
            if (downloadHashMap.contains(position)) {
                loader?.startSpinning()
                loader?.visibility = View.VISIBLE
                savedIcon?.visibility = View.INVISIBLE
            } else {
                loader?.stopSpinning()
                loader?.visibility = View.GONE
                savedIcon?.visibility = View.VISIBLE
            }

            // set filename
            nameText?.text = mediaStoreData.thumbPath

            // Use Glide to load image
            if (thumbnail != null) {
                // thumbnail(.05f) lets Glide show a preview at 5 percent of the full size first.
                // The transparent placeholder shows while loading and video_placeholder shows if
                // the load fails.
                Glide.with(context).load(filePath).thumbnail(.05f)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.video_placeholder).into(thumbnail)
            }
        }
    }

    fun getItems(): List<MediaStoreData>? {
        return mediaItems
    }

    /**
     * Replaces the list and redraws every row. selectedItems and selectedPositions are not touched
     * here.
     */
    fun setItems(newItems: List<MediaStoreData>?) {
        mediaItems = newItems
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mediaItems!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ImageViewHolder(inflater, parent)
    }

    /**
     * Listeners are set again on every bind and capture this bind's data and position, so they act
     * on the item shown at that moment.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = mediaItems?.get(position)
        if (data != null) {
            holder.bind(data, context, scopedStorage, downloadingPositions, position)

            // selection visuals
            if (selectedItems.contains(data)) {
                if (holder.overlayView != null) {
                    holder.overlayView.visibility = View.VISIBLE
                }
                if (holder.checkView != null) {
                    holder.checkView.setChecked(true)
                }
            } else {
                if (holder.overlayView != null) {
                    holder.overlayView.visibility = View.GONE
                }
                if (holder.checkView != null) {
                    holder.checkView.setChecked(false)
                }
            }

            // show / hide check view based on selection mode
            if (selectionMode) {
                if (holder.checkView != null) {
                    holder.checkView.visibility = View.VISIBLE
                }
            } else {
                if (holder.checkView != null) {
                    holder.checkView.visibility = View.GONE
                }
            }

            // share single item
            if (holder.shareButton != null) {
                holder.shareButton.setOnClickListener {
                    // From Android 11 the path field is parsed as a Uri and shared; earlier
                    // versions share the file path held in extraData.
                    if (AppUtils.isAndroid11OrLater()) {
                        val filesPath = java.util.ArrayList<Uri>()
                        filesPath.add(Uri.parse(data.path))
                        MediaUtils.shareUris(context, filesPath, "image/*")
                    } else {
                        val filesPath = java.util.ArrayList<String?>()
                        filesPath.add(data.extraData)
                        MediaUtils.shareImages(context, filesPath, "image/*")
                    }
                }
            }

            // click handling: open or toggle selection
            holder.itemView.setOnClickListener {
                // In selection mode a tap toggles this item; otherwise FullScreenPhotos opens on
                // the whole list at this position.
                if (selectionMode) {
                    toggleItem(holder, data, position)
                } else {
                    FullScreenPhotos.start(context, FullScreenPhotos::class.java, getItems(), position)
                }
            }

            // long press -> start action mode & select
            holder.itemView.setOnLongClickListener {
                // A leftover action mode is finished first when not already selecting. Selection
                // starts only when not already selecting. Returning false in selection mode leaves
                // the long press unconsumed.
                if (actionMode != null && !selectionMode) {
                    actionMode?.finish()
                }
                if (!selectionMode) {
                    // Set before the action mode starts and the item is toggled, so the full
                    // redraw below shows check views on every row.
                    selectionMode = true
                    (context as AppCompatActivity).startSupportActionMode(actionModeCallback)
                    toggleItem(holder, data, position)
                    this.notifyDataSetChanged()
                    return@setOnLongClickListener true
                }
                false
            }

            // save / single download
            holder.savedIcon?.setOnClickListener {
                // saved is set and the position is recorded before the row is redrawn, so bind
                // shows the spinner in place of the save icon. A second tap only shows the toast.
                if (!getItems()?.get(position)?.saved!!) {
                    onSaveClickListener.onSaveClicked(data, position)
                    downloadingPositions.add(position)
                    getItems()?.get(position)?.saved = true
                    this.notifyItemChanged(position)
                    AnalyticsLogger.logEventParam(
                        context,
                        "No._Of_PhotoStatus_Downloaded",
                        "No._Of_PhotoStatus_Downloaded",
                        "No._Of_PhotoStatus_Downloaded"
                    )
                } else {
                    Toasty.normal(context, "Already saved!").show()
                }
            }
        }
    }

    /**
     * Reached only from the save menu item after it has checked for at least one selection;
     * nothing happens if the activity is no longer alive.
     */
    private fun triggerSave() {
        if (AppUtils.isActivityAlive(context)) showSaveDialog(context)
    }

    /**
     * Flips one item in both selectedItems and selectedPositions and updates this holder's check
     * and overlay directly, so no rebind is needed. The title then shows the new count: with 2
     * selected, one more tap gives "3 Selected".
     */
    private fun toggleItem(holder: ImageViewHolder, data: MediaStoreData, position: Int) {
        if (selectedItems.contains(data)) {
            selectedItems.remove(data)
            selectedPositions?.delete(position)
            holder.overlayView?.visibility = View.GONE
            holder.checkView?.setChecked(false)
        } else {
            selectedItems.add(data)
            selectedPositions?.put(position, true)
            holder.checkView?.setChecked(true)
            holder.overlayView?.visibility = View.VISIBLE
        }
        updateActionTitle()
    }

    /**
     * Collects both the raw path and its parsed Uri for each selected item and shares whichever
     * form the Android version uses. The action mode is finished even with nothing selected, and
     * onDestroyActionMode then clears the selection.
     */
    private fun shareSelected() {
        val filesPath = java.util.ArrayList<String?>()
        val filesUri = java.util.ArrayList<Uri>()
        if (selectedItems.size > 0) {
            for (item in selectedItems) {
                filesPath.add(item.path)
                filesUri.add(Uri.parse(item.path))
            }
            if (AppUtils.isAndroid11OrLater()) {
                MediaUtils.shareUris(context, filesUri, "image/*")
            } else {
                MediaUtils.shareImages(context, filesPath, "image/*")
            }
        }
        actionMode?.finish()
    }

    companion object {
        /**
         * Empty callbacks for the cancel buttons of the delete and save dialogs.
         */
        private object DeleteNoOpClickListener : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {}
        }

        private object SaveNoOpClickListener : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {}
        }
    }

    /**
     * The title joins the delete string, the selection count and the files string. The flag is
     * read by the positive callback and changed only by the checkbox, which is offered only before
     * Android 11, so from Android 11 on it stays false.
     */
    private fun showDeleteDialog(activity: Activity) {
        var deleteWhatsappFilesToo = false

        val md = MaterialDialog.Builder(activity)
            .title(context.resources.getString(R.string.delete).toString() + " " + selectedItems.size + " " + context.resources.getString(R.string.files))
            .theme(Theme.LIGHT)
            .content(R.string.delete_dialog_warning)
            .positiveText(R.string.delete)
            .negativeText(R.string.cancel)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // Perform action when agree button is clicked
                    if (selectedItems != null && selectedItems!!.size > 0) {
                        deleteStatuses(deleteWhatsappFilesToo)
                    }
                }
            })
            .onNegative(StatusImageAdapter.Companion.DeleteNoOpClickListener)

        if (!AppUtils.isAndroid11OrLater()) {
            md.checkBoxPromptRes(R.string.delete_checkbox_message, false, object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    deleteWhatsappFilesToo = isChecked
                }
            })
        }
        md.show()
    }


    /**
     * Builds a new LoadingDialog each time and keeps it in progressDialog for dismissProgress. The
     * user can cancel it by back or by an outside touch.
     */
    private fun showProgressDialog() {
        if (AppUtils.isActivityAlive(context)) {
            progressDialog = LoadingDialog(context)
            progressDialog?.setCancelable(true)
            progressDialog?.setCanceledOnTouchOutside(true)
            progressDialog?.show()
        }
    }

    private val saveMessage = "Status images will be saved in other folder. You can watch these statuses images later."

    /**
     * The dialog opens only if at least one selected item is not yet saved; if all are saved, only
     * a toast shows. For example, three selected with one unsaved opens a dialog titled with the
     * save string, "3" and "image(s)?".
     */
    private fun showSaveDialog(activity: Activity) {
        if (selectedItems != null && selectedItems!!.size > 0) {
            var anyNotSaved = false
            for (f in selectedItems!!) {
                if (!f.saved) anyNotSaved = true
            }
            if (anyNotSaved) {
                val md = MaterialDialog.Builder(activity)
                    .title(context.resources.getString(R.string.save).toString() + " " + selectedItems!!.size + " image(s)?")
                    .theme(Theme.LIGHT)
                    .content(saveMessage)
                    .positiveText(R.string.save)
                    .negativeText(R.string.cancel)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            if (selectedItems != null && selectedItems!!.size > 0) {
                                // mark selected items locally
                                for (i in 0 until selectedPositions!!.size()) {
                                    getItems()?.let {
                                        it[selectedPositions!!.keyAt(i)].saved = true
                                    }
                                }
                                var destinationFolder = StorageUtils.getStatusesStorageDir(context)
                                // Copies the selected items into the statuses folder on the thread
                                // pool, with statusSettings handed to the task.
                                val mediaCopyTask = MediaCopyTask(context, destinationFolder.path, selectedItems, statusSettings, true, -1)
                                mediaCopyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            }
                        }
                    })
                    .onNegative(StatusImageAdapter.Companion.SaveNoOpClickListener)
                md.show()
            } else {
                Toasty.normal(context, "Already saved!", 0).show()
            }
        }
    }


    /**
     * Snapshots positions and items on the main thread before the background work, so later
     * changes to the selection do not change what this task deletes.
     */
    private fun deleteStatuses(deleteWhatsappFilesToo: Boolean) {
        if (context != null) {
            val deletedPositions = ArrayList<Int>()
            val mediaScanner = MediaScanner(context)
            var destinationFolder = StorageUtils.getStatusesStorageDir(context)
            val destFolderPath = destinationFolder.path
            val positionsSnapshot = selectedPositions!!.clone()
            val itemsSnapshot = ArrayList(selectedItems)
            object : AsyncTask<Void?, Void?, ArrayList<Int>>() {
                override fun doInBackground(vararg voids: Void?): ArrayList<Int> {
                    // Positions are reported highest first: selected keys 2, 7 and 4 become [7, 4,
                    // 2]. Removing rows in that order leaves the indices still to be removed
                    // unchanged.
                    for (i in 0 until positionsSnapshot.size()) {
                        deletedPositions.add(positionsSnapshot.keyAt(i))
                    }
                    deletedPositions.sort()
                    deletedPositions.reverse()
                    for (item in itemsSnapshot) {
                        // Only IndexOutOfBoundsException is caught, per item, so an item failing
                        // that way is skipped and the loop moves on to the next.
                        try {
                            val statusSrcFilepath: String? = item.extraData
                            // From Android 11 the item's path is a Uri deleted through
                            // DocumentFile. Earlier versions delete the file at extraData and
                            // broadcast a scan. In both cases extraData is then scanned when it is
                            // not empty.
                            if (AppUtils.isAndroid11OrLater()) {
                                val df = DocumentFile.fromSingleUri(context, Uri.parse(item.path))
                                df?.delete()
                            } else {
                                deleteFilePermanently(item.extraData)
                            }
                            if (!TextUtils.isEmpty(statusSrcFilepath)) {
                                mediaScanner.scan(statusSrcFilepath)
                            }
                            // The copy in the statuses folder has the same file name as the
                            // source. For "/a/b/x.jpg" the last slash is at index 4, so "x.jpg" is
                            // appended to destFolderPath after a slash.
                            if (deleteWhatsappFilesToo) {
                                val lastindexSlash = statusSrcFilepath!!.lastIndexOf("/")
                                val statusSavedFilepath =
                                    destFolderPath + "/" + statusSrcFilepath.substring(
                                        lastindexSlash + 1
                                    )
                                deleteFilePermanently(statusSavedFilepath)
                                if (!TextUtils.isEmpty(statusSavedFilepath)) {
                                    mediaScanner.scan(statusSavedFilepath)
                                }
                            }
                        } catch (ie: IndexOutOfBoundsException) {
                            // ignore
                        }
                    }
                    return deletedPositions
                }

                // Runs on the main thread after all deletions: it hides the progress dialog and
                // passes the descending positions to deleteCallback. The adapter itself neither
                // removes rows nor clears the selection here.
                override fun onPostExecute(integers: ArrayList<Int>) {
                    super.onPostExecute(integers)
                    dismissProgress()
                    if (deletedPositions != null) {
                        deleteCallback?.onDeleteComplete(deletedPositions)
                    } else {
                        deleteCallback?.onDeleteComplete(null)
                    }
                }

                // Shows the progress dialog before the background work starts; if showing it
                // fails, the failure is logged and the delete still runs.
                override fun onPreExecute() {
                    super.onPreExecute()
                    try {
                        showProgressDialog()
                    } catch (e: Exception) {
                        Log.d("Progress Issue", e.toString())
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }


    /**
     * Guard for the delete menu item. With nothing selected only a toast shows, and the dialog
     * also needs a live activity.
     */
    private fun confirmDeleteSelected() {
        if (selectedItems!!.size > 0) {
            if (AppUtils.isActivityAlive(context)) showDeleteDialog(context)
        } else {
            Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletes the file at an absolute path, then broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE so the
     * media scanner rescans it. A null path is ignored, and any exception goes to CrashReporter
     * instead of being thrown.
     */
    private fun deleteFilePermanently(absolutePath: String?) {
        if (absolutePath != null) {
            try {
                val file = File(absolutePath)
                file.delete()
                // notify media scanner
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(file)
                mediaScanIntent.data = contentUri
                context.applicationContext.sendBroadcast(mediaScanIntent)
            } catch (e: Exception) {
                CrashReporter.logException(Throwable("deletefilePermanantly failed", e))
            }
        }
    }

    /**
     * Shared by every long press that starts selection; its methods build the multi-select menu,
     * run its items and tear the selection down.
     */
    val actionModeCallback: androidx.appcompat.view.ActionMode.Callback =
        object : androidx.appcompat.view.ActionMode.Callback {
            override fun onCreateActionMode(
                mode: androidx.appcompat.view.ActionMode,
                menu: Menu
            ): Boolean {
                // Inflate a menu resource providing context menu items
                mode.menuInflater.inflate(R.menu.whatsapp_status_multiselect, menu)
                return true
            }

            // Hides action_lock from the inflated menu and stores the mode so updateActionTitle
            // can set the count. Returning false reports the menu as unchanged.
            override fun onPrepareActionMode(
                mode: androidx.appcompat.view.ActionMode,
                menu: Menu
            ): Boolean {
                val item = menu.findItem(R.id.action_lock)
                item.isVisible = false
                actionMode = mode
                return false
            }

            // Only the share branch finishes the action mode; delete, save and select-all leave it
            // open.
            override fun onActionItemClicked(
                mode: androidx.appcompat.view.ActionMode,
                item: MenuItem
            ): Boolean {
                when (item.itemId) {
                    R.id.action_delete -> {
                        confirmDeleteSelected()
                    }
                    R.id.action_save -> {
                        if (AppUtils.isActivityAlive(context)) {
                            if (selectedItems!!.size == 0) {
                                Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
                            } else {
                                triggerSave()
                            }
                        }
                    }
                    // Toggles between all and none. With 5 items and 2 selected, both structures
                    // are cleared and refilled with positions 0 to 4, giving "5 Selected". Tapping
                    // again with all 5 selected clears them, giving "0 Selected". Every row is
                    // then redrawn.
                    R.id.action_select_all -> {
                        if (selectedItems!!.size == getItems()?.size) {
                            selectedItems!!.clear()
                            selectedPositions?.clear()
                        } else {
                            selectedItems!!.clear()
                            selectedPositions?.clear()
                            for (i in 0 until getItems()!!.size) {
                                selectedPositions?.put(i, true)
                                selectedItems!!.add(getItems()!![i])
                            }
                        }
                        updateActionTitle()
                        notifyDataSetChanged()
                    }
                    R.id.action_share -> {
                        shareSelected()
                    }
                }
                return false
            }

            // However the mode ends, this leaves selection mode, empties both selections and
            // redraws every row so the check views hide.
            override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
                selectionMode = false
                selectedItems!!.clear()
                selectedPositions?.clear()
                notifyDataSetChanged()
            }
        }

    /**
     * Dismisses the dialog only while it is showing on a live activity; any exception is passed to
     * CrashReporter as a message.
     */
    fun dismissProgress() {
        try {
            if (AppUtils.isActivityAlive(context) && progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            CrashReporter.logMessage(e.toString())
        }
    }

    /**
     * Receives the deleted adapter positions, highest first, once the background delete finishes.
     */
    interface OnDeleteCompleteListener {
        fun onDeleteComplete(deletedPositions: ArrayList<Int>?)
    }

    /**
     * The title is the selection count followed by " Selected". Nothing happens until
     * onPrepareActionMode has stored the mode.
     */
    private fun updateActionTitle() {
        if (actionMode != null) {
            val title = "${selectedItems.size.toString()} Selected"
            actionMode?.setTitle(title)
        }
    }
}
