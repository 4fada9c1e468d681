/*
 * Connects PlaylistDataLoader to the UI by turning each loader callback into a LiveData value. The
 * loader is created with this ViewModel as its callback, and because AsyncTask delivers results on
 * the main thread, setting value directly is allowed. Favourite and playlist-video requests create
 * a fresh LiveData on each call, so an observer sees only the load it started. The playlist
 * LiveData is reused, and counts arrive through a separate LiveData that always exists.
 */
package com.ixrovel.music.videoplaylist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.velvodor.fenster.model.VideoFileInfo

class PlaylistViewModel(aplication: Application) : AndroidViewModel(aplication),
  PlaylistDataLoader.PlaylistLoadCallback {

  private var favVideosLiveData: MutableLiveData<List<VideoFileInfo>>? = null
  private var playlistCountsLiveData: MutableLiveData<List<Int>> = MutableLiveData()
  private var playlistVideosLiveData: MutableLiveData<List<VideoFileInfo>>? = null
  private var playlistsLiveData: MutableLiveData<List<PlaylistEntity>>? = null
  private var application: Application = aplication
  private var loader: PlaylistDataLoader? = PlaylistDataLoader(application, this)

  override fun onPlaylistsLoaded(playlists: List<PlaylistEntity>?) {
    // Dropped while getPlaylists has not yet been called, since that is where the LiveData is
    // created.
    playlistsLiveData?.value = playlists
  }

  override fun onPlaylistCountsLoaded(counts: List<Int>?) {
    playlistCountsLiveData.value = counts
  }

  override fun onPlaylistVideosLoaded(videos: List<VideoFileInfo>?) {
    playlistVideosLiveData?.value = videos
  }

  override fun onFavVideosLoaded(videos: List<VideoFileInfo>?) {
    favVideosLiveData?.value = videos
  }

  fun getFavVideos(): MutableLiveData<List<VideoFileInfo>>? {
    // Because the field is replaced on each call, a result from an earlier request lands in
    // whichever LiveData is current when it finishes.
    favVideosLiveData = MutableLiveData()
    loader?.loadFavVideos()
    return favVideosLiveData
  }

  fun getPlaylists(): MutableLiveData<List<PlaylistEntity>>? {
    if (playlistsLiveData == null) {
      playlistsLiveData = MutableLiveData()
    }
    loader?.loadPlaylists()
    return playlistsLiveData
  }

  /**
   * Filled by the same loadPlaylists run that getPlaylists starts; call getPlaylists to refresh
   * it.
   */
  fun getPlaylistCounts(): MutableLiveData<List<Int>> {
    return playlistCountsLiveData
  }

  fun getPlaylistVideos(playListName: String): MutableLiveData<List<VideoFileInfo>>? {
    playlistVideosLiveData = MutableLiveData()
    loader?.loadPlaylistVideos(playListName)
    return playlistVideosLiveData
  }
}
