/*
 * Shows a list of video folders in a RecyclerView and handles the actions a user can take on each
 * folder. Each row shows an icon picked by matching keywords in the folder name, the folder name
 * and its file count; tapping a row goes to the folder listener, and the three-dot button opens a
 * bottom sheet of folder actions. The lock and play-in-background actions first load the folder's
 * videos through LocalVideoLoadTask, which calls onVideosFetched with the action it was started
 * for. For lock, that either runs MultiFileMoveTask, whose onFilesMoved removes the row, or opens
 * PrivateVideoActivity. selectedPosition carries the locked row's index from the lock dialog
 * through these callbacks.
 */
package com.ixrovel.music.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.example.common_player.backgroundservice.BackgroundServiceKeys
import com.example.common_player.backgroundservice.CommonBackgroundPlayService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvodor.fenster.exoplayer.OnItemClickListener
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoFolderinfo
import com.velvodor.fenster.play.VideoAction
import com.velvodor.fenster.services.ItemType
import com.ixrovel.music.analytics.CreatedTimeComparator
import com.ixrovel.music.distinct.DitinctVideoActivity
import com.ixrovel.music.dialogs.DialogHelper
import com.ixrovel.music.filemove.FilesMovedListener
import com.ixrovel.music.filemove.MultiFileMoveTask
import com.ixrovel.music.fragments.VideoFilesListener
import com.ixrovel.music.fragments.VideoFolderFragment
import com.ixrovel.music.recent.LocalVideoLoadTask
import com.ixrovel.music.videoplayer.DeleteVideoFileProgress
import com.ixrovel.music.videoplayer.PrivateVideoActivity
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.Serializable
import java.util.Collections
import java.util.Locale

/**
 * The adapter is its own VideoFilesListener and FilesMovedListener, so the tasks it starts report
 * back to onVideosFetched and onFilesMoved here.
 */
class VideoFolderAdapter(
    val activity: Activity?,
    items: ArrayList<VideoFolderinfo>,
    private val playerListener: OnItemClickListener?,
    val folderClickListener: VideoFolderFragment.FolderClickListener?,
) :
    RecyclerView.Adapter<VideoFolderAdapter.FolderViewHolder>(),
    VideoFilesListener, FilesMovedListener {

    /**
     * Only updateAndNoitfy replaces the list from outside; rename edits entries in place and
     * onFilesMoved removes entries.
     */
    var items: ArrayList<VideoFolderinfo> = items
        private set

    /**
     * Index of the row being locked; it is wrapped in a one-entry list and later used by
     * onFilesMoved to remove that row. It starts at 0 until a lock sets it.
     */
    private var selectedPosition: Int = 0

    /**
     * Holds the most recently opened sheet; each showBottomSheet call replaces it, and
     * dismissBottomSheet acts on whichever one is stored.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set

    /**
     * The position is captured when the sheet opens, so most handlers check it against items.size
     * again at click time in case the list shrank meanwhile. The layout must contain every
     * looked-up id, because each lookup is force-unwrapped.
     */
    private fun showBottomSheet(position: Int, folderName: String) {
        val layoutInflater = activity!!.layoutInflater
        val view = layoutInflater.inflate(R.layout.video_folder_bottom_sheet_layout, null)
        bottomSheetDialog = DownloaderDialogs.createBottomSheet(activity)
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.show()
        bottomSheetDialog?.setCanceledOnTouchOutside(true)
        val detailMediaInfo = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_detail)!!
        val delete = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_delete)!!
        val actionplayInBg = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_play_background)!!
        val folderNameT = bottomSheetDialog?.findViewById<TextView>(R.id.folder_name)!!
        val actionLock = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_lock)!!
        val findDuplicate = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_duplicate)!!
        val itemRename = bottomSheetDialog?.findViewById<LinearLayout>(R.id.action_rename)!!

        folderNameT.text = folderName

        // Shows properties for the folder at the captured position, then closes the sheet whether
        // or not the index was still valid.
        detailMediaInfo.setOnClickListener {
            if (items != null && position < items.size) {
                DialogHelper.showFolderProperties(activity, items[position])
            }
            dismissBottomSheet()
        }

        // The sheet is closed before the rename dialog opens. An out-of-range position makes
        // showRenameDialog throw on items[position], and that exception is caught and logged here.
        itemRename.setOnClickListener {
            try {
                bottomSheetDialog?.apply {
                    if (isShowing) {
                        dismiss()
                    }
                }
                showRenameDialog(position)
            } catch (e: Exception) {
                CrashReporter.logException(Throwable("Issue in Rename video", e))
            }
        }

        // An out-of-range position is only logged; no dialog appears.
        delete.setOnClickListener {
            if (items != null && position < items.size) {
                showDeleteDialog(activity, items[position], position)
            } else CrashReporter.logException(Throwable(" Index Out of bond in adapter"))
            dismissBottomSheet()
        }

        // Opens the duplicate finder for this folder's path with FILTER 0; the result comes back
        // to the hosting activity under request code 199.
        findDuplicate.setOnClickListener {
            if (items != null && position < items.size) {
                val findDuliicate = Intent(activity, DitinctVideoActivity::class.java)
                findDuliicate.putExtra("Path", items[position].folderPath)
                findDuliicate.putExtra("FILTER", 0)
                findDuliicate.putExtra(
                    "Title",
                    "Duplicate Video(s)"
                )
                activity?.startActivityForResult(findDuliicate, 199)
                activity?.overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center)
            }
            dismissBottomSheet()
        }

        actionLock.setOnClickListener {

            if (items != null && position < items.size) {
                showLockDialog(activity, items[position], position)
            }
            dismissBottomSheet()
        }

        // Passes this adapter as the listener, so the loaded videos reach the non-lock branch of
        // onVideosFetched, which starts background playback.
        actionplayInBg.setOnClickListener {
            if (items != null && position < items.size) LocalVideoLoadTask(
                activity!!.applicationContext,
                VideoAction.PLAY_IN_BACKGROUND,
                items[position].bucket_id,
                items[position].folderPath,
                false,
                false,
                "",
                this
            ).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR
            )
            dismissBottomSheet()
        }
    }

    /**
     * A sheet that was never created or is already hidden is left alone.
     */
    private fun dismissBottomSheet() {
        if (bottomSheetDialog != null) {
            if (bottomSheetDialog!!.isShowing) {
                bottomSheetDialog!!.dismiss()
            }
        }
    }

    /**
     * The adapter does not delete anything itself. On confirm it starts DeleteVideoFileProgress
     * with the folder path, bucket id and row position under request code 2000. The list is only
     * updated later, by whoever handles that result.
     */
    private fun showDeleteDialog(activity: Activity?, folderinfo: VideoFolderinfo, position: Int) {
        MaterialDialog.Builder(activity!!)
            .title(R.string.delete__folderdialog_title)
            .content(R.string.delete_folder_dialog_content)
            .positiveText(R.string.delete)
            .theme(Theme.LIGHT)
            .negativeText(R.string.cancel)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // A missing folder listener is treated as an error in the same way as an
                    // out-of-range position.
                    if (folderClickListener == null || items == null || items.size <= position) {
                        Toasty.info(activity, "Error in deleting folder").show()
                        CrashReporter.logException(Throwable("Error in folder deleting"))
                    } else {
                        val deleteFileProgress = Intent(activity, DeleteVideoFileProgress::class.java)
                        deleteFileProgress.putExtra("PATH", items[position].folderPath)
                        deleteFileProgress.putExtra("BUCKET_ID", items[position].bucket_id)
                        deleteFileProgress.putExtra("POS", position)
                        activity.startActivityForResult(deleteFileProgress, 2000)
                    }
                }
            })
            .onNegative { _, _ -> }
            .show()
    }

    //Rename playlist Section
    private fun showRenameDialog(position: Int) {
        // Reads the entry without a bounds check; the caller's try/catch absorbs an invalid
        // position.
        val folderItem = items[position]
        val oldFolderName = folderItem.folderName
        var newName = ""
        // The input callback stores the text, but onPositive reads the field again, so the value
        // used is the text present when the button is pressed.
        MaterialDialog.Builder(activity!!)
            .title(R.string.rename_playlist_menu)
            .theme(Theme.LIGHT)
            .input("new_folder_name", "$oldFolderName", false) { dialog: MaterialDialog, _: CharSequence? ->
                newName =
                    dialog.inputEditText!!.text.toString()
            }
            .positiveText(R.string.rename_playlist_menu)
            .negativeText(R.string.cancel)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                    newName = dialog.inputEditText!!.text.toString()
                    // An empty name ends the rename after a toast, and nothing on disk changes.
                    if (TextUtils.isEmpty(newName)) {
                        Toasty.error(activity!!, "Enter folder name.").show()
                        return
                    }
                    // An unchanged name counts as success and returns before any file operation.
                    if (oldFolderName == newName) {
                        Toasty.success(activity!!, "Folder name is same.").show()
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        return
                    }
                    val oldVideoFile = File(folderItem.folderPath)
                    // If there is no parent directory, or it does not exist, the method returns
                    // without any message.
                    val parentFile = oldVideoFile.parentFile ?: return
                    if (!parentFile.exists()) {
                        return
                    }
                    // The new folder is a sibling in the same parent; for example,
                    // /storage/emulated/0/Movies/Trip renamed to Holiday becomes
                    // /storage/emulated/0/Movies/Holiday.
                    val newVideoFile = File(parentFile, newName)

                    // An existing file or folder with that name blocks the rename, so nothing is
                    // overwritten.
                    if (newVideoFile.exists()) {
                        Toasty.warning(activity!!, "Folder name is already exist").show()
                        return
                    }
                    // The model is updated only after StorageUtils.rename reports success, so a
                    // failed rename leaves the row unchanged.
                    if (!StorageUtils.rename(oldVideoFile.path, newVideoFile.path)) {
                        Toasty.error(activity!!, " Error! Please choose different folder name.").show()
                        return
                    }
                    if (activity != null) {
                        StorageUtils.scanMediaFile(activity.applicationContext, newVideoFile.absolutePath)
                        // Rescan the parent folder as well
                        newVideoFile.parentFile?.let { StorageUtils.scanMediaFile(activity.applicationContext, it.absolutePath) }
                    }
                    Toasty.success(activity!!, "The Folder has been renamed successfully.").show()
                    // Only the name and path of the in-memory entry change; bucket_id keeps its
                    // old value.
                    folderItem.folderName = newName
                    folderItem.folderPath = newVideoFile.path
                    notifyDataSetChanged()
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            })
            .onNegative { dialog, _ ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            .show()
    }

    private fun showLockDialog(activity: Activity?, folderinfo: VideoFolderinfo?, position: Int) {
        val folderTitle = activity?.resources?.getString(R.string.lock)
        val dialogWarning = activity?.resources?.getString(R.string.lock_dialog_warning)
        // The title is built as the lock string, a space, the video-folder string and a question
        // mark.
        MaterialDialog.Builder(activity!!).title("$folderTitle " + activity.resources.getString(R.string.video_folder) + "?")
            .theme(Theme.LIGHT)
            .content(dialogWarning!!)
            .positiveText(folderTitle!!)
            .negativeText(R.string.cancel)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // Nothing happens on confirm if the activity is no longer alive.
                    if (folderinfo != null) {
                        if (AppUtils.isActivityAlive(this@VideoFolderAdapter.activity)) {
                            setSelectedPosition(position)

                            LocalVideoLoadTask(
                                this@VideoFolderAdapter.activity!!.applicationContext,
                                VideoAction.LOCK_VIDEO,
                                folderinfo.bucket_id,
                                folderinfo.folderPath,
                                false,
                                false,
                                "",
                                object : VideoFilesListener {
                                    // Sets selectedPosition back to this dialog's position just
                                    // before forwarding, so the row removed later is the one this
                                    // task was started for, even if selectedPosition changed while
                                    // the task ran.
                                    override fun onVideosFetched(list: MutableList<VideoFileInfo>?, action: VideoAction?) {
                                        setSelectedPosition(position)
                                        this@VideoFolderAdapter.onVideosFetched(list, action)
                                    }
                                }
                            ).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR
                            )
                        }
                    }
                }
            })
            .onNegative { _, _ ->

            }
            .show()
    }

    /**
     * Also reachable from outside the adapter; a value set there is replaced when a lock is
     * confirmed.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * The action must not be null. Only LOCK_VIDEO, compared by name ignoring case, takes the lock
     * branch; every other action is treated as a background-play request.
     */
    override fun onVideosFetched(list: MutableList<VideoFileInfo>?, action: VideoAction?) {
        if (action!!.name.equals(VideoAction.LOCK_VIDEO.name, ignoreCase = true)) {
            val sparsePos = ArrayList<Int>()
            // The move task and PrivateVideoActivity both receive the row index as a one-element
            // list.
            sparsePos.add(selectedPosition)
            // A folder with no loaded videos ends the lock silently, and the row stays.
            if (list == null || list.isEmpty()) {
                return
            }
            val videoList = list
            // With a PIN already set, the files are moved right away and onFilesMoved removes the
            // row. Without one, PrivateVideoActivity gets the list, the row index and a target
            // directory, and the result returns under request code 2001.
            if (AppUtils.hasPinSet(activity!!.applicationContext)) {
                MultiFileMoveTask(
                    activity,
                    this, videoList, sparsePos, false
                ).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR
                )
            } else {
                val intent = Intent(activity, PrivateVideoActivity::class.java)
                intent.putIntegerArrayListExtra("SPARSE_POS_LIST", sparsePos)
                intent.putExtra("DATA_LIST", videoList as Serializable)
                // The private album directory is chosen by AppUtils.isNewUserOnAndroid11: the R
                // variant for those users and the activity-based one otherwise.
                if (AppUtils.isNewUserOnAndroid11(activity)) {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().path)
                } else {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(activity).path)
                }
                intent.putExtra("Title", activity.resources.getString(R.string.private_videos))
                activity.startActivityForResult(intent, 2001)
                AnalyticsLogger.logEvent(
                    activity,
                    "PRIVATE_VIDEO_LOCK_FOLDER",
                    "PRIVATE_VIDEO_LOCK_TAP_FOLDER"
                )
            }
        } else {
            if (AppUtils.isActivityAlive(activity)) {
                // The list is sorted in place with CreatedTimeComparator before it is stored. The
                // service starts with video index 0 and playback position 0, so playback begins
                // with the first video in that order, from its start.
                Collections.sort(list, CreatedTimeComparator())
                ExoPlayerDataHolder.setVideoList(list)
                val intent = Intent(activity, CommonBackgroundPlayService::class.java)
                intent.action = BackgroundServiceKeys.ACTION_PLAY
                intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST)
                intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, 0)
                intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, 0)
                activity!!.startService(intent)
                Toasty.success(activity, "Playing in background. Please check notification").show()

            }
        }

    }

    /**
     * Only the first index in the list is used. For example, [3] with five items removes index 3
     * and leaves four. Negative or out-of-range indexes, null and empty lists change nothing.
     */
    override fun onFilesMoved(sparsePosList: ArrayList<Int>?) {
        if (items != null && sparsePosList != null && sparsePosList.size > 0) {
            val pos = sparsePosList[0]
            if (pos > -1 && pos < items.size) {
                items.removeAt(pos)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * name is matched as a case-insensitive substring of a folder name, and iconRes is the image
     * set on the row.
     */
    class FolderIconItem(val name: String, private val backgroundRes: Int, val iconRes: Int)
    /**
     * findFolderIcon reads these keywords by index, and since the last match wins, their order
     * decides which icon a folder with several matches gets.
     */
    private val folderKeywords =
        arrayOf(
            "Whatsapp",
            "Download",
            "Whatsapp",
            "Movies",
            "Camera",
            "Bluetooth",
            "Rocks",
            "Telegram",
            "Adobe",
            ".Statuses"
        )

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rebuilds the table on every call, which means once per bound row. The name must be non-null
     * because it is force-unwrapped. For example, "Camera Rocks" matches both Camera and Rocks;
     * Rocks comes later, so the icon is ic_home_download. "WhatsApp Video" matches entries 0 and
     * 2, and entry 2 is chosen.
     */
    fun findFolderIcon(folderName: String?): FolderIconItem {
        val folderIconItemList = mutableListOf<FolderIconItem>()
        folderIconItemList.add(FolderIconItem(folderKeywords[0], 0, R.drawable.ic_home_whatsapp))
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[1], R.drawable.rocks_downloads, R.drawable.ic_home_download
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[2], R.drawable.whatsapp_videos, R.drawable.ic_home_whatsapp
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[3], R.drawable.recent_played, R.drawable.ic_home_movie
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[4], R.drawable.camera, R.drawable.ic_home_camera
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[5], R.drawable.camera, R.drawable.ic_home_bluetooth
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[6], R.drawable.camera, R.drawable.ic_home_download
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[7], R.drawable.camera, R.drawable.ic_home_telegram
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[8], R.drawable.camera, R.drawable.ic_home_adobe
            )
        )
        folderIconItemList.add(
            FolderIconItem(
                folderKeywords[9], R.drawable.camera, R.drawable.ic_home_whatsapp
            )
        )

        // Because it is the final entry, this is the fallback when no keyword matches.
        folderIconItemList.add(
            FolderIconItem("@j*u#8jdh*", R.drawable.favourites, R.drawable.ic_home_folder)
        )

        // The last matching entry wins; fall back to the generic folder icon
        val icon = folderIconItemList
            .filter {
                folderName!!.lowercase(Locale.getDefault())
                    .contains(it.name.lowercase(Locale.getDefault()))
            }
            .lastOrNull() ?: folderIconItemList[folderIconItemList.size - 1]

        // Logs the folder name each time an icon is chosen.
        Log.d("@folder", "changeItems: ${folderName}")
        return icon

    }

    /**
     * The row's views are looked up by ResourceIds and used with safe calls, so a view missing
     * from the layout is simply skipped.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            videoFolderinfo: VideoFolderinfo,
            listener: OnItemClickListener?,
            stationDataBaseModelList: List<VideoFolderinfo>
        ) {
            val folderIcon = itemView.findViewById<ImageView>(ResourceIds.folder_icon)
            val folderNameT = itemView.findViewById<TextView>(ResourceIds.folder_name)
            val threeDot = itemView.findViewById<ImageView>(ResourceIds.threedot)
            val folderItemCounter = itemView.findViewById<TextView>(ResourceIds.item_count)
            val folderIconItem = findFolderIcon(videoFolderinfo.folderName)
            folderIcon?.setImageResource(folderIconItem.iconRes)

            threeDot?.setOnClickListener {
                // The position is read at click time instead of being captured at bind time, so it
                // still points to the right entry after removals. NO_POSITION means the row is no
                // longer in the adapter, so no sheet opens.
                val adapterPosition = adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                showBottomSheet(adapterPosition, videoFolderinfo.folderName)
            }
            folderItemCounter?.text = "(${videoFolderinfo.fileCount})"
            folderNameT?.text = videoFolderinfo.folderName
            folderNameT?.let { CrashReporter.applyFont2(it) }
            // Sends the entry bound to this row to the folder listener, then logs the click
            // together with the adapter position at the time of the click.
            itemView.setOnClickListener {
                folderClickListener?.onFolderOpened(videoFolderinfo)
                AnalyticsLogger.logItemSelect(
                    activity,
                    AnalyticsLogger.nhFolderItemClick,
                    AnalyticsLogger.nhFolderItemClick,
                    "ITEM_POSITION_$adapterPosition"
                )
            }
        }
    }

    /**
     * Binds the entry at this position from the current list.
     */
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(items[position], playerListener, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {

        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // adds the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_video_folder_item, parent, false)
        return FolderViewHolder(view)
    }

    /**
     * The argument must be non-null and actually an ArrayList, or the force-unwrap or cast throws.
     * The adapter keeps that same list object, so its later in-place edits show up in the caller's
     * list.
     */
    fun updateAndNoitfy(newList: List<VideoFolderinfo>?) {
        items = newList!! as ArrayList<VideoFolderinfo>
        notifyDataSetChanged()
    }
}
