/*
 * Handles a launch from a notification when the device may be offline. It reads the landing type,
 * value and title extras, marks trending-video notifications as read, and routes to a player if
 * Connectivity.isConnectedFast passes; otherwise it shows a retry layout whose button re-checks
 * the connection before routing. routeByLandingType picks one of three paths: the background
 * player service after an oEmbed title lookup, or a player activity when
 * RemoteConfigHelper.isNewYtubePlayerEnabled is false, for trending videos; or the ExoPlayer
 * activity for an online video URL. Each path finishes this activity after starting its target.
 */
package com.ixrovel.music.videoplayer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.notification.NotificationConstants
import com.ixrovel.music.notification.database.NotificationDB
import com.ixrovel.music.ytube.LoadDetailsTask
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.RemoteConfigHelper
import org.json.JSONObject

class NoInternetConnectionActivity  : BaseActivityParent() {
    /**
     * Set from LANDING_TYPE and compared against NotificationConstants values to choose the route.
     */
    var landingType: String? = null
        private set
    private var fromNotification: Boolean = false
    /**
     * Holds LANDING_VALUE, used as a video id on the trending path and parsed as a playable URI on
     * the online-video path.
     */
    var videoId: String? = null
        private set

    /**
     * Starts empty, is replaced by the TITLE extra (which may be null), and on the service path by
     * the title fetched from the oEmbed response.
     */
    var songName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_no_internet_connection)
        // Unless FROM_NOTIFICATION is present and true, nothing is routed and the activity just
        // shows its layout.
        if (intent.hasExtra("FROM_NOTIFICATION")) {
            fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
            if (fromNotification) {
                landingType= intent.getStringExtra("LANDING_TYPE")
                videoId= intent.getStringExtra("LANDING_VALUE")
                songName= intent.getStringExtra("TITLE")

                // This comparison is case-sensitive while routeByLandingType ignores case, so only
                // an exact match marks the notification row read.
                if (NotificationConstants.trendingVideo == landingType) {
                    Log.w("#VIB", "videoid   " + videoId)
                    NotificationDB.getInstance(this@NoInternetConnectionActivity).notificationDao()
                        .updateReadStatus(true,videoId)

                }

                // Routing happens at most once here; when the check fails, routing waits for a
                // retry tap.
                if(Connectivity.isConnectedFast(this)) {
                    routeByLandingType()
                } else {
                    val layoutRetry = findViewById<View>(ResourceIds.layout_retry)
                    layoutRetry?.visibility = View.VISIBLE
                    val btnRetry = findViewById<TextView>(ResourceIds.btn_retry)
                    btnRetry?.setOnClickListener {
                        Log.d("NO_INTERNET","CLICKED_RETRY")
                        // A tap while still offline does nothing, so the user can keep tapping
                        // until the connection check passes.
                        if(Connectivity.isConnectedFast(this)) {
                            Log.d("NO_INTERNET","Strong Connection $landingType $videoId")
                            routeByLandingType()
                        }
                    }
                }

            }
        }
    }

    private fun routeByLandingType() {
        // Any landing type other than these two starts nothing and leaves this activity open.
        if (NotificationConstants.trendingVideo.equals(landingType, ignoreCase = true)) {
           if(RemoteConfigHelper.isNewYtubePlayerEnabled(this)) {
               playYoutubeVideo()
           } else {
               playYTubeActivity()
           }
        } else if (NotificationConstants.onlineVideoUrl.equals(landingType, ignoreCase = true)) {

            playExoVideo()
        }
    }

    private fun playYoutubeVideo() {
        // The video id is placed into an oEmbed query for JSON; its "title" field becomes songName
        // before the service starts.
        object : LoadDetailsTask("https://www.youtube.com/oembed?url=http://www.youtu.be/watch?v=" + videoId + "&format=json") {
            @SuppressLint("StaticFieldLeak")
            override fun onPostExecute(s: String?) {
                super.onPostExecute(s)

                // If s is null or is not JSON with a "title" field, the catch starts the same
                // service with the existing songName, so playback is requested either way.
                try {
                    val json = JSONObject(s)
                    songName = json.getString("title")
                    val intent = Intent(
                        this@NoInternetConnectionActivity, YouTubePlayerService::class.java
                    )
                    intent.putExtra("COMING_FROM_PLAYLIST", false)
                    intent.putExtra("VID_ID", videoId)
                    intent.putExtra("SONG_NAME", songName)
                    intent.putExtra("FROM_NOTIFICATION", true)
                    intent.putExtra(YouTubePlayerService.COMING_FROM_NETWORK_STREAM_EXTRA, true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    Log.d("online_video_title",songName!!)
                    this@NoInternetConnectionActivity.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                    this@NoInternetConnectionActivity.finish()
                } catch (e: Exception) {
                    val intent = Intent(
                        this@NoInternetConnectionActivity, YouTubePlayerService::class.java
                    )
                    intent.putExtra("COMING_FROM_PLAYLIST", false)
                    intent.putExtra("VID_ID", videoId)
                    intent.putExtra("SONG_NAME", songName)
                    intent.putExtra("FROM_NOTIFICATION", true)
                    intent.putExtra(YouTubePlayerService.COMING_FROM_NETWORK_STREAM_EXTRA, true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this@NoInternetConnectionActivity.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                    this@NoInternetConnectionActivity.finish()
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun playExoVideo() {
        // Builds a one-item playlist for the URL; it is stored in ExoPlayerDataHolder before the
        // player starts, and POS 0 points at that only entry.
        var video = VideoFileInfo()
        video.file_name = ""
        // The URI is parsed from LANDING_VALUE, which file_path also holds.
        video.uri = Uri.parse(videoId)
        video.file_path = videoId
        video.createdTime = 0
        video.isDirectory = false
        video.findDuplicate = false
        var list = ArrayList<VideoFileInfo>()
        list.add(video)
        ExoPlayerDataHolder.setVideoList(list)

        val i = Intent(this@NoInternetConnectionActivity, ExoVideoPlayerActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("TOOLBAR_TITLE", songName)
        i.putExtra("FROM_NOTIFICATION", true)
        i.putExtra("POS",0)
        i.putExtra("DURATION",0)
        startActivity(i)
        finish()
    }

    private fun playYTubeActivity() {
        // Hands the id to the player activity as VIDEO_CODE along with the title, then closes this
        // screen.
        val intentSentToYTubePlayerPage = Intent(this@NoInternetConnectionActivity, YTubePlayerActivity::class.java)
        intentSentToYTubePlayerPage.putExtra(
            "FROM_NOTIFICATION", true)
        intentSentToYTubePlayerPage.putExtra(
            "VIDEO_CODE", videoId
        )
        intentSentToYTubePlayerPage.putExtra("TITLE", songName)
        intentSentToYTubePlayerPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intentSentToYTubePlayerPage)
        finish()
    }
}
