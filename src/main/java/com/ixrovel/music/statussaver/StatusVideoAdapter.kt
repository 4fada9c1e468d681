/*
 * Backs a RecyclerView of status videos with per-row save and share buttons, tap-to-play, and a
 * long-press multi-select action mode for sharing, deleting, locking and saving several videos at
 * once. Selection is held twice: as VideoFileInfo objects in selectedFiles and as adapter
 * positions in checkedPositions. Each path that changes one also changes the other. Bulk work runs
 * on the AsyncTask thread pool and reports back through the listeners passed to the constructor.
 * Android 11 and later work through content uris and DocumentFile, while earlier versions use file
 * paths directly.
 */
package com.ixrovel.music.statussaver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.bumptech.glide.Glide
import com.example.common_player.launcher.startPlayerForResult
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.FileSpecUtils
import com.velvodor.fenster.model.RootHelper
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.filemove.FilesMovedListener
import com.ixrovel.music.filemove.MultiFileMoveTask
import com.ixrovel.music.filetask.CopyCompleteListener
import com.ixrovel.music.filetask.CopyFilesTask
import com.ixrovel.music.statusmove.StatusMoveFilesTask
import com.ixrovel.music.videoplayer.PrivateVideoActivity
import com.ixrovel.paid.R
import com.ixrovel.photosgallery.ui.CheckView
import com.ixrovel.photosgallery.utils.MediaUtils
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.PermissionHelper
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.dbstorage.MediaScanner
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import com.ixrovel.themelibrary.ui.AppProgressWheel
import com.ixrovel.themelibrary.ui.LoadingDialog
import es.dmoral.toasty.Toasty
import java.io.File

/**
 * The constructor listeners receive the results: onSaveClickListener for single-row saves,
 * lockListener for moves into the private folder, progressListener for bulk copies and
 * changeListener for deletions.
 */
class StatusVideoAdapter(
    val context: Activity,
    val onSaveClickListener: OnVideoSelectListener,
    private val lockListener: FilesMovedListener?,
    val progressListener: CopyCompleteListener?,
    val changeListener: OnFilesChangedListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

  /**
   * True while the action mode is open; it decides whether a row tap toggles selection or plays
   * the video, and whether check views are shown.
   */
  private var selectionMode: Boolean = false
  private var progressDialog : LoadingDialog? = null
  private val selectedFiles = arrayListOf<VideoFileInfo>()

  /**
   * Assigned only in onPrepareActionMode, so updateActionModeTitle does nothing until the
   * framework has prepared the mode.
   */
  var actionMode: ActionMode? = null
  /**
   * Fallback texts; init replaces all three with string resources.
   */
  private var lockTitle: String? = "Lock "
  private var lockMessage: String? = "Videos will be moved in private folder. Only you can watch them."
  private var saveMessage: String? = "Status videos will be saved in other folder. You can watch these statuses videos later."

  /**
   * Replacing the list rebinds every row; positions held in checkedPositions and savedPositions
   * are not adjusted here.
   */
  var videoList : List<VideoFileInfo>? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }
  /**
   * Files handed to the lock step, refilled by showLockDialog from selectedFiles plus, optionally,
   * the saved copies of those files.
   */
  val lockedFiles = arrayListOf<VideoFileInfo>()
  /**
   * Ascending adapter positions of the videos being locked, passed along with lockedFiles to the
   * move task or private activity.
   */
  val selectedPositions = arrayListOf<Int>()
  /**
   * Positions whose single save is under way; bind shows a spinner in place of the save icon for
   * them. This adapter only adds to the list.
   */
  var savedPositions = arrayListOf<Int>()
    private set
  /**
   * Adapter positions of the selected rows. SparseBooleanArray keeps its keys in ascending order,
   * so reading keyAt from 0 upward yields ascending positions.
   */
  private var checkedPositions = SparseBooleanArray()
  /**
   * Computed once at construction; it only picks the tint of the not-yet-saved icon.
   */
  private val isDarkTheme = AppUtils.isNightModeEnabled(context) || AppUtils.isGradientThemeEnabled(context)

  init {
    lockTitle = context.resources.getString(R.string.lock)
    lockMessage = context.resources.getString(R.string.msg_private)
    saveMessage = context.resources.getString(R.string.status_private)
  }


  /**
   * Shows the lock dialog unless this is a new user on Android 11 with no stored HIDER_URI; in
   * that case the user is first asked to grant storage access.
   */
  private fun promptHiderOrLock(){
    val value = PrefUtils.getString(context, "HIDER_URI",null)
    if(!AppUtils.isNewUserOnAndroid11(context) || value != null){
      if (AppUtils.isActivityAlive(context)) showLockDialog(context)
    }else{
      PermissionHelper.showStorageAccessDialog(context,true)
    }
  }


  /**
   * With a PIN set, the files are moved at once on the thread pool. Without one,
   * PrivateVideoActivity is opened with the positions, the private folder path and the files
   * placed in LockVideoDataHolder; its result comes back under request code 2001.
   */
  private fun lockOrOpenPrivateVideos() {
    if (AppUtils.hasPinSet(context)) {
      if (AppUtils.isNewUserOnAndroid11(context)) {
        // Statuses are documents of the granted folder: the status move copies them by uri.
        val moveVideoTask = StatusMoveFilesTask(context, lockedFiles, selectedPositions, lockListener)
        moveVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
      } else {
        val multiVideoMoveTask = MultiFileMoveTask(
          context,
          lockListener,
          lockedFiles,
          selectedPositions, false
        )
        multiVideoMoveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
      }
    } else {
      try {
        val intent = Intent(context, PrivateVideoActivity::class.java)
        intent.putIntegerArrayListExtra("SPARSE_POS_LIST", selectedPositions)
        LockVideoDataHolder.setVideoList(lockedFiles)
        if (AppUtils.isNewUserOnAndroid11(context)) {
          val pathh = StorageUtils.getPrivateAlbumStorageDirR().path
          intent.putExtra("Path", pathh)
        } else {
          val path = StorageUtils.getPrivateAlbumStorageDir(context).path
          intent.putExtra("Path", path)
        }
        intent.putExtra("Title", "Private videos")
        intent.putExtra("IS_FROM_STATUS", true)
        context.startActivityForResult(intent, 2001)
        AnalyticsLogger.logEvent(context, "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP")
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

  }

  /**
   * Saving needs a live activity and at least one selected file; otherwise a toast is shown or
   * nothing happens.
   */
  private fun saveSelectedVideos(){
    if(AppUtils.isActivityAlive(context)){
      if(selectedFiles.size == 0){
        Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
      }else{
        showSaveDialog(context)
      }
    }
  }

  /**
   * Updates both selection stores and the row's overlay and check directly instead of rebinding,
   * then refreshes the title count.
   */
  private fun toggleSelection(holder : StatusVideoViewHolder, info: VideoFileInfo, position: Int)
  {
    if (selectedFiles.contains(info)) {
      selectedFiles.remove(info)
      checkedPositions.delete(position)
      holder.overlayView?.visibility = View.GONE
      holder.checkView?.isChecked = false
    } else {
      selectedFiles.add(info)
      checkedPositions.put(position, true)
      holder.checkView?.isChecked = true
      holder.overlayView?.visibility = View.VISIBLE
    }
    updateActionModeTitle()
  }


  val actionModeCallback = object : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
      mode.menuInflater.inflate(R.menu.whatsapp_status_multiselect, menu)
      return true
    }

    // Keeps the mode so the title can show the selection count; returning false means the menu
    // needs no refresh.
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
      actionMode = mode
      return false
    }

    // Each branch handles its own empty-selection case. The method always returns false.
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
      when (item.itemId) {
        R.id.action_share -> {
          shareSelectedVideos()
        }
        R.id.action_delete -> {
          confirmDeleteSelected()
        }
        R.id.action_select_all -> {
          // Acts as a toggle: when every item is already selected, both stores are cleared;
          // otherwise both are rebuilt to hold every index and item. For example, with 4 videos
          // and 2 selected, all 4 become selected, and a second tap clears them.
          if (selectedFiles.size == videoList?.size) {
            selectedFiles.clear()
            checkedPositions.clear()
          } else {
            selectedFiles.clear()
            checkedPositions.clear()
            videoList!!.forEachIndexed { index, of ->
              checkedPositions.put(index, true)
              selectedFiles.add(of)
            }
          }
          updateActionModeTitle()
          notifyDataSetChanged()
        }

        // Locking needs a live activity and at least one selection before any dialog appears.
        R.id.action_lock -> {
          if (AppUtils.isActivityAlive(context)) {
            if(selectedFiles.size  == 0){
              Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
            }else{
              promptHiderOrLock()
            }
          }
        }
        R.id.action_save -> {
          saveSelectedVideos()
        }
      }
      return false
    }

    // Closing the mode by any means drops the whole selection and rebinds so check views and
    // overlays disappear.
    override fun onDestroyActionMode(mode: ActionMode) {
      selectionMode = false
      selectedFiles.clear()
      checkedPositions.clear()
      notifyDataSetChanged()

    }

  }


  /**
   * Android 11 and later share content uris; earlier versions share file paths. Either way the
   * mode is finished afterwards, which clears the selection.
   */
  private fun shareSelectedVideos() {
    val sharePaths = arrayListOf<String>()
    val listOfuris = arrayListOf<Uri>()
    if (selectedFiles.size > 0) {
      selectedFiles.forEach { videoInfo ->
        sharePaths.add(videoInfo.file_path)
        listOfuris.add(videoInfo.uri)
      }

      if(AppUtils.isAndroid11OrLater()){
        MediaUtils.shareUris(context, listOfuris, "video/*")
      }else{
        MediaUtils.shareImages(context, sharePaths, "video/*")
      }

    }else{
      Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
    }
    actionMode?.finish()
  }


  /**
   * The checkbox, offered only below Android 11, also deletes the saved copies. Its value is
   * captured by the positive-button closure and read when the user confirms.
   */
  private fun showDeleteDialog(activity: Activity) {
    var valueOfCheckBox = false
    val md = MaterialDialog.Builder(activity)
      .title(context.resources.getString(R.string.delete) + " " + selectedFiles.size + " " + context.resources.getString(R.string.files))
      .theme(Theme.LIGHT)
      .content(R.string.delete_dialog_warning)
      .positiveText(R.string.delete)
      .negativeText(R.string.cancel)
      .onPositive { _, _ ->
        if (selectedFiles.size > 0) {
          deleteSelectedInBackground(valueOfCheckBox)
        }
      }
      .onNegative { _, _ -> }

    if (!AppUtils.isAndroid11OrLater()) {
      md.checkBoxPromptRes(R.string.delete_checkbox_message,false) { _, isChecked ->
        valueOfCheckBox = isChecked
      }
    }
    md.show()
  }

  /**
   * Each call creates a fresh LoadingDialog and replaces the previous reference;
   * dismissProgressDialog only closes the latest one.
   */
  private fun showProgressDialog() {
    if (AppUtils.isActivityAlive(context)) {
      progressDialog = LoadingDialog(context)
      progressDialog?.setCancelable(true)
      progressDialog?.setCanceledOnTouchOutside(true)
      progressDialog?.show()
    }
  }

  /**
   * Copies the selection into lockedFiles when the dialog opens. On confirm it derives the
   * positions and, if the checkbox was ticked, appends the saved copies before starting the lock.
   */
  fun showLockDialog(acticity: Activity) {
    var valueOfCheckBox = false
    lockedFiles.clear()
    lockedFiles.addAll(selectedFiles)
    // Folder where saved statuses are copied; used to build the path of each saved copy.
    val statusRootPath = StorageUtils.getStatusesStorageDir(context).path
    val md = MaterialDialog.Builder(acticity)
      .title(lockTitle + " " + selectedFiles.size + " " + context.resources.getString(R.string.videos))
      .theme(Theme.LIGHT)
      .content(lockMessage ?: "")
      .positiveText(lockTitle ?: "")
      .negativeText(R.string.cancel)
      .onPositive { _, _ ->
        if (selectedFiles.size > 0) {
          // Rebuilt from checkedPositions on every confirm. For example, rows 5, 1 and 3 checked
          // give keys 1, 3, 5; reversed that is 5, 3, 1, and after sorting it is 1, 3, 5.
          selectedPositions.clear()
          for (i in 0 until checkedPositions.size()) {
            val key = checkedPositions.keyAt(i)
            selectedPositions.add(key)
          }
          selectedPositions.reverse()
          selectedPositions.sort()
          // For each already-saved file, its saved copy is locked too. For example,
          // ".../Statuses/a.mp4" gives fileName "a.mp4" and copyPath statusRootPath plus "/a.mp4".
          // A path with no slash yields index -1, so the whole path is used as the name.
          if (valueOfCheckBox) {
            for (file in selectedFiles) {
              if (file.isSavedInStatus) {
                val filepath = file.file_path
                val lastSlash = filepath.lastIndexOf("/")
                val fileName = filepath.substring(lastSlash + 1)
                val copyPath = "$statusRootPath/$fileName"
                lockedFiles.add(createVideoInfo(copyPath))
              }
            }
          }
          lockOrOpenPrivateVideos()
        }
      }
      .onNegative { _, _ -> }

    if (!AppUtils.isAndroid11OrLater()) {
      md.checkBoxPromptRes(R.string.lock_checkbox_message,false) { _, isChecked ->
        valueOfCheckBox = isChecked
      }
    }
    md.show()
  }


  /**
   * The dialog appears only when at least one selected file is not yet marked saved; if all are
   * saved, only the "Already saved!" toast is shown.
   */
  private fun showSaveDialog(activity: Activity) {
    if (selectedFiles.size > 0) {
      var isAlreadySaved = false
      for (file in selectedFiles) if (!file.isSavedInStatus) isAlreadySaved = true
      if (isAlreadySaved) {
        val md = MaterialDialog.Builder(activity)
          .title(context.resources.getString(R.string.save) + " " + selectedFiles.size + " " + context.resources.getString(R.string.videos))
          .theme(Theme.LIGHT)
          .content(saveMessage ?: "")
          .positiveText(R.string.save)
          .negativeText(R.string.cancel)
          .onPositive { _, _ ->
            for (i in 0 until checkedPositions.size()) {
              val key = checkedPositions.keyAt(i)
              videoList?.get(key)?.isSavedInStatus = true
            }
            val whatsapp = StorageUtils.getStatusesStorageDir(context)
            // Copies all selected files, including any already saved, into the statuses storage
            // folder on the thread pool; progressListener hears the outcome.
            CopyFilesTask(context, whatsapp.path, selectedFiles, progressListener, true, -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
          }
          .onNegative { _, _ -> }
        md.show()
      } else {
        Toasty.normal(context,"Already saved!", Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun updateActionModeTitle() {
    if (actionMode != null) {
      val title = "${selectedFiles.size.toString()} Selected"
      actionMode?.setTitle(title)
    }
  }

  /**
   * Builds a VideoFileInfo for a file path, used for saved copies that are not in videoList. Name,
   * path and location come from the path; size info, created time, directory flag and date tag
   * come from the file itself.
   */
  private fun createVideoInfo(originalPath: String): VideoFileInfo {
    val file = File(originalPath)
    val video = VideoFileInfo()
    video.file_name = file.name
    video.file_path = file.path
    video.fileLocation = video.file_path
    val videoUri = Uri.fromFile(file)
    // Asks MediaStore for the BOOKMARK column of the file uri; when a cursor comes back, its value
    // becomes the last played position.
    val cursor =
      context.contentResolver.query(videoUri, arrayOf(MediaStore.Video.Media.BOOKMARK), null, null, null)
    if (cursor != null) {
      val b = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK))
      video.lastPlayedDuration = b
    }
    video.setFileInfo(FileSpecUtils.getInfo(file.length(), 0, R.array.video))
    video.createdTime = file.lastModified()
    video.isDirectory = file.isDirectory
    val date = video.getCreatedTime()
    val finalTag = RootHelper.convertIntoDate(date, context)
    video.recentTag = finalTag
    return video
  }


  /**
   * Copies of checkedPositions and selectedFiles are taken on the main thread before the task
   * starts. The positions list returned to changeListener is ascending, for the same reason as in
   * showLockDialog.
   */
  private fun deleteSelectedInBackground(valueOfCheckBox: Boolean) {
    val sparseBooleanArray: ArrayList<Int> = arrayListOf()
    val scanner = MediaScanner(context)
    val copyStatusDir = StorageUtils.getStatusesStorageDir(context).path
    val positionsSnapshot = checkedPositions.clone()
    val filesSnapshot = ArrayList(selectedFiles)
    @SuppressLint("StaticFieldLeak")
    @Suppress("DEPRECATION")
    val task =  object : AsyncTask<Void, Void,  ArrayList<Int>>(){
      override fun doInBackground(vararg params: Void?): ArrayList<Int> {
        // Positions and files are read from copies taken on the main thread, so later selection
        // changes do not affect the task.
        for (i in 0 until positionsSnapshot.size()) {
          val key = positionsSnapshot.keyAt(i)
          sparseBooleanArray.add(key)
        }
        sparseBooleanArray.reverse()
        sparseBooleanArray.sort()

        filesSnapshot.forEach {
          try {
            val filepath = it.file_path

            // Android 11 and later delete through a DocumentFile made from the item's uri; earlier
            // versions delete the file by path and broadcast a media scan.
            if(AppUtils.isAndroid11OrLater()){
              val del = DocumentFile.fromSingleUri(context, it.uri)
              del?.delete()
            }else{
                deleteFilePermanently(it.file_path)
            }


            if (!TextUtils.isEmpty(filepath)) scanner.scan(filepath)
            // Only reachable below Android 11, where the checkbox is shown: the copy with the same
            // file name in the statuses folder is deleted as well.
            if (valueOfCheckBox) {
              val lastSlash = filepath.lastIndexOf("/")
              val fileName = filepath.substring(lastSlash + 1)
              val copyPath = "$copyStatusDir/$fileName"
              deleteFilePermanently(copyPath)
              if (!TextUtils.isEmpty(copyPath)) scanner.scan(copyPath)
            }
          } catch (e: IndexOutOfBoundsException) {

          }
        }
        return sparseBooleanArray
      }

      // Runs on the main thread after all deletions; the listener receives the ascending positions
      // so the caller can update its list.
      override fun onPostExecute(result: ArrayList<Int>) {
        super.onPostExecute(result)
        dismissProgressDialog()
        changeListener?.onFilesChanged(sparseBooleanArray)
      }

      // The progress dialog opens before background work begins; a failure to show it is logged
      // and does not stop the delete.
      override fun onPreExecute() {
        super.onPreExecute()
        try {
          showProgressDialog()
        } catch (ex: Exception) {
          Log.d("Progress Issue", ex.toString())
        }
      }

    }
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
  }

  private fun confirmDeleteSelected() {
    if (selectedFiles.size > 0) {
      if (AppUtils.isActivityAlive(context)) {
        showDeleteDialog(context)
      }
    } else {
      Toast.makeText(context, "Please select atleast 1 file", Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * A null list shows no rows.
   */
  override fun getItemCount(): Int {
    return videoList?.size ?: 0
  }

  /**
   * Binds the row, then shows the overlay and check from membership in selectedFiles, and check
   * visibility from selectionMode. The click handlers are attached on every bind and capture this
   * position and info.
   */
  override fun onBindViewHolder(hold: RecyclerView.ViewHolder, position: Int) {
    if (hold is StatusVideoViewHolder) {
      val info = videoList?.get(position)
      if (info != null) {
        hold.bind(info, context, isDarkTheme,savedPositions,position)

        if (selectedFiles.contains(info)) {
          hold.overlayView?.visibility = View.VISIBLE
          hold.checkView?.isChecked = true
        } else {
          hold.overlayView?.visibility = View.GONE
          hold.checkView?.isChecked = false
        }
        if(selectionMode) {
          hold.checkView?.visibility = View.VISIBLE
        }
        else{
          hold.checkView?.visibility = View.GONE
        }
        // In selection mode a tap toggles the row. Otherwise the whole list goes to
        // ExoPlayerDataHolder and the player starts at this position from its last played
        // duration, under request code 1234.
        hold.itemView.setOnClickListener {
                if (selectionMode) {
                  toggleSelection(hold, info, position)
                } else {
                  if(!videoList.isNullOrEmpty() && videoList?.size!! > position) ExoPlayerDataHolder.setVideoList(videoList!!)
                  startPlayerForResult(
                    context, videoList?.get(position)?.lastPlayedDuration,
                    position, 1234
                  )
                }
        }
        // Any open action mode is finished first. A new mode is started with this row selected
        // only if selectionMode is then false; otherwise the long press is not consumed.
        hold.itemView.setOnLongClickListener {
          actionMode?.finish()
          if (!selectionMode) {
            selectionMode = true
            (context as AppCompatActivity).startSupportActionMode(this.actionModeCallback)
            toggleSelection(hold, info, position)
            notifyDataSetChanged()
            return@setOnLongClickListener true
          } else {
            return@setOnLongClickListener false
          }
        }
        hold.savedImageView?.setOnClickListener {

          // A missing item counts as saved, so tapping its icon only shows the toast.
          val isSaved = videoList?.get(position)?.isSavedInStatus ?: true
          if (!isSaved) {
            onSaveClickListener.onSaveClicked(info, position)
            // Recording the position makes bind show the spinner for this row; the item is also
            // marked saved, and only this row is rebound.
            savedPositions.add(position)
            videoList?.get(position)?.isSavedInStatus = true
            notifyItemChanged(position)
            AnalyticsLogger.logEventParam(context, "No._Of_VideoStatus_Downloaded", "No._Of_VideoStatus_Downloaded","No._Of_VideoStatus_Downloaded")
          } else {
            Toasty.normal(context,"Already saved!").show()
          }
        }

        // Shares just this row's video: a uri on Android 11 and later, a file path before that.
        hold.shareView?.setOnClickListener {
          if(AppUtils.isAndroid11OrLater()){
            val list = arrayListOf<Uri>()
            list.add(info.uri)
            MediaUtils.shareUris(context,list,"video/*")
          }else{
            val list = arrayListOf<String>()
            list.add(info.file_path)
            MediaUtils.shareImages(context,list,"video/*")
          }

        }

      }
    }
  }

  /**
   * Every row uses the same layout, so the view type is ignored.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return StatusVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.status_video_item, parent, false))
  }

  /**
   * Receives the adapter positions removed by a bulk delete, in ascending order.
   */
  interface OnFilesChangedListener {
    fun onFilesChanged(positions: ArrayList<Int>?)
  }

  /**
   * Child views are looked up once per holder. Each may be null if the layout lacks that id, hence
   * the safe calls throughout.
   */
  class StatusVideoViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
    private val rootView = mView
    private val thumbnailView: ImageView? = itemView.findViewById(R.id.thumbnailimageView)
    private val loaderView: AppProgressWheel? = itemView.findViewById(R.id.loader)
    private val nameView: TextView? = itemView.findViewById(R.id.video_name)
    val savedImageView: ImageView? = itemView.findViewById(R.id.isSavedImage)
    val overlayView: View? = itemView.findViewById(R.id.view)
    val checkView: CheckView? = itemView.findViewById(R.id.check_view)
    val shareView : ImageView? = itemView.findViewById(R.id.share)


    /**
     * The position list is checked for this row's position to decide between spinner and save
     * icon. The thumbnail is loaded by uri on Android 11 and later and by path before that, with a
     * 5 percent size preview shown first.
     */
    fun bind(videoFileInfo: VideoFileInfo, context: Activity, isDarkTheme: Boolean, downloadHashMap : ArrayList<Int>, position: Int) {
      val filePath = videoFileInfo.file_path
      // Saved videos get a green done icon; unsaved ones get a download icon tinted white on dark
      // or gradient themes and black otherwise.
      if (videoFileInfo.isSavedInStatus) {
        savedImageView?.setColorFilter(context.resources.getColor(R.color.status_green))
        savedImageView?.setImageResource(R.drawable.ic_status_done)
      } else {
        if (isDarkTheme) savedImageView?.setColorFilter(context.resources.getColor(R.color.white)) else savedImageView?.setColorFilter(context.resources.getColor(R.color.black))
        savedImageView?.setImageResource(R.drawable.ic_status_download)
      }
      nameView?.text = videoFileInfo.file_name
      // Positions still being saved show the loader instead of the save icon
      if(downloadHashMap.contains(position)){
        loaderView?.startSpinning()
        loaderView?.visibility = View.VISIBLE
        savedImageView?.visibility = View.INVISIBLE
      }else{
        loaderView?.stopSpinning()
        loaderView?.visibility = View.GONE
        savedImageView?.visibility = View.VISIBLE
      }
      if(AppUtils.isAndroid11OrLater()){
        thumbnailView?.let {
          Glide.with(context)
            .load(videoFileInfo.uri)
            .thumbnail(0.05f)
            .placeholder(R.drawable.transparent)
            .error(R.drawable.video_placeholder)
            .into(it)
        }
      }else{
        thumbnailView?.let {
          Glide.with(context)
            .load(filePath)
            .thumbnail(0.05f)
            .placeholder(R.drawable.transparent)
            .error(R.drawable.video_placeholder)
            .into(it)
        }
      }
    }
  }

  /**
   * A null path is ignored. After deleting, a scan broadcast for the file's uri is sent; any
   * exception is reported to CrashReporter and not rethrown.
   */
  private fun deleteFilePermanently(filePath: String?) {
    try {
      if (filePath != null) {
        val file = File(filePath)
        file.delete()
        context.applicationContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
      }
    } catch (e: Exception) {
      CrashReporter.logException(Throwable("deletefilePermanantly failed", e))
    }
  }

  /**
   * Closes the last dialog made by showProgressDialog, only while the activity is alive and the
   * dialog is showing; failures are only logged.
   */
  fun dismissProgressDialog() {
    try {
      if (AppUtils.isActivityAlive(context)) {
        if (progressDialog != null) {
          if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
          }
        }

      }
    } catch (e: java.lang.Exception) {
      CrashReporter.logMessage(e.toString())
    }
  }
}
