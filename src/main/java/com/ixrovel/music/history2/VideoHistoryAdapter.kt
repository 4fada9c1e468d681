/*
 * Shows at most five watched videos from a VideoFileInfo list, each with its name, duration,
 * resume-progress bar and thumbnail, through VideoHistoryViewHolder. The fifth row also shows the
 * holder's "more" overlay. Tapping a row hands the list to ExoPlayerDataHolder and starts the
 * player for a result at the tapped index, and updateAndNotify swaps the list and redraws every
 * row.
 */
package com.ixrovel.music.history2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.common_player.launcher.startPlayerForResult
import com.velvodor.fenster.exoplayer.OnItemClickListener
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.loadUri

class VideoHistoryAdapter(private var videos: List<VideoFileInfo>?, var activity: Activity?,  listener: OnItemClickListener) :
    RecyclerView.Adapter<VideoHistoryViewHolder>() {

  /**
   * getItemCount caps the rows at this: with 12 videos 5 rows show, with 3 videos 3 rows show.
   */
  private  val maxPreviewCount = 5

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): VideoHistoryViewHolder {
        return VideoHistoryViewHolder.FACTORY.create(viewGroup,activity)
    }

    override fun onBindViewHolder(holder: VideoHistoryViewHolder, position: Int) {
        val video: VideoFileInfo ?= videos?.get(position)
        holder.title?.text = video?.file_name
        holder.duration?.text = video?.file_duration_inDetail
        val videoCurrentPosition: Long? = video?.lastPlayedDuration?.toLong()
        // Divides lastPlayedDuration by 1000, so 45000 becomes 45, before it is used as the bar's
        // progress.
        val currentPositionInMillis :Int ?= videoCurrentPosition?.div(1000)?.toInt()
        // Needs a non-null video with non-null fileDuration and lastPlayedDuration, or these !!
        // calls throw.
        holder.progressBar?.max = video?.fileDuration?.toInt()!!
        holder.progressBar?.progress = currentPositionInMillis!!
        holder.thumbnail?.loadUri(video!!.file_path)

        // The overlay appears only in the last slot, index 4, so a list shorter than five never
        // shows it.
        holder.overlayMore?.visibility = if (position == (maxPreviewCount - 1)) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // Reads the position at click time, since the bound position may be stale; -1 means
            // the holder is no longer tied to an item.
            viewClicked@ if (holder.adapterPosition > -1) {
                // The player gets the full list, not only the previewed rows, along with the
                // tapped index, the resume point and request code 1234.
                ExoPlayerDataHolder.setVideoList(videos)
                startPlayerForResult(
                    activity,
                    videos?.get(holder.adapterPosition)?.lastPlayedDuration,
                    holder.adapterPosition,
                    1234
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // Throws if videos is null.
        return if (this.videos!!.size < maxPreviewCount) videos!!.size else maxPreviewCount
    }

    fun updateAndNotify(newVideos: List<VideoFileInfo>?) {
        videos = newVideos
        notifyDataSetChanged()
    }
}
