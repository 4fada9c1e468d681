/*
 * Opens one of two video player activities for local playback and counts each call as a played
 * video in analytics. Every entry point logs the same event first. It then asks
 * RemoteConfigHelper.isPlayWithCommonPlayer which screen to use: CommonPlayerMainActivity when
 * that returns true, ExoVideoPlayerActivity otherwise. The playlist index goes in the "POS" extra
 * and the duration in "DURATION". The four functions differ only in whether a result is expected,
 * whether flags are set and whether the private marker is added.
 */
@file:JvmName("VideoLauncher")

package com.example.common_player.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.example.common_player.activity.CommonPlayerMainActivity
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.RemoteConfigHelper

fun startPlayerForResult(activity: Activity?, duration: Long?, position: Int, requestCode: Int) {
    AnalyticsLogger.logEventParam(activity,
        "No._Of_Videos_Played_Local",
        "No._Of_Videos_Played_Local", "No._Of_Videos_Played_Local")
    // The logging call above has already run with whatever activity was passed, so a null activity
    // still reaches it, but nothing is launched.
    activity ?: return
    val videoPlayer = if (RemoteConfigHelper.isPlayWithCommonPlayer(activity)) {
        Intent(activity, CommonPlayerMainActivity::class.java)
    } else {
        Intent(activity, ExoVideoPlayerActivity::class.java)
    }

    videoPlayer.putExtra("POS", position)
    videoPlayer.putExtra("DURATION", duration)
    activity?.startActivityForResult(videoPlayer, requestCode)
}

/**
 * Starts the screen without a request code, so no result comes back to the caller.
 */
fun startPlayer(context: Context, duration: Long, position: Int) {
    AnalyticsLogger.logEventParam(context,
        "No._Of_Videos_Played_Local",
        "No._Of_Videos_Played_Local", "No._Of_Videos_Played_Local")

    val videoPlayer = if (RemoteConfigHelper.isPlayWithCommonPlayer(context)) {
        Intent(context, CommonPlayerMainActivity::class.java)
    } else {
        Intent(context, ExoVideoPlayerActivity::class.java)
    }

    videoPlayer.putExtra("POS", position)
    videoPlayer.putExtra("DURATION", duration)
    context.startActivity(videoPlayer)
}

fun startPrivatePlayerForResult(activity: Activity?, duration: Long?, position: Int, requestCode: Int) {
    AnalyticsLogger.logEventParam(activity,
        "No._Of_Videos_Played_Local",
        "No._Of_Videos_Played_Local", "No._Of_Videos_Played_Local")
    activity ?: return
    val videoPlayer = if (RemoteConfigHelper.isPlayWithCommonPlayer(activity)) {
        Intent(activity, CommonPlayerMainActivity::class.java)
    } else {
        Intent(activity, ExoVideoPlayerActivity::class.java)
    }

    // Marks the launch as coming from the private flow; none of the other three launchers sets
    // this extra.
    videoPlayer.putExtra("COMMING_FROM_PRIVATE", true)
    videoPlayer.putExtra("POS", position)
    videoPlayer.putExtra("DURATION", duration)
    activity?.startActivityForResult(videoPlayer, requestCode)
}

fun startPlayerWithFlags(context: Context, duration: Long, position: Int, flags: Int) {

    AnalyticsLogger.logEventParam(context,
        "No._Of_Videos_Played_Local",
        "No._Of_Videos_Played_Local", "No._Of_Videos_Played_Local")

    val videoPlayer = if (RemoteConfigHelper.isPlayWithCommonPlayer(context)) {
        Intent(context, CommonPlayerMainActivity::class.java)
    } else {
        Intent(context, ExoVideoPlayerActivity::class.java)
    }

    // Assignment replaces all of the intent's flags with the caller's value instead of adding to
    // them, so the caller must pass every flag it needs.
    videoPlayer.flags = flags
    videoPlayer.putExtra("POS", position)
    videoPlayer.putExtra("DURATION", duration)
    context.startActivity(videoPlayer)

}
