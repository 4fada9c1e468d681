/*
 * Shows saved video records as thumbnail rows and starts playback when a row is tapped. The
 * adapter owns the items list, which updateAndNoitfy swaps out wholesale before redrawing every
 * row. Each ViewHolder binds by position and loads the high-resolution thumbnail through Glide. On
 * tap, a remote-config flag picks the route. One route fills the shared VideoDataHolder and
 * HistoryDataHolder off the main thread, stores the play time and starts the player service. The
 * other opens YTubePlayerActivity with only the video id.
 */
package com.ixrovel.music.ytube.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.HistoryDataHolder
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.YtubeUtils
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating to MainScope means every launch in the click handler starts on the main thread.
 */
class CountinueWatchingAdapter(
    var activity: Activity?,
    var items: ArrayList<YTVideoDbModel>,
    var isFromHistory: Boolean,
) : RecyclerView.Adapter<CountinueWatchingAdapter.ViewHolder>(), CoroutineScope by MainScope() {
    override fun getItemCount(): Int {
        if (items.size > 0) {
            return items.size
        }
        return 0
    }

    fun updateAndNoitfy(items: List<YTVideoDbModel>) {
        // Callers must pass an ArrayList, because the cast throws ClassCastException for other
        // List types. The adapter then keeps that same list object as its items.
        this.items = items as ArrayList<YTVideoDbModel>
        notifyDataSetChanged()
    }

    /**
     * Both time fields on the in-memory record get the same current time, but only recentPlayed is
     * written to the database, matched by videoId.
     */
    fun updateDatabaseWhenPlayed(context: Context?, ytubeVideoItem: YTVideoDbModel) {
        val time = System.currentTimeMillis()
        ytubeVideoItem.timestamp = (time)
        ytubeVideoItem.recentPlayed = (time)
        YouTubeDatabase.getDatabase(context).ytVideoDaoInterface()
            .updateRecentlyPlayed(ytubeVideoItem.videoId, ytubeVideoItem.recentPlayed)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.you_tube_countinue_watching_home, parent, false)
        return ViewHolder(v)
    }


    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindItems(i: Int) {

            val model = items[i]
            val imageUrl = model.high_res_thumnail
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            options.dontAnimate()
            // Binding needs a non-null activity, since the !! throws otherwise.
            Glide.with(activity!!)
                .load(imageUrl)
                .apply(options)
                .into(view.findViewById<RoundRectCornerImageView>(ResourceIds.video_icon)!!)


            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // When the flag is on, playback goes through the background service. Otherwise
                    // the older player activity is opened.
                    if (RemoteConfigHelper.isNewYtubePlayerEnabled(view.context)){
                        launch {
                            // Fill the shared playlist holders before the player screen reads them
                            val job = async(Dispatchers.IO) {
                                // The converted list is stored only when the conversion returns
                                // non-null, while the history holder always receives the raw
                                // items.
                                val list = YtubeUtils.getVideoDataFromList(items)
                                list?.let {
                                    VideoDataHolder.setData(it)
                                }
                                HistoryDataHolder.setData(items)

                            }
                            // Waiting here ensures both holders are filled before the service is
                            // started, so it reads the full list.
                            job.await()
                            withContext(Dispatchers.IO) {
                                val intent = Intent(view.context, YouTubePlayerService::class.java)
                                intent.putExtra("COMING_FROM_PLAYLIST", true)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // POSITION is the holder's position at tap time, while the id and
                                // title below come from the index i captured at bind. The two
                                // agree as long as the list has not changed since binding.
                                intent.putExtra("POSITION", adapterPosition)
                                intent.putExtra("VID_ID", items[i].videoId)
                                intent.putExtra("SONG_NAME", items[i].videoTitle)
                                intent.putExtra("COMING_FROM_HISTORY", true)
                                intent.putExtra(
                                    YouTubePlayerService.THUMBNAIL_URL_EXTRA,
                                    items[i].high_res_thumnail
                                )
                                // This runs on the IO dispatcher, so the database write stays off
                                // the main thread and finishes before the service starts.
                                updateDatabaseWhenPlayed(activity, items[i])
                                activity?.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                            }
                        }
                    }
                    else{
                        val intent = Intent(activity, YTubePlayerActivity::class.java)
                        // String concatenation always yields a String, producing "null" if videoId
                        // is null.
                        intent.putExtra("VIDEO_CODE", "" + items[i].videoId)
                        activity?.startActivity(intent)
                    }
                }


            })
        }
    }
}
