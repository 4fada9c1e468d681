/*
 * Shows status videos found under a status folder in a two-column grid, lets the user copy one
 * into the app's statuses storage directory, and shows how many files that directory holds on a
 * toolbar badge. The view model's LiveData feeds fetchVideoList, which sorts the list, stores it
 * in the view model and flags entries already present in storage. It then passes the current list
 * to a VideoStatusAdapter that is created once and reused. A save click runs CopyFilesTask, whose
 * success callback bumps the badge count and invalidates the menu so setupBadge redraws it;
 * returning from a started activity reloads the list.
 */
package com.ixrovel.music.statussaver

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velvodor.fenster.model.RootHelper
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.fragments.VideolistViewModel
import com.ixrovel.music.savestatuses.CopyFilesTask
import com.ixrovel.music.savestatuses.ICopyFilesListener
import com.ixrovel.music.sorting.VideoFileInfoComparator
import com.ixrovel.music.videoplayer.VideoActivity
import com.ixrovel.music.videoplayer.VideoPlayerIds.Ids
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.GridSpacingDecoration
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.WrappableGridLayoutManager
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import es.dmoral.toasty.Toasty
import java.util.Collections
import java.util.LinkedList

class StatusSaverVideoFragement : Fragment(), ICopyFilesListener, OnSaveClickListener {

    /**
     * Badge count: set from the number of files in the statuses storage directory on every reload,
     * then incremented once per successful copy.
     */
    private var mCartItemCount: Int = 0
    /**
     * Stays null until onCreateOptionsMenu inflates the badge, so setupBadge does nothing before
     * the menu exists.
     */
    private var textCartItemCount: TextView? = null
    /**
     * Created on the first non-empty result and reused afterwards, so later reloads only swap its
     * list.
     */
    private var videoRecyclerAdapter: VideoStatusAdapter? = null
    private var mViewModel: VideolistViewModel? =null
    private var listener: OnStatusSaverVideoFragmentInteractionListener? = null


    companion object {
        @JvmStatic
        fun newInstance() = StatusSaverVideoFragement()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its list outlive configuration changes.
        mViewModel = ViewModelProviders.of(this).get(VideolistViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_status_saver_video_fragement, container, false)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the interface fails immediately rather than later.
        if (context is OnStatusSaverVideoFragmentInteractionListener) {
            this.listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }
    override fun onResume() {
        super.onResume()

    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<RecyclerView>(Ids.statusList).layoutManager = WrappableGridLayoutManager(context, 2)

        // The spacing16 dimension is converted to pixels for the grid gutters.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.spacing16)
        requireView().findViewById<RecyclerView>(Ids.statusList).addItemDecoration(
            GridSpacingDecoration(2, spacingInPixels, true)
        )


        //Menu visbilty
        setHasOptionsMenu(true)

        //Fetch status videos
        fetchVideoList()
        requireView().findViewById<TextView>(Ids.whatsappbutton).setOnClickListener{
            openWhatsApp()
        }


    }



    private fun openWhatsApp() {

        try {
            val packageManager: PackageManager = requireContext().packageManager
            // The lookup throws NameNotFoundException when the package is absent, which is how a
            // missing app is detected before launching it.
            val info = packageManager.getPackageInfo("com.whatsapp",
                PackageManager.GET_ACTIVITIES)
            val launchIntent: Intent? = packageManager.getLaunchIntentForPackage("com.whatsapp")
            // Request code 34 is not checked in onActivityResult, so coming back from the app
            // reloads the status list.
            startActivityForResult(launchIntent, 34)


        } catch (e: PackageManager.NameNotFoundException) {
            Toasty.error(
                requireContext(),
                "Whatsapp app not installed in your phone",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        } catch (e: Exception) {
            Toasty.error(
                requireContext(),
                "Whatsapp app not installed in your phone",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun fetchVideoList() {
        // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the
        // fragment's view is destroyed.
        mViewModel?.run {
            getStatusDocumentVideoList(null, RootHelper.getStatusesVideoPath(), false, "status")
        }?.observe(viewLifecycleOwner, Observer {
            if (it != null && it.size > 0) {
                // Sorting uses VideoFileInfoComparator and is skipped when the activity is no
                // longer alive, but the list is still stored and shown.
                if (AppUtils.isActivityAlive(activity)) {
                    sortItems(it as LinkedList<VideoFileInfo>)
                }
                mViewModel?.addVideo(it as LinkedList<VideoFileInfo>)
                mViewModel?.setCurrentVideo(mViewModel?.getCurrentVideo())
                // Saved flags must be set before updateList so the adapter receives entries that
                // are already marked.
                filterSavedVideoData()
                requireView().findViewById<ScrollView>(Ids.zrp).visibility = View.GONE
                requireView().findViewById<RecyclerView>(Ids.statusList).visibility = View.VISIBLE
                if (videoRecyclerAdapter != null) {
                    videoRecyclerAdapter?.updateList(mViewModel?.getCurrentVideo())
                    val statusList = requireView().findViewById<RecyclerView>(Ids.statusList)
                    // The adapter is re-attached only if the RecyclerView lost it, for example
                    // when the view was recreated.
                    if (statusList.adapter !== videoRecyclerAdapter) statusList.adapter = videoRecyclerAdapter
                }
                else {

                    videoRecyclerAdapter = VideoStatusAdapter(requireActivity(), this)
                    requireView().findViewById<RecyclerView>(Ids.statusList).adapter = videoRecyclerAdapter
                    videoRecyclerAdapter?.updateList(mViewModel?.getCurrentVideo())
                }
            }
            // A null or empty result shows the zrp placeholder instead of the grid.
            if (it == null || it.size == 0) {
                requireView().findViewById<ScrollView>(Ids.zrp).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(Ids.statusList).visibility = View.GONE
            }
        })

    }


    private fun sortItems(it: LinkedList<VideoFileInfo>) {
        Collections.sort(it, VideoFileInfoComparator())
    }

    /**
     * Each current video is matched against stored files by file_name only, in a nested loop.
     * Example: current [a.mp4, b.mp4] and storage [b.mp4] give a count of 1, and only b.mp4 is
     * flagged. Flags are only set to true here, never cleared.
     */
    private fun filterSavedVideoData(){
        val statusFoldersList = RootHelper.getVideoFilesListFromFolderPath(context, StorageUtils.getStatusesStorageDir(context)?.path)
        mCartItemCount = statusFoldersList.size
        setupBadge()
        // The !! throws if the view model holds no current list; this runs only after addVideo has
        // stored one.
        for (item in mViewModel?.getCurrentVideo()!!){
            for (folder in statusFoldersList){
                // Kotlin's nullable equals treats two null names as equal, so such entries also
                // count as saved.
                if (folder?.file_name.equals(item?.file_name)){
                    item?.isSavedInStatus = true
                    break
                }
            }
        }

    }


    /**
     * Copies the single clicked video; despite its name, filePathSource holds the statuses storage
     * directory path that is handed to CopyFilesTask.
     */
    override fun OnSavedClicked(videoFileInfo: VideoFileInfo) {
        val mTargetPath = StorageUtils.getStatusesStorageDir(context)
        val filePathSource = mTargetPath.path
        val selectedParcelableFiles: ArrayList<VideoFileInfo> = arrayListOf()
        selectedParcelableFiles.add(videoFileInfo)
        // THREAD_POOL_EXECUTOR lets several copies run in parallel instead of queueing on
        // AsyncTask's serial executor.
        CopyFilesTask(requireActivity(), filePathSource, selectedParcelableFiles, this).
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    override fun onSuccessfulyCopiedFiles() {
        context?.let {
            Toasty.success(
                it,
                "Saved in local storage"
            ).show()
        }
        // The count is bumped without re-reading the disk; invalidateOptionsMenu then recreates
        // the menu, and onCreateOptionsMenu calls setupBadge with the new value. The item's saved
        // flag updates only on the next reload.
        mCartItemCount++
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.whats_saver_menu,menu)
        val menuItem : MenuItem = menu.findItem(R.id.action_savedVideos)
        val actionView: View = menuItem.getActionView()
        // The cast fails if cart_badge is not a TextView.
        textCartItemCount = actionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        // The custom action view takes the clicks, so they are forwarded by hand to
        // onOptionsItemSelected.
        actionView.setOnClickListener(View.OnClickListener { onOptionsItemSelected(menuItem)
        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id: Int = item.getItemId()
        when (id){

            android.R.id.home -> {
                // Home closes the whole host activity, not just this fragment.
                requireActivity().finish()
            }
            R.id.action_savedVideos -> {
                navigateSavedVideos()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens VideoActivity on the storage directory with a fixed title and an empty bucket_id. The
     * transition is applied after the start call so it affects this launch.
     */
    private fun navigateSavedVideos() {
        try {
            val mTargetPath = StorageUtils.getStatusesStorageDir(context)
            val path = mTargetPath.path
            val intent = Intent(requireActivity(), VideoActivity::class.java)
            intent.putExtra("Path", path)
            intent.putExtra("Title", "Saved statuses")
            intent.putExtra("bucket_id", "")

            startActivityForResult(intent, 2001)
            requireActivity().overridePendingTransition(
                R.anim.scale_to_center,
                R.anim.push_down_out)
        }
        catch (e:ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught and reported; other exceptions propagate.
            CrashReporter.logException(Throwable("Issue in opening Video Activity",e))
        }

    }

    /**
     * A count of 0 hides the badge; otherwise it shows the number. For example, a count of 3 sets
     * the text to "3" and makes the badge visible.
     */
    fun setupBadge() {
        textCartItemCount?.let {
            if (mCartItemCount === 0) {
                if (it.visibility!=View.GONE) {
                    textCartItemCount?.visibility = View.GONE
                }
            } else {
                it.text = mCartItemCount.toString()
                if (textCartItemCount!=null) {
                    if (textCartItemCount!!.visibility != View.VISIBLE) {
                        textCartItemCount?.visibility = View.VISIBLE
                    }
                }
            }
        }

    }


    /**
     * Every request code, whether 34, 2001 or another, triggers a reload, and exceptions raised by
     * the reload are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       try {
           fetchVideoList()
       }catch (e:Exception){

       }
    }

    /**
     * The host activity must implement this contract, or onAttach throws.
     */
    interface OnStatusSaverVideoFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

}
