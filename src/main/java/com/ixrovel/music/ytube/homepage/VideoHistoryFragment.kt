/*
 * A fragment that lists either favorite or recently played videos from a view model's LiveData, or
 * shows a no-results panel when the list is empty. newInstance stores a column count and a type
 * string in the arguments. onCreate reads them back, and onCreateView inflates the layout and sets
 * up a vertical list. onActivityCreated shows a loading dialog and collects favorite video IDs
 * into a shared map. onResume then observes the LiveData that matches the type and builds a new
 * adapter on each emission. When a user toggles a favorite in the adapter, the change comes back
 * through updateFavItem, which writes it to the database.
 */
package com.ixrovel.music.ytube.homepage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.callbacks.NoResultListener
import com.ixrovel.themelibrary.ui.LoadingDialog

/**
 * Implements FavoriteVideoClickListener and passes itself into every adapter it builds, so
 * favorite toggles in a row reach updateFavItem.
 */
class VideoHistoryFragment : Fragment(),FavoriteVideoClickListener {
    private var recyclerView: RecyclerView? = null
    private var mColumnCount = 1
    private var type = ""
    private var mViewModel: YoutubeHomeViewModal? = null
    var videoHistoryRecylerViewAdapter: VideoHistoryRecylerViewAdapter? = null
    private var mProgressDialog: LoadingDialog? = null
    /**
     * Maps a video ID to true for each favorite seen. Entries are only ever added here, and the
     * same map instance is handed to every adapter.
     */
    var hashmapFavVideo: HashMap<String, Boolean> = HashMap()
    var mZrpImage: LinearLayout? = null
    var mZrpText: TextView? = null
    var mOnOnlineVideoZRpListener: NoResultListener? = null
    /**
     * Does nothing if the activity is gone or showDialog never created a dialog; otherwise it
     * closes the dialog only while it is showing.
     */
    private fun dismissDialog() {
        if (!AppUtils.isActivityAlive(activity) || mProgressDialog == null) {
            return
        }
        if (mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    private fun hideZrpImage() {
        recyclerView?.visibility = View.VISIBLE
        if (mZrpImage != null) mZrpImage!!.visibility = View.GONE
    }

    /**
     * The dialog can be cancelled by back or an outside touch, and any exception while creating or
     * showing it is swallowed, so the screen still loads without it.
     */
    private fun showDialog() {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                mProgressDialog = LoadingDialog(activity)
                mProgressDialog!!.setCancelable(true)
                mProgressDialog!!.setCanceledOnTouchOutside(true)
                mProgressDialog!!.show()
            }
        } catch (ignored: Exception) {
        }
    }
    /**
     * The loading dialog shown here is closed by the first emission of whichever observer fires,
     * this one or one registered in onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showDialog()
        mViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal::class.java)
        mViewModel?.getFavoriteVideos()?.observe(viewLifecycleOwner, Observer {
            dismissDialog()
            // A null or empty list leaves both the map and the adapter untouched.
            if (it != null && it.isNotEmpty()){
                for (i in 0 until it.size) {
                    hashmapFavVideo[it[i].videoId] =true
                }
                // If onResume has not built an adapter yet, this call does nothing; the map still
                // holds the IDs for the adapter created later.
                videoHistoryRecylerViewAdapter?.updateFavListInAdapter(hashmapFavVideo)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The no-results callback is wired only when the host activity implements
        // NoResultListener; otherwise showZrpImage skips it.
        if (context is NoResultListener) mOnOnlineVideoZRpListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mColumnCount = it.getInt(ARG_COLUMN_COUNT)
            // The !! throws if the arguments lack a type. When there are no arguments at all, type
            // stays "" and onResume takes its last branch.
            type = it.getString(ARG_FRAGMENT_TYPE)!!
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.video_history_fragment, container, false)

        recyclerView = view?.findViewById(ResourceIds.list)
        mZrpImage = view?.findViewById(ResourceIds.ZRPImage)
        mZrpText = view?.findViewById(ResourceIds.zrpText)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The match is case-sensitive against the name given to newInstance. For example,
        // newInstance(1, "History") goes to the recent-played branch, while "Favourite" matches
        // neither branch and falls through to the last one.
        if (type.equals("FAVOURITE")){
            mViewModel?.getFavoriteVideos()?.observe(viewLifecycleOwner, Observer {
                dismissDialog()
                if (it!= null && it.isNotEmpty()) {
                    hideZrpImage()
                    // The cast requires the emitted list to be an ArrayList. The false flag here
                    // differs from the true passed in the History branch.
                    videoHistoryRecylerViewAdapter = VideoHistoryRecylerViewAdapter(activity,
                            it as ArrayList<YTVideoDbModel>, this@VideoHistoryFragment, hashmapFavVideo,  false,this@VideoHistoryFragment)
                    recyclerView?.adapter = videoHistoryRecylerViewAdapter
                } else {
                    showZrpImage(activity?.resources?.getString(R.string.yt_favorite_zrp_text))
                }
            })
        }else if (type.equals("History")){
            mViewModel?.getRecentPlayedVideos()?.observe(viewLifecycleOwner, Observer {
                dismissDialog()
                if (it!= null && it.isNotEmpty()) {
                    hideZrpImage()
                    videoHistoryRecylerViewAdapter = VideoHistoryRecylerViewAdapter(activity,
                            it as ArrayList<YTVideoDbModel>, this@VideoHistoryFragment, hashmapFavVideo,  true,this@VideoHistoryFragment)
                    recyclerView?.adapter = videoHistoryRecylerViewAdapter
                } else {
                    showZrpImage(activity?.resources?.getString(R.string.yt_history_zrp_text))
                }
            })
        }else{
            // This fallback also observes favorites, but it neither hides nor shows the no-results
            // panel.
            mViewModel?.getFavoriteVideos()?.observe(viewLifecycleOwner, Observer {
                dismissDialog()
                if (it!= null && it.isNotEmpty()) {
                    videoHistoryRecylerViewAdapter = VideoHistoryRecylerViewAdapter(activity,
                            it as ArrayList<YTVideoDbModel>, this@VideoHistoryFragment, hashmapFavVideo,  false,this@VideoHistoryFragment)
                    recyclerView?.adapter = videoHistoryRecylerViewAdapter
                }
            })
        }
    }

    /**
     * Swaps the list for the no-results panel, sets its message and notifies the host listener. A
     * null message is written as-is to the text view.
     */
    fun showZrpImage(mNoResultTextString: String?) {
        if (mZrpText != null) {
            mZrpText!!.text = mNoResultTextString
        }
        recyclerView?.visibility = View.GONE
        if (mZrpImage != null) mZrpImage!!.visibility = View.VISIBLE
        if(mOnOnlineVideoZRpListener!=null){
            mOnOnlineVideoZRpListener!!.noResultFound()
        }
    }


    /**
     * Looks the video up by ID. If it is found, only the favorite flag and timestamp are updated
     * in place; otherwise the whole model is inserted as a new row.
     */
    override fun updateFavItem(youtubePlaylistViewModel: YTVideoDbModel, position: Int) {

                                        if (YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().
                                                containsVideoId(youtubePlaylistViewModel.videoId)
                                        ){

                                            YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().
                                                    updateIsFav(youtubePlaylistViewModel.videoId,youtubePlaylistViewModel.isFavorite,
                                                            youtubePlaylistViewModel.favTimeStamp)

                                        }else {
                                            YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().insert(youtubePlaylistViewModel)
                                        }

    }

    companion object {
        private const val ARG_COLUMN_COUNT = "ARG_COLUMN_COUNT"
        private const val ARG_FRAGMENT_TYPE = "ARG_FRAGMENT_TYPE"

        /**
         * The type string chosen here later decides which LiveData onResume observes.
         */
        fun newInstance(columnCount: Int, fragmentName: String?): VideoHistoryFragment {
            val fragment = VideoHistoryFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARG_FRAGMENT_TYPE, fragmentName)
            fragment.arguments = args
            return fragment
        }
    }
}
