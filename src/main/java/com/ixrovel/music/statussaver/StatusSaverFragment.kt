/*
 * Shows WhatsApp status videos from StorageUtils.STATUS_PATH in a two-column grid and lets the
 * user save, move or delete them, with a menu badge counting files already copied to the statuses
 * storage folder. At setup, onActivityCreated shows a Lottie loading animation and calls
 * observeStatuses. That method loads through VideoFileViewModel, sorts the list, stores it in
 * recentVideos, flags entries already saved and hands the list to StatusVideoAdapter. The copy
 * task and adapter callbacks (onFilesCopied, onFilesMoved, onFilesChanged) then edit recentVideos,
 * toggle the empty view against the list, and recount the badge. A native ad may be loaded in
 * onCreate and bound into views found in onCreateView.
 */
package com.ixrovel.music.statussaver

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.velvodor.fenster.model.RootHelper
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.themelibrary.AnalyticsLogger as MusicAnalyticsLogger
import com.ixrovel.music.analytics.CreatedTimeComparator
import com.ixrovel.music.filemove.FilesMovedListener
import com.ixrovel.music.filetask.CopyCompleteListener
import com.ixrovel.music.filetask.CopyFilesTask
import com.ixrovel.music.fragments.VideoFileViewModel
import com.ixrovel.music.videoplayer.PrivateVideoActivity
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.PermissionHelper
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView
import es.dmoral.toasty.Toasty
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

/**
 * The fragment itself is passed to StatusVideoAdapter for each of its listener arguments, so
 * adapter and copy-task events come back through the overrides below.
 */
class StatusSaverFragment : Fragment(), OnVideoSelectListener,
    CopyCompleteListener, FilesMovedListener ,
    StatusVideoAdapter.OnFilesChangedListener{
    /**
     * Stays null until onCreateOptionsMenu finds an action view, so updateBadge does nothing
     * before the menu exists.
     */
    private var badgeView: TextView? = null
    /**
     * Number of video files found in the statuses storage folder; zero hides the badge.
     */
    private var videoCount = 0

    /**
     * Created lazily on the first non-empty load in observeStatuses, so every use before that goes
     * through safe calls.
     */
    private var adapter: StatusVideoAdapter? = null
    private var viewModel: VideoFileViewModel? = null
    private var listener: OnFragmentInteractionListener? = null
    private var layoutAnimation: LayoutAnimationController? = null
    /**
     * Set by openWhatsapp before launching; onResume consumes it to reload the list once the user
     * comes back.
     */
    private var returningFromWhatsapp = false

    // Ad
    private var nativeAd: UnifiedNativeAd? = null
    /**
     * Found in onCreateView and filled by bindNativeAd when an ad arrives.
     */
    private var mediaView: MediaView? = null
    private var adTitleView: TextView? = null
    private var callToActionButton: Button? = null
    private var adView: UnifiedNativeAdView? = null
    private var adIconView: RoundRectCornerImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(VideoFileViewModel::class.java)
        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation)
        returningFromWhatsapp = false
        // The ad request is started only when AppUtils.clearYoyoPrefs returns false.
        if(!AppUtils.clearYoyoPrefs(activity))
        {
            loadNativeAd()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.whats_saver_menu, menu)

        val item = menu!!.findItem(R.id.action_savedVideos)

        // Without a custom action view the badge stays null and no click handler is attached.
        val actionView = item.actionView ?: return
        badgeView = actionView.findViewById<View>(R.id.cart_badge) as TextView

        // Counting may already have happened in onActivityCreated before the menu existed, so the
        // badge is refreshed as soon as it is bound.
        updateBadge()

        // A custom action view takes the clicks itself, so they are forwarded here to reach the
        // same handling as a normal menu selection.
        actionView.setOnClickListener {
            onOptionsItemSelected(item)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_status_saver_video_fragement,
            container,
            false
        )


        adView = view.findViewById(R.id.ad_view);
        mediaView = view.findViewById(R.id.native_ad_media);
        adTitleView = view.findViewById(R.id.native_ad_title)
        callToActionButton = view.findViewById(R.id.native_ad_call_to_action)
        adIconView = view.findViewById(R.id.ad_app_icon)
        adView?.callToActionView = callToActionButton
        adView?.mediaView = mediaView



         view.findViewById<LottieAnimationView>(ResourceIds.lotte_animation)?.setAnimation(R.raw.lotte)
         view.findViewById<LottieAnimationView>(ResourceIds.lotte_animation)?.playAnimation()
         // Hidden until bindNativeAd receives a non-null ad.
         adView?.visibility = View.GONE

        return view
    }

    /**
     * Hides the loading animation if the view still exists.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
        dismissDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().finish()
            R.id.action_savedVideos -> openSavedStatuses()

            // pendingAction is read under request code 111111 in onActivityResult, so a folder
            // grant made from here opens private videos rather than the adapter's lock dialog.
            R.id.action_lock ->
            {
                // Private videos
                pendingAction = "LOCK_SCREEN"

                val uri: String? = PrefUtils.getString(activity, "HIDER_URI", null)

                // On Android 11, new users without a stored HIDER_URI are sent to the storage
                // access dialog first; everyone else goes straight to private videos.
                if (AppUtils.isNewUserOnAndroid11(activity) && uri == null) {
                    if(activity!=null && AppUtils.isActivityAlive(activity)) {
                        PermissionHelper.showStorageAccessDialog(requireActivity(), true)
                    }
                } else {
                    openPrivateVideos()
                }

                AnalyticsLogger.logEventParam(
                    context,
                    "BTN_PrivateVideos",
                    "Coming_From",
                    "WhatsappVideoSaver")
            }
        }

        // Every item, handled or not, still goes through the superclass and its return value is
        // passed on.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Chooses the private album folder with the same Android 11 check used by the lock menu, then
     * passes it as the "Path" extra with a localized "Title".
     */
    private fun openPrivateVideos()
    {
        val privateVideos = PrivateVideoActivity::class.java
        val intent = Intent(context, privateVideos)
        if (AppUtils.isNewUserOnAndroid11(activity)) {
            val file = StorageUtils.getPrivateAlbumStorageDirR()
            intent.putExtra("Path", file.path)
        } else {
            val file = StorageUtils.getPrivateAlbumStorageDir(activity)
            // The !! throws if getPrivateAlbumStorageDir returns null.
            intent.putExtra("Path", file!!.path)
        }

        val pathTile = activity?.resources?.getString(R.string.private_videos)
        intent.putExtra("Title", pathTile)
        activity?.startActivity(intent)
        MusicAnalyticsLogger.logEvent(
            context,
            "PRIVATE_VIDEO_LOCK",
            "PRIVATE_VIDEO_LOCK_TAP")

    }

    /**
     * Each call registers another observer, tied to viewLifecycleOwner, on the LiveData returned
     * by loadVideos; it is removed when the view is destroyed.
     */
    private fun observeStatuses()
    {
        viewModel?.loadVideos(null, StorageUtils.STATUS_PATH, false,"COMING_FROM_STATUSES")
            ?.observe(this.viewLifecycleOwner, Observer {
                // Both loading indicators are hidden on every emission, including null or empty
                // results.
                dismissDialog()
                adapter?.dismissProgressDialog()

                if(it!=null && it.isNotEmpty()) {

                    if(AppUtils.isActivityAlive(activity)) {
                        // Sorts in place and assumes the emitted list is a LinkedList; any other
                        // list type makes the cast throw.
                        sortVideos(it as LinkedList<VideoFileInfo>)
                    }

                    viewModel?.recentVideos = it as LinkedList<VideoFileInfo>

                    viewModel?.cachedVideos = viewModel?.recentVideos

                    // Must run after recentVideos is assigned, because it iterates that list.
                    markSavedStatuses()

                    // The first non-empty result creates and attaches the adapter; later results
                    // only replace its list.
                    if (adapter != null) {
                        adapter?.videoList = viewModel?.recentVideos
                    } else {
                        adapter = StatusVideoAdapter(requireActivity(), this, this, this,this)
                        view?.findViewById<RecyclerView>(ResourceIds.statusList)?.adapter = adapter
                        adapter?.videoList = viewModel?.recentVideos
                    }


                }


                // An empty or null result shows the zrp empty view and recounts the badge, since
                // markSavedStatuses was skipped.
                if (it != null && it!!.isNotEmpty()) {
                    view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.VISIBLE

                }
                else {
                    updateVideoCount()
                    view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.VISIBLE
                    view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.GONE

                }
            })

    }
    /**
     * Matches each status against the saved folder by exact, case-sensitive file name, so "a.mp4"
     * matches "a.mp4" but not "A.mp4". Entries are only ever set to saved, never cleared.
     */
    private fun markSavedStatuses() {
        if (AppUtils.isActivityAlive(activity)) {
            var storageDir = StorageUtils.getStatusesStorageDir(activity)
            val path: String = storageDir?.path ?: return
            val videoFilesListFromFolderPath =RootHelper.getVideoFilesListFromFolderPath(context, path)
            // Recomputes the badge count here as well, the same way updateVideoCount does.
            videoCount = videoFilesListFromFolderPath.size
            updateBadge()
            for (base in viewModel?.recentVideos!!) {
                for (videoFileInfo in videoFilesListFromFolderPath) {
                    if (videoFileInfo?.file_name.equals(base?.file_name, false)) {
                        base?.isSavedInStatus = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Requests a single unified native ad; the callback keeps it in nativeAd and binds it. Any
     * exception from building the request is swallowed, so the ad view stays hidden.
     */
    private fun loadNativeAd() {
        try {
            AdLoader.Builder(activity,
                getString(R.string.me_native_ad_unit_id)).forUnifiedNativeAd { ad ->
                nativeAd = ad
                bindNativeAd(ad)
            }.withAdListener(StatusAdListener()).build().loadAds(AdRequest.Builder().build(), 1)
        } catch (exc: Exception) {

        }
    }


    /**
     * Holds "LOCK_SCREEN" while the lock menu's folder grant is pending, and "" otherwise.
     */
    private var pendingAction="";

    /**
     * The three request codes are checked independently; only 111111 looks at the returned folder
     * URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)

        if (requestCode == 111111) {
            val treeUri: Uri? = resultIntent?.data
            // Persist access permissions.
            if (resultCode == Activity.RESULT_OK && resultIntent != null && treeUri != null) {

                // A folder that AppUtils.isVideoFolderUri rejects is not stored; the user is asked
                // to try again.
                if(!AppUtils.isVideoFolderUri(treeUri))
                {
                    AppUtils.showTryAgainDialog(activity,true)
                    return
                }


                // Keeps only the read and write grant bits that came back on the result intent
                // before making the grant persistable.
                val takeFlags: Int = resultIntent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                activity?.contentResolver?.takePersistableUriPermission(treeUri, takeFlags)
                // Storing the URI as HIDER_URI is what lets the lock menu skip the access dialog
                // next time.
                PrefUtils.putString(activity, "HIDER_URI", treeUri.toString())

                if(pendingAction == "LOCK_SCREEN")
                {
                     // Cleared before opening, so later grants fall through to the adapter's lock
                     // dialog.
                     pendingAction=""
                     openPrivateVideos()
                }
                else
                {
                    if(AppUtils.isActivityAlive(activity))
                    {
                        adapter?.showLockDialog(requireActivity())
                    }
                }

            }
            else
            {
                AppUtils.showTryAgainDialog(activity,true)
            }
        }

        // Code 2001 ends any action mode and reloads, whatever the result code.
        if (requestCode == 2001) {
            adapter?.actionMode?.finish()
            observeStatuses()
        }

        // Code 890 reloads only when the result is RESULT_OK.
        if (requestCode == 890 && resultCode == Activity.RESULT_OK) {
            observeStatuses()
        }

    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host throws as
     * soon as it attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }


    /**
     * Copies one video into the statuses folder on the shared thread pool. The row position is
     * passed along so onFilesCopied can refresh just that row. Nothing happens if the activity is
     * gone or the folder path is null.
     */
    override fun onSaveClicked(videoFileInfo: VideoFileInfo, position: Int) {

        if (AppUtils.isActivityAlive(activity)) {
            var storageDir = StorageUtils.getStatusesStorageDir(activity)
            val path: String  = storageDir?.path ?: return

            val list: ArrayList<VideoFileInfo> = ArrayList()
            list.add(videoFileInfo)
            CopyFilesTask(activity, path, list, this,false,position)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

    }

    companion object {
        fun createInstance(): StatusSaverFragment {
            return StatusSaverFragment()
        }
    }

    /**
     * Declares no members; the host only has to implement it.
     */
    interface OnFragmentInteractionListener

    /**
     * Removes moved items from recentVideos by position, then refreshes the adapter, toast, empty
     * view and badge.
     */
    override fun onFilesMoved(pos: ArrayList<Int?>?) {
            if (adapter?.actionMode != null) {
                (adapter?.actionMode)!!.finish()
            }
            // An out-of-range or null position lands in the catch and is sent to CrashReporter
            // instead of crashing.
            try {
                if (pos!=null && pos.size > 0) {
                    // Positions are removed one at a time in the order given, and each removal
                    // shifts later items down. On a list of five, [1, 3] removes the original
                    // items 1 and 4, while [3, 1] removes items 3 and 1.
                    for (i in pos.indices) {
                        viewModel?.recentVideos?.removeAt(pos[i]!!)
                    }
                    adapter?.videoList = viewModel?.recentVideos


                    val context = context
                    if (context != null) {
                        val text = pos.size.toString() + " "+ context?.resources?.getString(R.string.move_video)
                        val toast = Toasty.success(context, text,Toast.LENGTH_SHORT,
                            true
                        )
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 150)
                        toast.show()
                    }

                    if (viewModel?.recentVideos != null && viewModel?.recentVideos!!.size > 0) {
                        view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.VISIBLE

                    } else {
                        view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.GONE

                    }

                    // The badge is recounted from disk rather than adjusted by pos.size.
                    updateVideoCount()
                }
            } catch (ex: Exception) {
                CrashReporter.logException(Throwable("On Moved file Error", ex))
            }

    }

    /**
     * Counterpart for deletions. It removes by position the same way as onFilesMoved, but it
     * toggles the empty view even when pos is null or empty.
     */
    override fun onFilesChanged(pos: ArrayList<Int>?) {
        if (adapter?.actionMode != null) {
            (adapter?.actionMode)!!.finish()
        }
        try {
            if (pos!=null && pos.size > 0) {

                for (i in pos.indices) {
                        viewModel?.recentVideos?.removeAt(pos[i]!!)
                }
                adapter?.videoList = viewModel?.recentVideos


                val context = context
                if (context != null) {
                    val text = pos.size.toString() + " "+ context?.resources?.getString(R.string.video_delete_success)
                    val toast: Toast? =Toasty.normal(context, text,Toast.LENGTH_SHORT)
                    toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 150)
                    toast?.show()
                }

                 updateVideoCount()
            }

            if (viewModel?.recentVideos != null && viewModel?.recentVideos!!.size > 0) {
                view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.GONE
                view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.VISIBLE

            } else {
                view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.GONE

            }


        } catch (ex: Exception) {
            CrashReporter.logException(Throwable("On Delete file Error", ex))
        }

    }

    /**
     * The grid layout manager is set before observeStatuses can attach the adapter. The loading
     * animation is shown before loading so it stays visible until the first emission hides it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.findViewById<RecyclerView>(ResourceIds.statusList)?.layoutManager = GridLayoutManager(context, 2)

        setHasOptionsMenu(true)


        showDialog()
        // Usually runs before the menu exists; onCreateOptionsMenu calls updateBadge again once
        // badgeView is bound.
        updateVideoCount()

        observeStatuses()

        view?.findViewById<TextView>(ResourceIds.whatsappbutton)?.let { CrashReporter.applyFont2(it) }

         view?.findViewById<TextView>(ResourceIds.whatsappbutton)?.setOnClickListener {
            openWhatsapp()
        }
    }

    /**
     * Only ActivityNotFoundException is caught here and reported to CrashReporter.
     */
    private fun openSavedStatuses() {
        try {
           AnalyticsLogger.logEventParam(context,
               "WhatsappVideoSaver_Top_DownloadIcon",
               "WhatsappVideoSaver_Top_DownloadIcon",
               "WhatsappVideoSaver_Top_DownloadIcon")

            SavedStatusTabActivity.start(activity)

        } catch (e: ActivityNotFoundException) {
            CrashReporter.logException(Throwable("Issue in opening Video Activity", e))
        }

    }

    /**
     * The flag is set before the attempt, so the next onResume reloads even if WhatsApp could not
     * be opened.
     */
    private fun openWhatsapp() {
        try {
            returningFromWhatsapp = true
            val packageManager: PackageManager? = requireContext().packageManager
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // turned into the error toast.
            packageManager!!.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            val intent = packageManager.getLaunchIntentForPackage("com.whatsapp")
            // A null launch intent makes the !! throw; the general catch then shows the same
            // toast.
            startActivity(intent!!)
        } catch (e: PackageManager.NameNotFoundException) {
            Toasty.error(requireContext(), "Whatsapp app not installed in your phone",Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
        catch (ex:Exception)
        {
            Toasty.error(requireContext(), "Whatsapp app not installed in your phone",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, videoCount 3 shows "3" and makes the badge visible, while 0 hides it;
     * visibility is only written when it changes.
     */
    private fun updateBadge() {
        val textView = badgeView ?: return
        if (videoCount == 0) {
            if (textView.visibility != View.GONE) {
                textView.visibility = View.GONE
            }
        } else {


            textView.text = "$videoCount"
            if (textView.visibility != View.VISIBLE) {
                textView.visibility = View.VISIBLE
            }


        }
    }

    /**
     * Refreshes the list after a copy, toasts the file count, recounts the badge and rebuilds the
     * menu.
     */
    override fun onFilesCopied(fileCount: Int, position: Int) {


        if (adapter?.actionMode != null) {
            (adapter?.actionMode)!!.finish()
        }

        // A position of -1 refreshes the whole list. Any other position is removed from
        // savedPositions and redrawn, but only if it is still inside the adapter's list.
        if (position != -1) {
            adapter?.savedPositions?.remove(position)
            if (adapter?.videoList != null) {
                val list: List<VideoFileInfo?> = adapter?.videoList!!
                if (position < list.size) {
                    adapter?.notifyItemChanged(position)
                }
            }
        } else {
            adapter?.notifyDataSetChanged()
        }

        val context = getContext()


        if (context != null) {

            Toasty.normal(context, "$fileCount  File(s) Saved in local storage").show()

        }

        updateVideoCount()

        // Rebuilding the menu calls onCreateOptionsMenu again, which rebinds badgeView and shows
        // the new count.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Reloads only after a WhatsApp launch. The list is shown and the animation started until the
     * observer's next emission hides the animation.
     */
    override fun onResume() {
        super.onResume()
        if (returningFromWhatsapp) {
            returningFromWhatsapp = false
            view?.findViewById<ScrollView>(ResourceIds.zrp)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(ResourceIds.statusList)?.visibility = View.VISIBLE
            showDialog()
            observeStatuses()
        }

    }

    /**
     * Sorts the videos with [CreatedTimeComparator].
     */
    private fun sortVideos(videoFileResults: LinkedList<VideoFileInfo>) {
        // Sorts the list in place, so the caller's list itself is reordered.
        Collections.sort(videoFileResults, CreatedTimeComparator())

    }

    /**
     * Leaves the previous count in place when the activity is not alive or the statuses folder
     * path is null.
     */
    private fun updateVideoCount() {

        if(AppUtils.isActivityAlive(activity))
        {
            var storageDir = StorageUtils.getStatusesStorageDir(activity)
            val path =storageDir?.path ?: return

            val videoFilesListFromFolderPath = RootHelper.getVideoFilesListFromFolderPath(context, path)
            val size = videoFilesListFromFolderPath.size
            videoCount = size

            updateBadge()
        }
    }

    private fun dismissDialog()
    {
         // Does nothing when the fragment has no view.
         view?.findViewById<LottieAnimationView>(ResourceIds.lotte_animation)?.setVisibility(View.GONE)
    }

    private fun showDialog()
    {
         // Does nothing when the fragment has no view; the observer in observeStatuses is what
         // hides it again.
         view?.findViewById<LottieAnimationView>(ResourceIds.lotte_animation)?.setVisibility(View.VISIBLE)
    }

    // Ad
    private fun bindNativeAd(nativeAd: UnifiedNativeAd?) {

        // A null ad hides the ad view. Otherwise the headline, call to action, media and icon
        // views are registered before setNativeAd, so the ad is attached to views that are already
        // filled.
        if (nativeAd != null) {
            adView?.visibility = View.VISIBLE
            adTitleView?.text = nativeAd?.headline
            callToActionButton?.text = nativeAd?.callToAction
            adView?.callToActionView = callToActionButton
            adView?.headlineView = adTitleView
            adView?.iconView = adIconView
            adView?.setMediaView(mediaView)
            mediaView?.visibility = View.VISIBLE
            val icon: NativeAd.Image? = nativeAd.icon
            // The icon view is hidden when the ad has no icon or the icon has no drawable.
            if (icon != null && icon?.drawable != null) {
                (adView?.iconView as ImageView).setImageDrawable(icon?.drawable)
                adView?.iconView?.visibility = View.VISIBLE
            } else {
                adView?.iconView?.visibility = View.GONE
            }
            adView?.setNativeAd(nativeAd)
        } else {
            adView?.visibility = View.GONE

        }
    }
}
