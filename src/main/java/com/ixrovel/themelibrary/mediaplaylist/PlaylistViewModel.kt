/*
 * Keeps a playlist's songs and their ids in two LiveData fields, reading and deleting rows through
 * the playlist DAO on the IO dispatcher and publishing on the main thread. Each removal method
 * deletes rows, waits for that work, then calls getPlaylistData so observers receive the reloaded
 * list. Loading also prunes the database by deleting rows whose file is gone. All work runs in the
 * view model's MainScope, which onCleared cancels.
 */
package com.ixrovel.themelibrary.mediaplaylist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistViewModel(application: Application) : AndroidViewModel(application), CoroutineScope by MainScope() {

    val playlists = MutableLiveData<ArrayList<MediaPlaylistDbModel>>()
    /**
     * Ids of the entries kept in playlists, in the same order; for example, rows with song ids 0,
     * 7 and 9, where 9's file is missing, give [7].
     */
    val selectedIds = MutableLiveData<ArrayList<Long>>()

    fun getPlaylistData(playlistName: String) {
        var list: ArrayList<MediaPlaylistDbModel>? = null
        val selectedIdsTemp = ArrayList<Long>()
        val mainList = ArrayList<MediaPlaylistDbModel>()
        launch {
            val deferredFiles = async(Dispatchers.IO) {
                list = MediaStorePlaylistDatabase.getInstance(getApplication()).playlistDao().getPlaylistSongs(playlistName) as ArrayList<MediaPlaylistDbModel>
                // An empty result leaves both lists empty, so observers still receive empty
                // values.
                if (!list.isNullOrEmpty()) {
                    mainList.clear()
                    mainList.addAll(list!!)
                    // Drop entries without a song id and purge those whose file no longer exists
                    for (l in list!!) {
                        if(l.songId == 0L) {
                            mainList.remove(l)
                        }
                        else if(!File(l.path).exists()) {
                             MediaStorePlaylistDatabase.getInstance(getApplication()).playlistDao().deleteBySongId(l.songId)
                            mainList.remove(l)
                        } else {
                            selectedIdsTemp.add(l.songId)
                        }
                    }
                }
            }
            // Waiting here ensures both lists are complete before they are published.
            deferredFiles.await()

            withContext(Dispatchers.Main) {
                playlists.value = mainList
                selectedIds.value = selectedIdsTemp
            }

        }
    }

    fun removeMultipleItems(playlistName: String, ids: List<Long>) {
        launch {
            val deferredFiles = async(Dispatchers.IO) {
                ids.forEach {
                     MediaStorePlaylistDatabase.getInstance(getApplication()).playlistDao().deleteSongsFromPlaylist(playlistName, ids)
                }
            }
            deferredFiles.await()
            getPlaylistData(playlistName)
        }
    }

    fun removeMultipleItems(playlistName: String, ids: LongArray) {
        launch {
            val deferredFiles = async(Dispatchers.IO) {
                // Deletes one row per id, then reloads; an empty array only reloads.
                for (songId in ids) {
                     MediaStorePlaylistDatabase.getInstance(getApplication()).playlistDao().deleteSongFromPlaylist(playlistName, songId)
                }
            }
            deferredFiles.await()
            getPlaylistData(playlistName)
        }
    }

    fun removePlaylistFromDatabase(playListModel: MediaPlaylistDbModel) {
        val playlistName = playListModel.playlistName
        launch {
            val deferredFiles = async(Dispatchers.IO) {
                 MediaStorePlaylistDatabase.getInstance(getApplication()).playlistDao().deleteSongFromPlaylist(playListModel.playlistName, playListModel.songId)
            }
            deferredFiles.await()
            // A null playlist name skips the reload.
            playlistName?.let { getPlaylistData(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending loads and deletes so they do not update LiveData after the view model is
        // gone.
        cancel()
    }
}
