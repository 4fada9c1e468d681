/*
 * Binds a list of video files to rows that show a Glide thumbnail and start the player on tap. The
 * list can be swapped through updateAndNotify. On a click, the whole current list goes to
 * ExoPlayerDataHolder and the player starts at the row's adapter position, so player and adapter
 * share one list order.
 */
package com.ixrovel.music.home

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.common_player.launcher.startPlayerForResult
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView
import java.io.File

class VideoAdapter(
    private val activity: Activity?,
    private var videos: List<VideoFileInfo>?
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // bind must run first, because it is what looks up the thumbnail view that bindThumbnail
        // loads into.
        holder.bind(videos?.get(position))
        bindThumbnail(holder, position)
    }

    private fun bindThumbnail(holder: VideoViewHolder, position: Int) {
        if (videos?.get(position) != null && videos?.get(position)?.file_path != null) {
            val url: String? = videos?.get(position)?.file_path
            // The thumbnail load is skipped unless AppUtils reports the activity alive.
            val x = AppUtils.isActivityAlive(activity)

            if (x) {
                // The file path becomes a file Uri, and the same placeholder shows while loading
                // and on error.
                Glide.with(activity!!)
                        .load(Uri.fromFile(File(url!!)))
                        .placeholder(R.drawable.video_placeholder)
                        .error(R.drawable.video_placeholder)
                        .into(holder.thumbnail!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // The list must be set before the RecyclerView asks for a count.
        return videos!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.home_mydownload_itemview, parent, false)
        return VideoViewHolder(v)
    }

    inner class VideoViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {


        var thumbnail: ImageView? = null


        fun bind(video: VideoFileInfo?) {
            // The view is looked up again on each bind, and bindThumbnail reads this field.
            thumbnail = itemView.findViewById<RoundRectCornerImageView>(ResourceIds.thumbnailimageView1)
            itemView.setOnClickListener {
                // The player takes its list from the shared holder, so adapterPosition indexes
                // into that same list. The activity gets the result back under request code 1234.
                ExoPlayerDataHolder.setVideoList(videos)
                startPlayerForResult(
                        activity,
                        video?.lastPlayedDuration,
                        adapterPosition,
                        1234
                )
                val eventName: String = AnalyticsLogger.nhMyDownloadItemClick
                AnalyticsLogger.logItemSelect(activity, eventName, eventName, "ITEM_POSITION_$adapterPosition")
            }
        }
    }

    fun updateAndNotify(videos: List<VideoFileInfo>?) {
       // The caller's list is kept by reference, and the rows are refreshed from it.
       this.videos = videos
       notifyDataSetChanged()
    }
}
