package com.ixrovel.music.statussaver

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.music.filetask.CopyCompleteListener
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData
import com.ixrovel.photosgallery.photo.PhotoFileHelper
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import java.io.File
import java.util.concurrent.Executors

/**
 * The status saver's image page: the image statuses in the messaging app's status folder, in a
 * two-column grid of [StatusImageAdapter] (preview, save, share, delete).
 */
class StatusSaverPhotoFragment : Fragment(), OnMediaSelectListener, CopyCompleteListener,
    StatusImageAdapter.OnDeleteCompleteListener {

    interface FragmentInteractionListener

    private var adapter: StatusImageAdapter? = null
    private var list: RecyclerView? = null
    private var emptyView: TextView? = null
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val frame = android.widget.FrameLayout(context)
        list = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 2) }
        emptyView = TextView(context).apply {
            text = "No image statuses found"
            setPadding(48, 48, 48, 48)
            visibility = View.GONE
        }
        frame.addView(list)
        frame.addView(emptyView)
        return frame
    }

    override fun onResume() {
        super.onResume()
        loadStatuses()
    }

    /** The image files of the status folder (the newer location first, then the older one). */
    private fun loadStatuses() {
        val activity = activity ?: return
        if (executor.isShutdown) return
        executor.execute {
            val items = ArrayList<MediaStoreData>()
            if (AppUtils.isAndroid11OrLater()) {
                // From Android 11 the folder is read through the grant the user gave (as the video
                // page does); the adapter then takes each path as a content uri.
                items.addAll(PhotoFileHelper.getStatusesDocuments(activity))
            } else for (path in listOf(StorageUtils.NEW_STATUS_PATH, StorageUtils.STATUS_PATH)) {
                if (File(path).isDirectory) items.addAll(PhotoFileHelper.getFilesInDirectory(path))
            }
            activity.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                if (adapter == null) {
                    adapter = StatusImageAdapter(activity, this, this, this)
                    adapter?.setItems(items)
                    list?.adapter = adapter
                } else {
                    adapter?.setItems(items)
                }
                emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /** The save button of one status: copies it to the saved-statuses folder. */
    override fun onSaveClicked(item: MediaStoreData, position: Int) {
        val activity = activity ?: return
        MediaCopyTask(activity, StorageUtils.getStatusesStorageDir(activity).path, arrayListOf(item), this, false, position).execute()
    }

    override fun onFilesCopied(totalNumberOfFiles: Int, typeOfMedia: Int) {
        adapter?.notifyDataSetChanged()
    }

    override fun onDeleteComplete(deletedPositions: ArrayList<Int>?) {
        loadStatuses()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = StatusSaverPhotoFragment()
    }
}
