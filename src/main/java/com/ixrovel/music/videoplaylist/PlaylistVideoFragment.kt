/*
 * Shows the videos of one playlist, or of the favourites, in a RecyclerView and filters them from
 * a search box in the toolbar. Setup follows the fragment lifecycle: onAttach takes listener
 * interfaces from the host activity, onCreate reads the arguments written by newInstance, and
 * onCreateView inflates the layout and picks a background. onActivityCreated then builds the
 * adapter, shows a loading dialog and calls loadVideos. The activity-scoped ViewModel delivers the
 * list through LiveData, and each delivery dismisses the dialog and either fills the adapter or
 * switches to the empty state. The videos field keeps the last full list, which search filters
 * without reloading.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.utils.StringUtils
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.colors.ColorReadyListener
import com.ixrovel.themelibrary.ui.LoadingDialog

class PlaylistVideoFragment : Fragment(), SearchView.OnQueryTextListener {


  private var viewModel: PlaylistViewModel? = null
  lateinit var rootView: View
  private var playlistName: String? = null
  private var fromFav: Boolean? = false
  private var playlistImage: String? = null
  private var adapter: PlaylistVideoAdapter? = null
  /**
   * Replaced by each delivered list rather than copied into; search always filters this full list,
   * never the adapter's current subset.
   */
  var videos = ArrayList<VideoFileInfo>()
  private var clickListener: PlaylistAdapter.PlaylistActionListener? = null
  private var playListener: PlaylistVideoAdapter.PlaylistPlayListener? = null
  private var colorExtractListener: ColorReadyListener? = null
  private var loadingDialog: LoadingDialog? = null
  private var fragmentCallback : ActivityCallback?=null

  private var zrpImageLayout: LinearLayout? = null
  private var zrpTextView: TextView? = null


  private fun dismissDialog() {
    // Dismisses only when the host activity is alive and the dialog is showing; otherwise nothing
    // happens.
    if (AppUtils.isActivityAlive(activity) &&
      loadingDialog != null &&
      loadingDialog?.isShowing == true) {

      loadingDialog?.dismiss()
    }
  }



  private fun showDialog() {
    // Builds a new dialog on every call and replaces the previous reference. The dialog can be
    // cancelled by back or an outside touch, and any exception during creation or show is
    // swallowed so loading continues without it.
    try {
      if (AppUtils.isActivityAlive(activity)) {
        loadingDialog = LoadingDialog(activity)
        loadingDialog?.setCancelable(true)
        loadingDialog?.setCanceledOnTouchOutside(true)
        loadingDialog?.show()
      }
    } catch (ignored: Exception) {
    }

  }

  // Case-insensitive match of file names against the query; videos without a name are skipped
  private fun filterVideos(
    videos: ArrayList<VideoFileInfo>?,
    query: String?
  ): ArrayList<VideoFileInfo> {
    val filteredVideos = ArrayList<VideoFileInfo>()
    if (videos == null && query == null && StringUtils.isNullOrEmpty(query)) return filteredVideos
    videos?.forEach {
      if (it.file_name != null && it.file_name.toLowerCase().contains(query!!.toLowerCase())) {
        filteredVideos.add(it)
      }
    }
    return filteredVideos
  }

  fun showEmptyState() {
    zrpTextView?.text = activity?.resources?.getString(R.string.playlist_zrp_text)

    zrpImageLayout?.visibility = View.VISIBLE
    // In the empty state the play-all row is hidden and the adapter counts one extra row instead
    // of two; hideZrpImage restores both.
    adapter?.showPlayAll = false
    adapter?.extraItemCount = 1
    adapter?.notifyDataSetChanged()

    // Only the empty case is reported to the host; hideZrpImage sends no matching call.
    fragmentCallback?.onEmptyStateChanged(true)
  }

  fun hideZrpImage() {
    adapter?.showPlayAll = true
    adapter?.extraItemCount = 2
    adapter?.notifyDataSetChanged()
    zrpImageLayout?.visibility = View.GONE

  }


  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Scoped to the activity, so the ViewModel and its loader outlive this fragment's views.
    viewModel = ViewModelProviders.of(
      activity!!
    ).get(PlaylistViewModel::class.java)
    // The adapter receives the values these fields hold at this moment. fromFav is non-null here
    // whenever arguments were set, as newInstance always does.
    adapter = PlaylistVideoAdapter(
      activity,
      videos,
      playlistName,
      fromFav!!,
      playlistImage,
      playListener,
      colorExtractListener,
      this
    )

    val recyclerView = rootView.findViewById<RecyclerView>(ResourceIds.playlist_recyclerview)
    recyclerView?.adapter = adapter
    // The dialog stays up until the first LiveData delivery, which calls dismissDialog.
    showDialog()
    loadVideos()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // The host activity must implement both listener interfaces. A missing one, or no activity
      // at all, ends in a ClassCastException whose message names the activity. ActivityCallback is
      // optional and stays null if the context lacks it.
      clickListener = (activity ?: throw ClassCastException()) as PlaylistAdapter.PlaylistActionListener
      playListener =
        (activity ?: throw ClassCastException()) as PlaylistVideoAdapter.PlaylistPlayListener
    } catch (e: ClassCastException) {
      throw ClassCastException("$activity must implement OnAllDataListener")
    }
    if (context is ActivityCallback){
      fragmentCallback = context
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, onCreateOptionsMenu is not called and no search field appears.
    setHasOptionsMenu(true)
    playlistName = arguments?.getString(playlistNameKey)
    // getBoolean gives false for a missing key; fromFav is null only when no arguments were set.
    fromFav = arguments?.getBoolean(fromFavKey)
    playlistImage = arguments?.getString(playlistImageKey)

  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    inflater.inflate(R.menu.menu_search_only, menu)
    super.onCreateOptionsMenu(menu, inflater)
    val item = menu.findItem(R.id.action_search)
    if (item != null) {
      item.setIcon(R.drawable.ic_search_white)
    }
    // The search field is expanded at once, and its internal EditText gets white text and a white
    // hint at 15sp.
    val searchView = MenuItemCompat.getActionView(item) as SearchView?
    searchView?.setOnQueryTextListener(this)
    searchView?.setIconifiedByDefault(false)
    searchView?.setIconified(false)
    searchView?.queryHint = "Search videos"
    val editText = searchView?.findViewById<EditText>(R.id.search_src_text)
    editText?.setTextColor(resources.getColor(android.R.color.white))
    editText?.setHintTextColor(resources.getColor(android.R.color.white))
    editText?.textSize = 15f
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.playlist_fragment, container, false)


    zrpImageLayout = rootView.findViewById(ResourceIds.ZRPImage)
    zrpTextView = rootView.findViewById(ResourceIds.zrpText)
    try {
      val context = activity
      // Theme indices up to 24 with night mode off get a white background; higher indices, or
      // night mode, get the dark grid drawable. Any exception leaves the layout's own background.
      if (AppUtils.loadThemeIndex(context) <= 24 && !PrefUtils.getBoolean(
          context,
          "NIGHT_MODE"
        )
      ) {
        val view = rootView.findViewById<RelativeLayout>(ResourceIds.frag_bg)
        view?.background = context?.getDrawable(R.color.white)
      } else {
        val view = rootView.findViewById<RelativeLayout>(ResourceIds.frag_bg)
        view?.background = context?.getDrawable(R.drawable.dark_theme_grid)
      }
    } catch (ignored: Exception) {
    }

    val recyclerView = rootView.findViewById<RecyclerView>(ResourceIds.playlist_recyclerview)
    recyclerView?.setHasFixedSize(true)
    // Rows are laid out as a single vertical list.
    rootView.findViewById<RecyclerView>(ResourceIds.playlist_recyclerview)?.layoutManager =
      LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)


    return rootView
  }

  override fun onDetach() {
    super.onDetach()
    // Cleared so the fragment keeps no reference to the detached activity.
    clickListener = null
    playListener = null
    fragmentCallback = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The search item works through its action view, so selecting it only consumes the event.
      R.id.action_search -> true
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onQueryTextChange(query: String?): Boolean {
    val filteredVideos = filterVideos(videos, query)
    // When nothing matches, the full list is shown instead of no rows. For example, a query "zz"
    // with no hits shows every video, and an empty query matches every named video.
    if (filteredVideos.size > 0) {
      adapter?.videos = filteredVideos
    } else {
      adapter?.videos = videos
    }
    AnalyticsLogger.logEventParam(
      activity,
      "Playlist_Search",
      "Playlist_Search",
      "Playlist_Search"
    )
    // Returning false lets the SearchView run its default action as well.
    return false
  }

  override fun onQueryTextSubmit(query: String?): Boolean {
    return false
  }

  override fun onResume() {
    super.onResume()
  }


  /**
   * The name "My favourite" picks the favourites source. Any other name is read as a stored
   * playlist. Each call gets a new LiveData, and the observer is tied to the lifecycle of the
   * fragment's view.
   */
  fun loadVideos() {

    // Clears the kept list, so search has nothing to filter until the new load delivers.
    videos.clear()

    if (playlistName == "My favourite") {
      val videoList =
        viewModel?.getFavVideos()
      // Bound to viewLifecycleOwner, so the observer stops with the view. A null delivery only
      // dismisses the dialog.
      videoList?.observe(viewLifecycleOwner) { videos ->
        dismissDialog()
        if (videos != null) {
          if (videos.isNotEmpty()) {
            hideZrpImage()
            // The cast holds because the loader builds its results as an ArrayList; later searches
            // filter this list.
            this.videos = videos as ArrayList<VideoFileInfo>
            adapter?.videos = videos
          } else {
            showEmptyState()
          }
        }
      }
    } else {
      // Same handling as the favourites branch; only the source query differs.
      val videoList =
        viewModel?.getPlaylistVideos(playlistName!!)

      videoList?.observe(viewLifecycleOwner) { videos ->
        dismissDialog()
        if (videos != null) {
          if (videos.isNotEmpty()) {
            hideZrpImage()
            this.videos = videos as ArrayList<VideoFileInfo>
            adapter?.videos = videos
          } else {
            showEmptyState()
          }
        }
      }
    }
  }

  fun getAdapter(): PlaylistVideoAdapter? {
    return adapter
  }

  /**
   * Must be called before onActivityCreated, because the adapter is built there with the listener
   * held at that time.
   */
  fun setColorExtractListener(onExtractColorFromBitmap: ColorReadyListener) {
    colorExtractListener = onExtractColorFromBitmap
  }


  companion object {
    /**
     * Bundle keys written by newInstance and read back in onCreate; their setters are private, so
     * callers can read the keys but not change them.
     */
    var playlistNameKey = "PLAYLIST_NAME"
      private set
    var fromFavKey = "FROM_FAV"
      private set
    var playlistImageKey = "PLAYLIST_IMAGE"
      private set
    fun newInstance(
      playlistName: String?,
      fromFav: Boolean,
      playlistImage: String?
    ): PlaylistVideoFragment {
      // Values travel in the arguments Bundle, so they survive when the system re-creates the
      // fragment.
      val fragment = PlaylistVideoFragment()
      val bundle = Bundle()
      bundle.putString(playlistNameKey, playlistName)
      bundle.putBoolean(fromFavKey, fromFav)
      bundle.putString(playlistImageKey, playlistImage)
      fragment.arguments = bundle
      return fragment
    }
  }

}
