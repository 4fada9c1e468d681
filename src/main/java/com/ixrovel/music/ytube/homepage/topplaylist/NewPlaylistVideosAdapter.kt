/*
 * Feeds a RecyclerView that shows one playlist: a header row with the playlist name, image and
 * song count, an optional ad row at position 1, then one row per YTPlaylistVideoDbModel. Row
 * layout depends on addLoaded, googleNativeAdenable and appInfoData. getItemCount, getItemViewType
 * and getItemPosition all read them, so adapter positions and list indexes shift together when any
 * of them changes. Binding dispatches on the holder class, and video rows are bound through
 * ViewHolder.bindItems, which converts the adapter position back to a list index. Favorite taps
 * flip hashmapFavVideo in place and report to FavoriteVideoClickListener, while row taps record
 * the video in YouTubeDatabase and start playback.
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
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.YtCachingDataHolder
import com.ixrovel.music.ytube.YtubeUtils
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDbModel
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.colors.ColorReadyListener
import com.ixrovel.themelibrary.colors.PaletteExtractor
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse
import com.ixrovel.themelibrary.crosspromotionui.bindAdView
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder
import com.ixrovel.themelibrary.CrashReporter.enableMarquee
import com.ixrovel.themelibrary.CrashReporter.logException
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs

/**
 * The adapter keeps the references to the list and favorite map passed in, so edits made through
 * either side are seen by both; updateAndNoitfy and updateFavListInAdapter swap them and redraw.
 */
class NewPlaylistVideosAdapter(
    var activity: Activity?,
    var mPlaylistVideos: ArrayList<YTPlaylistVideoDbModel>,
    var favoriteVideoClickListener: FavoriteVideoClickListener,
    var hashmapFavVideo: HashMap<String,Boolean>,
    val playListImage: String?,
    val playlistName: String?,
    val mOnExtractColorFromBitmap: ColorReadyListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for the native ad row; HEADER, LIST_ITEM and HOME_AD_TYPE are the other values
     * getItemViewType returns, and onCreateViewHolder maps each to its own layout and holder.
     */
    val AD_TYPE = 1
    val LIST_ITEM = 2
    /**
     * Number of header rows ahead of the videos; getItemCount adds it and getItemPosition
     * subtracts it.
     */
    val count = 1
    val HOME_AD_TYPE = 10
    var HEADER = 0
        private set
    /**
     * Together with googleNativeAdenable this decides whether position 1 is the native ad row. It
     * is read on every count and type lookup, so after changing it the adapter must be notified or
     * rows will be mapped to the wrong items.
     */
    var addLoaded = false
    /**
     * Ad bound into AdHolder; while it is null the ad row is still created but left unbound.
     */
    var mAdItems: UnifiedNativeAd? =  null
    /**
     * When set and the native ad row is not shown, position 1 becomes the HOME_AD_TYPE row bound
     * with bindAdView.
     */
    var appInfoData: AppDataResponse.AppInfoData? = null
    /**
     * Shared by the header image load and PaletteExtractor so both use the same placeholder.
     */
    var mRequestOption: RequestOptions = RequestOptions().placeholder(R.drawable.place_holder_sq)

     /**
      * Read once at construction from RemoteConfigHelper, so later config changes do not reach an
      * existing adapter.
      */
     var googleNativeAdenable = RemoteConfigHelper.isInterstitialDisabled(activity)

     // Parses a duration such as "PT1H2M3S" into milliseconds
     fun getDuration(durationTime: String): Long {
        // Worked example: "PT1H2M3S" drops its first two characters to give "1H2M3S". H at index 1
        // adds 1*3600*1000 = 3,600,000 and leaves "2M3S", M adds 120,000 and leaves "3S", and S
        // adds 3,000, for 3,723,000. "PT45S" skips H and M and returns 45,000.
        return try {
            var sub = durationTime.substring(2)
            var milli: Long = 0
            var s: String
            val `when` = arrayOf(
                arrayOf<Any>("H", 3600), arrayOf<Any>("M", 60),
                arrayOf<Any>("S", 1)
            )
            // Units are searched in the fixed order H, M, S, and each match cuts the string just
            // after its letter, so the next number is always read from the start of what remains.
            for (i in 0..2) {
                s = `when`[i][0] as String
                val index = sub.indexOf(s)
                if (index != -1) {
                    val hour: Int = sub.substring(0, index).toInt()
                    val multiply = `when`[i][1] as Int
                    milli += (hour * multiply).toLong() * 1000
                    sub = sub.substring(index + 1)
                }
            }
            milli
        } catch (e: Exception) {
            logException(Throwable("get Duration issue", e))
            return 0
        }
    }

    override fun getItemCount(): Int {
        return if (mPlaylistVideos != null) {
            // Rows are one header (count), the videos, and one ad row when either a native ad is
            // loaded and enabled or appInfoData is set. Five videos give 7 rows with an ad and 6 without.
            if (!addLoaded || !googleNativeAdenable) {
                if (appInfoData != null) {
                    count + mPlaylistVideos!!.size + 1
                } else {
                    count + mPlaylistVideos!!.size
                }
            } else {
                 mPlaylistVideos!!.size + 1 + count
            }
        } else {
            0
        }
    }

    /**
     * Converts an adapter position to an index into mPlaylistVideos. With a native ad or app ad
     * row present, two rows precede the videos, so position 2 maps to 0; with neither, only the
     * header does, and position 1 maps to 0. In the ad cases results below 0 are raised to 0.
     */
    fun getItemPosition(i: Int): Int {
        if (addLoaded && googleNativeAdenable) {
            var finalindex = i - 1 - count
            if (finalindex < 0) {
                finalindex = 0
            }
            return finalindex
        }
        var finalindex= 0
        if (appInfoData != null) {
             finalindex = i - 1 - count
            if (finalindex < 0) {
                finalindex = 0
            }
        } else {
             finalindex = i - count
        }
        return finalindex
    }

    /**
     * Position 0 is always the header. Position 1 is the native ad when it is loaded and enabled,
     * otherwise the app ad when appInfoData is set, and every other position is a video row. The
     * native ad wins when both are available.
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

    /**
     * Each view type gets its own layout; any type other than the header and two ad values falls
     * through to a video row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.playlist_video_header, parent, false)
            HeaderViewHolder(v)
        } else if (viewType == AD_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.native_ad_layout_videolist_new, parent, false)
            AdHolder(view)
        } else if (viewType == HOME_AD_TYPE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.native_home_ad_layout, parent, false)
            AppAdViewHolder(v)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ytubet_video_item, parent, false)
            ViewHolder(view)
        }
    }

    /**
     * Holds the native ad layout's views as nullable fields, so a layout without one of these ids
     * leaves that asset unset instead of failing.
     */
    inner class AdHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var unifiedNativeAdView: UnifiedNativeAdView? = null
        var mvAdMedia: MediaView? = null
        var tvAdTitle: TextView? = null
        var tvAdBody: TextView? = null
        var tvAdSocialContext: TextView? = null
        var tvAdSponsoredLabel: TextView? = null
        var btnAdCallToAction: Button? = null
        var iconImageView: ImageView? = null

        /**
         * Assigning the child views to the UnifiedNativeAdView's asset slots lets the ads library
         * tie the headline, body, media, advertiser and call-to-action views to the ad once
         * setNativeAd is called.
         */
        init {
            unifiedNativeAdView = view.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView?
            mvAdMedia = view.findViewById<View>(R.id.native_ad_media) as MediaView?
            tvAdTitle = view.findViewById<View>(R.id.native_ad_title) as TextView?
            tvAdBody = view.findViewById<View>(R.id.native_ad_body) as TextView?
            tvAdSocialContext = view.findViewById<View>(R.id.native_ad_social_context) as TextView?
            tvAdSponsoredLabel = view.findViewById<View>(R.id.native_ad_sponsored_label) as TextView?
            btnAdCallToAction = view.findViewById<View>(R.id.native_ad_call_to_action) as Button?
            iconImageView = unifiedNativeAdView?.findViewById(R.id.ad_app_icon)
            unifiedNativeAdView?.callToActionView = btnAdCallToAction
            unifiedNativeAdView?.headlineView = tvAdTitle
            unifiedNativeAdView?.bodyView = tvAdBody
            unifiedNativeAdView?.mediaView = mvAdMedia
            unifiedNativeAdView?.advertiserView = tvAdSponsoredLabel
            // setPadding takes pixels, so this left inset is 16 px regardless of screen density.
            unifiedNativeAdView?.setPadding(16, 0, 0, 0)
        }
    }

    override fun onBindViewHolder(hol: RecyclerView.ViewHolder, i: Int) {

        // The header's song count uses the full list size, independent of any ad row.
        if (hol is HeaderViewHolder) {
            hol.playlistName.text = playlistName.toString()
            enableMarquee(hol.playlistName)
            hol.videoCount.text = "Playlist  "+mPlaylistVideos.size+ " Songs"

            // Glide loads the playlist image, while PaletteExtractor receives the same URL, image
            // view, background layout and request options, with mOnExtractColorFromBitmap as its
            // listener.
            Glide.with(activity!!).load(playListImage).apply(mRequestOption).into(hol.imageView)
            PaletteExtractor(
                activity!!,
                hol.imageView,
                null,
                mRequestOption,
                mOnExtractColorFromBitmap,
                null,
                hol.mBackground, playListImage
            )
            // The add-more control in the header layout is always hidden by this adapter.
            hol.addMore.visibility = View.GONE
        }
        else if (hol is ViewHolder) {
            hol.bindItems(i)
        } else if (hol is AdHolder) {
            // Nothing is bound while no ad has been set, leaving the inflated ad layout as it is.
            val gAds = mAdItems
            if (gAds != null) {
                val holder = hol
                holder.tvAdTitle?.text = gAds.headline
                holder.btnAdCallToAction?.text = gAds.callToAction
                if (holder.unifiedNativeAdView != null)
                    holder.unifiedNativeAdView!!.callToActionView = holder.btnAdCallToAction

                        // Exceptions while wiring the icon and media views are caught here so
                        // setNativeAd below still runs.
                        try {

                            if (holder.unifiedNativeAdView != null)
                                holder.unifiedNativeAdView!!.iconView = holder.iconImageView

                            if (holder.unifiedNativeAdView != null)
                                holder.unifiedNativeAdView!!.mediaView = holder.mvAdMedia
                            if (holder.mvAdMedia != null)
                                holder.mvAdMedia!!.visibility = View.VISIBLE

                            // The icon view is shown only when the ad supplies an icon drawable;
                            // otherwise it is hidden.
                            if (gAds.icon != null && gAds.icon!!.drawable != null) {
                                if (holder.unifiedNativeAdView?.iconView is ImageView) (holder.unifiedNativeAdView?.iconView as ImageView).setImageDrawable(
                                    gAds.icon!!.drawable
                                )
                                holder.unifiedNativeAdView?.iconView?.visibility = View.VISIBLE
                            } else {
                                holder.unifiedNativeAdView?.iconView?.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        // Runs after every asset view has been assigned, since the ad is attached
                        // to whatever views the ad view holds at this call.
                        holder.unifiedNativeAdView?.setNativeAd(gAds)
                    }

        }else if(hol is AppAdViewHolder){
            // The app ad is bound only while the activity is alive, because bindAdView is handed
            // the activity.
            if (appInfoData != null && AppUtils.isActivityAlive(activity)) {
                bindAdView(activity!!,appInfoData!!,hol,false)
            }
        }
    }

    inner class HeaderViewHolder
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The !! makes a header layout missing any of these ids fail when the holder is created
        // rather than at bind time.
        var playlistName: TextView = itemView.findViewById<TextView>(R.id.playlist_name)!!
        var imageView: ImageView = itemView.findViewById<ImageView>(R.id.playlist_image)!!
        var videoCount: TextView = itemView.findViewById<TextView>(R.id.video_count)!!
        var addMore: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.add_more)!!
        var mBackground: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.backgorund)!!
    }


    /**
     * Child views are looked up through ResourceIds on every bind instead of being cached in
     * fields.
     */
    inner class ViewHolder
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {


        @SuppressLint("SetTextI18n")
        fun bindItems(i: Int) {
            // Every lookup below uses this list index, not the adapter position i.
            val position = getItemPosition(i)
            val itemView = this.itemView
            val model = mPlaylistVideos[position]
            // getDuration turns the duration string into milliseconds, which are then formatted
            // for display; the same text is reused in the favorite and playback models.
            val video_duration: String = AppUtils.formatDuration(getDuration(model.duration))
            val videoThumbnail: String? = model.thumbnail
            val viewCount = AppUtils.formatCount(model.views) + " views"
            val durationTextView: TextView? = itemView.findViewById(ResourceIds.duration)
            durationTextView?.text = video_duration
            itemView.findViewById<TextView>(ResourceIds.duration)?.visibility = View.VISIBLE
            itemView.findViewById<TextView>(ResourceIds.viewcount)?.text = viewCount
            itemView.findViewById<TextView>(ResourceIds.title)?.text = model.videoTitle


            Glide.with(activity!!).load(videoThumbnail)
                .into(itemView.findViewById<ImageView>(ResourceIds.thumbnailimageView1)!!)

            // A video counts as favorite only when its id maps to true; a missing key or false
            // shows the grey icon.
            if (hashmapFavVideo.containsKey(model.videoId) && hashmapFavVideo[model.videoId]!!) {
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)?.setImageResource(R.drawable.fav_icon_red)
            } else {
                itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                    ?.setImageResource(R.drawable.fav_icon_grey)
            }
            itemView.findViewById<ImageView>(ResourceIds.share)?.visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ResourceIds.share)?.setOnClickListener {
                val extra_video_id = model.videoId
                // Sharing is skipped when the video id is empty or null.
                if (!TextUtils.isEmpty(extra_video_id)) {
                    AppUtils.shareOnlineVideo(activity, extra_video_id)
                }
            }
            itemView.findViewById<ImageView>(ResourceIds.fav_icon)?.setOnClickListener {
                val videoID = model.videoId
                val videoTitle = model.videoTitle
                val thumbnail: String? = model.thumbnail
                val timestamp = System.currentTimeMillis()
                // A fresh model is built from the row's data on each tap; its channel title is
                // filled with the video title.
                val ytVideoNew: YTVideoDbModel =
                    YTVideoDbModel()
                ytVideoNew.videoId = videoID
                ytVideoNew.videoTitle = videoTitle
                ytVideoNew.videoChannelTitle = videoTitle
                ytVideoNew.videoDuration = video_duration
                ytVideoNew.high_res_thumnail = thumbnail
                ytVideoNew.videoViewCount = viewCount
                ytVideoNew.timestamp = timestamp
                // The map and icon flip only after the connectivity check; offline, only the
                // offline dialog is shown. A missing key counts as not favorite.
                if (!Connectivity.isConnected(activity)) {
                    DownloaderDialogs.showOfflineStatusDialog(activity)
                    return@setOnClickListener
                }
                // The map entry and icon flip before the listener is called, so the row shows the
                // new state at once; the listener receives the list index captured at bind time.
                ytVideoNew.isFavorite = if (hashmapFavVideo.containsKey(model.videoId) && hashmapFavVideo[videoID]!!){
                    hashmapFavVideo[model.videoId] = false
                    itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                        ?.setImageResource(R.drawable.fav_icon_grey)
                    false
                } else{
                    hashmapFavVideo[model.videoId] = true
                    itemView.findViewById<ImageView>(ResourceIds.fav_icon)
                        ?.setImageResource(R.drawable.fav_icon_red)

                    true
                }
                ytVideoNew.favTimeStamp = System.currentTimeMillis()
                if (Connectivity.isConnected(activity)) {
                    favoriteVideoClickListener.updateFavItem(ytVideoNew, position)
                } else {
                    DownloaderDialogs.showOfflineStatusDialog(activity)
                }
            }



            // A row tap first records the video as recently played. A video already stored only
            // gets its recently played time updated, while a new one is inserted with timestamp
            // and recentPlayed set to the same value.
            itemView.setOnClickListener(View.OnClickListener {
                val videoDbModel =
                    YTVideoDbModel()
                videoDbModel.videoId = model.videoId
                videoDbModel.videoTitle = model.videoTitle
                videoDbModel.videoDuration = video_duration
                videoDbModel.high_res_thumnail = model.thumbnail
                videoDbModel.videoViewCount = viewCount
                videoDbModel.timestamp = System.currentTimeMillis()
                videoDbModel.recentPlayed = videoDbModel.timestamp

                if (YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface()
                        .containsVideoId(model.videoId)
                ) {
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface()
                        .updateRecentlyPlayed(
                            model.videoId,
                            System.currentTimeMillis()
                        )
                } else {
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface()
                        .insert(videoDbModel)
                }
                // With the new player enabled, the whole playlist goes to YtCachingDataHolder and
                // VideoDataHolder before the service starts, so the service has every item along
                // with the tapped index; otherwise only the tapped video id is sent to
                // YTubePlayerActivity.
                if (RemoteConfigHelper.isNewYtubePlayerEnabled(itemView.getContext())) {
                    val videoDataFromDBLIst: PlaylistVideos =
                        YtubeUtils.getVideoDataFromDBLIst(mPlaylistVideos)
                    YtCachingDataHolder.setData(mPlaylistVideos)
                    VideoDataHolder.setData(videoDataFromDBLIst)
                        val playListPlayerIntent = Intent(itemView.context, YouTubePlayerService::class.java)
                        playListPlayerIntent.putExtra("COMING_FROM_PLAYLIST", true)
                        playListPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The index is recomputed from adapterPosition at tap time rather than
                        // taken from the bind-time position, so it follows any shift in rows since
                        // binding.
                        playListPlayerIntent.putExtra("POSITION", getItemPosition(adapterPosition))
                        playListPlayerIntent.putExtra("VID_ID", model.videoId)
                        playListPlayerIntent.putExtra("SONG_NAME", model.videoTitle)
                        playListPlayerIntent.putExtra(YouTubePlayerService.THUMBNAIL_URL_EXTRA, model.thumbnail)
                        activity?.startService(playListPlayerIntent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                } else {
                    val intent = Intent(activity, YTubePlayerActivity::class.java)
                    intent.putExtra("VIDEO_CODE", "" + model.videoId)
                    activity?.startActivity(intent)
                }
            })

        }
    }

    /**
     * Replaces the list reference and redraws every row; getItemCount and bindItems read the new
     * list from then on.
     */
    fun updateAndNoitfy(mPlaylistVideos: ArrayList<YTPlaylistVideoDbModel>) {
        this.mPlaylistVideos = mPlaylistVideos
        notifyDataSetChanged()
    }

    /**
     * Favorite taps write into this map directly, so after the swap the caller's map sees those
     * changes.
     */
    fun updateFavListInAdapter(booleanHashMap: HashMap<String, Boolean>) {
        this.hashmapFavVideo = booleanHashMap
        notifyDataSetChanged()
    }



}
