/*
 * Reads playlist and favourite rows from the video playlist database on background AsyncTasks and
 * reports the results through a PlaylistLoadCallback. Each public load method starts one task. Its
 * doInBackground queries the DAO and builds a list, and onPostExecute hands that list to the
 * callback on the main thread. Playlist summaries fire two callbacks in order, playlist rows first
 * and per-playlist counts second, and the two lists line up by position. Video loads keep only
 * rows whose file path is set and still exists on disk, and pair each with file info from
 * FileSpecUtils.
 */
package com.ixrovel.music.videoplaylist

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.velvodor.fenster.model.BaseFile
import com.velvodor.fenster.model.FileSpecUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.paid.R
import java.io.File

class PlaylistDataLoader(private val context: Context, callback: PlaylistLoadCallback) {

    /**
     * Readable from outside but set only through the constructor; each task reads it again when it
     * finishes.
     */
    var callback: PlaylistLoadCallback? = callback
        private set

    fun loadPlaylists() {
        fetchPlaylistSummaries()
    }

    fun loadPlaylistVideos(playListName: String) {
        fetchPlaylistVideos(playListName)
    }

    fun loadFavVideos() {
        fetchFavVideos()
    }

    interface PlaylistLoadCallback {
        fun onPlaylistsLoaded(playlists: List<PlaylistEntity>?)

        fun onPlaylistCountsLoaded(counts: List<Int>?)

        fun onPlaylistVideosLoaded(videos: List<VideoFileInfo>?)

        fun onFavVideosLoaded(videos: List<VideoFileInfo>?)
    }

    @SuppressLint("StaticFieldLeak")
    private fun fetchPlaylistSummaries() {
        // Index 0 holds the favourites count, read on the calling thread before the task starts.
        // The task then appends one entry per playlist it adds to results, so counts[i + 1]
        // belongs to playlists[i].
        val videoPlaylistCount = ArrayList<Int>()
        val playlistDao: PlaylistDao = VideoPlaylistDatabase.getInstance(context).playlistDao()
        videoPlaylistCount.add(playlistDao.countFavorites())
        object : AsyncTask<Void, Void, List<PlaylistEntity>>() {
            override fun doInBackground(vararg voids: Void): List<PlaylistEntity> {
                var lastPlaylistName = ""
                val distinctVideos: List<PlaylistEntity>? =
                    VideoPlaylistDatabase.getInstance(context).playlistDao()
                        .distinctVideos
                if (distinctVideos != null && !distinctVideos.isEmpty()) {
                    for (distinctVideo in distinctVideos) {
                        // Only consecutive repeats of a name are skipped, so this gives one row
                        // per playlist when distinctVideos returns rows grouped by name. Rows with
                        // a null name are dropped.
                        if (distinctVideo.playlistName != null && lastPlaylistName != distinctVideo.playlistName) {
                            lastPlaylistName = distinctVideo.playlistName!!
                            val count = VideoPlaylistDatabase.getInstance(context)
                                .playlistDao().countByPlaylist(lastPlaylistName)
                            // The count is stored one lower than countByPlaylist returns, so a
                            // playlist whose query gives 5 is reported as 4.
                            videoPlaylistCount.add(count - 1)
                            results.add(distinctVideo)
                        }
                    }
                }
                return results
            }

            // Runs on the main thread, so the counts list that doInBackground appended to is
            // complete before both callbacks fire.
            override fun onPostExecute(results: List<PlaylistEntity>?) {
                super.onPostExecute(results)
                if (results != null) {
                    callback?.onPlaylistsLoaded(results)
                    callback?.onPlaylistCountsLoaded(videoPlaylistCount)
                } else callback?.onPlaylistsLoaded(null)

            }

            // Filled on the worker thread and handed back through doInBackground's return value;
            // each load makes a new task object and so a new list.
            private val results = ArrayList<PlaylistEntity>()
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @SuppressLint("StaticFieldLeak")
    private fun fetchPlaylistVideos(playListName: String) {
        object : AsyncTask<Void, Void, List<VideoFileInfo>>() {
            override fun doInBackground(vararg voids: Void): List<VideoFileInfo> {
                val videoList: List<PlaylistEntity>? =
                    VideoPlaylistDatabase.getInstance(context).playlistDao().getPlaylistVideos(
                        playListName
                    )
                var mCurrentMediaInfo = VideoFileInfo()
                var fileSpec: BaseFile.FileInfo
                if (videoList != null && !videoList.isEmpty()) {
                    for (playlistVideoEntity in videoList) {
                        // Rows with a null path, or whose file no longer exists, are left out, so
                        // the delivered list can be shorter than the stored playlist.
                        if (playlistVideoEntity.filePath != null && File(playlistVideoEntity.filePath).exists()) {
                            fileSpec =
                                FileSpecUtils.getInfo(File(playlistVideoEntity.filePath), R.array.video)
                            // The entity's own fields are converted first, then the file info read
                            // from disk is attached to that same object.
                            mCurrentMediaInfo = playlistVideoEntity.toVideoFileInfo()
                            mCurrentMediaInfo.fileInfo = fileSpec
                            results.add(mCurrentMediaInfo)
                        }
                    }
                }
                return results
            }

            override fun onPostExecute(results: List<VideoFileInfo>?) {
                super.onPostExecute(results)
                callback?.onPlaylistVideosLoaded(results)
            }

            private val results = ArrayList<VideoFileInfo>()
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @SuppressLint("StaticFieldLeak")
    private fun fetchFavVideos() {
        object : AsyncTask<Void, Void, List<VideoFileInfo>>() {
            override fun doInBackground(vararg voids: Void): List<VideoFileInfo> {
                var lastPlaylistName = ""
                val videoList: List<PlaylistEntity>? =
                    VideoPlaylistDatabase.getInstance(context).playlistDao().favVideoDetails
                var mCurrentMediaInfo = VideoFileInfo()
                var fileSpec: BaseFile.FileInfo
                if (videoList != null && !videoList.isEmpty()) {
                    for (playlistVideoEntity in videoList) {
                        if (playlistVideoEntity.filePath != null && File(playlistVideoEntity.filePath).exists()) {
                            // Here lastPlaylistName holds the previous file path. A path is added
                            // only when it differs from the row before it, so paths [a, a, b] give
                            // a and b, while [a, b, a] keeps all three.
                            if (lastPlaylistName != playlistVideoEntity.filePath) {
                                lastPlaylistName = playlistVideoEntity.filePath!!
                                fileSpec =
                                    FileSpecUtils.getInfo(File(playlistVideoEntity.filePath), R.array.video)
                                mCurrentMediaInfo = playlistVideoEntity.toVideoFileInfo()
                                mCurrentMediaInfo.fileInfo = fileSpec
                                results.add(mCurrentMediaInfo)
                            }
                        }
                    }
                }
                return results
            }

            override fun onPostExecute(results: List<VideoFileInfo>?) {
                super.onPostExecute(results)
                callback?.onFavVideosLoaded(results)
            }

            private val results = ArrayList<VideoFileInfo>()
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
