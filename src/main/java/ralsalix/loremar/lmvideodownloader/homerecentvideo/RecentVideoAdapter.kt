/*
 * Shows a list of VideoFileInfo items in a RecyclerView. Each row gets a thumbnail loaded from its
 * file path and a click handler that opens ExoVideoPlayerActivity. On a click, the whole current
 * list is first handed to ExoPlayerDataHolder, and then the intent carries the clicked index, so
 * the player receives both the list and the position.
 */
package ralsalix.loremar.lmvideodownloader.homerecentvideo

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.ListAdapter
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.themelibrary.CrashReporter
import ralsalix.loremar.lmvideodownloader.ViewId

class RecentVideoAdapter : ListAdapter<VideoFileInfo, RecentVideoViewHolder>(VideoFileDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentVideoViewHolder {
        return RecentVideoViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecentVideoViewHolder, position: Int) {
        val videoFile = getItem(position)
        holder.itemView.findViewById<ImageView>(ViewId.imageThumbnail)
            ?.apply { CrashReporter.loadImage(this, videoFile.file_path) }
        holder.itemView.setOnClickListener {
            // The position is read from holder.adapterPosition at click time rather than captured
            // at bind time, because the row may have moved since binding. It is -1 when the holder
            // is detached, which the range check below rejects.
            val position = holder.adapterPosition
            try {
                if (currentList.size > 0 && position > -1 && position < currentList.size) {
                    ExoPlayerDataHolder.setVideoList(currentList)
                    Intent(holder.itemView.context, ExoVideoPlayerActivity::class.java).apply {
                        putExtra("POS", position)
                        putExtra("DURATION", position)
                    }.also {
                        holder.itemView.context?.let { context ->
                            CrashReporter.getActivity(context)?.startActivityForResult(it, 1234)
                        }
                    }
                } else {
                    Toast.makeText(holder.itemView.context, "Sorry! Seems That Video(s) list is empty", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            }
        }
    }
}
