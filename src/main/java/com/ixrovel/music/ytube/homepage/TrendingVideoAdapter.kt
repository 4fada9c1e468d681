/*
 * Shows trending videos as a horizontal strip of thumbnail cards with one extra trailing card that
 * opens the full video screen. Each normal card reads its duration, thumbnail and view count from
 * the YouTube API Video model while it is bound. A tap on a video card writes the video to the
 * local YouTube database, or refreshes its recently-played time if it is already stored. It then
 * hands the whole current list to yTubeDataHolder and starts the player with the video id. The
 * adapter reads `activity` at bind time and on every tap, and dereferences it with `!!`, so it
 * must stay non-null while the list is shown.
 */
package com.ixrovel.music.ytube.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.api.services.youtube.model.Video
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YTubeDataActivity
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.yTubeDataHolder
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView
import java.text.SimpleDateFormat

class TrendingVideoAdapter(
    var activity: Activity?,
    var items: ArrayList<Video>
) : RecyclerView.Adapter<TrendingVideoAdapter.ViewHolder>() {
    // Converts an ISO 8601 duration such as "PT1H2M3S" into milliseconds
    fun getDuration(durationTime: String): Long {
        // Worked example: "PT1H2M3S" becomes "1H2M3S"; H gives 1 × 3600 × 1000, M gives 2 × 60 ×
        // 1000 and S gives 3 × 1000, for 3,723,000 ms in all. Units are searched in H, M, S order,
        // and each match trims the consumed part, so the next search starts after it. A missing
        // unit is skipped. A malformed number is logged and yields 0.
        return try {
            var find = durationTime.substring(2)
            val multi = arrayOf(arrayOf<Any>("H", 60 * 60), arrayOf<Any>("M", 60), arrayOf<Any>("S", 1))
            var tempIndex = 0
            var duration: Long = 0
            for (i in 0..2) {
                tempIndex = find.indexOf(multi[i][0] as String, 0, false)
                if (tempIndex != -1) {
                    val subst = find.substring(0, tempIndex)
                    val `val` = Integer.parseInt(subst)
                    duration += (`val` * (multi[i][1] as Int)).toLong() * 1000
                    find = find.substring(subst.length + 1)
                }
            }
            return duration
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("get Duration issue", e))
            0
        }
    }

    // One extra item at the end opens the full list
    override fun getItemCount(): Int {
        // With 5 videos this returns 6, and position 5 is the "more" card. An empty list returns
        // 0, so the "more" card never shows on its own.
        return if (items.size > 0) {
            items.size + 1
        } else 0
    }

    /**
     * Swaps in the given list itself rather than a copy, then redraws every row. The argument must
     * be non-null and at runtime an ArrayList, or the `!!` or the cast throws.
     */
    fun updateAndNoitfy(list: List<Video>?) {
        items = list!! as ArrayList<Video>
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.you_tube_video_item_home, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var item: RelativeLayout? = null

        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {

            val thumbnailImageView =
                itemView.findViewById<RoundRectCornerImageView>(ResourceIds.thumbnailimageView1)
            val durationTextView =
                itemView.findViewById<TextView>(ResourceIds.duration)
            item = itemView.findViewById(ResourceIds.relativeLayout)

            val color = activity?.resources?.getColor(R.color.tag_unselect_dark)
            val initialColor: Int = color!!
            val borderColor = initialColor
            val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(initialColor, borderColor))
            gd.cornerRadius = 18f

            // Only the trailing extra position reaches this branch. It shows the "more" panel and
            // hides the video card with INVISIBLE, so the card keeps its space.
            if (position == items.size) {
                val more = itemView.findViewById<RelativeLayout>(ResourceIds.more)

                more!!.visibility = View.VISIBLE

                val relcv = itemView.findViewById<RelativeLayout>(ResourceIds.relativeLayout)
                relcv?.visibility = View.INVISIBLE
                itemView.setOnClickListener {
                    val intent = Intent(
                        activity,
                        YTubeDataActivity::class.java
                    )
                    activity?.startActivity(intent)
                }
                return
            }
            val video = items[position]
            // Holders are recycled, so a holder last used for the "more" card must have that panel
            // hidden again and the video card made visible.
            itemView.findViewById<RelativeLayout>(ResourceIds.more)?.visibility = View.GONE
            item?.visibility = View.VISIBLE
            val contentDetails = items[position].contentDetails
            val snippet = items[position].snippet
            var thumbnailUrl: String? = null
            var duration = ""

            // The duration text is filled only when contentDetails is present, and cleared otherwise.
            if (contentDetails != null) {
                val seconds = getDuration(contentDetails.duration)
                val hms = AppUtils.formatDuration(seconds)
                duration = hms
                if (duration != "") {
                    durationTextView?.text = duration
                } else durationTextView?.text = ""
            } else {
                durationTextView?.text = ""
            }

            // thumbnailUrl stays null if the snippet, its thumbnails or the high-resolution entry
            // is absent, and Glide is then given a null model.
            if (snippet != null) {
                val thumbnails = snippet.thumbnails
                if (thumbnails != null) {
                    val high = thumbnails.high
                    thumbnailUrl = high?.url
                }
            }
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            options.dontAnimate();
            Glide.with(activity!!)
                .load(thumbnailUrl)
                .apply(options)
                .into(thumbnailImageView!!)
            val statistics = video.statistics
            // The view-count text and the duration string are computed at bind time and captured
            // by the click listener below, so the stored record matches what the card showed.
            val viewStat = AppUtils.formatBigCount(statistics.viewCount) + " views"
            // The publish time is parsed with the pattern below, then reformatted as month, day
            // and year for the stored record.
            itemView.setOnClickListener {
                val publishedDate = snippet?.publishedAt

                val simpleDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val tillTimeStamp = SimpleDateFormat("MMM dd,yyyy")
                val videoPublishedTimeStamp = simpleDate.parse(publishedDate.toString())!!

                val tillTime = tillTimeStamp.format(videoPublishedTimeStamp)

                val dbdModel = YTVideoDbModel().apply {
                    videoId = video.id
                    videoTitle = snippet!!.title
                    videoChannelTitle = snippet.channelTitle
                    videoDuration = duration
                    high_res_thumnail = snippet.thumbnails.high.url
                    videoViewCount = viewStat
                    timestamp = System.currentTimeMillis()
                    recentPlayed = timestamp
                    publishedTime = tillTime

                }
                // A known id only gets its recently-played time refreshed; the freshly built model
                // is stored only for a new id.
                if(YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().containsVideoId(video.id))
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().updateRecentlyPlayed(video.id,System.currentTimeMillis())
                else
                    YouTubeDatabase.getDatabase(activity).ytVideoDaoInterface().insert(dbdModel)

                val intent_album = Intent(
                    activity,
                    YTubePlayerActivity::class.java
                )
                // The id is concatenated into a string before it is put into the intent extra.
                intent_album.putExtra("VIDEO_CODE", "" + video.id)
                // The player receives the full current list, not just the tapped video.
                yTubeDataHolder.setData(items)
                activity?.let { it -> it.startActivity(intent_album) }

            }
        }
    }
}
