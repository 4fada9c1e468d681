/*
 * Shows YouTube Data API Video results in a RecyclerView as one header row holding a result
 * caption, followed by one row per video. Adapter position 0 is the header, so onBindViewHolder
 * shifts every later position down by one before indexing items, and getItemCount adds the header
 * only when the list is non-empty. Each video row reads the snippet, thumbnails, statistics and
 * contentDetails of its Video, shows a red or grey heart taken from hashmapFavVideo, and wires
 * share, favorite and row clicks. A favorite click flips the map entry and builds a
 * YTVideoDbModel. When connected it hands that model to FavoriteVideoClickListener; otherwise it
 * undoes the flip and shows an offline dialog.
 */
package com.ixrovel.music.ytubesearch.apisearch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.api.client.util.DateTime
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper

import com.google.api.services.youtube.model.Video
import java.text.ParseException
import java.text.SimpleDateFormat

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs

/**
 * activity may be null, but binding a video row passes activity!! to Glide, so it must be set
 * before rows are bound.
 */
class VideoSearchAdapter(var activity: Activity?, var items: ArrayList<Video>, var itemClickListener: OnItemClickListener?,  var favoriteVideoClickListener: FavoriteVideoClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns this value for position 0 only; onCreateViewHolder matches against
     * it and videoViewType to pick a layout.
     */
    private var headerViewType = 0
    private val videoViewType = 1
    var resultForText: String? = ""
    /**
     * Keyed by video id. A missing key or a false value means not favorite; only true draws the
     * red icon.
     */
    var hashmapFavVideo: HashMap<String, Boolean> = HashMap()

    /**
     * Replaces the list, the caption and the favorite map together, then redraws every row. The
     * map object itself is kept, so favorite clicks later write into the caller's map.
     */
    fun updateItems(items: ArrayList<Video>, resultText: String?,booleanHashMap: HashMap<String, Boolean>) {
        this.items = items
        this.resultForText = resultText
        this.hashmapFavVideo=booleanHashMap
        notifyDataSetChanged()
    }


    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindHeader() {
            itemView?.apply {

                // The header only shows resultForText as it was when this row was last bound;
                // updateItems triggers the rebind.
                findViewById<TextView>(ResourceIds.result)?.apply {
                    text = resultForText
                }

            }
            // Applies the app font to the same result TextView after its text is set.
            CrashReporter.applyFont2ToAll(itemView.findViewById<TextView>(ResourceIds.result))


        }


    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var favIcon: ImageView?=null

        /**
         * bindItems receives an index into items, already shifted down by one from the adapter
         * position, and click lambdas capture that index at bind time.
         */
        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {
            itemView?.apply {

                val item = items[position]

                val video = item.snippet
                val snippet = video.thumbnails
                val high = snippet.high
                val highUrl = high.url
                favIcon=findViewById(ResourceIds.fav_icon)
                 // Red only when the id is present and mapped to true; every other case, including
                 // a missing id, is grey.
                 if (hashmapFavVideo.containsKey(items[position].id) && hashmapFavVideo[items[position].id]!!)
                     favIcon?.setImageResource(R.drawable.fav_icon_red)
                 else
                 favIcon?.setImageResource(R.drawable.fav_icon_grey)

                // The view with id channel is filled with the snippet description.
                findViewById<TextView>(ResourceIds.channel)?.apply {
                    text = video.description
                }
                findViewById<TextView>(ResourceIds.title)?.apply {
                    text = video.title
                }
                // Loads the high-resolution thumbnail with corners rounded by a 26-pixel radius
                // into the row's thumbnail view.
                Glide.with(activity!!).load(highUrl).transform(RoundedCorners(26))
                        .into(findViewById<ImageView>(ResourceIds.videoThumbNail)!!)

                //share video
                findViewById<ImageView>(ResourceIds.share)?.apply {
                    setOnClickListener {
                        if(items.size>0) {
                            // The captured index is checked against the current list size, because
                            // items may have been replaced since binding.
                            if (position < items.size && position > -1) {
                                val item = items[position]
                                val videoId = item.id
                                shareVideo(videoId)
                            }
                        }
                    }
                }
                //fav video
                favIcon?.setOnClickListener {
                    // Logs the -1 index and ignores the click.
                    if (position == -1) {
                        CrashReporter.logException(Throwable(" Getting position -1 in getAdapterPosition() "))
                        return@setOnClickListener
                    }
                    if (position < items.size && position > -1) {
                        val item = items[position]
                        val video = item.snippet
                        val view = item.statistics

                        // The formatted view count gets a " views" suffix.
                        val viewCount = AppUtils.formatBigCount(view.viewCount) + " views"
                        val duration = item.contentDetails
                        val durationTime = duration.duration
                        // getDuration turns the ISO-style duration into milliseconds, which
                        // AppUtils.formatDuration then formats for display.
                        val durationFormatted = AppUtils.formatDuration(getDuration(durationTime))

                        val time: DateTime = video.publishedAt
                        // publishedAt is converted to text and read from its start with this
                        // pattern. On a ParseException the date stays an empty string and the
                        // favorite is still saved.
                        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                        val dayFormatter = SimpleDateFormat("MMM dd,yyyy")

                        var date: String = ""

                        try {

                            date = dayFormatter.format(formatter.parse(time.toString()))

                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        val videoId = item.id

                        val videoTitle = video.title
                        val channelTitle = video.description
                        val snippet = video.thumbnails
                        val thumbnailUrl = snippet.high.url
                        val snippet1 = video.thumbnails
                        val thumbnailUrlMax = snippet1.high.url

                        //favorite
                        val timestamp_current = System.currentTimeMillis()

                        // Collects the display fields plus the current time, so whatever receives
                        // the model can store the video without another API call.
                        var ytVideoDbModel = YTVideoDbModel()

                        ytVideoDbModel.videoId = videoId
                        ytVideoDbModel.videoTitle = videoTitle
                        ytVideoDbModel.videoChannelTitle = channelTitle
                        ytVideoDbModel.videoDuration = durationFormatted
                        ytVideoDbModel.high_res_thumnail = thumbnailUrl
                        ytVideoDbModel.videoViewCount = viewCount
                        ytVideoDbModel.timestamp = timestamp_current
                        ytVideoDbModel.publishedTime = date


                        var isFav = false
                        // Toggles the favorite state: a video marked true becomes false with a
                        // grey icon, and any other video becomes true with a red icon.
                        if (hashmapFavVideo.containsKey(item.id) && hashmapFavVideo[videoId]!!)
                        {

                            isFav=false
                            hashmapFavVideo[item.id] = false
                            favIcon?.setImageResource(R.drawable.fav_icon_grey)
                        }
                        else
                        {
                            isFav=true
                            hashmapFavVideo[item.id] = true
                            favIcon?.setImageResource(R.drawable.fav_icon_red)

                        }
                        ytVideoDbModel.isFavorite = isFav
                        ytVideoDbModel.favTimeStamp = System.currentTimeMillis()



                        // Online, the listener receives the model, whose isFavorite holds the new
                        // state, together with the row index.
                        if (Connectivity.isConnected(activity))
                        {
                            favoriteVideoClickListener?.updateFavItem(ytVideoDbModel,position)
                            AnalyticsLogger.logSelectItem(activity?.applicationContext, "FAV_ONLINE_VIDEO", "FAV_ONLINE_VIDEO")

                        }
                        else {
                            // Offline, the map entry and icon go back to the state they had before
                            // the click, so nothing changes visibly apart from the dialog.
                            hashmapFavVideo[item.id] = !isFav
                            favIcon?.setImageResource(if (isFav) R.drawable.fav_icon_grey else R.drawable.fav_icon_red)
                            DownloaderDialogs.showOfflineStatusDialog(activity)
                        }
                    } else {
                        // Reached for any index at or beyond the current list size.
                        CrashReporter.logException(Throwable("Trending video position is greater than size " + position))

                    }
                }

                itemView.setOnClickListener {
                    if (position < items.size && position > -1) {
                        // Passes the item index and its Video, not the adapter position.
                        itemClickListener?.onItemClick(position, items[position])

                        AnalyticsLogger.logItemSelect(activity?.applicationContext,"YTUBE_DATA","YTUBE_DATA_EKY","YTUBE_DATA_ITEM_CLICKED")
                    }
                }


            }

        }

    }

    override fun getItemCount(): Int {
        // Example: 5 videos give 6 rows (header plus 5); an empty list gives 0 rows, so no header
        // is shown.
        return if (items.size > 0) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> headerViewType
            else -> videoViewType
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader()
            is VideoViewHolder -> holder.bindItems(position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            headerViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.result_for_layout, parent, false)
                return HeaderViewHolder(view)
            }
            videoViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ytube_search_api_video_item, parent, false)
                return VideoViewHolder(view)
            }

            else -> {

                // Any unexpected view type falls back to the video row layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ytube_search_api_video_item, parent, false)
                return VideoViewHolder(view)
            }
        }

    }

    // Converts a duration such as "PT1H2M3S" into milliseconds; returns 0 when it cannot be parsed.
    fun getDuration(durationTime: String): Long {
        // Example "PT1H2M3S": rest is "1H2M3S"; H adds 3,600,000 and leaves "2M3S"; M adds 120,000
        // and leaves "3S"; S adds 3,000, giving 3,723,000. Missing units are skipped, so "PT45S"
        // gives 45,000.
        var duration: Long = 0

        try {

            // Drops the first two characters, the "PT" prefix in the example above.
            var rest = durationTime.substring(2)
            val timeArr = arrayOf(arrayOf("H", 60 * 60), arrayOf("M", 60), arrayOf("S", 1))
            for (i in timeArr.indices) {
                // Each unit letter is looked up once, in the order H, M, S, and its first
                // occurrence is used.
                val index = rest.indexOf(timeArr[i][0] as String)
                if (index != -1) {
                    val value = rest.substring(0, index)
                    duration += (value.toInt() * (timeArr[i][1] as Int) * 1000).toLong()
                    // Cuts off the number and its unit letter, so the next unit is searched only
                    // in what remains.
                    rest = rest.substring(value.length + 1)
                }
            }
        } catch (e: Exception) {
            // Text that is not a plain number before a unit fails toInt. For example "P1DT2H"
            // leaves "1DT2" before H, so the result is 0.
            CrashReporter.logException(Throwable("get Duration issue",e))
            return 0
        }
        return duration
    }

    fun shareVideo(videoId: String)
    {
        try {
            // The shared text is the remotely configured link prefix with the video id appended.
            val ytVideoLink=RemoteConfigHelper .getYtShareVideoLink(activity)+videoId
            val i = Intent()
            i.action = Intent.ACTION_SEND
            i.type = "message/rfc822"
            i.putExtra(Intent.EXTRA_TEXT, ytVideoLink)
            // This second assignment replaces the earlier type, so the intent is sent as
            // text/plain.
            i.type = "text/plain"
            // Any exception while starting the share chooser target is caught silently, and the
            // analytics event below is then skipped.
            activity?.startActivity(i)
            AnalyticsLogger.logSelectItem(activity?.applicationContext, "SHARE_ONLINE", "SHARE_ONLINE_VIDEO")
        }
        catch (e:Exception){

        }

    }

    /**
     * Replaces only the favorite map, leaving the list and caption as they are, and redraws all
     * rows so the heart icons follow the new map.
     */
    fun updateFavListInAdapter(booleanHashMap: HashMap<String, Boolean>) {
        this.hashmapFavVideo=booleanHashMap
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: Video?)
    }

}
