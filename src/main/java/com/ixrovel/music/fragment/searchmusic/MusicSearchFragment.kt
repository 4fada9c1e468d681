/*
 * Runs a music search screen backed by SearchViewmodel. Typed text goes through onQueryTextChange,
 * which stores the query and asks the view model for either grouped filter data or one category's
 * cursor, chosen by searchCategory. Tapping the song, album or artist row switches searchCategory,
 * hides the category list and reloads with the same query. LiveData observers set up in
 * onViewCreated swap the adapter of one shared RecyclerView as results arrive. The adapters call
 * back into this fragment to open detail screens or to start playback of the ids gathered from
 * songIds.
 */
package com.ixrovel.music.fragment.searchmusic

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.music.ArtistDetaiList
import com.ixrovel.music.ArtistDetailsOrList
import com.ixrovel.music.DrawableRes
import com.ixrovel.music.LayoutIds
import com.ixrovel.music.MediaPlaybackService
import com.ixrovel.music.MusicUtils
import com.ixrovel.music.ResourceIdConstants
import com.ixrovel.cursor.CursorColumns
import com.ixrovel.themelibrary.AnalyticsLogger

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The fragment passes itself to the adapters it builds, so their item taps, long presses and
 * onTabChanged calls land here.
 */
class MusicSearchFragment : androidx.fragment.app.Fragment() , SearchView.OnQueryTextListener,SearchItemListener {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Set in onCreate, so the view callbacks and observers below run with it already assigned.
     */
    var viewModel : SearchViewmodel? = null
    /**
     * Filled by the songIds observer and read by onTabChanged, so a playback position indexes into
     * this array.
     */
    var selectedIds: LongArray? = null
    /**
     * Assigned only when onTabChanged has to bind the playback service, and released in onDestroy.
     */
    private var mediaServiceToken: MusicUtils.ServiceConnectionRequest? = null
    /**
     * Null when the search box is empty, and passed to every load call, so switching category
     * reuses the current text.
     */
    private var query :String? = null
    var allSongsCursor : Cursor? = null
    var albumsCursor : Cursor? = null
    var artistsCursor : Cursor? = null

    // Selected search category (all, songs, albums or artists)
    var searchCategory: String = "DEFAULT_ALL_CATEGORY"

    private fun hideNoResultsText() { view?.findViewById<TextView?>(ResourceIdConstants.zrp_text)?.visibility = View.GONE }
    /**
     * For each of the three known categories it sets the header label and icon. It then shows the
     * header for any value, so an unknown string keeps the previous label.
     */
    private fun showSearchedItem(category: String) {
        if (category == "ALL_SONGS") {
            view?.findViewById<TextView?>(ResourceIdConstants.searched_text)?.text = "Songs"
            view?.findViewById<ImageView?>(ResourceIdConstants.searched_item_image)?.setImageResource(
                DrawableRes.ic_music_song
            )
        }
        if (category == "ALBUM_SONGS") {
            view?.findViewById<TextView?>(ResourceIdConstants.searched_text)?.text = "Albums"
            view?.findViewById<ImageView?>(ResourceIdConstants.searched_item_image)?.setImageResource(
                DrawableRes.ic_music_albums
            )
        }
        if (category == "ARTIST_SONGS") {
            view?.findViewById<TextView?>(ResourceIdConstants.searched_text)?.text = "Artists"
            view?.findViewById<ImageView?>(ResourceIdConstants.searched_item_image)?.setImageResource(
                DrawableRes.ic_music_artist
            )
        }
        view?.findViewById<RelativeLayout?>(ResourceIdConstants.searched_item)?.visibility = View.VISIBLE
    }

    private fun showEnterKeywordsHint() {
        view?.findViewById<TextView?>(ResourceIdConstants.zrp_text)?.text = "Enter keywords to search"
        view?.findViewById<TextView?>(ResourceIdConstants.zrp_text)?.visibility = View.VISIBLE
    }

    private fun showNothingFound() {
        view?.findViewById<TextView?>(ResourceIdConstants.zrp_text)?.text = "Nothing found"
        view?.findViewById<TextView?>(ResourceIdConstants.zrp_text)?.visibility = View.VISIBLE
    }

    /** Called from host activity on back press. Returns true if fragment didn't consume the event. */
    fun handleBackNavigation(): Boolean {
        // From a single category, it returns to DEFAULT_ALL_CATEGORY, shows the category list,
        // hides the header and returns false so the screen stays. At the default view it changes
        // nothing and returns true.
        if (searchCategory != "DEFAULT_ALL_CATEGORY") {
            searchCategory = "DEFAULT_ALL_CATEGORY"

            view?.findViewById<LinearLayout?>(ResourceIdConstants.search_type)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout?>(ResourceIdConstants.searched_item)?.visibility = View.GONE

            // The RecyclerView still holds the category's cursor adapter, so the grouped results
            // are reloaded; the filterData observer then puts its adapter back.
            viewModel?.loadFilterData(query)

            return false
        }
        return true
    }

    /**
     * A null id reaches the extra as the text "null", because Long?.toString() produces that.
     */
    override fun onItemSelected(id: Long?, type: String?) {
        val intent = Intent(activity, ArtistDetaiList::class.java)
        intent.putExtra(CursorColumns.EXTRA_NAME, type)
        intent.putExtra(CursorColumns.EXTRA_TITLE, type)
        intent.putExtra(CursorColumns.EXTRA_LIST_ID, id.toString()+ "")
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Until the first query, the empty-result text works as a prompt.
        showEnterKeywordsHint()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // ViewModelProviders.of(this) scopes the model to this fragment. The same instance is also
        // kept in the companion's sharedViewModel.
        viewModel = ViewModelProviders.of(this).get(SearchViewmodel::class.java)
        sharedViewModel = viewModel

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragment_music_search, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only when this fragment made the binding in onTabChanged.
        if (mediaServiceToken != null) MusicUtils.unbindPlaybackService(mediaServiceToken)
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. So clearing the box loads with a null query, and
     * typing "ab" while ALBUM_SONGS is active calls loadAlbums("ab"). Any exception is swallowed
     * and the method then returns false.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        var textConsumed = false
        try {
            query = if (TextUtils.isEmpty(newText)) null else newText

            if (searchCategory == "DEFAULT_ALL_CATEGORY") viewModel?.loadFilterData(query)

            if (searchCategory == "ALL_SONGS") viewModel?.loadSongs(query)

            if (searchCategory == "ALBUM_SONGS") viewModel?.loadAlbums(query)

            if (searchCategory == "ARTIST_SONGS") viewModel?.loadArtists(query)

            textConsumed = true
        } catch (e: Exception) {}
        return textConsumed
    }

    /**
     * Returning true tells SearchView that submit was handled, so it takes no default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SearchView>(ResourceIdConstants.search_song)?.setOnQueryTextListener(this)

        //open keyboard on enter text
        view.findViewById<SearchView>(ResourceIdConstants.search_song)?.isIconified = false

        //expand search view on click of search background
        view.findViewById<RelativeLayout?>(ResourceIdConstants.search_item_background)?.setOnClickListener {
            requireView().findViewById<SearchView?>(ResourceIdConstants.search_song)?.isIconified = false
        }

        //hide search hint on focus
        view.findViewById<SearchView?>(ResourceIdConstants.search_song)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) requireView().findViewById<TextView?>(ResourceIdConstants.search_hint)?.visibility = View.GONE
            else requireView().findViewById<TextView?>(ResourceIdConstants.search_hint)?.visibility = View.VISIBLE
        }

        //show search hint on close search view
        view.findViewById<SearchView>(ResourceIdConstants.search_song)?.setOnCloseListener {
            requireView().findViewById<TextView?>(ResourceIdConstants.search_hint)?.visibility = View.VISIBLE
            // Returning false lets SearchView run its default close, clearing and collapsing the
            // field.
            false
        }

        //hide search hint on search click
        view.findViewById<SearchView>(ResourceIdConstants.search_song)?.setOnSearchClickListener {
            requireView().findViewById<TextView?>(ResourceIdConstants.search_hint)?.visibility = View.GONE
        }

        view.findViewById<ImageView?>(ResourceIdConstants.backpress_button)?.setOnClickListener {
            // The back arrow first tries to leave a category. At the default view, the activity's
            // onBackPressed calls handleBackNavigation again, gets true and closes.
            if (handleBackNavigation()) activity?.onBackPressed()
        }

        //All songs menu
        view.findViewById<RelativeLayout?>(ResourceIdConstants.song_container)?.setOnClickListener {
            context?.let { it1 -> AnalyticsLogger.logSelectItem(it1,"SEARCH_SONG_CLICKED","SEARCH_SONG_CLICKED") }
            // The category is set before loadSongs, so the songCursor observer sees a non-default
            // category when it fires and shows the cursor.
            searchCategory = "ALL_SONGS"

            viewModel?.loadSongs(query)
            showSearchedItem(searchCategory)
            requireView().findViewById<LinearLayout?>(ResourceIdConstants.search_type)?.visibility = View.GONE
        }

        //Albums songs menu
        view.findViewById<RelativeLayout?>(ResourceIdConstants.album_container)?.setOnClickListener {
            // Works like the songs row, with the album category, analytics key and loadAlbums.
            context?.let { it1 -> AnalyticsLogger.logSelectItem(it1,"SEARCH_ALBUM_SECTION_CLICKED","SEARCH_ALBUM_SECTION_CLICKED") }
            searchCategory = "ALBUM_SONGS"

            viewModel?.loadAlbums(query)
            showSearchedItem(searchCategory)
            requireView().findViewById<LinearLayout?>(ResourceIdConstants.search_type)?.visibility = View.GONE
        }

        //Artists songs menu
        view.findViewById<RelativeLayout?>(ResourceIdConstants.artist_container)?.setOnClickListener {
            // Works like the songs row, with the artist category, analytics key and loadArtists.
            context?.let { it1 -> AnalyticsLogger.logSelectItem(it1,"SEARCH_ARTIST_SECTION_CLICKED","SEARCH_ARTIST_SECTION_CLICKED") }
            searchCategory = "ARTIST_SONGS"

            viewModel?.loadArtists(query)
            showSearchedItem(searchCategory)
            requireView().findViewById<LinearLayout?>(ResourceIdConstants.search_type)?.visibility = View.GONE
        }

        viewModel?.songIds?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Copies the list into a LongArray for playAll in the same order. For example, [5, 9,
            // 12] becomes an array of 3, where position 1 plays id 9.
            selectedIds = LongArray(it.size)
            var index = 0
            it.forEach {
                selectedIds!![index] = it
                index++
            }
        })
        viewModel?.songCursor?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            allSongsCursor =it
            // In the default view the cursor is only stored. The grouped filterData adapter stays
            // on screen.
            if(searchCategory != "DEFAULT_ALL_CATEGORY") {
                val adapter = CursorSearchAdapter(context, "ALL_SONGS", allSongsCursor,this)
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.adapter = adapter
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.scrollToPosition(0)

                hideNoResultsText()

                // The text is hidden first and shown again only for a null or empty cursor, so it
                // is visible only when there are no matches.
                if (it == null || it.count <= 0) showNothingFound()
            }

        })

        viewModel?.albumCursor?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            albumsCursor = it
            // Same handling as songCursor, for albums.
            if(searchCategory != "DEFAULT_ALL_CATEGORY"){

                hideNoResultsText()

                val adapter = CursorSearchAdapter(context, "ALBUM_SONGS", albumsCursor,this)
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.adapter = adapter
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.scrollToPosition(0)

                if (it == null || it.count <= 0) showNothingFound()
            }
        })

        viewModel?.artistCursor?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            artistsCursor = it
            // Same handling as songCursor, for artists.
            if(searchCategory != "DEFAULT_ALL_CATEGORY") {

                hideNoResultsText()

                val adapter = CursorSearchAdapter(context, "ARTIST_SONGS", artistsCursor,this)
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.adapter = adapter
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.scrollToPosition(0)

                if (it == null || it.count <= 0) showNothingFound()
            }
        })

        // search_type view category (Song,Album,Artist)
        viewModel?.filterData?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // A null value leaves the current adapter in place. This observer applies in every
            // category, so a non-null value replaces whatever list is shown.
            if(it!= null){

                hideNoResultsText()

                val adapter = SearchResultAdapter(context, null, it,this)
                requireView().findViewById<RecyclerView?>(ResourceIdConstants.all_song_recyclerview)?.adapter = adapter
                // An empty list still installs an empty adapter, then shows "Nothing found".
                if(it.size <= 0) showNothingFound()
            }
        })

    }

    override fun onTabChanged(position: Int) {
        // Playback must wait for a bound service. When none is bound yet, playAll is deferred to
        // onServiceConnected. That callback stores the service in MusicUtils.playbackService, so
        // later calls go straight to the else branch.
        if (MusicUtils.playbackService == null) {
            mediaServiceToken =
                MusicUtils.bindPlaybackService(
                    context as Activity,
                    object : ServiceConnection {
                        override fun onServiceDisconnected(name: ComponentName) {
                        }

                        override fun onServiceConnected(name: ComponentName, service: IBinder) {
                            MusicUtils.playbackService = (service as MediaPlaybackService.ServiceBinder).service
                            // The call uses selectedIds as they are when the connection completes,
                            // not when the tab changed.
                            MusicUtils.playAll(context, selectedIds, position, false)
                        }
                    })
        } else {
            MusicUtils.playAll(context, selectedIds, position, false)
        }
    }

    /**
     * The id goes in as the details id and the type as the name for ArtistDetailsOrList.
     */
    override fun onItemLongPressed(id: Long?, type: String?) {
        val intent = Intent(activity, ArtistDetailsOrList::class.java)
        intent.putExtra(CursorColumns.EXTRA_DETAILS_ID, id.toString()+ "")
        intent.putExtra(CursorColumns.EXTRA_NAME, type)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Written in onCreate, so it holds the view model of the most recently created fragment.
         */
        private var sharedViewModel: SearchViewmodel? = null
    }
}
