/*
 * Shows top playlists in a RecyclerView and forwards taps to the hosting activity. On activity
 * creation it shows a loading dialog, gets YoutubeHomeViewModal and FetchPlaylistVM, and observes
 * the playlists stored in the database. The first database result closes the dialog and either
 * fills the list in shuffled order or, when empty, asks FetchPlaylistVM to fetch playlists for the
 * strings from YoutubePlaylistDataHolder. A second observer shows the fetched list, or the
 * mZRPImage layout when nothing came back. Taps reach the listener set in onAttach only after a
 * list has loaded.
 */
package com.ixrovel.music.ytube.homepage.topplaylist

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.homepage.ViewAllActivity
import com.ixrovel.music.ytube.homepage.YouTubeHomePageFragment
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.ui.LoadingDialog

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs

import java.util.Collections

/**
 * Lists top playlists. Stored playlists are shown first, and a null or empty result from the database
 * starts a fetch through FetchPlaylistVM.
 */
class AllPlaylistFragment : Fragment(),
    YoutubePlaylistListener {
    /**
     * Read from the arguments in onCreate: newInstance(2) yields 2, and arguments without the key
     * yield 0.
     */
    private var mColumnCount = 1
    var mListener: YouTubeHomePageFragment.OnFragmentInteractionListener? = null
    private var mViewModel: YoutubeHomeViewModal? = null
    /**
     * Set by either observer and checked in onClickListener; a tap is forwarded only when this
     * holds at least one playlist.
     */
    var mPlaylistListResponse: ArrayList<PlaylistModel>? = null
    var mFetchPlaylistVM: FetchPlaylistVM? = null
    private var mProgressDialog: LoadingDialog? = null
    private var recyclerView: RecyclerView? = null
    private var mZRPImage: LinearLayout? = null
    /**
     * Replaced in onActivityCreated by YoutubePlaylistDataHolder.getData(false), and passed to
     * fetchPlaylistData when the database has no playlists.
     */
    var mylist = ArrayList<String>()
    var mAllPlaylistRecyclerViewAdapter: AllPlaylistRecyclerViewAdapter? = null

    /**
     * The database observer can fire after the activity is gone, so this checks the activity and
     * the dialog before dismissing.
     */
    private fun dismissDialog() {
        if (AppUtils.isActivityAlive(activity)) {
            if (mProgressDialog != null) if (mProgressDialog!!.isShowing) mProgressDialog!!.dismiss()
        }
    }

    private fun isConnected(): Boolean {
        val cm =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netinfo = cm.activeNetworkInfo
        return netinfo != null && netinfo.isConnectedOrConnecting
    }

    /**
     * Any exception from building or showing the dialog is swallowed, so loading continues without
     * it.
     */
    private fun showDialog() {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                mProgressDialog = LoadingDialog(activity)
                mProgressDialog!!.setCancelable(true)
                mProgressDialog!!.setCanceledOnTouchOutside(true)
                mProgressDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showDialog()
        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        mViewModel =
            ViewModelProviders.of(this).get(YoutubeHomeViewModal::class.java)
        mFetchPlaylistVM =
            ViewModelProviders.of(this).get(FetchPlaylistVM::class.java)


        // Inside ViewAllActivity this sets the action-bar title, and elsewhere the activity title;
        // onResume sets the activity title again later.
        if (activity != null) {
            if (activity is ViewAllActivity) {
                if ((activity as ViewAllActivity?)?.supportActionBar != null) {
                    (activity as ViewAllActivity?)!!.supportActionBar!!.title = "Top Playlist"
                }
            } else {
                activity?.title = "Top Playlist"
            }
        }


        mylist = YoutubePlaylistDataHolder.getData(false)

        // Show playlists stored in the database; when none are stored, fetch them instead.
        mViewModel?.getPlaylistFromDB()?.observe(viewLifecycleOwner, object : Observer<List<PlaylistModel?>?> {
                // The dialog is dismissed on the first delivery, whether that delivery brings
                // playlists or triggers a fetch.
                override fun onChanged(playlistModels: List<PlaylistModel?>?) {
                    dismissDialog()
                    // A null or empty list starts a fetch.
                    if (playlistModels != null && !playlistModels.isEmpty()) {
                        if (!playlistModels.isEmpty()) {
                            recyclerView?.visibility = View.VISIBLE
                            mZRPImage?.visibility = View.GONE
                            // The cast assumes an ArrayList was delivered. The shuffle then
                            // reorders that same list object in place, so each delivery shows the
                            // stored playlists in a new order.
                            mPlaylistListResponse = playlistModels as ArrayList<PlaylistModel>?
                            if (mPlaylistListResponse != null) Collections.shuffle(
                                mPlaylistListResponse!!
                            )
                            mAllPlaylistRecyclerViewAdapter =
                                AllPlaylistRecyclerViewAdapter(
                                    activity,
                                    mPlaylistListResponse!!, this@AllPlaylistFragment
                                )
                            recyclerView?.adapter = mAllPlaylistRecyclerViewAdapter
                        }
                    } else {
                        // Only starts the fetch; the visibility of the list and of mZRPImage is
                        // left to the mPlayListData observer below.
                        mFetchPlaylistVM?.fetchPlaylistData(mylist)
                    }
                }
            }
            )


        // Observed with viewLifecycleOwner like the database list, so it is removed when the view
        // is destroyed; the fetched list is shown in its fetched order, without shuffling.
        mFetchPlaylistVM?.mPlayListData?.observe(viewLifecycleOwner,
            object : Observer<ArrayList<PlaylistModel>?> {
                override fun onChanged(playlistModels: ArrayList<PlaylistModel>?) {
                    if (playlistModels != null && !playlistModels.isEmpty()) {
                        recyclerView?.visibility = View.VISIBLE
                        mZRPImage?.visibility = View.GONE
                        mPlaylistListResponse = playlistModels
                        mAllPlaylistRecyclerViewAdapter =
                            AllPlaylistRecyclerViewAdapter(
                                activity,
                                playlistModels, this@AllPlaylistFragment
                            )
                        recyclerView?.adapter = mAllPlaylistRecyclerViewAdapter
                    } else {
                        recyclerView?.visibility = View.GONE
                        mZRPImage?.visibility = View.VISIBLE
                    }
                }
            })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; any other context throws RuntimeException at
        // attach time.
        if (context is YouTubeHomePageFragment.OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
        Log.d("tag", "onAttach")
    }

    /**
     * When Connectivity.isConnectedFast fails, the offline dialog is shown. Otherwise the tap is
     * forwarded only if a list has loaded; before that, the user gets a no-connection toast or a
     * wait toast, depending on isConnected.
     */
    override fun onClickListener(playlistId: String, mskey: String?, title: String?) {
        if (Connectivity.isConnectedFast(context)) {
            if (mPlaylistListResponse != null && mPlaylistListResponse!!.size > 0) {
                if (mListener != null) {
                    mListener!!.onFragmentInteraction(playlistId, mskey, title)
                }
            } else {
                if (!isConnected()) {
                    Toast.makeText(
                        context,
                        "No Internet Connection Detected",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(context, "wait", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            DownloaderDialogs.showOfflineStatusDialog(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mColumnCount = arguments!!.getInt(ARG_COLUMN_COUNT)
        }
        if (activity != null) activity!!.title = "Top Playlists"
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ytube_view_type_withoutlist, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null for ids that are not in the inflated menu, so the four items are
        // hidden through safe calls.
        val view_type_list = menu.findItem(R.id.list_fulview)
        val change_view_type = menu.findItem(R.id.list_view)
        val search_main = menu.findItem(R.id.actionsearch)
        val region_settings = menu.findItem(R.id.region_settings)
        view_type_list?.isVisible = false
        change_view_type?.isVisible = false
        search_main?.isVisible = false
        region_settings?.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the layout lacks the ResourceIds.list or ResourceIds.ZRPImage views, the field stays
        // null and the safe calls elsewhere skip it.
        val view = inflater.inflate(R.layout.video_history_fragment, container, false)
        recyclerView = view?.findViewById(ResourceIds.list)
        mZRPImage = view?.findViewById(ResourceIds.ZRPImage)
        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
        }
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a tap after detaching does not reach the old host.
        mListener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favourite -> {
                // Opens ViewAllActivity with FRAGMENT set to HISTORY and TYPE set to FAVOURITE,
                // and reports the item as handled.
                val intent_all = Intent(activity, ViewAllActivity::class.java)
                intent_all.putExtra("FRAGMENT", "HISTORY")
                intent_all.putExtra("TITLE", "Favourite Videos")
                intent_all.putExtra("TYPE", "FAVOURITE")
                startActivity(intent_all)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onActivityCreated on every resume, so the activity title ends up as "Top
        // Playlists".
        if (activity != null) activity!!.title = "Top Playlists"
    }

    companion object {
        private const val ARG_COLUMN_COUNT = "column-count"
        /**
         * Stores columnCount under ARG_COLUMN_COUNT for onCreate to read back.
         */
        fun newInstance(columnCount: Int): AllPlaylistFragment {
            val fragment = AllPlaylistFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }
}
