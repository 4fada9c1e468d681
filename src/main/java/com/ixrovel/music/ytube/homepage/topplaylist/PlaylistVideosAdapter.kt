/*
 * Shows one playlist's videos in a RecyclerView as a header row, an optional promotional row at
 * position 1 and then one row per video. getItemCount, getItemViewType and getItemPosition share
 * the flags addLoaded, googleNativeAdenable and appInfoData, so they agree on whether an extra row
 * shifts every video down by one. Tapping a video records it in the local YouTube database and
 * starts playback in either a background service or a player activity. The favorite icon flips an
 * entry in hashmapFavVideo and passes a YTVideoDbModel to favoriteVideoClickListener.
 * updateAndNoitfy and updateFavListInAdapter swap in new data and redraw every row.
 */
package com.ixrovel.music.ytube.homepage.topplaylist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.api.client.util.DateTime
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.colors.ColorReadyListener
import com.ixrovel.themelibrary.colors.PaletteExtractor
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse
import com.ixrovel.themelibrary.crosspromotionui.bindAdView
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder

import com.google.api.services.youtube.model.Video

import java.text.SimpleDateFormat
import java.util.Date

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs

/**
 * hashmapFavVideo is held by reference and changed in place by the favorite click handler, so
 * whoever passed the map sees each toggle. mOnExtractColorFromBitmap receives the colors that
 * PaletteExtractor takes from the header image.
 */
class PlaylistVideosAdapter(
    var activity: Activity?,
    var mPlaylistVideos: ArrayList<Video>,
    var favoriteVideoClickListener: FavoriteVideoClickListener?,
    var hashmapFavVideo: HashMap<String, Boolean>,
    val playListImage: String?,
    val playlistName: String?,
    val mOnExtractColorFromBitmap: ColorReadyListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. Their
     * values must stay distinct from each other.
     */
    val AD_TYPE = 1
    val LIST_ITEM = 2
    var HEADER = 0
        private set
    /**
     * Number of header rows before the videos. Every position-to-index conversion subtracts it.
     */
    val count = 1
    val HOME_AD_TYPE = 10
    /**
     * The native ad shown in the AD_TYPE row. It is only used when addLoaded and
     * googleNativeAdenable are both true. Setting these fields does not refresh the list by
     * itself; row counts and types change only on the next notify or layout pass.
     */
    var mAdItems: UnifiedNativeAd? = null
    /**
     * Shared by the header image load and PaletteExtractor, so both use the same square
     * placeholder.
     */
    var mRequestOption: RequestOptions = RequestOptions().placeholder(R.drawable.place_holder_sq)
    /**
     * Cross-promotion data for the HOME_AD_TYPE row. It is only used when no enabled native ad is
     * loaded.
     */
    var appInfoData: AppDataResponse.AppInfoData? = null
    var googleNativeAdenable = false

    init {
        // Read once at construction, so a later change to the remote config has no effect on an
        // adapter that already exists.
        googleNativeAdenable = RemoteConfigHelper.isInterstitialDisabled(activity)
    }

    var addLoaded = false

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var playlistName: TextView = itemView.findViewById<View>(R.id.playlist_name) as TextView
        var imageView: ImageView = itemView.findViewById<ImageView>(R.id.playlist_image)!!
        var videoCount: TextView = itemView.findViewById<View>(R.id.video_count) as TextView
        var addMore: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.add_more)!!
        var mBackground: RelativeLayout = itemView.findViewById<View>(R.id.backgorund) as RelativeLayout

    }

    /**
     * Turns a duration such as "PT4M13S" into milliseconds. The first two characters are dropped,
     * giving "4M13S". There is no H. For M, "4" gives 240000 and leaves "13S". For S, "13" gives
     * 13000, so the total is 253000.
     */
    fun getDuration(durationTime: String): Long {
        try {
            var durationTime = durationTime.substring(2)


            var totalTime: Long = 0
            // Units are tried in H, M, S order, and each match strips its digits and letter.
            // Because of this, the text before the next unit letter is always that unit's number.
            val speTimes = arrayOf(arrayOf<Any>("H", 3600), arrayOf<Any>("M", 60), arrayOf<Any>("S", 1))
            for (i in 0..2) {
                if (durationTime.indexOf(speTimes[i][0] as String) != -1) {
                    val currTime = durationTime.substring(0, durationTime.indexOf(speTimes[i][0] as String))
                    totalTime += (currTime.toInt() * (speTimes[i][1] as Int)).toLong() * 1000
                    durationTime = durationTime.substring(currTime.length + 1)
                }
            }
            return totalTime
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("get Duration issue", e))
        }
        return 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindItems(i: Int) {
            // Turns the adapter position into an index in mPlaylistVideos. This index is taken
            // once at bind time and reused by the favorite handler below.
            val postionPlayList = getItemPosition(i)
            val itemview = this.itemView
            val video = mPlaylistVideos[postionPlayList]
            val snippet = video.snippet
            val formattedDate: String
            val videoContentDetails = video.contentDetails
            val statistics = video.statistics
            var publishedTime: DateTime? = null
            // publishedTime stays null when the video has no snippet. In that case formattedDate
            // becomes an empty string.
            if (snippet != null) {
                publishedTime = snippet.publishedAt
            }
            val duration = videoContentDetails.duration
            val duration2 = getDuration(duration)
            val totalDuration = AppUtils.formatDuration(duration2)
            val thumbnails = snippet.thumbnails
            val high = thumbnails.high
            val thumbnailURL = high.url
            val viewcount = AppUtils.formatBigCount(statistics.viewCount) + " views"
            // Only the leading date and time part of publishedTime's text is parsed. The date is
            // then shown as a short month name, the day and the year.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val dateFormat2 = SimpleDateFormat("MMM dd,yyyy")
            var date: Date

            formattedDate =
                if (publishedTime!=null){
                    date  =dateFormat.parse(publishedTime.toString())!!
                    dateFormat2.format(date)
                }
                else ""




            itemview.findViewById<TextView>(ResourceIds.duration)?.text = totalDuration
            itemview.findViewById<TextView>(ResourceIds.duration)?.visibility = View.VISIBLE
            itemview.findViewById<TextView>(ResourceIds.viewcount)?.text = viewcount
            itemview.findViewById<TextView>(ResourceIds.title)?.text = snippet.title
            // Needs a non-null activity. Binding a row after activity has been set to null throws.
            Glide.with(activity!!)
                .load(thumbnailURL)
                .into(itemview.findViewById<ImageView>(ResourceIds.thumbnailimageView1)!!)
            // The red icon appears only when the map holds this id and its value is true. A
            // missing key and a false value both show the grey icon.
            if (hashmapFavVideo.containsKey(video.id) && hashmapFavVideo[video.id]!!) {
                itemview.findViewById<ImageView>(ResourceIds.fav_icon)?.setImageResource(R.drawable.fav_icon_red)
            } else {
                itemview.findViewById<ImageView>(ResourceIds.fav_icon)?.setImageResource(R.drawable.fav_icon_grey)
            }
            itemview.findViewById<ImageView>(ResourceIds.share)?.visibility = View.VISIBLE
            // Sharing is skipped when the video has no id.
            itemview.findViewById<ImageView>(ResourceIds.share)?.setOnClickListener {
                val videoID = if (video.id != null) video.id else null

                if (!TextUtils.isEmpty(videoID)) {
                    AppUtils.shareOnlineVideo(activity, videoID)
                }
            }

            itemview.findViewById<ImageView>(ResourceIds.fav_icon)?.setOnClickListener {
                val vid_id: String
                val vid_title: String
                val channelTitle: String
                val thumbnailUrl: String
                vid_id = video.id
                channelTitle = snippet.channelTitle
                vid_title = snippet.title
                thumbnailUrl = snippet.thumbnails.high.url
                val timestamp = System.currentTimeMillis()




                // A snapshot of the row's display values. It is built before the connectivity
                // check, so it is thrown away when the device is offline.
                val youtubeModel = YTVideoDbModel()
                youtubeModel.videoId = vid_id
                youtubeModel.videoTitle = vid_title
                youtubeModel.videoChannelTitle = channelTitle
                youtubeModel.videoDuration = totalDuration
                youtubeModel.high_res_thumnail = thumbnailUrl
                youtubeModel.videoViewCount = viewcount
                youtubeModel.timestamp = timestamp
                youtubeModel.publishedTime = formattedDate
                // The map entry and the icon flip only after the connectivity check. updateFavItem
                // runs only when connected; otherwise the offline dialog is shown.
                if (!Connectivity.isConnected(activity)) {
                    DownloaderDialogs.showOfflineStatusDialog(activity)
                    return@setOnClickListener
                }
                // Toggles the favorite state. If the entry is true it becomes false; a missing or
                // false entry becomes true. The icon and isFavorite always follow the new value.
                if (hashmapFavVideo.containsKey(video.id) && hashmapFavVideo[vid_id]!!) {

                    hashmapFavVideo[video.id] = false
                    itemview.findViewById<ImageView>(ResourceIds.fav_icon)?.setImageResource(R.drawable.fav_icon_grey)
                    youtubeModel.isFavorite = false

                } else {
                    hashmapFavVideo[video.id] = true
                    itemview.findViewById<ImageView>(ResourceIds.fav_icon)?.setImageResource(R.drawable.fav_icon_red)
                    youtubeModel.isFavorite = true
                }

                youtubeModel.favTimeStamp = System.currentTimeMillis()

                if (Connectivity.isConnected(activity)) {
                    // The listener gets the video index in mPlaylistVideos, not the adapter
                    // position.
                    favoriteVideoClickListener?.updateFavItem(youtubeModel, postionPlayList)
                } else {
                    DownloaderDialogs.showOfflineStatusDialog(activity)
                }


            }

            // Before playback starts, the video is saved for the recently played list. If the
            // database already has this id, only its recently played time is updated. Otherwise
            // the full model is inserted, with timestamp equal to recentPlayed.
            itemview.setOnClickListener {

                val youtubeModel = YTVideoDbModel()
                youtubeModel.videoId = video.id
                youtubeModel.videoTitle = snippet.title
                youtubeModel.videoChannelTitle = snippet.channelTitle
                youtubeModel.videoDuration = totalDuration
                youtubeModel.high_res_thumnail = snippet.thumbnails.high.url
                youtubeModel.videoViewCount = viewcount
                youtubeModel.recentPlayed = System.currentTimeMillis()
                youtubeModel.timestamp = youtubeModel.recentPlayed
                youtubeModel.publishedTime = formattedDate


                if (YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().containsVideoId(video.id)) {
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().updateRecentlyPlayed(video.id, System.currentTimeMillis())
                } else {
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().insert(youtubeModel)
                }


                // When the remote config flag is on, the video plays in YouTubePlayerService.
                // Otherwise it opens in YTubePlayerActivity, which is given only the video id.
                if (RemoteConfigHelper.isNewYtubePlayerEnabled(itemView.context)) {
                    // The whole list goes to VideoDataHolder, not through the intent. POSITION is
                    // then an index into that stored list.
                    val myListData = PlaylistVideos(null)
                    myListData.setVideoArrayList(mPlaylistVideos)
                    VideoDataHolder.setData(myListData)
                    val intent = Intent(itemView.context, YouTubePlayerService::class.java)
                    intent.putExtra("COMING_FROM_PLAYLIST", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // This uses adapterPosition at click time rather than the index taken at bind
                    // time, so it follows rows that have moved since binding.
                    intent.putExtra("POSITION", getItemPosition(adapterPosition))
                    intent.putExtra("VID_ID", video.id)
                    intent.putExtra("SONG_NAME", snippet.title)
                    intent.putExtra(YouTubePlayerService.THUMBNAIL_URL_EXTRA, snippet.thumbnails.high.url)
                    activity?.apply {
                        // FLAG_ACTIVITY_NEW_TASK is added to the intent, but the intent is started
                        // as a service.
                        startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                    }

                } else {
                    val playerIntent = Intent(activity, YTubePlayerActivity::class.java)
                    playerIntent.putExtra("VIDEO_CODE", "" + video.id)
                    activity?.apply {
                        startActivity(playerIntent)
                    }
                }
            }


        }


    }

    /**
     * Holds the native ad layout's views. Each view is looked up as nullable, so a missing id
     * leaves that view out instead of throwing.
     */
    inner class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        var unifiedNativeAdView: UnifiedNativeAdView? = view.findViewById(R.id.ad_view)
        var mvAdMedia: MediaView? = view.findViewById(R.id.native_ad_media)
        var tvAdTitle: TextView? = view.findViewById(R.id.native_ad_title)
        var tvAdBody: TextView? = view.findViewById(R.id.native_ad_body)
        var tvAdSocialContext: TextView? = view.findViewById(R.id.native_ad_social_context)
        var tvAdSponsoredLabel: TextView? = view.findViewById(R.id.native_ad_sponsored_label)
        var btnAdCallToAction: Button? = view.findViewById(R.id.native_ad_call_to_action)
        /**
         * The icon is looked up inside ad_view, so it is null whenever ad_view is missing.
         */
        var iconImageView: ImageView? = unifiedNativeAdView?.findViewById(R.id.ad_app_icon)

        /**
         * Registers the asset views with UnifiedNativeAdView before any ad is bound. This lets the
         * SDK link the title, body, media and button to the ad.
         */
        init {
            unifiedNativeAdView?.callToActionView = btnAdCallToAction
            unifiedNativeAdView?.headlineView = tvAdTitle
            unifiedNativeAdView?.bodyView = tvAdBody
            unifiedNativeAdView?.mediaView = mvAdMedia
            unifiedNativeAdView?.advertiserView = tvAdSponsoredLabel
            unifiedNativeAdView?.setPadding(16, 0, 0, 0)
        }
    }


    /**
     * Always has one header row (count = 1), plus one row for a loaded and enabled native ad or for
     * appInfoData. For example, 10 videos with an ad give 12 rows. This must agree with
     * getItemPosition.
     */
    override fun getItemCount(): Int {
        var size = 0
        if (mPlaylistVideos != null) {
            if (!addLoaded || !googleNativeAdenable) {
                size = if (appInfoData != null) {
                    mPlaylistVideos.size + 1 + count
                } else {
                    mPlaylistVideos.size + count
                }
            } else {
                size = mPlaylistVideos.size + 1 + count
            }
        }
        return size
    }

    /**
     * Inverse of the row layout. With a promotional row, video index = position - 2, clamped at 0,
     * so position 5 gives video 3. Without one it is position - 1, so position 5 gives video 4.
     */
    fun getItemPosition(i: Int): Int {
        return if (addLoaded && googleNativeAdenable) {
            // The clamp maps the header and ad positions to 0. getItemViewType never sends those
            // positions to a video row, though.
            var pos = i - 1 - count
            if (pos < 0) pos = 0
            pos
        } else if (appInfoData != null) {
            var pos = i - 1 - count
            if (pos < 0) pos = 0
            pos
        } else {
            i - count
        }
    }

    /**
     * Position 0 is always the header. AD_TYPE needs both googleNativeAdenable and addLoaded.
     * HOME_AD_TYPE is used only when no enabled native ad is loaded and appInfoData is set.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEADER
        } else if (googleNativeAdenable && addLoaded && position == 1) {
            AD_TYPE
        } else if (position == 1 && (!addLoaded || !googleNativeAdenable) && appInfoData != null) {
            HOME_AD_TYPE
        } else {
            LIST_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is HeaderViewHolder) {
            // The header shows the total number of videos, so it changes when updateAndNoitfy
            // swaps the list.
            viewHolder.playlistName?.text = playlistName.toString()
            viewHolder.playlistName?.let { CrashReporter.enableMarquee(it) }
            viewHolder.videoCount.text = "Playlist  " + mPlaylistVideos.size + " Songs"
            Glide.with(activity!!)
                .load(playListImage)
                .apply(mRequestOption)
                .into(viewHolder.imageView)
            // Takes colors from the same playlist image. It applies them to mBackground and
            // reports them through mOnExtractColorFromBitmap.
            PaletteExtractor(activity!!, viewHolder.imageView, null, mRequestOption, mOnExtractColorFromBitmap, null, viewHolder.mBackground, playListImage)
            viewHolder.addMore?.visibility = View.GONE
        } else if (viewHolder is ViewHolder) {
            viewHolder.bindItems(position)
        } else if (viewHolder is AdHolder) {
            // With no ad set, the ad row keeps whatever its views already showed.
            if (mAdItems != null) {
                viewHolder.tvAdTitle?.text = mAdItems?.headline
                viewHolder.btnAdCallToAction?.text = mAdItems?.callToAction
                viewHolder.unifiedNativeAdView?.callToActionView = viewHolder.btnAdCallToAction
                try {
                    viewHolder.unifiedNativeAdView?.iconView = viewHolder.iconImageView
                    viewHolder.unifiedNativeAdView?.mediaView = viewHolder.mvAdMedia
                    viewHolder.mvAdMedia?.visibility = View.VISIBLE
                    // Shows the icon only when the ad has an icon drawable and hides it otherwise.
                    // Any exception in this block is ignored, and the ad is still bound below.
                    if (mAdItems?.icon != null && mAdItems?.icon!!.drawable != null) {
                        (viewHolder.unifiedNativeAdView?.iconView as? ImageView)?.setImageDrawable(mAdItems?.icon!!.drawable)
                        viewHolder.unifiedNativeAdView?.iconView?.visibility = View.VISIBLE
                    } else {
                        viewHolder.unifiedNativeAdView?.iconView?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
                // Called after every asset view has been assigned, so the ad is attached to the
                // finished view set.
                viewHolder.unifiedNativeAdView?.setNativeAd(mAdItems)
            }
        } else if (viewHolder is AppAdViewHolder) {
            // Binding is skipped when appInfoData is null or the activity is no longer alive.
            val appHolder = viewHolder as AppAdViewHolder?
            if (appInfoData != null && AppUtils.isActivityAlive(activity)) {
                bindAdView(activity!!, appInfoData!!, appHolder!!, false)
            }
        }
    }

    /**
     * Maps each type from getItemViewType to its layout. Any type not handled above, including
     * LIST_ITEM, becomes a video row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.playlist_video_header, parent, false)
            return HeaderViewHolder(v)
        } else if (viewType == AD_TYPE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.native_ad_layout_videolist_new, parent, false)
            return AdHolder(v)
        } else if (viewType == HOME_AD_TYPE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.native_home_ad_layout, parent, false)
            return AppAdViewHolder(v)
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.ytubet_video_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Replaces the list reference and redraws every row. Row counts and header text are then based
     * on the new list.
     */
    fun updateAndNoitfy(newPlaylist: ArrayList<Video>) {
        mPlaylistVideos = newPlaylist
        notifyDataSetChanged()
    }


    /**
     * Replaces the map instead of changing it. Later favorite toggles change this new map, not the
     * one passed to the constructor.
     */
    fun updateFavListInAdapter(favIds: HashMap<String, Boolean>) {
        hashmapFavVideo = favIds
        notifyDataSetChanged()
    }
}
