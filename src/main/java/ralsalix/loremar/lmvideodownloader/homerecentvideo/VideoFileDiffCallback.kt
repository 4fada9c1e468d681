/*
 * Tells ListAdapter how to diff VideoFileInfo lists: an equal file_path means the same row, and ==
 * on the whole object decides whether the row is rebound.
 */
package ralsalix.loremar.lmvideodownloader.homerecentvideo

import androidx.recyclerview.widget.DiffUtil
import com.velvodor.fenster.model.VideoFileInfo

internal class VideoFileDiffCallback : DiffUtil.ItemCallback<VideoFileInfo>() {
    override fun areItemsTheSame(oldItem: VideoFileInfo, newItem: VideoFileInfo): Boolean {
        return oldItem.file_path == newItem.file_path
    }

    override fun areContentsTheSame(oldItem: VideoFileInfo, newItem: VideoFileInfo): Boolean {
        return oldItem == newItem
    }
}
