/*
 * Lists one folder's children in a RecyclerView and reacts to taps, search text and layout
 * settings. openPath reads the folder from disk, drops hidden names, sorts through FileDirItem's
 * static sort mode and hands the list to showItems, which builds a fresh ItemsAdapter each time.
 * Flags set by the host decide whether a tapped file goes back to the host or is opened. Search
 * filters the cached listing in memory, while refreshItems and the adapter's change hook re-read
 * the disk.
 */
package com.simplemobiletools.filemanager.pro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deleteprogress.R
import app.fileitem.FileDirItem
import com.ixrovel.themelibrary.ActivityCallback
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import com.simplemobiletools.commons.extensions.internalStoragePath
import com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity
import com.simplemobiletools.filemanager.pro.adapters.ItemsAdapter
import com.simplemobiletools.filemanager.pro.extensions.config
import com.simplemobiletools.filemanager.pro.extensions.openFile
import com.simplemobiletools.filemanager.pro.helpers.MediaViewModel
import java.io.File
import java.util.Locale

/**
 * The list of one folder of the file manager. pathList is the navigation stack, its last entry the
 * folder shown; the host activity pops it on back.
 */
class ItemsFragment : Fragment() {
    /**
     * An entry is appended only when it differs from the last one, so refreshing the same folder
     * adds nothing.
     */
    val pathList = ArrayList<String>()
    /**
     * Empty means no folder has been opened yet; onViewCreated and setZeroResultImage test for
     * that.
     */
    private var currentPath = ""
    /**
     * Holds the full, unfiltered listing; search results are never stored here, so closing search
     * can restore it.
     */
    private var items = ArrayList<FileDirItem>()
    private var isRingtonePicker = false
    private var isGetContentIntent = false
    private var isPickMultipleIntent = false
    private var isSearchOpen = false
    private var zeroResultImage: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ItemsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.items_fragment, container, false)
        recyclerView = view.findViewById(R.id.my_recyclerView)
        setupLayoutManager()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The open path is listed again on each new view.
        if (currentPath.isNotEmpty()) {
            // forceRefresh is needed because adapter survives a recreated view; without it the
            // early return in openPath would leave the new RecyclerView empty.
            openPath(currentPath, true)
        }
    }

    fun setRingtonePickerMode(ringtonePicker: Boolean) {
        isRingtonePicker = ringtonePicker
    }

    fun setGetContentMode(getContent: Boolean) {
        isGetContentIntent = getContent
    }

    fun setAllowMultiple(allowMultiple: Boolean) {
        isPickMultipleIntent = allowMultiple
    }

    fun setZeroResultImage(view: View?) {
        zeroResultImage = view
        // The empty image shows only once a folder is open, so it stays hidden before the first
        // openPath.
        updateEmptyState(items.isEmpty() && currentPath.isNotEmpty())
    }

    fun getCurrentPath() = currentPath

    fun getFragmentView(): View = requireView()

    fun getRecyclerAdapter() = adapter

    fun openPath(path: String, forceRefresh: Boolean = false) {
        if (!forceRefresh && path == currentPath && adapter != null) {
            return
        }
        // currentPath and pathList are set before the context and view checks, so a path opened
        // before the view exists is recorded and listed later by onViewCreated.
        currentPath = path
        if (pathList.lastOrNull() != path) {
            pathList.add(path)
        }
        val context = context ?: return
        if (recyclerView == null) {
            return
        }
        val config = context.config
        val showHidden = config.shouldShowHidden
        // listFiles gives null for a missing or unreadable folder; it is treated as empty, which
        // shows the empty state.
        val files = File(path).listFiles() ?: emptyArray()
        val newItems = ArrayList<FileDirItem>()
        for (file in files) {
            // A hidden entry is any name starting with a dot, e.g. ".nomedia".
            if (!showHidden && file.name.startsWith(".")) {
                continue
            }
            // Folders carry their child count and size 0; files carry child count 0 and their
            // length.
            val children = if (file.isDirectory) (file.list()?.size ?: 0) else 0
            val size = if (file.isDirectory) 0L else file.length()
            newItems.add(FileDirItem(file.absolutePath, file.name, file.isDirectory, children, size, file.lastModified()))
        }
        // The sort mode is static on FileDirItem, so it must be set for this folder right before
        // sorting.
        FileDirItem.setSortMode(config.getFolderSorting(path))
        newItems.sort()
        items = newItems
        showItems(items)
        // Lets the host rebuild its menu for the newly shown folder.
        activity?.invalidateOptionsMenu()
    }

    /** Lists the folder again; refreshAll also refetches the media categories of the host. */
    fun refreshItems(refreshAll: Boolean) {
        if (refreshAll) {
            activity?.let {
                val viewModel = ViewModelProvider(it).get(MediaViewModel::class.java)
                viewModel.fetchVideos(it, true)
                viewModel.fetchFolders(it, true)
                viewModel.fetchPhotos(it, true)
            }
        }
        openPath(currentPath, true)
    }

    private fun showItems(list: ArrayList<FileDirItem>) {
        val activity = activity as? BaseSimpleActivity ?: return
        // A new adapter is built on each call; the last flag is true only for view type 1.
        val newAdapter = ItemsAdapter(activity, list, isCategoryPath(currentPath), context?.config?.viewType == 1) {
            itemClicked(it)
        }
        // Changes made through the adapter re-read the folder but do not refetch the media
        // categories.
        newAdapter.onItemsChanged = { refreshItems(false) }
        adapter = newAdapter
        recyclerView?.adapter = newAdapter
        updateEmptyState(list.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        zeroResultImage?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        (activity as? ActivityCallback)?.onEmptyStateChanged(isEmpty)
    }

    private fun isCategoryPath(path: String): Boolean {
        val internal = context?.internalStoragePath ?: return false
        // Only exact matches count: "$internal/Audio" is a category path, "$internal/Audio/Rock"
        // is not.
        return path in arrayOf("$internal/Audio", "$internal/Videos", "$internal/WhatsApp", "$internal/Filter Duplicate", "$internal/Photos")
    }

    private fun itemClicked(item: FileDirItem) {
        if (item.isDirectory) {
            (activity as? FileManagerMainActivity)?.collapseSearchView()
            openPath(item.path)
            return
        }
        val host = activity as? FileManagerMainActivity
        when {
            // The ringtone picker is checked before get-content; a host that is not
            // FileManagerMainActivity always falls to opening the file.
            isRingtonePicker && host != null -> host.returnRingtone(item.path)
            isGetContentIntent && host != null -> host.returnPickedFile(item.path)
            else -> activity?.openFile(item.path, false)
        }
    }

    fun onSearchOpened() {
        isSearchOpen = true
    }

    fun onSearchClosed() {
        isSearchOpen = false
        // Shows the full cached listing again, undoing any filter.
        showItems(items)
    }

    fun onSearchQueryChanged(text: String) {
        // Text arriving before onSearchOpened is ignored.
        if (!isSearchOpen) {
            return
        }
        // Matching is a case-insensitive substring test, so "  PDF " matches "report.pdf".
        val query = text.trim().lowercase(Locale.getDefault())
        // An empty query shows every cached item.
        val filtered = if (query.isEmpty()) items else
            items.filter { it.name.lowercase(Locale.getDefault()).contains(query) }.toCollection(ArrayList())
        showItems(filtered)
    }

    fun onViewTypeChanged() {
        setupLayoutManager()
    }

    fun increaseColumnCount() {
        val config = requireContext().config
        config.columnCount = config.columnCount + 1
        // The layout manager is rebuilt so the new column count takes effect.
        setupLayoutManager()
        activity?.invalidateOptionsMenu()
    }

    fun reduceColumnCount() {
        val config = requireContext().config
        // The count never drops below 1; at 1 the call only rebuilds the layout and menu.
        if (config.columnCount > 1) {
            config.columnCount = config.columnCount - 1
        }
        setupLayoutManager()
        activity?.invalidateOptionsMenu()
    }

    /** View type 1 is the grid (its column count from config), 2 the list. */
    private fun setupLayoutManager() {
        val context = context ?: return
        val config = context.config
        // Any view type other than 1 falls to the linear list.
        recyclerView?.layoutManager = if (config.viewType == 1) {
            GridLayoutManager(context, config.columnCount)
        } else {
            LinearLayoutManager(context)
        }
    }
}
