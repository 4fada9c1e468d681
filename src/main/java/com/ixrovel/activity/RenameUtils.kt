/*
 * Runs playlist database work on a new IO coroutine per call and, where a listener is passed,
 * reports back on the main thread. getSongIdArrayForPlaylist gathers playable song ids,
 * removePlaylistFromDatabase deletes with no callback, and renamePlaylist signals once the rename
 * returns.
 */
package com.ixrovel.activity

import android.content.Context
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun getSongIdArrayForPlaylist(
    playlistName: String,
    mContext: Context,
    listener: PlaylistRenameListener,
    position: Int
) {
    var songIdArray: LongArray? = null
    val songIdList = ArrayList<Long>()

    CoroutineScope(Dispatchers.IO).launch {
        val playlistDatabase: MediaStorePlaylistDatabase =
            MediaStorePlaylistDatabase.getInstance(mContext)
        val songs = playlistDatabase.playlistDao()
            .getPlaylistSongs(playlistName) as ArrayList<MediaPlaylistDbModel>

        if (songs.size > 0) {
            // Only songs with a valid id whose file still exists are kept
            for (song in songs) {
                if (song.songId != 0L && File(song.path).exists()) {
                    songIdList.add(song.songId)
                }
            }
            // Copies the filtered ids into a primitive LongArray; three stored songs, one with id
            // 0, yield a two-element array.
            songIdArray = LongArray(songIdList.size)
            for (i in songIdList.indices) {
                songIdArray!![i] = songIdList[i]
            }
        }

        withContext(Dispatchers.Main) {
            // An empty playlist leaves songIdArray null, so the listener is skipped entirely
            // rather than given an empty array.
            songIdArray?.let { listener.onItemsChanged(it, position) }
        }
    }
}

fun removePlaylistFromDatabase(playlistName: String, mContext: Context) {
    CoroutineScope(Dispatchers.IO).launch {
        val playlistDatabase: MediaStorePlaylistDatabase =
            MediaStorePlaylistDatabase.getInstance(mContext)
        playlistDatabase.playlistDao().deletePlaylist(playlistName)
    }
}

fun renamePlaylist(
    playlistName: String,
    newplaylistName: String,
    mContext: Context,
    listener: PlaylistRenameListener
) {
    CoroutineScope(Dispatchers.IO).launch {
        val playlistDatabase: MediaStorePlaylistDatabase =
            MediaStorePlaylistDatabase.getInstance(mContext)
        playlistDatabase.playlistDao().renamePlaylist(playlistName, newplaylistName)

        withContext(Dispatchers.Main) {
            // Runs only after the DAO rename returns; if that call throws, the listener is never
            // notified.
            listener.onRenameComplete()
        }
    }
}
