/*
 * Holder for one recent-video row with no fields of its own; create inflates the row layout
 * against the parent without attaching it, because RecyclerView attaches rows itself.
 */
package ralsalix.loremar.lmvideodownloader.homerecentvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ralsalix.loremar.lmvideodownloader.LayoutId

class RecentVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): RecentVideoViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutId.recent_video_item, parent, false)
            return RecentVideoViewHolder(view)
        }
    }
}
