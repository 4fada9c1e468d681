/*
 * Holds LiveData for folders, videos and photos plus their total sizes, and fills them by acting
 * as the listener for three fetch tasks. Each fetch method starts a new task on
 * AsyncTask.THREAD_POOL_EXECUTOR, so several fetches can run in parallel. The photo and video
 * results arrive through onPostExecute on the main thread, where setting value is allowed.
 */
package com.simplemobiletools.filemanager.pro.helpers

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.fileitem.FileDirItem

class MediaViewModel(application: Application) : AndroidViewModel(application), FetchPhotosAsyncTask.FetchPhotosAsyncCompleteListener,
    FetchAudioTask.FetchAudioAsyncCompleteListener, FetchVideosAsyncTask.FetchVideosAsyncCompleteListener {

    /**
     * Fed by the FetchAudioTask callbacks onAudioFilesFetched and onTotalSizeCalculated, alongside
     * foldersSize.
     */
    val folders = MutableLiveData<List<FileDirItem>>()
    val videos = MutableLiveData<List<FileDirItem>>()
    val photos = MutableLiveData<List<FileDirItem>>()

    val foldersSize  = MutableLiveData<Long>()
    val videosSize =  MutableLiveData<Long>()
    val photosSize =  MutableLiveData<Long>()

    override fun onAudioFilesFetched(items: List<FileDirItem>?) {
        if (items != null) folders.value = items
    }

    /**
     * A null list, which the photo task sends when clearResults is set, is ignored, so the
     * previous photos stay published while photosSize still updates.
     */
    override fun onPhotosFetched(items: List<FileDirItem>?) {
        if (items != null) photos.value = items
    }

    override fun onVideosSizeFetched(items: Long) {
        videosSize.value = items
    }

    override fun onTotalSizeCalculated(items: Long) {
       foldersSize.value = items
    }

    override fun onVideosFetched(items: List<FileDirItem>?) {
        if (items != null) videos.value = items
    }

    override fun onPhotosSizeFetched(items: Long) {
       photosSize.value = items
    }

    fun fetchFolders(context: Context, clearResults: Boolean) {
        FetchAudioTask(context, this, clearResults).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun fetchPhotos(context: Context, clearResults: Boolean) {
        FetchPhotosAsyncTask(context, this, clearResults).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun fetchVideos(context: Context, clearResults: Boolean) {
        FetchVideosAsyncTask(context, this, clearResults).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
