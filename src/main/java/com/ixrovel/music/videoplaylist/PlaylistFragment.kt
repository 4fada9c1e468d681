/*
 * Shows a searchable list of playlists in a RecyclerView, fed by two LiveData streams from a
 * PlaylistViewModel shared at activity scope. onCreateView inflates the layout and sets up the
 * list. onActivityCreated builds the adapter over the shared `playlists` list, gets the view
 * model, shows a loading dialog and starts observing, and onResume subscribes again. Each playlist
 * emission rebuilds `playlists` with a locally made "My favourite" entry at position 0. Each count
 * emission replaces `selectedIds`, which filtering reads by position. Search text changes filter
 * `playlists` and push the matching entries and their counts to the adapter.
 */
package com.ixrovel.music.videoplaylist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.utils.StringUtils
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.colors.ColorReadyListener
import com.ixrovel.themelibrary.ui.LoadingDialog

import java.util.Locale

class PlaylistFragment : Fragment(), SearchView.OnQueryTextListener {
    var adapter: PlaylistAdapter? = null
        private set
    private var clickListener: PlaylistAdapter.PlaylistActionListener? = null
    lateinit var mView: View
    private var viewModel: PlaylistViewModel? = null
    private var colorListener : ColorReadyListener?=null
    /**
     * Holds the latest counts list from the view model, stored by reference; filterPlaylists looks
     * up counts by playlist position.
     */
    var selectedIds: ArrayList<Int> = ArrayList()
    private var progressDialog: LoadingDialog? = null
    private var host:ActivityCallback?=null

    fun setColorReadyListener(onExtractColorFromBitmap: ColorReadyListener) {
        colorListener = onExtractColorFromBitmap
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissDialog()
    {
        // Nothing happens when the activity is not alive, the dialog was never created, or it is
        // already hidden, so both observers can call this on every emission.
        if (AppUtils.isActivityAlive(activity))
            progressDialog?.let {
                if(it.isShowing)
                it.dismiss()
            }
    }
    private fun showDialog()
    {
        // Any exception while creating or showing the dialog is swallowed, and the fragment goes
        // on without a dialog.
        try {
            if(AppUtils.isActivityAlive(activity)) {
                progressDialog = LoadingDialog(activity)
                progressDialog?.setCancelable(true)
                progressDialog?.setCanceledOnTouchOutside(true);
                progressDialog?.show()
            }
        }
        catch (e:Exception){}
    }


    val playlists: ArrayList<PlaylistEntity> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter gets the same `playlists` instance that observeData clears and refills, and
        // the listener set in onAttach, which runs before this method.
        adapter = PlaylistAdapter(activity, playlists, clickListener)
        (mView.findViewById(ResourceIds.playlist_recyclerview) as RecyclerView?)?.adapter =
            adapter
        // Scoping the view model to the activity lets other fragments of that activity share the
        // same instance.
        viewModel = ViewModelProviders.of(activity!!).get(PlaylistViewModel::class.java)
        // The dialog stays up until the first emission from either observed stream.
        showDialog()
        observeData()

        // host is null when the context does not implement ActivityCallback, and the safe call
        // then skips the notification.
        host?.onEmptyStateChanged(false)


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PlaylistActionListener, or attaching fails with the
        // rethrown exception; ActivityCallback is optional.
        clickListener = try {
            activity as PlaylistAdapter.PlaylistActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnAllDataListener")
        }
        if (context is ActivityCallback) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_only, menu)
        super.onCreateOptionsMenu(menu, inflater)
        val searchItem = menu.findItem(R.id.action_search)
        searchItem?.setIcon(R.drawable.ic_search_white)
        // The search field starts expanded, and every text change is routed to onQueryTextChange.
        val searchView = MenuItemCompat.getActionView(searchItem) as SearchView?
        if (searchView != null) {
            searchView.setOnQueryTextListener(this)
            searchView.setIconifiedByDefault(false)
            searchView.isIconified = false
            searchView.queryHint = "Search playlist"
            val searchTextView =
                searchView.findViewById<EditText>(R.id.search_src_text)
            searchTextView?.setTextColor(resources.getColor(android.R.color.white))
            searchTextView?.setHintTextColor(resources.getColor(android.R.color.white))
            searchTextView?.textSize = 15f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.playlist_fragment, container, false)
        (mView.findViewById(ResourceIds.playlist_recyclerview) as RecyclerView?)?.setHasFixedSize(
            true
        )
        (mView.findViewById(ResourceIds.playlist_recyclerview) as RecyclerView?)?.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.VERTICAL, false)

        return mView


    }

    override fun onDetach() {
        super.onDetach()
        // Clearing both references keeps the fragment from holding the detached activity.
        clickListener = null
        host=null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The click is consumed here because the search input is handled by the action view
            // itself.
            R.id.action_search -> {
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        var playlistFilter = filterPlaylists(playlists, newText)
        if (playlistFilter != null) {
            // A query that matches every playlist restores the full list with the flag false; for
            // example, 5 playlists and 2 matches shows those 2 with the flag true. No matches
            // shows an empty list.
            if (playlistFilter.size != playlists.size) {
                adapter?.updatePlaylists(playlistFilter, true)
            } else {
                adapter?.updatePlaylists(playlists, false)
            }
        }
        AnalyticsLogger.logEventParam(context,"Playlist_Search","Playlist_Search","Playlist_Search")
        // Returning false leaves the default handling to the SearchView.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // This runs again after onActivityCreated; observeData removes old observers first, so
        // only one observer per stream stays active.
        observeData()

    }

    fun observeData() {

        // Each call hands the listener the same two fixed theme colors and null as the third
        // argument.
        colorListener?.onReadyColors(resources.getColor(R.color.semi_transparent_90), resources.getColor(R.color.semi_transparent_80), null)
        // This entry is made once per observeData call and reused for every emission that follows.
        val c = PlaylistEntity()
        c.setPlaylistName("My favourite")
        // removeObservers drops every observer this view lifecycle owner has on the stream before
        // a new one is added.
        viewModel?.getPlaylists()?.removeObservers(viewLifecycleOwner)
        viewModel?.getPlaylists()?.observe(viewLifecycleOwner, object : Observer<List<PlaylistEntity>?> {
            override fun onChanged(list: List<PlaylistEntity>?) {
                dismissDialog()
                if (list != null) {
                    // For example, 3 playlists from the view model give `playlists` 4 entries,
                    // with the favourites entry at index 0.
                    playlists.clear()
                    playlists.add(c)
                    playlists.addAll(list)
                    adapter?.updatePlaylists(playlists, false)
                }
            }
        })

        viewModel?.getPlaylistCounts()?.removeObservers(viewLifecycleOwner)
        viewModel?.getPlaylistCounts()?.observe(viewLifecycleOwner, object : Observer<List<Int?>?> {
            override fun onChanged(list: List<Int?>?) {
                dismissDialog()
                if (list != null && list.isNotEmpty()) {
                    // The stored list is later read by index in filterPlaylists. A null or empty
                    // emission keeps the previous counts.
                    selectedIds = list as ArrayList<Int>

                    adapter?.setVideoCounts(list)
                }
            }
        })


    }

    private fun filterPlaylists(
        pls: ArrayList<PlaylistEntity>?,
        query: String?
    ): ArrayList<PlaylistEntity>? {
        // This returns null only when both pls and query are null. An empty query matches every
        // named entry, because contains("") is true, so the caller shows the full list.
        if (pls == null && query == null && StringUtils.isEmpty(query)) {
            return null
        }
        val filter = ArrayList<PlaylistEntity>()
        val ids = ArrayList<Int>()
        if (pls != null) {
            for (i in pls.indices) {
                // Entries with a null name never match.
                if(pls[i].playlistName!=null) {
                    // The match ignores case using the default locale, so "Rock" matches the query
                    // "ro".
                    if (pls[i].playlistName!!.lowercase(Locale.getDefault())
                            .contains(query!!.lowercase(Locale.getDefault()))
                    ) {
                        filter.add(pls[i])
                        // ids stays index-aligned with filter, so selectedIds must match pls
                        // position by position; entries past its end get no count. playlists[0]
                        // is the added favourites entry.
                        if (i < selectedIds.size) ids.add(selectedIds[i])
                    }
                }
            }
        }
        // Counts reach the adapter here whatever the result. When every entry matches, the caller
        // shows the full list with these counts.
        adapter?.setVideoCounts(ids)

        return filter
    }
}
