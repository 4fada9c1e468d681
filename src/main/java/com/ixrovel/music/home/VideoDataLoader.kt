/*
 * Starts background loads of downloaded videos, watch history, video folders and all videos on the
 * device, each on AsyncTask's thread pool. Downloads and history come back through LoadCallback in
 * onPostExecute, on the main thread. Folders and all videos go to the listener passed with each
 * call. Every call starts a new task, so calling again runs the scan again.
 */
package com.ixrovel.music.home

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import com.velvodor.fenster.model.RootHelper
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoHistoryDbUtility
import com.velvodor.fenster.play.VideoAction
import com.ixrovel.music.analytics.CreatedTimeComparator
import com.ixrovel.music.fragments.FolderResultListener
import com.ixrovel.music.fragments.VideoFilesListener
import com.ixrovel.music.fragments.VideoFolderLoader
import com.ixrovel.music.recent.LocalVideoLoadTask
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.IntentExtraKeys
import com.ixrovel.themelibrary.PrefUtils
import java.util.Collections

class VideoDataLoader(private val context: Context, private var callback: LoadCallback) {

    interface LoadCallback {
        fun onDownloadsLoaded(videos: List<VideoFileInfo>?)
        fun onHistoryLoaded(videos: List<VideoFileInfo>?)
    }

    private fun startDownloadTask(context: Context, callBack: LoadCallback) {
        // Only this one fixed folder under external storage is scanned for downloads.
        val videoPath = Environment.getExternalStorageDirectory().path + "/Download/SampleDownloads/"
        // THREAD_POOL_EXECUTOR lets this task run beside the other loads instead of queueing
        // behind them on AsyncTask's serial default executor.
        DownloadFilesTask(context, videoPath, callBack).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    private fun startHistoryTask(context: Context, callback: LoadCallback) {
        HistoryTask(context, callback).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    fun loadDownloads(callBack: LoadCallback) {
        startDownloadTask(context, callBack)
    }

    fun loadFolders(call: FolderResultListener, application: Application) {
        VideoFolderLoader(
            application,call
        ).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    fun loadAllVideos(callBack: VideoFilesListener) {
        // The scan starts at the external storage root, with FETCHDATA as the action.
        LocalVideoLoadTask(
            context,
            VideoAction.FETCHDATA,
            null,
            Environment.getExternalStorageDirectory().path,
            true, false, IntentExtraKeys.fromKey,callBack
        ).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    /**
     * Uses the callback given to the constructor, while loadDownloads takes its callback per call.
     */
    fun loadRecentHistory() {
        startHistoryTask(context, callback)
    }

    class HistoryTask(private val context: Context, private val callback: LoadCallback?) :
        AsyncTask<Void, Void, List<VideoFileInfo>?>() {
        private var videos: MutableList<VideoFileInfo>? = null
        override fun doInBackground(vararg voids: Void?): List<VideoFileInfo>? {
            // The HISTORY_ON_HOME preference defaults to true. When it is off, the task yields
            // null rather than an empty list.
            if (PrefUtils.getBoolean(
                    context.applicationContext,
                    "HISTORY_ON_HOME", true
                )
            ) {
                videos = VideoHistoryDbUtility.getVideoHistoryFromDB()
                return videos
            } else {
                return null
            }
        }

        override fun onPostExecute(result: List<VideoFileInfo>?) {
            super.onPostExecute(result)
            // Both branches pass the same value, so the callback gets either the history list or
            // null.
            if (result != null) {
                callback?.onHistoryLoaded(result)
            } else {
                callback?.onHistoryLoaded(null)
            }
        }
    }

    class DownloadFilesTask(
        private val context: Context,
        private val path: String,
        private val callBack: LoadCallback?
    ) :
        AsyncTask<Void, Void, List<VideoFileInfo>?>() {
        private var videos: MutableList<VideoFileInfo>? = null
        override fun doInBackground(vararg voids: Void?): List<VideoFileInfo>? {

            // The folder listing runs here on the background thread, through RootHelper.
            videos = RootHelper.getVideoFilesListFromFolder(
                context,
                this.path,
                R.array.video,
                true,
                false,
                false
            )

            // The list is sorted off the main thread, and the comparator's order is the order the
            // rows show.
            Collections.sort(videos, CreatedTimeComparator())
            return videos
        }

        override fun onPostExecute(result: List<VideoFileInfo>?) {
            super.onPostExecute(result)
            // A null result is passed through unchanged.
            callBack?.onDownloadsLoaded(result)
        }
    }
}
