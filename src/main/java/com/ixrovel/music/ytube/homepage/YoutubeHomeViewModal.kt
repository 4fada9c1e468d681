/*
 * Holds the LiveData for the YouTube home screen and fills it through YouTubeDataRepo. Each getter
 * creates its LiveData on the first call, asks the repository for fresh data, and returns the
 * holder at once. The repository later answers through one of the listener callbacks this class
 * implements, and that callback assigns the value. Because the getters start the request only
 * after the holder exists, an early callback still has a target, while a callback for a holder
 * that was never requested is dropped by the safe call. Every getter call starts a new repository
 * request.
 */
package com.ixrovel.music.ytube.homepage

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.ixrovel.music.ytube.FetchDataListener
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistModel
import com.ixrovel.music.recent.CategoryLoadListener
import com.ixrovel.themelibrary.TagItem

import com.google.api.services.youtube.model.Video
import com.google.api.services.youtube.model.VideoCategory
import com.google.api.services.youtube.model.VideoListResponse
import es.dmoral.toasty.Toasty

/**
 * Implements the three listener interfaces itself so the repository calls back into this instance;
 * aplication is kept as the context for the error toast.
 */
class YoutubeHomeViewModal(var aplication: Application) : AndroidViewModel(aplication), CategoryLoadListener,FetchDataListener,YouTubeDataRepo.RecentPlayedListener {

    private var trendingVideos: MutableLiveData<List<Video>>? = null
    private var recentPlayedVideos: MutableLiveData<List<YTVideoDbModel>>? = null
    private var playListDB: MutableLiveData<List<PlaylistModel>>? = null
    private var videoCategory: MutableLiveData<List<CategoryDbModel>>? = null
    private var videoCategoryDB: MutableLiveData<List<CategoryDbModel>>? = null
    private var favoriteVideos: MutableLiveData<List<YTVideoDbModel>>? = null
    /**
     * Created with the view model and shared by every getter. The getters use a safe call, so if
     * this is set to null they return their holders without requesting anything.
     */
    var repo: YouTubeDataRepo? = YouTubeDataRepo(aplication)

    // Builds the category tabs: an "All category" entry followed by every assignable category.
    private fun getTabList(responses: List<VideoCategory>): ArrayList<TagItem> {
        val tagItemList = ArrayList<TagItem>()
        Log.d("Data b4", responses.toString())
        val tagItem = TagItem()
        tagItem.value = ""
        tagItem.title = "All category"
        tagItemList.add(tagItem)
        for (c0Response in responses) {
            if (c0Response.snippet.assignable) {
                val tagItem = TagItem()
                tagItem.value = c0Response.id
                tagItem.title = c0Response.snippet.title
                tagItemList.add(tagItem)
            }
        }
        return tagItemList
    }

    /**
     * Returns the same holder on every call but starts a new favourites query each time; the
     * answer arrives in onFavoriteFetched.
     */
    fun getFavoriteVideos(): MutableLiveData<List<YTVideoDbModel>>? {
        if (favoriteVideos == null) {
            favoriteVideos = MutableLiveData()
        }
        repo?.favoriteVideos(this)
        return favoriteVideos
    }

    fun getPlaylistFromDB(): MutableLiveData<List<PlaylistModel>>? {
        if (playListDB == null) {
            playListDB = MutableLiveData()
        }
        repo?.videoPlaylistFromDB(this)
        return playListDB
    }


    fun getRecentPlayedVideos(): MutableLiveData<List<YTVideoDbModel>>? {
        if (recentPlayedVideos == null) {
            recentPlayedVideos = MutableLiveData()
        }
        repo?.recentPlayedVideos(this)
        return recentPlayedVideos
    }

    /**
     * Passes a null list straight through, unlike onLoadVideoCategory, so observers of
     * getRecentPlayedVideos must handle null.
     */
    override fun onHistoryFetched(recentPlayedList: List<YTVideoDbModel>?) {
        recentPlayedVideos?.value = recentPlayedList
    }

    fun getTrendingVideos(
        activity: FragmentActivity?,
        currentCategoryId: String
    ): MutableLiveData<List<Video>>? {
        if (trendingVideos == null) {
            trendingVideos = MutableLiveData()
        }
        // A null activity throws NullPointerException while the arguments are built, before the
        // repository is called; with a null repo the arguments are not evaluated at all.
        repo?.trendingVideos(
            activity ?: throw NullPointerException(),
            this,
            currentCategoryId
        )
        return trendingVideos
    }

    fun getVideoCategory(activity: Activity?, credential: GoogleAccountCredential?): MutableLiveData<List<CategoryDbModel>>? {
        if (videoCategory == null) {
            videoCategory = MutableLiveData()
        }
        repo?.videoCategory(activity, this, credential)
        return videoCategory
    }
    fun getVideoCategoryFromDB(): MutableLiveData<List<CategoryDbModel>>? {
        if (videoCategoryDB == null) {
            videoCategoryDB = MutableLiveData()
        }
        repo?.videoCategoryFromDB(this)
        return videoCategoryDB
    }

    override fun onCategoryFetchedDB(categoryDbModels: List<CategoryDbModel>?) {
        videoCategoryDB?.value = categoryDbModels
    }

    /**
     * A null or empty response is ignored, so the previously posted list stays in place and
     * observers see no update.
     */
    override fun onDataFetched(trendingVideoListResponse: VideoListResponse?) {
        if (trendingVideoListResponse == null || trendingVideoListResponse.isEmpty()) {
            return
        }
        trendingVideos?.value = trendingVideoListResponse.items
    }

    /**
     * Only shows a generic toast; trendingVideos keeps its old value.
     */
    override fun errorOnDataFetched() {
        aplication.applicationContext?.let {
            Toasty.normal(it, "ERROR", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Skips null or empty results, so a blank category load never replaces categories already
     * posted.
     */
    override fun onLoadVideoCategory(categoryResponses: MutableList<CategoryDbModel>?) {
        if (categoryResponses == null || categoryResponses.isEmpty()) {
            return
        }
        videoCategory?.value = categoryResponses
    }

    override fun onFavoriteFetched(favoriteList: List<YTVideoDbModel>?) {
        favoriteVideos?.value = favoriteList
    }

    override fun onPlaylistFetchedDB(playlistList: List<PlaylistModel>?) {
        playListDB?.value = playlistList
    }


}
