package com.ixrovel.music.ytube.homepage

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.util.ExponentialBackOff
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YTubeConstant
import com.ixrovel.music.ytube.YoutubeAPIMethods
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity
import com.ixrovel.music.ytube.homepage.topplaylist.FetchPlaylistVM
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistModel
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistDataHolder
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistListener
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.model.TopCountryResponse
import com.ixrovel.themelibrary.ui.AppProgressWheel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs
import java.util.ArrayList
import java.util.Collections

/**
 * Home screen fragment of the online section showing YouTube playlists, top countries,
 * recently played and favourite videos.
 * Sets up the [YouTubeHomePageRecyclerViewAdapter] for these sections.
 */
class YouTubeHomePageFragment : Fragment(), YoutubePlaylistListener, VideoCategoryAdapter.VideoCategoryClickListener,
    TopCountryDataAdapter.CountryOnClickListener, CoroutineScope by MainScope() {

    private var appProgressWheel: AppProgressWheel? = null

    var mFetchPlaylistVM: FetchPlaylistVM? = null
    var modelList = ArrayList<CategoryDbModel>()
    private var userName: String? = null
    var mListener: OnFragmentInteractionListener? = null
    var playListModelList: ArrayList<PlaylistModel> = ArrayList()
    var playListIds = ArrayList<String>()
    var mZRP: LinearLayout? = null
    var mylist: ArrayList<String> = ArrayList()
    private var mViewModel: YoutubeHomeViewModal? = null
    var mPlaylistListResponse: ArrayList<PlaylistModel>? = null
    var recentPlayedList: List<YTVideoDbModel> = ArrayList()
    var favouriteVideos: List<YTVideoDbModel> = ArrayList()
    private var recyclerView: RecyclerView? = null

    //Interval after which the online playlists are fetched again
    var updateTime: Long = 0

    //Main Adapter
    private var mYouTubeHomePageRecyclerViewAdapter: YouTubeHomePageRecyclerViewAdapter? = null

    private var mCredential: GoogleAccountCredential? = null

    //View lifecycle owner the observers below were last registered with
    private var observersOwner: LifecycleOwner? = null

    /**
     * Sets up the view models, the home adapter and the Google account credential.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws if the holder returns anything other than an ArrayList. These ids are
        // the fallback used at 244 and 308.
        mylist = YoutubePlaylistDataHolder.getData(false) as ArrayList<String>
        showProgressWheel()

        mViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal::class.java)
        mFetchPlaylistVM = ViewModelProviders.of(this).get(FetchPlaylistVM::class.java)

        //Remote config data for the home sections
        val mTopCountryData = RemoteConfigHelper.getTopCountryData(activity)
        val mOnlineMoodData = RemoteConfigHelper.getOnlineMoodData(activity)
        val mOnlineArtistData = RemoteConfigHelper.getOnlineArtistData(activity)
        val mOnlineRecommendedData = RemoteConfigHelper.getOnlineRecommendedData(activity)
        val mostPlayedRecommendedData = RemoteConfigHelper.getOnlineMostPlayedData(activity)

        // The adapter receives the initial empty lists. Later data arrives only through its update
        // methods, because the observers replace these fields instead of changing the lists passed
        // here.
        mYouTubeHomePageRecyclerViewAdapter = YouTubeHomePageRecyclerViewAdapter(
            activity,
            mTopCountryData, mOnlineMoodData, mOnlineArtistData, mOnlineRecommendedData,mostPlayedRecommendedData,
            recentPlayedList as ArrayList<YTVideoDbModel>,
            playListModelList, favouriteVideos as ArrayList<YTVideoDbModel>,this,this
        )

        // onCreateView runs before onActivityCreated, so recyclerView is already set here.
        recyclerView?.adapter = mYouTubeHomePageRecyclerViewAdapter

        // A failure here is only reported. mCredential then stays null, as it also does when no
        // account name is stored.
        try {
            userName = YoutubeAPIMethods.getUserAccountName(activity?.applicationContext)

            // Initialize credentials.
            if (!TextUtils.isEmpty(userName)) {
                mCredential = GoogleAccountCredential.usingOAuth2(activity?.applicationContext, YTubeConstant.SCOPES.toList())
                    .setBackOff(ExponentialBackOff())
                val accountName = userName
                // The account type is the Google account type.
                mCredential?.selectedAccount = Account(accountName!!, "com.google")
            }
        }
        catch (ex:Exception){
            CrashReporter.logException(Exception("Youtube null object "+ex.message))
        }

        AnalyticsLogger.logScreenView(activity,"ONLINE_NEW_HOME_SCREEN")
    }

    /**
     * Called on clicking a playlist.
     * Logic: Fast Connectivity -> Adapter playlist not Null -> Fill playListIds List with Playlist Id ->
     * forward the click to the listener.
     */
    override fun onClickListener(playlistId: String, title: String,sub_title: String) {
        // Without a fast connection, a click shows the offline dialog instead.
        if (Connectivity.isConnectedFast(getContext())) {
            val playListResponse: ArrayList<PlaylistModel>? = mPlaylistListResponse
            // Null until a playlist observer in onResume has delivered a non-empty list.
            if (playListResponse != null) {
                // Cleared first, so the ids reflect only the current response and never build up
                // across clicks.
                playListIds.clear()
                for (i in 0 until playListResponse!!.size) {
                    playListIds!!.add(mPlaylistListResponse!![i].youtubePlaylistIds)
                }
                // Uses ?., so a click after onDetach does nothing.
                mListener?.onFragmentInteraction(playlistId,title,sub_title)
            } else {
                if (!isConnected) {
                    Toast.makeText(context, "No Internet Connection Detected", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "wait", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            DownloaderDialogs.showOfflineStatusDialog(activity)
        }
    }

    /**
     * Returns [YouTubeHomePageFragment] instance
     */
    companion object {
        fun newInstance(): YouTubeHomePageFragment {
            return YouTubeHomePageFragment()
        }
    }

    /**
     * Opens [ViewAllActivity] with the playlist of the selected country.
     */
    override fun onCountryClick(country: TopCountryResponse.TopCountryData?) {
        // Countries without a playlist id are ignored. The null check also lets the extras below
        // use country without ?.
        if(country?.playlistId !=null){
            val intent = Intent(activity, ViewAllActivity::class.java)
            intent.putExtra("FRAGMENT","PLAYLIST_VIDEO")
            intent.putExtra("TITLE",country.countryName)
            intent.putExtra("S_PLAYLIST", country.playlistId)
            intent.putExtra("HEADER_IMAGE", country.headerImage)
            startActivity(intent)
        }
    }

    override fun onVideoCategoryClick(categoryId: String, position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.you_tube_home_fragment, container, false)
        recyclerView = rootView.findViewById(ResourceIds.recycler_view_list)
        mZRP = rootView.findViewById(ResourceIds.zeropage)
        appProgressWheel = rootView.findViewById(ResourceIds.loader)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached host is not called back from a click.
        mListener = null
    }

    @SuppressLint("SimpleDateFormat")
    override fun onResume() {
        super.onResume()
        if (observersOwner === viewLifecycleOwner) {
            // The observers below are in place; only the reloads that these getters start are
            // asked for again.
            mViewModel?.getRecentPlayedVideos()
            mViewModel?.getFavoriteVideos()
            mViewModel?.getPlaylistFromDB()
            return
        }
        observersOwner = viewLifecycleOwner

        /** Register the YTDB recentPlayedVideos Table -> LiveData observe.
         * Returns List of YTVideoDbModel
         * Save the recentPlayedList.
         * Notify the RecentPlayed Adapter to update itself.
         */
        mViewModel?.getRecentPlayedVideos()?.observe(viewLifecycleOwner, Observer { videoModelList ->
            if (videoModelList != null) {
                recentPlayedList = videoModelList
                mYouTubeHomePageRecyclerViewAdapter?.updateRecentPlayed(videoModelList)
            }
        })

        /** Register the YTDB favouriteVideos Table -> LiveData observe.
         * Returns List of YTVideoDbModel
         * Save the favouriteVideos.
         * Notify the Favourite Adapter to update itself.
         */
        mViewModel?.getFavoriteVideos()?.observe(viewLifecycleOwner, Observer { videoModelList ->
            if (videoModelList != null) {
                favouriteVideos = videoModelList
                mYouTubeHomePageRecyclerViewAdapter?.updateFavouriteVideos(videoModelList)
                }
        })

        /** Register the mFetchPlaylistVM mPlayListIds -> LiveData observe.
         * Returns List of playlist ids
         * If list is not empty
         * Save the update time and the playlist ids,
         * Add to YoutubePlaylistDataHolder
         * Fetch all playlist data by FetchPlaylistVM. else:
         * List Empty
         * Fetch the playlist data of the stored ids by FetchPlaylistVM.
         */
        mFetchPlaylistVM?.mPlayListIds?.observe(viewLifecycleOwner, Observer { ytPlaylistModelList ->
            if (ytPlaylistModelList != null && ytPlaylistModelList.isNotEmpty()) {
                // Same preference key as the write at 269. Either a fresh id list or fresh
                // playlist data restarts the interval checked at 294.
                PrefUtils.putLong(activity, "PLAYLIST_IDs_UPDATE_TME", System.currentTimeMillis())
                mylist = ytPlaylistModelList
                // Stores the ids in the holder that onActivityCreated reads mylist from.
                YoutubePlaylistDataHolder.setData(ytPlaylistModelList)
                mFetchPlaylistVM?.fetchPlaylistData(ytPlaylistModelList)
            }
            else{
                // A null or empty id list falls back to mylist, which holds the holder data or the
                // last non-empty ids.
                mFetchPlaylistVM?.fetchPlaylistData(mylist)
            }
        })

        /** Register the mFetchPlaylistVM mPlayListData -> LiveData observe.
         * Returns List of PlaylistModel
         * Dismiss the progress wheel
         * If list is not empty:
         * Save the response data in a list (mPlaylistListResponse)
         * Update RecyclerView Playlist and zero page views.
         * Notify the adapter accordingly
         * Save the update time with current time.
         * Else:
         * List Empty
         * Show the zero page view
         */
        mFetchPlaylistVM?.mPlayListData?.observe(viewLifecycleOwner, Observer { ytPlaylistModelList ->
            dismissProgressWheel()
            if (ytPlaylistModelList != null && ytPlaylistModelList.isNotEmpty()) {

                // The list and the zero page are always shown one at a time.
                mZRP?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE

                // Once set, playlist clicks can pass the null check at 135.
                mPlaylistListResponse = ytPlaylistModelList
                mYouTubeHomePageRecyclerViewAdapter?.updatePlaylists(mPlaylistListResponse!!)
                PrefUtils.putLong(activity,"PLAYLIST_IDs_UPDATE_TME",System.currentTimeMillis())
            } else {
                mZRP?.visibility = View.VISIBLE
                recyclerView?.visibility=View.GONE
            }
        })

        /** Register the mViewModel PlaylistFromDB -> LiveData observe.
         * Returns List of PlaylistModel
         * Dismiss the progress wheel
         * If list is not empty:
         * Save it in mPlaylistListResponse,
         * fetch the playlists again when the update interval has passed and the network is connected,
         * shuffle the playlists and update the adapter.
         * Else:
         * List Empty
         * Fetch the playlists when the network is connected, else show the offline dialog.
         */
        mViewModel?.getPlaylistFromDB()?.observe(viewLifecycleOwner, Observer { ytPlaylistModelList ->
            dismissProgressWheel()
            if (ytPlaylistModelList != null) {
                if (ytPlaylistModelList.isNotEmpty()) {
                    // The cast throws if the emitted list is not an ArrayList.
                    mPlaylistListResponse = ytPlaylistModelList as ArrayList<PlaylistModel>?
                    updateTime = RemoteConfigHelper.getOnlineVideoPlaylistUpdateMillis(activity)

                        // Refetch only when the saved fetch time is older than the remote-config
                        // interval and a network is up. For example, with an interval of
                        // 86,400,000 ms and a save 25 hours ago, the gap of 90,000,000 ms exceeds
                        // it, so ids are fetched again.
                        if (System.currentTimeMillis() - PrefUtils.getLong(context, "PLAYLIST_IDs_UPDATE_TME") > updateTime
                            && AppUtils.isNetworkConnected(activity)
                        ) {
                            showProgressWheel()
                            mFetchPlaylistVM?.fetchPlaylist(requireContext())
                        }
                    if(mPlaylistListResponse!=null){
                        // The cast above does not copy, so this shuffles the emitted list itself,
                        // in place. The order changes on every emission.
                        Collections.shuffle(mPlaylistListResponse)
                    }
                    // The cached list is shown at once, even when a refetch has just started.
                    mYouTubeHomePageRecyclerViewAdapter?.updatePlaylists(mPlaylistListResponse!!)
                } else {
                    // With an empty cache, data for the held ids is requested right away and the
                    // id list is fetched again too.
                    if (AppUtils.isNetworkConnected(activity)) {
                        mFetchPlaylistVM?.fetchPlaylistData(mylist)
                        showProgressWheel()
                        mFetchPlaylistVM?.fetchPlaylist(requireContext())
                    } else {
                        // The offline dialog appears only when the cache is empty. A non-empty
                        // cache is shown offline without it.
                        DownloaderDialogs.showOfflineStatusDialog(activity)
                    }
                }
            }
        })
    }

    //Whether a network connection is available
    private val isConnected: Boolean
        get() {
            // Casting a null service to ConnectivityManager throws, so this must only be read
            // while attached.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return netInfo != null && netInfo.isConnectedOrConnecting
        }

    //Progress Wheel
    private fun showProgressWheel() {
        appProgressWheel?.show()
        appProgressWheel?.visibility=View.VISIBLE
    }

    //Progress Wheel
    private fun dismissProgressWheel() {
        // requireActivity cannot throw after the null check. Views are left alone once the
        // activity is destroyed.
        if(activity !=null && !requireActivity().isDestroyed){
            if(appProgressWheel !=null){
                appProgressWheel?.hide()
                appProgressWheel?.visibility=View.GONE
            }

        }
    }

    /**
     * Attaches the context as the [OnFragmentInteractionListener].
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        Log.d("tag", "onAttach")
    }

    /**
     * This interface must be implemented by the host activity
     * to handle clicks on playlists.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(playlistId:String?,title:String?,subTitle:String?)
    }
}
