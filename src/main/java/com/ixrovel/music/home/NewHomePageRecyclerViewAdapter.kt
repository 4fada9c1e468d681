/*
 * Builds the home screen as one vertical list of sections: an optional premium banner, recently
 * played videos, recently added videos, video folders, a row of downloader shortcuts, an optional
 * cross-promotion ad, the downloads list and a theme and private-album section. The
 * position-to-section table in itemTypes is rebuilt from the current lists and flags on every
 * getItemViewType call, and getItemCount counts the same conditions, so the two must change
 * together. onCreateViewHolder picks a holder and layout from the section type. onBindViewHolder
 * calls the holder's bind, which builds a nested horizontal adapter or wires click handlers, and
 * then runs a callback that pushes this adapter's list into it. The public setters swap a list and
 * ask RecyclerView to rebind.
 */
package com.ixrovel.music.home

import android.content.Intent
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvodor.fenster.activity.MyApplication
import com.velvodor.fenster.exoplayer.OnItemClickListener
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoFolderinfo
import com.ixrovel.music.PremiumPackScreenNot
import com.ixrovel.music.dialogs.DialogHelper
import com.ixrovel.music.fragments.VideoFolderFragment
import com.ixrovel.music.hamburger.RecentAddActivity
import com.ixrovel.music.history.HistoryDetailScreen
import com.ixrovel.music.history.VideoHistoryAdapter
import com.ixrovel.music.history2.VideoHistoryAdapter as RecentAddedAdapter
import com.ixrovel.music.videoplayer.PrivateVideoActivity
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.videoplayer.VideoActivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.PermissionHelper
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse
import com.ixrovel.themelibrary.crosspromotionui.bindAdView
import com.ixrovel.themelibrary.crosspromotionui.AppAdRotator
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs
import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen

/**
 * The four lists may be passed as null, but buildItemTypes and getItemCount dereference each with
 * !!, so every list must be non-null before the list is laid out. activity is cast to
 * OnItemClickListener by the history, folder and recent holders, so it must implement that
 * interface.
 */
class NewHomePageRecyclerViewAdapter(
    val activity: FragmentActivity?,
    val downloadListener: HomeActionListener?,
    private var videoFiles: List<VideoFileInfo>?,
    private var historyVideos: List<VideoFileInfo>?,
    private var recentVideos: List<VideoFileInfo>?,
    private var folders: List<VideoFolderinfo>?,
    val folderCallback: VideoFolderFragment.FolderClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Section type for the premium banner; it stays 0, which is the value buildItemTypes writes
     * into position 0 for non-premium users.
     */
    private var premiumType = 0
    /**
     * Adds the optional section and suppresses the native ad row; nothing shown here sets it to
     * true.
     */
    private var hasDownloads = false
    /**
     * Read once at construction, so a change of premium state only shows up in a new adapter.
     */
    private var premiumUser = false


    private val typeHistory = 1 // Assign different view types to each section
    private val typeRecent = 2
    private val typeFolders = 3
    private val typeDownloader = 4
    private val typeOptional = 5
    private val typeDownloads = 6

    private val typeTheme = 7
    private val typeNativeAd = 8


    /**
     * Start URLs for the Facebook and Instagram downloader cards; index 0 and index 1 are read by
     * their click handlers.
     */
    private val sites = ArrayList<String>()
    /**
     * Maps adapter position to section type, with -1 marking an empty position. It is a HashMap
     * keyed by position rather than a list, so addItemType scans its keys to find the first free
     * slot.
     */
    private val itemTypes = HashMap<Int, Int>()


    /**
     * Chosen once in init, so the same ad stays for the life of the adapter and is shown only
     * while it is non-null.
     */
    private var adData: AppDataResponse.AppInfoData? = null

    init {
        // Creates positions 0 to 8 so that addItemType always has keys to scan; buildItemTypes
        // later resets only 0 to 7.
        for (i in 0..8)
            itemTypes[i] = -1

        // Both URLs are added together, so the list holds either zero or two entries.
        if (RemoteConfigHelper.isFbDownloaderEnabled(activity)) {
         sites.add("https://m.facebook.com")
         sites.add("https://www.instagram.com")

        }
        premiumUser = MyApplication.isEnabled(activity)

        // Only pick an ad for non-premium users when the native ad is enabled
        if (!MyApplication.isEnabled(activity) && RemoteConfigHelper.isCpNativeAdEnabled(activity)) {
            adData = AppAdRotator.pickNextAd()
        }
    }


    /**
     * Places a section type in the first position still marked -1 and returns. Types are added in
     * display order, so the section added first after the premium slot gets the lowest free
     * position. Negative types are ignored.
     */
    private fun addItemType(typ: Int) {
        if (typ < 0) return
        for (i in itemTypes.keys) {
            if (itemTypes[i] == -1) { // If the position is empty, assign the item type
                itemTypes[i] = typ
                return
            } else if (i == typ) { // Stop once the position reaches the type
                return
            }
        }
    }




    /**
     * Uses an implicit intent that is matched only by its action string, so it depends on an
     * activity in the installed app declaring that action.
     */
    private fun startStatusSaver() {
        val intent = Intent("STATUS_SAVER_ACTION")
        activity?.startActivity(intent)

    }
    /**
     * Before opening the private album, users who count as new on Android 11 must have granted a
     * folder whose URI is saved under HIDER_URI. Without it they get the storage access dialog
     * instead.
     */
    private fun openPrivateAlbum()
    {
        val file = PrefUtils.getString(activity, "HIDER_URI", null)
        if(AppUtils.isNewUserOnAndroid11(activity) && file == null)
        {
            PermissionHelper.showStorageAccessDialog(activity!!, true)
        }
        else
        {
            val intent = Intent(activity, PrivateVideoActivity::class.java)

            // Android 11 new users get the scoped private directory; everyone else gets the
            // activity-based one.
            if (AppUtils.isNewUserOnAndroid11(activity)) {
                intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().path)
            } else {
                intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(activity).path)
            }
            intent.putExtra("Title", activity?.resources?.getString(R.string.private_videos))
            activity?.startActivityForResult(intent, 2001)
            activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        }


        val intent =  Intent(activity, PrivateVideoActivity::class.java)
        intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(activity).path)
        intent.putExtra("Title", activity?.resources?.getString(R.string.private_videos))
        activity?.startActivityForResult(intent, 2001)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


    /**
     * Recomputes which section sits at each position, in a fixed order. Example: a non-premium
     * user with played videos, folders and downloads, no recent videos, no downloads flag and no
     * ad. Position 0 is premium (0), then history (1) goes to 1, folders (3) to 2, downloader (4)
     * to 3, downloads (6) to 4 and theme (7) to 5. That gives six rows, which matches
     * getItemCount.
     */
    private fun buildItemTypes() {
        for (i in 0..7) // reset positions
            itemTypes[i] = -1

        if (!premiumUser) {
            // Reserves position 0 for the premium banner, so every other section shifts down by
            // one for non-premium users.
            itemTypes[0] = 0
        }

        if (videoFiles?.size!! > 0) {
            addItemType(typeHistory)
        }

        if (recentVideos?.size!! > 0) {
            addItemType(typeRecent)
        }

        if (folders?.size!! > 0) {
            addItemType(typeFolders)
        }
        addItemType(typeDownloader)

        if (hasDownloads) {
            addItemType(typeOptional)
        }

        // The ad row and the optional row never appear together, because both depend on
        // hasDownloads with opposite values.
        if (!hasDownloads && adData != null) {
            addItemType(typeNativeAd)
        }

        if (historyVideos?.size!! > 0) {
            addItemType(typeDownloads)
        }

        // Finally, the static section at the end
        addItemType(typeTheme)
    }

    /**
     * Must count exactly the sections that buildItemTypes places, or positions past the table
     * would be asked for. The downloader and theme rows are the base 2, and the other conditions
     * repeat those in buildItemTypes one by one.
     */
    override fun getItemCount(): Int {
        var itemCount = 2 // Downloader and theme sections are always shown
        if (videoFiles?.size!! > 0) {
            itemCount++
        } // Add one if videoFiles is available
        if (recentVideos?.size!! > 0) {
            itemCount++
        } // Add one if recentVideos is available
        if (folders?.size!! > 0) {
            itemCount++
        } // Add one if folders is available
        if (hasDownloads) {
            itemCount++
        } // Add one if hasDownloads is true

        if (!hasDownloads && adData != null) {
            itemCount++
        } // Add one for the native ad
        if (historyVideos?.size!! > 0) {
            itemCount++
        } // Add one if historyVideos is available

        if (!premiumUser) {
            itemCount++
        }

        return itemCount
    }



    /**
     * Rebuilds the whole position table on each call, so the result always reflects the current
     * lists and flags without needing an extra refresh step.
     */
    override fun getItemViewType(position: Int): Int {
        buildItemTypes() // Ensure item types are updated
        return itemTypes[position]!!
    }


    /**
     * Dispatches on the holder's class, not on the position. Each holder's bind rebuilds its
     * nested adapter from the current list, and the callback then hands that adapter the list
     * again. The premium holder's bind wires its own click handler, so it gets an empty callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       if(holder is HistoryViewHolder){
           holder.bind {
               if (videoFiles != null) {
                   it.updateAndNoitfy(videoFiles!!)
               }
           }
       }

        else if(holder is RecentViewHolder) {
            holder.bind {
                if (recentVideos != null) {
                    it.updateAndNotify(recentVideos!!)
                }
            }
        }

        else if(holder is FolderViewHolder)
        {
           holder.bind {
               if (folders != null) {
                   it.updateAndNoitfy(folders!!)
               }
           }

        } else if(holder is DownloaderViewHolder)
        {
            holder.bind {
                val watsAppDownload =  it.findViewById<CardView>(ResourceIds.whatsapp_downloader)
                watsAppDownload?.setOnClickListener {
                    startStatusSaver()

                    AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhWhatsAppDownloaderClick,AnalyticsLogger.nhWhatsAppDownloaderClick ,"WA_DOWNLOADER")
                }

                val fbDownload =  it.findViewById<CardView>(ResourceIds.facebook_downloader)
                fbDownload?.setOnClickListener {
                    // Clicks do nothing when the downloader feature flag was off at construction,
                    // because sites is empty.
                    if (sites.size > 0) {
                        downloadListener?.onFacebookDownloadClicked(sites[0])


                        AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhFbDownloaderClick,AnalyticsLogger.nhFbDownloaderClick ,"FB_DOWNLOADER")
                    }
                }

                val instaDownload =  it.findViewById<CardView>(ResourceIds.instagram_downloader)
                instaDownload?.setOnClickListener {
                    if (sites.size > 0) {
                        // The size check passes only when both URLs were added, so index 1 is
                        // present whenever it is read.
                        downloadListener?.onInstagramDownloadClicked(sites[1])

                        AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhInstaDownloaderClick,AnalyticsLogger.nhInstaDownloaderClick ,"INSTA_DOWNLOADER")
                    }
                }

                val more =  it.findViewById<CardView>(ResourceIds.more)
                more?.setOnClickListener {
                    val intent = Intent(activity, RocksDownloaderMainScreen::class.java)
                    activity?.startActivityForResult(intent, 398)
                    activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                    AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhMoreDownloaderClick,AnalyticsLogger.nhMoreDownloaderClick ,"MORE_OTHER_SITES")
                }


            }
        }
        else if (holder is AppAdViewHolder) {
            // The ad holder is filled only when an ad was picked at construction.
            adData?.let {
                bindAdView(
                    mContext = activity!!,
                    appInfo = it,
                    homeAdHolder = holder,
                    showBanner = false
                )
            }
        }
        else if(holder is DownloadsViewHolder)
        {
            holder.bind {
                if(historyVideos !=null)
                {
                    // Example: six downloads give a two-row horizontal grid, while five or fewer
                    // give a single row. The same rule already ran inside the holder's bind.
                    if ((historyVideos?.size ?: 0) > 5) {
                        holder.itemView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
                    }
                    else
                    {
                        holder.itemView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
                    }
                    it.updateAndNotify(historyVideos!!)
                }
            }
        }

        else if(holder is ThemeViewHolder)
        {
            holder.bind {
                val hideMyFile =   it.findViewById<LinearLayout>(ResourceIds.hide_my_file)
                hideMyFile?.setOnClickListener {
                    openPrivateAlbum()
                }

                val newTheme =   it.findViewById<LinearLayout>(ResourceIds.more_theme)
                newTheme?.setOnClickListener {
                    DialogHelper.openNewTheme(activity)
                }



            }
        }
        else if(holder is PremiumViewHolder){
           holder.bind {

           }
        }



    }

    /**
     * History, recent, folders and downloads share the header layout that is inflated first.
     * Downloader, theme, premium and ad rows replace it with their own layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.header_video_item_new_home, parent, false)
        if (viewType == typeHistory) {
            return HistoryViewHolder(view)
        }else if(viewType == typeRecent){
            return RecentViewHolder(view)
        } else if(viewType == typeFolders)
        {
            return FolderViewHolder(view)
        }else if(viewType == typeDownloader)
        {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.video_download_item_home, parent, false)
            return DownloaderViewHolder(view)
        }else if(viewType == typeDownloads)
        {
            return DownloadsViewHolder(view)
        } else if(viewType == typeTheme)
        {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.new_home_page_theme, parent, false)
            return ThemeViewHolder(view)
        }else if(viewType == premiumType)
        {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.new_home_page_premium_tuple, parent, false)
            return PremiumViewHolder(view)
        }else if (viewType == typeNativeAd) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.native_home_ad_layout, parent, false)
            return AppAdViewHolder(view)
        }

        // Any type without a branch, including typeOptional and the -1 of an unfilled position,
        // gets a RecentViewHolder over the shared header layout.
        return RecentViewHolder(view)
    }


    /**
     * Shows the premium banner. A tap opens the premium screen only if the activity is alive and
     * the user is not premium; when offline, it shows the offline dialog instead.
     */
    inner class PremiumViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        fun bind(callback: (view: View) -> Unit) {
            CrashReporter.applyFont2ToAll(mView.findViewById<TextView>(ResourceIds.textRp))

            mView.setOnClickListener {
                if (AppUtils.isActivityAlive(activity) && !premiumUser) {
                    if (AppUtils.isNetworkConnected(activity)) {
                        PremiumPackScreenNot.openPremiumScreen(activity!!)
                    } else {
                        DownloaderDialogs.showOfflineStatusDialog(activity)
                    }
                }
            }
            callback(mView)
        }
    }

    inner class ThemeViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        fun bind(callback: (view: View) -> Unit) {
            CrashReporter.applyFont2ToAll(
                mView.findViewById<TextView>(ResourceIds.theme_tv),
                mView.findViewById<TextView>(ResourceIds.hide_tv)
            )

            callback(mView)
        }
    }

    inner class DownloaderViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        /**
         * Only applies the font to the card labels; click wiring for the cards comes from the
         * callback in onBindViewHolder.
         */
        fun bind(callback: (view: View) -> Unit) {
            val mTextViewArray = arrayOf(
                mView.findViewById<TextView>(ResourceIds.textRp),
                mView.findViewById<TextView>(ResourceIds.f1),
                mView.findViewById<TextView>(ResourceIds.f2),
                mView.findViewById<TextView>(ResourceIds.i1),
                mView.findViewById<TextView>(ResourceIds.i2),
                mView.findViewById<TextView>(ResourceIds.w1),
                mView.findViewById<TextView>(ResourceIds.w2),
                mView.findViewById<TextView>(ResourceIds.more_tv),
            )
            CrashReporter.applyFont2ToAll(*mTextViewArray)

            callback(mView)
        }
    }

    /**
     * Lists downloaded videos in a horizontal grid. Its "view all" link opens the RocksDownloads
     * folder under the public Download directory in VideoActivity.
     */
    inner class DownloadsViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        private var downloadsAdapter: VideoAdapter? = null

        fun bind(callback: (adapter: VideoAdapter) -> Unit) {
            mView.findViewById<TextView?>(ResourceIds.textRp)?.text =
                activity?.resources?.getString(R.string.my_downloads)
            mView.findViewById<TextView?>(ResourceIds.textRp)?.let {
                CrashReporter.applyFont2(
                    it
                )
            }

            // historyVideos must be non-null here, since !! throws on null.
            if (historyVideos?.size!! > 5) {
                mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
            }
            else
            {
                mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
            }

            // A new VideoAdapter is made on every bind, so the callback receives the instance now
            // attached to the RecyclerView.
            downloadsAdapter = VideoAdapter(activity, historyVideos)
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.adapter = downloadsAdapter
            mView.findViewById<ImageView>(ResourceIds.deleteHitory)?.visibility = View.GONE
            mView.findViewById<TextView>(ResourceIds.viewall)?.visibility = View.VISIBLE
            mView.findViewById<TextView>(ResourceIds.viewall)?.setOnClickListener {

                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra(
                    "Path",
                    Environment.getExternalStorageDirectory().path + "/Download/RocksDownloads/"
                )
                intent.putExtra("Title", activity?.resources?.getString(R.string.my_downloads))
                activity?.startActivityForResult(intent, 2001)
                activity?.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)

            }
            mView.findViewById<TextView?>(ResourceIds.viewall)?.let {
                CrashReporter.applyFont2ToAll(
                    it
                )
            }

            callback(downloadsAdapter!!)
        }
    }

    /**
     * Shows recently played videos (videoFiles, despite the class name) in a single horizontal
     * row. "View all" opens HistoryDetailScreen and logs the click.
     */
    inner class HistoryViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        private var historyAdapter: VideoHistoryAdapter? = null

        fun bind(callback: (adapter: VideoHistoryAdapter) -> Unit) {
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

            // The activity doubles as the click listener, so an activity that does not implement
            // OnItemClickListener makes this cast throw.
            historyAdapter = VideoHistoryAdapter(
                activity,
                videoFiles,
                activity as OnItemClickListener?,
                2
            )
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.adapter = historyAdapter

            mView.findViewById<TextView?>(ResourceIds.textRp)?.let {
                CrashReporter.applyFont2(it)
            }
            mView.findViewById<ImageView>(ResourceIds.deleteHitory)?.visibility = View.GONE

            mView.findViewById<TextView>(ResourceIds.viewall)?.visibility = View.VISIBLE
            mView.findViewById<TextView>(ResourceIds.viewall)?.let {
                CrashReporter.applyFont2ToAll(
                    it
                )
            }
            mView.findViewById<TextView>(ResourceIds.viewall)?.setOnClickListener {
                val intent = Intent(activity, HistoryDetailScreen::class.java)
                activity?.startActivity(intent)

                AnalyticsLogger.logItemSelect(mView.context, AnalyticsLogger.nhRecentPlayedViewAllClick,AnalyticsLogger.nhRecentPlayedViewAllClick, "VIEW_ALL")
            }

            callback(historyAdapter!!)
        }


    }

    /**
     * Shows video folders in a horizontal row. "View all" is handed to the HomeActionListener
     * rather than starting an activity here.
     */
    inner class FolderViewHolder(private val mView: View) :
        RecyclerView.ViewHolder(mView) {
        private var folderAdapter: VideoFolderAdapter? = null
        fun bind(callback: (adapter: VideoFolderAdapter) -> Unit) {
            mView.findViewById<TextView>(ResourceIds.textRp)?.text =
                activity?.resources?.getString(R.string.video_folders)
            mView.findViewById<TextView?>(ResourceIds.textRp)?.let {
                CrashReporter.applyFont2(
                    it
                )
            }
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

            // folders must be a real ArrayList at runtime, or this cast throws.
            folderAdapter = VideoFolderAdapter(
                activity,
                folders as ArrayList<VideoFolderinfo>,
                activity as OnItemClickListener?,
                folderCallback
            )
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.adapter = folderAdapter


            mView.findViewById<ImageView>(ResourceIds.deleteHitory)?.visibility = View.GONE

            mView.findViewById<TextView>(ResourceIds.viewall)?.visibility = View.VISIBLE
            mView.findViewById<TextView>(ResourceIds.viewall)?.setOnClickListener {
                    downloadListener?.onViewAllFolders()

                AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhFolderViewAllClick,AnalyticsLogger.nhFolderViewAllClick ,"VIEW_ALL_FOLDER")
            }
            mView.findViewById<TextView>(ResourceIds.viewall)?.let {
                CrashReporter.applyFont2ToAll(
                    it
                )
            }


            callback(folderAdapter!!)
        }
    }

    inner class RecentViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        private var recentAdapter: RecentAddedAdapter? = null

        fun bind(callback: (adapter: RecentAddedAdapter) -> Unit) {
            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.layoutManager  = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Uses the history2 adapter imported under an alias. The non-null cast means activity
            // must be non-null and implement OnItemClickListener.
            recentAdapter = RecentAddedAdapter(
                recentVideos,
                activity,
                activity as OnItemClickListener
            )

            mView.findViewById<RecyclerView>(ResourceIds.historyRV)?.adapter = recentAdapter
            mView.findViewById<TextView>(ResourceIds.textRp)?.text =
                activity?.resources?.getString(R.string.recent_added)
            mView.findViewById<TextView?>(ResourceIds.textRp)?.let {
                CrashReporter.applyFont2(
                    it
                )
            }
            mView.findViewById<ImageView>(ResourceIds.deleteHitory)?.visibility = View.GONE
            mView.findViewById<TextView>(ResourceIds.viewall)?.visibility = View.VISIBLE
            mView.findViewById<TextView?>(ResourceIds.viewall)?.let {
                CrashReporter.applyFont2ToAll(
                    it
                )
            }
            mView.findViewById<TextView>(ResourceIds.viewall)?.setOnClickListener {

                // The result comes back to the activity's onActivityResult with request code 2000.
                activity?.startActivityForResult(Intent(activity, RecentAddActivity::class.java), 2000)
                AnalyticsLogger.logItemSelect(activity, AnalyticsLogger.nhRecentAddedViewAllClick,AnalyticsLogger.nhRecentAddedViewAllClick,"VIEW_ALL")
            }

            callback(recentAdapter!!)
        }

    }




    /**
     * notifyDataSetChanged is used because a list turning empty or non-empty adds or removes a
     * whole section and moves every later position.
     */
    fun setHistoryVideos(videos: List<VideoFileInfo>?) {
        historyVideos = videos
        notifyDataSetChanged()
    }

    fun setRecentVideos(videos: List<VideoFileInfo>?) {
        recentVideos = videos
        notifyDataSetChanged()
    }

    /**
     * Notifies position 1, the value of typeHistory, rather than looking up where the history
     * section sits in itemTypes. Only that row is rebound, so a change in whether the list is
     * empty does not add or remove the row here.
     */
    fun setVideoFiles(list: List<VideoFileInfo>) {
        videoFiles = list
        notifyItemChanged(typeHistory)
    }

    /**
     * Rebinding everything also rebuilds the folder adapter, since FolderViewHolder creates a new
     * one on each bind.
     */
    fun setFolders(list : List<VideoFolderinfo>) {
        this.folders = list
        notifyDataSetChanged()
    }

}
