/*
 * Binds a list of PlaylistModel entries into a RecyclerView, filling the onCreateHolderView and
 * onBindHolderView hooks of AdAwareRecyclerAdapter. Rows are inflated from youtube_playlist_id,
 * and each shows a title and a thumbnail. Tapping a row passes its playlist id, title and
 * thumbnail URL to the YoutubePlaylistListener. updateAndNotify swaps in a new list and redraws
 * every row.
 */
package com.ixrovel.music.ytube.homepage.topplaylist

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixrovel.music.history.AdAwareRecyclerAdapter
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter

/**
 * Passes the activity and true to the base adapter; the activity is also used for Glide calls, so
 * it must be non-null whenever a row binds or the !! throws.
 */
class AllPlaylistRecyclerViewAdapter(var activity: Activity?,
                                     var playlistResponse: List<PlaylistModel>,
                                     var mYoutubePlaylistListener: YoutubePlaylistListener?) :
    AdAwareRecyclerAdapter<RecyclerView.ViewHolder>(activity, true) {

    /**
     * Sets the base adapter's onlineAdapterExtended flag at construction, before any row is
     * counted or bound.
     */
    init {
        onlineAdapterExtended = true
    }

    /**
     * Returns one more than the list size when addLoaded is true, or when it is false but
     * appInfoData is non-null; otherwise returns exactly the list size. For example, 5 playlists
     * give 6 or 5 rows.
     */
    override fun getItemCount(): Int {
        return if (playlistResponse != null) {
            if (!addLoaded) {
                if (appInfoData != null) playlistResponse!!.size + 1 else playlistResponse!!.size
            } else {
                playlistResponse!!.size + 1
            }

        } else 0
    }


    override fun onBindHolderView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bindItems(position)
        }
    }

    override fun onCreateHolderView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.youtube_playlist_id, parent, false)
        )
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item diff is made.
     */
    fun updateAndNotify(playlistResponse: List<PlaylistModel>) {
        this.playlistResponse = playlistResponse
        notifyDataSetChanged()
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var url: String? = null
        var headerTitle: String? = null
        var playlistId: String? = null

        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {
            // Maps the adapter position through the base class's getItemPosition before indexing
            // playlistResponse, since the row count can be one more than the list size.
            val index: Int = getItemPosition(position)
            val itemView = itemView

            if (playlistResponse != null) {
                url = playlistResponse!!.get(index).thumbnail
                headerTitle = playlistResponse!!.get(index).title
                playlistId = playlistResponse!!.get(index).youtubePlaylistIds
                itemView.findViewById<TextView>(ResourceIds.title)?.text = headerTitle
                itemView.findViewById<TextView>(ResourceIds.title)?.let { CrashReporter.applyFont2(it) }
                itemView.findViewById<TextView>(ResourceIds.viewcount)?.visibility = View.GONE

                if (url != null && url!!.isNotEmpty()) {
                    Glide.with(activity!!).load(url).thumbnail(0.1f)
                        .into(itemView.findViewById<ImageView>(ResourceIds.thumbnailimageView1)!!)
                } else {
                    // With no thumbnail URL, cancels any Glide request on the recycled view and
                    // removes its image, so the previous row's picture does not stay.
                    itemView.findViewById<ImageView>(ResourceIds.thumbnailimageView1)?.let {
                        Glide.with(activity!!).clear(it)
                        it.setImageDrawable(null)
                    }
                }
            }

            // The listener reads the holder's fields when tapped, not when bound, so it reports
            // the values from the row's latest bind and does nothing while playlistId is null.
            itemView.setOnClickListener {
                if (mYoutubePlaylistListener != null && playlistId != null) {
                    mYoutubePlaylistListener?.onClickListener(playlistId, headerTitle, url)
                }
            }
        }
    }
}
