/*
 * Runs MediaStore searches for a query string off the main thread and publishes the results
 * through LiveData for observers. loadSongs, loadAlbums and loadArtists hand Cursors from
 * SearchMusicQueries straight to observers. loadFilterData reads the track, album and artist
 * cursors into one flat list of SearchItem rows, with a header row before each non-empty group.
 * songIds is posted by both loadSongs and loadFilterData, so its value comes from whichever
 * finished last.
 */
package com.ixrovel.music.fragment.searchmusic

import android.app.Application
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope by delegating to a MainScope, so bare launch calls in this class start
 * on the main dispatcher and end when that scope is cancelled.
 */
class SearchViewmodel(application: Application) : AndroidViewModel(application), CoroutineScope {
    private val coroutineScope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Track ids in cursor order, matching the rows of the track cursor or list that is posted with
     * them.
     */
    val songIds = MutableLiveData<ArrayList<Long>>()
    val songCursor = MutableLiveData<Cursor>()
    val albumCursor = MutableLiveData<Cursor>()
    val artistCursor = MutableLiveData<Cursor>()
    val filterData = MutableLiveData<ArrayList<SearchItem>>()
    /**
     * Holds the latest loadFilterData coroutine so that a newer call can cancel it before starting
     * its own.
     */
    private var filterJob: Job? = null

    /**
     * Reads every row's _ID into songs on the IO dispatcher, then posts the list together with the
     * cursor itself. The cursor is left open and sits past its last row, so observers must
     * reposition it before reading. A null cursor posts an empty list and null.
     */
    fun loadSongs(query: String?) {
        val songs = ArrayList<Long>()
        launch {

            async(Dispatchers.IO) {

                val cr = SearchMusicQueries.queryTracks(query, getApplication<Application>(), "duration>0")
                if (cr != null) {
                    while (cr.moveToNext()) {
                        val id = cr.getLong(cr.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        songs.add(id)
                    }
                }
                withContext(Dispatchers.Main) {
                    songIds.postValue(songs)
                    songCursor.postValue(cr)
                }

            }

        }

    }

    /**
     * Posts the album cursor without reading it, or null if the query returned none.
     */
    fun loadAlbums(query: String?) {
        launch {
            async(Dispatchers.IO) {

                val cr = SearchMusicQueries.queryAlbums(query, getApplication<Application>())
                withContext(Dispatchers.Main) {
                    albumCursor.postValue(cr)
                }

            }

        }
    }

    /**
     * Builds the combined search list. For example, two matching tracks, no albums and one artist
     * give five rows: the Songs header, two songs, the Artists header and one artist.
     */
    fun loadFilterData(query: String?) {

        val songList = ArrayList<SearchItem>()
        val albumList = ArrayList<SearchItem>()
        val artistList = ArrayList<SearchItem>()
        val trackIdList = ArrayList<Long>()
        val listMain = ArrayList<SearchItem>()

        // The cursor loops never check for cancellation, so a cancelled job still reads its
        // cursors. However, withContext at the end throws for a cancelled job, which keeps its
        // stale results from being posted.
        filterJob?.cancel()
        filterJob = CoroutineScope(Dispatchers.IO).launch {

            val cr = SearchMusicQueries.queryTracks(query, getApplication<Application>(), "duration>0")
            if (cr != null) {
                while (cr.moveToNext()) {
                    val title = cr.getString(cr.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                    var artist = cr.getString(cr.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                    // Null or MediaStore's unknown placeholder both become "unknown". The same
                    // rule is applied to album and artist rows below.
                    artist = if (artist != MediaStore.UNKNOWN_STRING && artist != null) {
                        artist
                    } else {
                        "unknown"
                    }
                    val allSongsId = cr.getLong(cr.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    val albId = cr.getLong(cr.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))

                    trackIdList.add(allSongsId)
                    // Song rows carry the track id and album id. The last argument is false here
                    // and true only for header rows.
                    songList.add(SearchItem("ALL_SONGS", title, allSongsId, null, artist, albId, false))


                }
                cr.close()
            }
            if (songList.size > 0) {
                // A header is added at index 0 only when the group has at least one row, so empty
                // groups leave no trace in the list.
                songList.add(0, SearchItem("ALL_SONGS", "Songs", null, null, null, null, true))
            }
            val cr2 = SearchMusicQueries.queryAlbums(query, getApplication<Application>())
           if(cr2 !=null) {
               while (cr2.moveToNext()) {
                   val albumName = cr2.getString(cr2.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM))
                   var artist = cr2.getString(cr2.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST))
                   artist = if (artist != MediaStore.UNKNOWN_STRING && artist != null) {
                       artist
                   } else {
                       "unknown"
                   }
                   val albumId = cr2.getLong(cr2.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID))
                   val albId = cr2.getLong(cr2.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                   val songs = cr2.getString(cr2.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS))
                   // Album rows carry the track count as a String in the fourth slot.
                   albumList.add(SearchItem("ALBUM_SONGS", albumName, albumId, songs, artist, albId, false))

               }


               cr2.close()
           }
            if (albumList.size > 0) {
                albumList.add(0, SearchItem("ALBUM_SONGS", "Album", null, null, null, null, true))
            }
            val cursor3 = SearchMusicQueries.queryArtists(query, getApplication<Application>())

            if (cursor3 != null) {
                while (cursor3.moveToNext()) {

                    val artistName = cursor3.getString(cursor3.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST))

                    var artist = cursor3.getString(cursor3.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST))
                    artist = if (artist != MediaStore.UNKNOWN_STRING && artist != null) {
                        artist
                    } else {
                        "unknown"
                    }
                    val artistId = cursor3.getLong(cursor3.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID))
                    val songs = cursor3.getString(cursor3.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS))
                    // Artist rows take their name for both title and artist, and pass 0L where
                    // other rows pass an album id.
                    artistList.add(SearchItem("ARTIST_SONGS", artistName, artistId, songs, artist, 0L, false))

                }

                cursor3.close()
            }
            if (artistList.size > 0) {
                artistList.add(0, SearchItem("ARTIST_SONGS", "Artists ", null, null, null, null, true))
            }
            // The groups are always joined in the order songs, albums, artists.
            listMain.addAll(songList)
            listMain.addAll(albumList)
            listMain.addAll(artistList)

            withContext(Dispatchers.Main) {
                songIds?.postValue(trackIdList)
                filterData.postValue(listMain)
            }
        }
    }

    /**
     * Unlike the other loaders, this one posts from the IO thread directly, which postValue
     * permits.
     */
    fun loadArtists(query: String?) {
        launch {
            async(Dispatchers.IO) {

                val cr = SearchMusicQueries.queryArtists(query, getApplication<Application>())
                artistCursor.postValue(cr)

            }

        }
    }

    /**
     * Cancelling coroutineScope stops any work started through this class's launch.
     */
    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }
}
