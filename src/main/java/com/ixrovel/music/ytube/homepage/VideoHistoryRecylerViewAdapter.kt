/*
 * Shows stored video records as RecyclerView rows with thumbnail, title, duration and view count,
 * and handles taps on each row. The row handlers change two pieces of shared state, the items list
 * and the hashmapFavVideo map, and then notify the adapter. Favourite changes are passed to
 * favoriteVideoClickListener, and deletions are written to YouTubeDatabase. When isFromHistroy is
 * set, the heart icon is hidden and favourite and delete are reached through a popup menu. Tapping
 * a row either starts YouTubePlayerService, after a coroutine has filled the data holders from a
 * snapshot of items, or opens YTubePlayerActivity, depending on a remote-config check.
 */
package com.ixrovel.music.ytube.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixrovel.music.history.AdAwareRecyclerAdapter
import com.ixrovel.music.videoplayer.NonScrollImageView
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.HistoryDataHolder
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.YtubeUtils
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs
import es.dmoral.toasty.Toasty

/**
 * items is held by reference, swapped by updateAndNoitfy and shrunk in place by the row handlers.
 * hashmapFavVideo maps videoId to favourite state, and a missing key reads as not favourite.
 * Delegating CoroutineScope to MainScope makes the launch in the row click handler start on the
 * main thread.
 */
class VideoHistoryRecylerViewAdapter(
    var activity: Activity?,
    var items: ArrayList<YTVideoDbModel>,
    var favoriteVideoClickListener: FavoriteVideoClickListener,
    var hashmapFavVideo: HashMap<String, Boolean>,
    var isFromHistroy: Boolean,
    var mVideoHistoryFragment: VideoHistoryFragment?
) : AdAwareRecyclerAdapter<RecyclerView.ViewHolder>(activity, true), CoroutineScope by MainScope() {

    /**
     * Sets base-class fields before any binding: a single column, and a native ad unit id read
     * from string resources through the base class's appCompatActivity.
     */
    init {
        onlineAdapterExtended = true
        numberOfColumCount = 1
        mNativeAdUnitId = appCompatActivity.getString(R.string.native_ad_unit_id)
    }


    /**
     * When addLoaded is set, or appInfoData is non-null, one row is counted beyond the items. For
     * example, 5 items with addLoaded true gives 6 rows. That is why adapter positions pass
     * through getItemPosition before they index items.
     */
    override fun getItemCount(): Int {
        return if (items != null) {
            if (addLoaded) {
                items.size + 1//add native ad
            } else {
                if (appInfoData != null) {
                    items.size + 1
                } else items.size
            }
        } else {
            0
        }
    }

    /**
     * Only holders of this adapter's ViewHolder type are bound here. Any other holder type is left
     * untouched by this method.
     */
    override fun onBindHolderView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bindItems(position)
        }
    }


    override fun onCreateHolderView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ytubet_video_item, parent, false)
        return ViewHolder(view)
    }


    /**
     * The list must already be an ArrayList, or the cast throws ClassCastException. The list is
     * not copied, so the caller and this adapter share one list from then on.
     */
    fun updateAndNoitfy(items: List<YTVideoDbModel>) {
        this.items = items as ArrayList<YTVideoDbModel>
        notifyDataSetChanged()
    }


    /**
     * Both timestamp and recentPlayed get the same time in memory, but only recentPlayed is passed
     * to the DAO. The row click calls this inside withContext(Dispatchers.IO), so the database
     * write runs off the main thread.
     */
    fun updateDatabaseWhenPlayed(context: Context?, ytubeVideoItem: YTVideoDbModel) {
        val currentTimeStamp = System.currentTimeMillis()
        ytubeVideoItem.timestamp = currentTimeStamp
        ytubeVideoItem.recentPlayed = currentTimeStamp
        YouTubeDatabase.getDatabase(context).ytVideoDaoInterface()
            .updateRecentlyPlayed(ytubeVideoItem.videoId, ytubeVideoItem.recentPlayed)
    }


    /**
     * Swaps in the caller's map by reference, so later toggles in the rows change that same map,
     * and then rebinds every row.
     */
    fun updateFavListInAdapter(booleanHashMap: java.util.HashMap<String, Boolean>) {
        this.hashmapFavVideo = booleanHashMap
        this.notifyDataSetChanged()
    }

    /**
     * This is an inner class, so its handlers read and change the adapter's items, hashmapFavVideo
     * and listener directly, rather than working on copies.
     */
    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private fun deleteClick(videoId: String, finalI: Int) {
            // The item is removed before the size check, so the empty-state text shows when the
            // last item has just been deleted. The range notify that follows rebinds the shifted
            // rows so they capture new indices.
            items.removeAt(finalI)
            if (items.size == 0) {
                mVideoHistoryFragment?.showZrpImage(activity?.resources?.getString(R.string.yt_history_zrp_text))
            }
            YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().deleteFromRecent(videoId)
            notifyItemRemoved(finalI)
            notifyItemRangeChanged(finalI, items.size)
        }

        /**
         * A missing map entry counts as not favourite, so the first tap always marks the video as
         * a favourite. Offline, only the offline dialog is shown and nothing changes.
         */
        private fun favClick(itemView: View, videoItem: YTVideoDbModel, finalI: Int) {
            if (!Connectivity.isConnected(activity)) {
                DownloaderDialogs.showOfflineStatusDialog(activity)
                return
            }
            val isFav: Boolean
            // The heart icon is updated here directly, so the row shows the new state without
            // waiting for a rebind.
            isFav = if (hashmapFavVideo.containsKey(videoItem.videoId) && hashmapFavVideo[videoItem.videoId]!!) {
                hashmapFavVideo[videoItem.videoId] = false
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                    ?.setImageResource(R.drawable.fav_icon_grey)
                false
            } else {
                hashmapFavVideo[videoItem.videoId] = true
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                    ?.setImageResource(R.drawable.fav_icon_red)
                true
            }
            videoItem.isFavorite = isFav
            videoItem.favTimeStamp = System.currentTimeMillis()
            if (Connectivity.isConnected(activity)) {
                // Outside history mode, the row leaves items whichever way the toggle went. For
                // example, with 3 items and finalI 1, items drops to 2 entries and the listener
                // still gets index 1.
                if (!isFromHistroy) {
                    items.removeAt(finalI)
                    if (items.size == 0) {
                        mVideoHistoryFragment?.showZrpImage(activity?.resources?.getString(R.string.yt_favorite_zrp_text))
                    }
                }
                favoriteVideoClickListener.updateFavItem(videoItem, finalI)
                notifyItemRemoved(finalI)
                notifyItemRangeChanged(finalI, items.size)
            } else {
                DownloaderDialogs.showOfflineStatusDialog(activity)
            }
        }


        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {
            // finalI is computed once per bind, and every click handler below captures it. It
            // stays stale until the row is bound again.
            val finalI = getItemPosition(position)
            val itemView = this.itemView
            val thumbnailImageView =
                itemView.findViewById<ImageView>(ResourceIds.thumbnailimageView1)

            val model = items[finalI]
            val result = model.high_res_thumnail
            val requestOptions = RequestOptions()
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            requestOptions.dontAnimate()
            thumbnailImageView.let {
                // activity must be non-null while rows are bound, because the !! here throws
                // otherwise.
                Glide.with(activity!!)
                    .load(result)
                    .apply(requestOptions)
                    .into(thumbnailImageView!!)
            }

            // Uses the same rule as favClick, so a video absent from the map is drawn with the
            // grey icon.
            if (hashmapFavVideo.containsKey(model.videoId) && hashmapFavVideo[model.videoId]!!) {

                itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                    ?.setImageResource(R.drawable.fav_icon_red)

            } else {
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                    ?.setImageResource(R.drawable.fav_icon_grey)
            }

            // In history mode, the menu replaces the heart icon. Outside history mode, visibility
            // is not set here.
            if (isFromHistroy) {
                itemView.findViewById<NonScrollImageView>(ResourceIds.menu)?.visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)?.visibility = View.GONE
            }

            itemView.findViewById<NonScrollImageView>(ResourceIds.menu)?.setOnClickListener {
                // A new popup is built on each tap, so the favourite item's title matches the map
                // at the moment of the tap, not at bind time.
                val popup: PopupMenu = PopupMenu(
                    activity,
                    itemView.findViewById(ResourceIds.menu)
                )
                popup.inflate(R.menu.history_more_option)
                val favMenu = popup.menu.findItem(R.id.action_fav)
                if (hashmapFavVideo.containsKey(model.videoId)) {
                    if (hashmapFavVideo[model.videoId]!!) {
                        favMenu.title = "Remove from favourite"
                    } else {
                        favMenu.title = "Add to favourite"
                    }
                } else {
                    favMenu.title = "Add to favourite"
                }

                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_delete -> {
                            // Guards against a stale finalI after items has shrunk. For example,
                            // finalI 4 with 4 items returns at once, and the tap is still reported
                            // as handled.
                            if (items == null || items.size <= 0 || finalI >= items.size) {
                                return@setOnMenuItemClickListener true
                            }
                            val videoId = model.videoId
                            deleteClick(videoId, finalI)
                            return@setOnMenuItemClickListener true
                        }
                        R.id.action_fav -> {
                            if (!Connectivity.isConnected(activity)) {
                                DownloaderDialogs.showOfflineStatusDialog(activity)
                                return@setOnMenuItemClickListener true
                            }
                            val isFav: Boolean
                            // Unlike favClick, this path keeps the item in the list and ends by
                            // rebinding every row with notifyDataSetChanged.
                            if (hashmapFavVideo.containsKey(model.videoId) && hashmapFavVideo[model.videoId]!!) {
                                hashmapFavVideo[model.videoId] = false
                                isFav = false
                            } else {
                                hashmapFavVideo[model.videoId] = true
                                isFav = true
                            }
                            model.isFavorite = isFav
                            model.favTimeStamp = System.currentTimeMillis()

                            // The toast confirms the toggle; offline, nothing is toggled.
                            if (isFav) {
                                Toasty.normal(
                                    activity!!,
                                    "Saved in favourite list.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toasty.normal(
                                    activity!!,
                                    "Removed from favourite list.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            if (Connectivity.isConnected(activity)) {
                                // The index is checked again before the listener is called, so a
                                // stale finalI never reaches updateFavItem.
                                if (items == null || items.size <= 0 || finalI >= items.size) {
                                    return@setOnMenuItemClickListener true
                                }
                                favoriteVideoClickListener.updateFavItem(model, finalI)
                                notifyDataSetChanged()
                                return@setOnMenuItemClickListener true
                            } else {
                                DownloaderDialogs.showOfflineStatusDialog(activity)
                                return@setOnMenuItemClickListener true
                            }
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                }
                popup.show()
            }

            itemView.findViewById<TextView>(ResourceIds.duration)?.visibility = View.VISIBLE
            itemView.findViewById<TextView>(ResourceIds.duration)?.text = model.videoDuration
            itemView.findViewById<TextView>(ResourceIds.title)?.text = model.videoTitle
            itemView.findViewById<TextView>(ResourceIds.viewcount)?.text = model.videoViewCount

            itemView.findViewById<ImageView>(ResourceIds.share)?.visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ResourceIds.share)?.setOnClickListener {
                // Returns without sharing when finalI is out of range or -1. An empty videoId is
                // skipped as well.
                if (items == null || finalI >= items.size || finalI <= -1) {
                    return@setOnClickListener
                }
                val videoId = model.videoId
                if (!TextUtils.isEmpty(videoId)) {
                    AppUtils.shareOnlineVideo(activity, videoId)
                }
            }

            itemView.findViewById<ImageView>(ResourceIds.fav_icon)?.setOnClickListener {
                // This is the same stale-index guard as the delete action, applied before the
                // heart icon toggles anything.
                if (items == null || items.size <= 0 || finalI >= items.size) {
                    return@setOnClickListener
                }

                favClick(itemView, model, finalI)

            }


            view.setOnClickListener {
                // The remote-config flag chooses between the service-based player and the
                // activity-based player.
                if (RemoteConfigHelper.isNewYtubePlayerEnabled(itemView.context)) {
                    launch {

                        // The copy is taken on the main thread before switching to IO, so the
                        // background work does not see removals made after the tap.
                        val itemsSnapshot = ArrayList(items)
                        val orderedList: Deferred<Unit?> = async(Dispatchers.IO) {
                            val videoData = YtubeUtils.getVideoDataFromList(itemsSnapshot)
                            if (videoData != null) {
                                VideoDataHolder.setData(videoData)
                                HistoryDataHolder.setData(itemsSnapshot)
                            }
                        }

                        // Waiting here makes sure VideoDataHolder and HistoryDataHolder are set
                        // before the intent is built and the service is started.
                        orderedList.await()

                        // The database update and the startService call both run on the IO
                        // dispatcher.
                        withContext(Dispatchers.IO) {
                            val intent = Intent(itemView.context, YouTubePlayerService::class.java)
                            intent.putExtra("COMING_FROM_PLAYLIST", true)
                            intent.putExtra("COMING_FROM_HISTORY", true)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // POSITION comes from adapterPosition at click time, mapped through
                            // getItemPosition, not from the finalI captured at bind time.
                            intent.putExtra(
                                "POSITION",
                                this@VideoHistoryRecylerViewAdapter.getItemPosition(this@ViewHolder.adapterPosition)
                            )
                            intent.putExtra("VID_ID", model.videoId)
                            intent.putExtra("SONG_NAME", model.videoTitle)
                            // The thumbnail extra is added only while finalI still indexes items.
                            // Otherwise the extra is left out.
                            if (items.size > finalI) {
                                intent.putExtra(
                                    YouTubePlayerService.THUMBNAIL_URL_EXTRA,
                                    items[finalI].high_res_thumnail
                                )
                            }
                            updateDatabaseWhenPlayed(activity, model)
                            activity?.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                        }
                    }
                } else {
                    // The fallback path passes only the video id, as a string, to
                    // YTubePlayerActivity.
                    val i = Intent(activity, YTubePlayerActivity::class.java)
                    i.putExtra("VIDEO_CODE", "" + model.videoId)
                    activity?.startActivity(i)
                }
            }
        }

    }
}
