/*
 * Builds the home screen, whose list shows recently played, library, downloaded and folder
 * sections fed by VideoViewModel LiveData. It also has an options menu and a dialog for playing a
 * typed or pasted URL. The host activity must implement FolderClickListener and
 * HomeActionListener, and onAttach takes both from it. onActivityCreated shows a loading dialog
 * and builds the adapter from the current lists. Each onResume or refresh then calls
 * observeViewModel, whose observers store each new list and push it into the adapter; the folder
 * observer also closes the loading dialog. The stream dialog binds urlEditText and errorMessage,
 * which playNetworkStream later reads.
 */
package com.ixrovel.music.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common_player.launcher.startPlayerWithFlags
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvodor.fenster.activity.MyApplication
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoFolderinfo
import com.velvodor.fenster.loader.VideoPlaybackUtils
import com.ixrovel.comparator.DateFolderComparator
import com.ixrovel.music.PremiumPackScreenNot
import com.ixrovel.music.Setting.SettingsActivity
import com.ixrovel.photosgallery.utils.MediaUtils
import com.ixrovel.music.fragments.VideoFolderFragment
import com.ixrovel.music.hamburger.BaseActivity
import com.ixrovel.music.videoplayer.AppShareHelper
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.videoplayer.SearcVideoScreen
import com.ixrovel.music.ytube.LoadDetailsTask
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.ui.LoadingDialog
import es.dmoral.toasty.Toasty

import java.net.MalformedURLException
import java.util.ArrayList
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

class NewHomePageFragment : Fragment() {
    /**
     * Created anew by each showDialog call and closed by dismissDialog when a folder list arrives.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Both callbacks are taken from the host activity in onAttach and handed to the adapter in
     * onActivityCreated.
     */
    private var interactionListener: VideoFolderFragment.FolderClickListener? = null
    private var downloaderCallback: HomeActionListener? = null

    private var recyclerView: RecyclerView? = null
    private var viewModel: VideoViewModel? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Kept so playNetworkStream can close the stream dialog once playback starts.
     */
    private var networkStreamDialog: AlertDialog? = null
    var adapter: NewHomePageRecyclerViewAdapter? = null
    /**
     * Bound to views of the most recently shown stream dialog; until that dialog has been shown
     * these stay null.
     */
    private var urlEditText: EditText? = null
    var errorMessage: TextView? = null
    /**
     * These lists start empty and are replaced by each observer callback. The adapter is built
     * from whatever they hold at onActivityCreated.
     */
    private var folderList: List<VideoFolderinfo> = ArrayList()
    var recentPlayedVideos: List<VideoFileInfo> = ArrayList()
    var libraryVideos: List<VideoFileInfo> = ArrayList()
    var historyVideos: List<VideoFileInfo> = ArrayList()



    /**
     * Returns false when the fragment has no context. Otherwise it reports whether the active
     * network exists and is connected.
     */
    private fun isNetworkAvailable(): Boolean {
        if (context != null) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
        return false
    }

    // Function to start the stream if the network is available
    private fun startStreamIfConnected() {
        // When offline, only a long, vertically centred error toast appears; the dialog stays open
        // and the URL is not read.
        if (!isNetworkAvailable()) {
            val toast = Toasty.error(
                requireContext(),
                "Internet is not available, please connect the internet",
                Toast.LENGTH_LONG
            )
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.show()
        } else {
            playNetworkStream()
        }
    }

    /**
     * Plays the URL typed in the stream dialog through the common player. The analytics event is
     * logged before validation, so it is recorded for invalid input too.
     */
    private fun playNetworkStream() {

        AnalyticsLogger.logSelectItem(
            context,
            "NETWORK_STREAM",
            "TAP_NETWORK_STREAM"
        )

        val url: String = urlEditText?.text.toString()

        // Input must be non-empty and pass AppUtils.isValidUrl. Anything else shows the inline
        // error and keeps both dialogs open.
        if (!TextUtils.isEmpty(url) && AppUtils.isValidUrl(url)) {

            errorMessage?.visibility = View.GONE
            bottomSheetDialog?.dismiss()
            networkStreamDialog?.dismiss()
            // The URL becomes a one-item playlist in which the file name and the path both hold
            // the URL.
            val networkUrl = VideoFileInfo().apply {
                this.file_name = url
                this.file_path = url
                this.createdTime = 0
                this.isDirectory = false
                this.setFindDuplicate(false)
            }
            val list = ArrayList<VideoFileInfo>().apply {
                add(networkUrl)
            }
            // The one-item list goes to ExoPlayerDataHolder before startPlayerWithFlags is called.
            // CLEAR_TOP is passed as the launch flag.
            ExoPlayerDataHolder.setVideoList(list)
            startPlayerWithFlags(requireContext(), 0L, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Saved under "url", the key showNetworkStreamDialog reads to prefill the field next
            // time.
            AppUtils.saveStringPreference(context, "url", url)

        } else {

            errorMessage?.visibility = View.VISIBLE
        }
    }

    /**
     * Called after the NIGHT_MODE preference is flipped. After 200 ms it relaunches BaseActivity
     * with a fade and finishes the current activity.
     */
    private fun restartHomeActivity() {

        Handler().postDelayed(object : Runnable {
            override fun run() {

                // The activity may have been finished during the delay, so nothing is started
                // unless it is still alive.
                if (AppUtils.isActivityAlive(activity)) {

                    val intent = Intent(activity, BaseActivity::class.java)

                    // CLEAR_TASK together with NEW_TASK empties the task, so the new BaseActivity
                    // becomes its only activity.
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    startActivity(intent)

                    activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                    activity?.finish()
                }

            }
        }, 200)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     * Every non-null list is stored in its field and forwarded to the adapter.
     */
    private fun observeViewModel(){
        viewModel = ViewModelProviders.of(this).get(VideoViewModel::class.java)
        // Recently played videos go to the adapter through setVideoFiles.
        viewModel?.getRecentPlayedVideos()?.observe(viewLifecycleOwner, Observer { q ->
            if (q != null) {
                recentPlayedVideos = q

                if (adapter != null) {
                    adapter?.setVideoFiles(q)
                }
            }
        })

        // All videos become libraryVideos, but they reach the adapter through setRecentVideos.
        viewModel?.getAllVideos()?.observe(viewLifecycleOwner, Observer { p ->
            if (p != null) {
                libraryVideos = p

                if (adapter != null) {
                    adapter?.setRecentVideos(p)
                }
            }
        })

        viewModel?.getVideoFolders()?.observe(viewLifecycleOwner, Observer { videos ->
            if (videos != null) {
                folderList = videos
                // Sorts the observed list itself in place, so the adapter always receives folders
                // in DateFolderComparator order (newest first).
                Collections.sort(folderList, DateFolderComparator())
                // The loading dialog is dismissed once a folder list arrives, empty or not.
                dismissDialog()

                adapter?.setFolders(folderList)
            }

            // This runs even when the folder list is null, so the recycler view is made visible on
            // every folder emission.
            val recyclerView =
                view?.findViewById<RecyclerView>(ResourceIds.recycler_view_list)
            if (recyclerView?.visibility == View.GONE) {
                view?.findViewById<RecyclerView>(ResourceIds.recycler_view_list)?.visibility =
                    View.VISIBLE
            }
        })

        // The downloaded videos are kept as historyVideos and passed to setHistoryVideos.
        viewModel?.getDownloadedVideos()?.observe(viewLifecycleOwner, Observer { q ->
            if (q != null) {
                historyVideos = q
                if (adapter != null) {
                    adapter?.setHistoryVideos(historyVideos)
                }
            }
        })
    }

    /**
     * Does nothing when the activity is not alive, when no dialog was created, or when it is
     * already hidden.
     */
    private fun dismissDialog() {

        if (AppUtils.isActivityAlive(activity)) {

            val dialog = progressDialog
            if (dialog?.isShowing == true)
                progressDialog?.dismiss()

        }

    }

    /**
     * Each call replaces progressDialog with a new LoadingDialog. The user can cancel it with back
     * or an outside touch before data arrives. Any exception is swallowed, which leaves no dialog
     * on screen.
     */
    private fun showDialog() {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                progressDialog = LoadingDialog(activity)
                progressDialog?.setCancelable(true)
                progressDialog?.setCanceledOnTouchOutside(true)
                progressDialog?.show()
            }
        } catch (ignored: Exception) {
        }

    }


    /**
     * Inflates network_stream into a themed AlertDialog and shows it, then binds its views and
     * listeners. Each call creates a fresh dialog and rebinds urlEditText and errorMessage to it.
     */
    private fun showNetworkStreamDialog(context: Context) {

        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                getContext(),
                R.style.AlertDialogCustom1
            )
        )
        val layoutInflaterAndroid = LayoutInflater.from(context)

        @SuppressLint("InflateParams") val bottomSheetGoogleDrive =
            layoutInflaterAndroid.inflate(R.layout.network_stream, null)
        builder.setView(bottomSheetGoogleDrive)
        val lp = WindowManager.LayoutParams()
        val dialog = builder.create()
        networkStreamDialog = dialog
        dialog?.show()

        val oldUrl =
            AppUtils.getStringPreference(context, "url")

        val textView = bottomSheetGoogleDrive.findViewById<TextView>(R.id.textUrl)

        urlEditText = bottomSheetGoogleDrive.findViewById(R.id.editUrl)

        errorMessage = bottomSheetGoogleDrive.findViewById(R.id.errorMessage)

        val tickCheckBox = bottomSheetGoogleDrive.findViewById<CheckBox>(R.id.checkbox)

        val clipboardText =
            MediaUtils.getClipboardText(context)

        // A valid clipboard URL wins over the saved one. For example, clipboard text "abc" fails
        // isValidUrl, so the saved "url" preference is used instead when it exists.
        if (!TextUtils.isEmpty(clipboardText) && AppUtils.isValidUrl(clipboardText)) {

            urlEditText?.setText(clipboardText)
        } else if (oldUrl != null) {

            urlEditText?.setText(oldUrl)
        }


        val negativeButton = bottomSheetGoogleDrive.findViewById<Button>(R.id.cancel)
        val neutralButton = bottomSheetGoogleDrive.findViewById<Button>(R.id.reset)

        val positiveButton = bottomSheetGoogleDrive.findViewById<Button>(R.id.ok)



        lp.copyFrom(dialog?.window?.attributes)

        dialog?.window?.attributes = lp
        dialog?.window?.setBackgroundDrawableResource(R.drawable.custom_border)

        // The checkbox picks the route: checked treats the text as a YouTube link, unchecked takes
        // the generic stream path after the network check.
        positiveButton?.setOnClickListener {

            if (tickCheckBox?.isChecked == true) {

                // The ID is taken from whatever the field holds at tap time, not from the
                // prefilled value.
                val videoId =
                    VideoPlaybackUtils.extractYoutubeId(urlEditText?.text.toString())

                val url = urlEditText?.text.toString()

                // An empty ID from extractYoutubeId means no player is started and the dialog stays open for
                // another try.
                if (TextUtils.isEmpty(videoId)) {
                    val toast = Toasty.warning(
                        requireContext(),
                        requireContext().resources.getString(R.string.valid_ytube_url)
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()

                } else {

                    // The remote config flag chooses the route. When set, YouTubePlayerService
                    // plays the ID after a title lookup; otherwise YTubePlayerActivity receives
                    // the full URL as "yURL".
                    if (RemoteConfigHelper.isNewYtubePlayerEnabled(requireContext())) {
                        try {
                            // Only the YouTube oEmbed lookup for the extracted ID runs here; its
                            // JSON "title" becomes SONG_NAME. If the response can't be parsed, an
                            // error toast is shown when attached and no player opens.
                            object : LoadDetailsTask("https://www.youtube.com/oembed?url=http://www.youtu.be/watch?v=$videoId&format=json") {
                                /**
                                 * Runs when the task finishes. requireContext throws if the
                                 * fragment is detached by then, and the generic catch handles
                                 * that.
                                 */
                                override fun onPostExecute(response: String) {
                                    super.onPostExecute(response)
                                    try {
                                        //getting our JSON object
                                        val obj = JSONObject(response)

                                        val song = obj.getString("title")
                                        val intent =
                                            Intent(
                                                requireContext(),
                                                YouTubePlayerService::class.java
                                            )
                                        intent.putExtra("COMING_FROM_PLAYLIST", false)
                                        intent.putExtra("VID_ID", videoId)
                                        intent.putExtra("SONG_NAME", song)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        Log.d("online_video_title", "" + song)
                                        // The service is started with ACTION_PLAYING_WEB, and
                                        // COMING_FROM_PLAYLIST is false.
                                        requireContext().startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                                    } catch (je: JSONException) {
                                        je.printStackTrace()
                                        context?.let { Toasty.error(it, "Unable to load video details", Toast.LENGTH_LONG).show() }
                                    } catch (e: Exception) {
                                        context?.let { Toasty.error(it, "Unable to load video details", Toast.LENGTH_LONG).show() }
                                    }
                                }
                            }.execute()

                        } catch (e: MalformedURLException) {
                            e.printStackTrace()
                        }
                    } else {
                        val intent =
                            Intent(requireContext(), YTubePlayerActivity::class.java)
                        intent.putExtra("yURL", url)
                        startActivity(intent)
                    }

                    // Logging and saving happen as soon as an ID exists, before the async lookup
                    // finishes and whether or not it succeeds. This route never dismisses the
                    // dialog.
                    AnalyticsLogger.logSelectItem(
                        context,
                        "NETWORK_STREAM_YOUTUBE_URL",
                        "TAP_NETWORK_STREAM_YOUTUBE_URL"
                    )
                    AppUtils.saveStringPreference(context, "url", url)
                }

            } else startStreamIfConnected()

        }

        // Hides the inline error and cancels the dialog; the text entered is not saved.
        negativeButton?.setOnClickListener {

            if (dialog != null) {

                errorMessage?.visibility = View.GONE
                dialog.cancel()
            }
        }

        // Clears the field and the error but keeps the dialog open.
        neutralButton?.setOnClickListener {

            urlEditText?.setText("")
            errorMessage?.visibility = View.GONE
        }


        // Any tap or edit in the field hides the error message, so it is visible only until the
        // user reacts.
        urlEditText?.setOnClickListener { errorMessage?.visibility = View.GONE }

        urlEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                errorMessage?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                errorMessage?.visibility = View.GONE

            }

            override fun afterTextChanged(s: Editable) {

                errorMessage?.visibility = View.GONE

            }
        })
    }



    /**
     * The adapter is built here, after onCreateView has set up recyclerView. It starts with the
     * current field lists, which are empty on first creation, and the observers fill it in later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showDialog()

        adapter = NewHomePageRecyclerViewAdapter(
            activity,
            downloaderCallback,
            recentPlayedVideos,
            historyVideos,
            libraryVideos,
            folderList,
            interactionListener
        )

        recyclerView?.adapter = adapter
    }

    /**
     * If the host activity lacks either interface, the cast fails and is rethrown as a
     * ClassCastException naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            interactionListener = activity as VideoFolderFragment.FolderClickListener
            downloaderCallback = activity as HomeActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnAllDataListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would receive no menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_video_folder_multiselect_new_home, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // When MyApplication.isEnabled is true the ad-free entry is hidden.
        if(MyApplication.isEnabled(context)) {
            val addFreeMenuItem = menu.findItem(R.id.action_addfree)
            addFreeMenuItem?.isVisible = false;
        }

    }

    /**
     * Sets up the list with a vertical LinearLayoutManager and a fixed size; the adapter is
     * attached later in onActivityCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.new_home_page_fragment, container, false)
        recyclerView = view?.findViewById(ResourceIds.recycler_view_list)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        return view
    }

    /**
     * Only interactionListener is cleared; downloaderCallback keeps its reference.
     */
    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_addfree -> {
                PremiumPackScreenNot.launch(requireActivity())
                true
            }
            R.id.darkMode -> {
                // Flips the stored flag, for example false to true, then restarts the home
                // activity.
                val nightMode =
                    PrefUtils.getBoolean(
                        activity, "NIGHT_MODE", false
                    )

                PrefUtils.putBoolean(
                    activity, "NIGHT_MODE", !nightMode
                )

                restartHomeActivity()
                true
            }
            R.id.action_settings -> {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                true
            }
            R.id.action_search -> {
                startActivity(Intent(activity, SearcVideoScreen::class.java))
                true
            }
            // Refresh calls observeViewModel again through the same ViewModel.
            R.id.action_refresh -> {

                // Refresh shows a fresh loading dialog. Like the first load, it closes when the
                // folder list comes back.
                showDialog()
                observeViewModel()

                true
            }
            R.id.action_share_app -> {
                AppShareHelper.shareApp(activity)
                true
            }
            R.id.networkStream -> {

                showNetworkStreamDialog(requireContext())

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }



    /**
     * observeViewModel runs on every resume. ViewModelProviders.of(this) returns the same
     * fragment-scoped VideoViewModel each time.
     */
    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
