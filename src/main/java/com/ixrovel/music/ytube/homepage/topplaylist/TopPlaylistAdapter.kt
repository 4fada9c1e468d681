/*
 * Shows PlaylistModel entries in a RecyclerView with one row per list item, inflated from
 * you_tube_playlist_item_home, each with a title and a rounded thumbnail. Tapping a row passes its
 * playlist id, title and thumbnail URL to the YoutubePlaylistListener. Row positions index the
 * list directly, and a null list gives zero rows. updateAndNoitfy replaces the list and rebinds
 * all rows. getDuration turns a duration string such as PT14M7S into milliseconds.
 */
package com.ixrovel.music.ytube.homepage.topplaylist

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView

import java.util.ArrayList

class TopPlaylistAdapter(
    var activity: Activity?,
    var playlistResponse: ArrayList<PlaylistModel>?,
    var mYoutubePlaylistListener: YoutubePlaylistListener?
) : RecyclerView.Adapter<TopPlaylistAdapter.ViewHolder>() {

    /**
     * Drops the first two characters, then checks H, M and S in that order. For each unit it takes
     * the digits before the letter and multiplies them by 3600, 60 or 1 and then by 1000. PT14M7S
     * becomes 14M7S, which gives 14*60*1000 = 840000 plus 7*1000 = 7000, for 847000.
     */
    fun getDuration(durationTime: String): Long {
        try {
            var s = durationTime.substring(2)
            //s = PT14M7S >>> 14M7S, 14M, 7S, H,M,S = vars
            var l: Long = 0
            val os = arrayOf(
                arrayOf("H", 3600),
                arrayOf("M", 60),
                arrayOf("S", 1)

            )

            for (i in 0..2) {
                val idx = s.indexOf(os[i][0] as String)
                if (idx != -1) {
                    val tmp: String = s.substring(0, idx)
                    l += (tmp.toInt() * (os[i][1] as Int)).toLong() * 1000
                    // Keeps only the text after the letter, so the next unit's indexOf searches
                    // the remainder; a unit that is absent is skipped without changing the string.
                    s = s.substring(tmp.length + 1)
                }
            }
            return l
        } catch (e: Exception) {
            // A failure, such as a string shorter than two characters or a non-numeric part before
            // a letter, is logged and 0 is returned.
            CrashReporter.logException(Throwable("get Duration issue", e))
        }
        return 0L
    }

    override fun getItemCount(): Int {
        return playlistResponse?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.you_tube_playlist_item_home, parent, false)
        )
    }

    /**
     * Accepts null, which makes getItemCount report zero rows after the redraw.
     */
    fun updateAndNoitfy(playlistResponse: ArrayList<PlaylistModel>?) {
        this.playlistResponse = playlistResponse
        notifyDataSetChanged()
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var url: String? = null
        var headerTitle: String? = null
        var playlistId: String? = null

        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {
            val itemView = itemView

            if (playlistResponse != null) {
                // Uses the adapter position directly as the list index, because this adapter adds
                // no extra rows.
                url = playlistResponse!!.get(position).thumbnail
                headerTitle = playlistResponse!!.get(position).title
                playlistId = playlistResponse!!.get(position).youtubePlaylistIds
                itemView.findViewById<TextView>(ResourceIds.playlist_title)?.text = headerTitle
                itemView.findViewById<TextView>(ResourceIds.playlist_title)?.let { CrashReporter.applyFont2(it) }
                if (url != null && url!!.isNotEmpty()) {
                    Glide.with(activity!!).load(url).thumbnail(0.1f)
                        .into(itemView.findViewById<RoundRectCornerImageView>(ResourceIds.playlist_image)!!)
                } else {
                    // With no thumbnail URL, cancels any pending Glide load on the recycled view
                    // and removes its image, so the previous row's picture does not remain.
                    itemView.findViewById<RoundRectCornerImageView>(ResourceIds.playlist_image)?.let {
                        Glide.with(activity!!).clear(it)
                        it.setImageDrawable(null)
                    }
                }
            }
            // Reads the holder's fields when tapped, so the listener gets the values from the
            // latest bind and is not called while playlistId is null.
            itemView.setOnClickListener {
                if (mYoutubePlaylistListener != null && playlistId != null) {
                    mYoutubePlaylistListener?.onClickListener(playlistId, headerTitle, url)
                }
            }
        }
    }
}
