/*
 * Loads stored favourite videos, history videos, categories and playlist ids on background threads
 * and hands each list to a RecentPlayedListener on the main thread. It also starts network tasks
 * for trending videos and categories. Each public method forwards to a private helper that runs an
 * anonymous AsyncTask on THREAD_POOL_EXECUTOR, so several loads can run at once and finish in any
 * order, each through its own callback. The only state is the context given at construction;
 * nothing is cached, so every call queries again.
 */
package com.ixrovel.music.ytube.homepage

import android.app.Activity
import android.content.Context
import android.os.AsyncTask

import androidx.fragment.app.FragmentActivity

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.ixrovel.music.ytube.FetchDataListener
import com.ixrovel.music.ytube.MakeRequestTask
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel
import com.ixrovel.music.ytube.homepage.categoryDB.YTCategoryDB
import com.ixrovel.music.ytube.homepage.categoryDB.YTCategoryDaoInterface
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YTVideoDaoInterface
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistModel
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistDaoInterface
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistDatabase
import com.ixrovel.music.recent.CategoryLoadTask
import com.ixrovel.music.recent.CategoryLoadListener

import androidx.room.Room

class YouTubeDataRepo(private val context: Context) {

    /**
     * Each load calls exactly one of these methods once. The list may be null, as the nullable
     * types allow.
     */
    interface RecentPlayedListener {
        fun onFavoriteFetched(videoList: List<YTVideoDbModel>?)
        fun onHistoryFetched(videoList: List<YTVideoDbModel>?)
        fun onCategoryFetchedDB(videoList: List<CategoryDbModel>?)
        fun onPlaylistFetchedDB(videoList: List<PlaylistModel>?)
    }

    private fun getCategoryFromDb(context: Context, mListener: RecentPlayedListener?) {
        object : AsyncTask<Void, Void, List<CategoryDbModel>?>() {
            /**
             * Keeps the same list that doInBackground returns; only that return value reaches the
             * listener.
             */
            var videoList: List<CategoryDbModel>? = null

            override fun doInBackground(vararg p0: Void?): List<CategoryDbModel>? {
                val dao: YTCategoryDaoInterface = YTCategoryDB.getDatabase(context).yTCategoryDaoInterface()
                videoList = dao.getCategoryList()
                return videoList
            }

            /**
             * Runs on the main thread after the query. If the listener is null, the result is
             * dropped.
             */
            override fun onPostExecute(result: List<CategoryDbModel>?) {
                super.onPostExecute(result)
                mListener?.onCategoryFetchedDB(result)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun getFavoriteVideos(context: Context, mListener: RecentPlayedListener?) {

        object : AsyncTask<Void, Void, List<YTVideoDbModel>?>() {
            var videoList: List<YTVideoDbModel>? = null

            override fun doInBackground(vararg p0: Void?): List<YTVideoDbModel>? {
                val dao: YTVideoDaoInterface = YouTubeDatabase.getDatabase(context).ytVideoDaoInterface()
                videoList = dao.getFavVideoDetails()
                return videoList
            }

            override fun onPostExecute(result: List<YTVideoDbModel>?) {
                super.onPostExecute(result)
                mListener?.onFavoriteFetched(result)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun getPlaylistFromDb(context: Context, mListener: RecentPlayedListener?) {
        object : AsyncTask<Void, Void, List<PlaylistModel>?>() {

            override fun doInBackground(vararg p0: Void?): List<PlaylistModel>? {
                // Unlike the other helpers, this builds its own Room instance on the file
                // youtubeplaylistid for each call. The finally block closes it even when the query
                // throws, so the list is read in full before the database closes.
                val db = Room.databaseBuilder(context, YoutubePlaylistDatabase::class.java, "youtubeplaylistid")
                    .allowMainThreadQueries().build()
                try {
                    val daoInterface: YoutubePlaylistDaoInterface = db.youtubePlaylistDaoInterface()
                    return daoInterface.getYoutubePlaylistIds()
                } finally {
                    db.close()
                }
            }

            override fun onPostExecute(result: List<PlaylistModel>?) {
                super.onPostExecute(result)
                mListener?.onPlaylistFetchedDB(result)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun getYoutubeHistory(context: Context, mListener: RecentPlayedListener?) {
        object : AsyncTask<Void, Void, List<YTVideoDbModel>?>() {
            var videoList: List<YTVideoDbModel>? = null

            /**
             * Reads the recent-video list from the same YouTubeDatabase DAO that getFavoriteVideos
             * uses, through a different query.
             */
            override fun doInBackground(vararg p0: Void?): List<YTVideoDbModel>? {
                val dao: YTVideoDaoInterface = YouTubeDatabase.getDatabase(context).ytVideoDaoInterface()
                videoList = dao.getRecentVideoDetails()
                return videoList
            }

            override fun onPostExecute(result: List<YTVideoDbModel>?) {
                super.onPostExecute(result)
                mListener?.onHistoryFetched(result)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    /**
     * The public loaders all pass the constructor's context, so callers only supply the listener.
     */
    fun favoriteVideos(mListener: RecentPlayedListener) {
        getFavoriteVideos(context, mListener)
    }

    fun recentPlayedVideos(mListener: RecentPlayedListener) {
        getYoutubeHistory(context, mListener)
    }

    /**
     * Starts MakeRequestTask on the pool and returns at once; any results reach listener through
     * that task, not through this repo.
     */
    fun trendingVideos(activity: FragmentActivity?, listener: FetchDataListener?, currentCategoryId: String) {
        MakeRequestTask(activity, listener , null, "", currentCategoryId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Starts CategoryLoadTask with the given credential; results reach mListener through
     * CategoryLoadListener, not RecentPlayedListener.
     */
    fun videoCategory(activity: Activity?, mListener: CategoryLoadListener, credential: GoogleAccountCredential?) {
        CategoryLoadTask(activity,credential,mListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun videoCategoryFromDB(mListener: RecentPlayedListener) {
        getCategoryFromDb(context, mListener)
    }

    fun videoPlaylistFromDB(mListener: RecentPlayedListener) {
        getPlaylistFromDb(context, mListener)
    }
}
