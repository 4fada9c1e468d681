/*
 * Exposes four LiveData streams (recent history, downloads, all videos and folders), filled by
 * VideoDataLoader with this view model as the callback for each. Each getter creates its LiveData
 * on first use and starts a fresh load on every call. It then returns the same instance, so
 * observers attach once and see each reload. Results are written with setValue, which must run on
 * the main thread.
 */
package com.ixrovel.music.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoFolderinfo
import com.velvodor.fenster.play.VideoAction
import com.ixrovel.music.analytics.CreatedTimeComparator
import com.ixrovel.music.fragments.FolderResultListener
import com.ixrovel.music.fragments.VideoFilesListener
import java.util.Collections

class VideoViewModel(aplication: Application) : AndroidViewModel(aplication), VideoDataLoader.LoadCallback,
    VideoFilesListener, FolderResultListener {

    /**
     * Kept for loadFolders, which needs the Application.
     */
    private val application: Application = aplication

    private var recentPlayedLiveData: MutableLiveData<List<VideoFileInfo>>? = null

    private var downloadsLiveData: MutableLiveData<MutableList<VideoFileInfo>>? = null

    private var allVideosLiveData: MutableLiveData<List<VideoFileInfo>>? = null

    private var loader: VideoDataLoader? = null

    private var foldersLiveData: MutableLiveData<List<VideoFolderinfo>>? = null

    override fun onVideosFetched(videoFileInfoList: List<VideoFileInfo>?, mAction: VideoAction?) {
        // Null results are ignored, so observers keep the previous list instead of
        // clearing.
        if (videoFileInfoList != null) {
            Collections.sort(videoFileInfoList, CreatedTimeComparator())
            // The incoming list is sorted in place before it is published.
            allVideosLiveData?.value = videoFileInfoList
        }
    }


    override fun onHistoryLoaded(videos: List<VideoFileInfo>?) {
        // A null from the disabled history preference is posted as is, so observers must handle
        // null.
        recentPlayedLiveData?.value = videos
    }

    fun getRecentPlayedVideos(): MutableLiveData<List<VideoFileInfo>>? {
        if(recentPlayedLiveData==null){
            recentPlayedLiveData = MutableLiveData()
        }
        // The LiveData is created before the load starts, because the callback writes through the
        // field and would drop a result while the field is null.
        loader?.loadRecentHistory()
        return recentPlayedLiveData
    }

    override fun onDownloadsLoaded(videos: List<VideoFileInfo>?) {
        // The cast relies on the loaded list being mutable at runtime; a null passes straight
        // through.
        downloadsLiveData?.value = videos as MutableList<VideoFileInfo>?
    }

    fun getDownloadedVideos(): MutableLiveData<MutableList<VideoFileInfo>>? {
        if(downloadsLiveData==null){
            downloadsLiveData = MutableLiveData()
        }
        loader?.loadDownloads(this)
        return downloadsLiveData
    }

    fun getAllVideos(): MutableLiveData<List<VideoFileInfo>>? {
        if(allVideosLiveData==null){
            allVideosLiveData = MutableLiveData()
        }
        loader?.loadAllVideos(this)
        return allVideosLiveData
    }

    fun getVideoFolders(): MutableLiveData<List<VideoFolderinfo>>? {
        if(foldersLiveData==null){
            foldersLiveData = MutableLiveData()
        }
        loader?.loadFolders(this, application)
        return foldersLiveData
    }

    init {
        // Initializers run in declaration order, so this block runs after loader's null
        // initializer. Moving it above that declaration would let the null overwrite the loader.
        loader = VideoDataLoader(aplication, this)
    }

    override fun onFoldersLoaded(videoFileInfoList: List<VideoFolderinfo>?) {
        foldersLiveData?.value = videoFileInfoList
    }
}
