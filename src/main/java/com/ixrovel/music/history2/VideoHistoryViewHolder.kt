/*
 * Holds the views of one history row, looked up once by id from video_history_item; each view is
 * null if the layout lacks that id. The "more" overlay opens RecentAddActivity for a result with
 * request code 2000 through the activity passed in. If that activity can't be found, the failure
 * is logged to CrashReporter instead of thrown. FACTORY.create inflates the row and builds the
 * holder.
 */
package com.ixrovel.music.history2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.music.hamburger.RecentAddActivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter

class VideoHistoryViewHolder(itemView: View, activity: Activity?) : RecyclerView.ViewHolder(itemView) {

    val thumbnail:ImageView? = itemView.findViewById(R.id.thumbnailimageView1)
    val duration: TextView?= itemView.findViewById(R.id.duration)
    val overlayMore: TextView ?= itemView.findViewById(R.id.overlayTextMore)
    val title: TextView ?= itemView.findViewById(R.id.title)
    val progressBar: ProgressBar ?= itemView.findViewById(R.id.resumepositionView)

    init {
        // The listener is set once per holder here, not on each bind; with a null activity a tap
        // does nothing.
        overlayMore?.setOnClickListener {
            try {
                activity?.startActivityForResult(
                    Intent(
                        activity,
                        RecentAddActivity::class.java
                    ), 2000
                )
            } catch (e: ActivityNotFoundException) {
               CrashReporter.logException(Throwable("Issue in opening  Activity", e))
            }
        }

    }

    companion object FACTORY {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        fun create(parent: ViewGroup, activity: Activity?) =
            VideoHistoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.video_history_item,
                    parent,
                    false
                ),activity
            )
    }

}
