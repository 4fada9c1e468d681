/*
 * Loads playlists in two steps, each started by the caller. First, fetchPlaylist sends the device
 * country code to a server through Retrofit and publishes the returned playlist ids on
 * mPlayListIds. Then fetchPlaylistData takes such ids, keeps at most 50 and asks the YouTube Data
 * API for each playlist's title and high thumbnail. It publishes the shuffled PlaylistModel list
 * on mPlayListData and, when that list is not empty, writes it to a Room database. All work runs
 * in this ViewModel's MainScope, and onCleared cancels that scope.
 */
package com.ixrovel.music.ytube.homepage.topplaylist

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.http.HttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.velvodor.fenster.activity.MyApplication
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.google.api.services.youtube.model.PlaylistListResponse
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchPlaylistVM : ViewModel(), CoroutineScope by MainScope() {
    /**
     * Holds the ids from the last fetchPlaylist call, or null when the server sent an empty list,
     * the call failed or reading the ids threw.
     */
    val mPlayListIds = MutableLiveData<ArrayList<String>>()
    /**
     * Holds null when the YouTube request threw an IOException; otherwise it holds a list, which
     * can be empty.
     */
    val mPlayListData = MutableLiveData<ArrayList<PlaylistModel>>()

    /**
     * Writes one batch of playlists to the database without blocking the caller.
     */
    private fun setPlaylistToDB(playlistList: ArrayList<PlaylistModel>) {
        launch(Dispatchers.IO) {
            // When getInstance returns null, nothing is stored.
            MyApplication.getInstance()?.let {
                // This launch runs on the IO dispatcher, so the queries run off the main thread.
                val db = Room.databaseBuilder(
                    it,
                    YoutubePlaylistDatabase::class.java, "youtubeplaylistid"
                )
                    .allowMainThreadQueries()
                    .build()
                // delete() runs before any insert, and each model is then inserted one at a time;
                // an insert that throws is skipped so the remaining models are still written.
                db.youtubePlaylistDaoInterface()?.delete()
                for (i in playlistList.indices) {
                    try {
                        db.youtubePlaylistDaoInterface()?.addYoutubePlaylist(playlistList[i])
                    } catch (e: java.lang.Exception) {

                    }

                }
                // A new database instance is built on every call, so each call closes its own
                // instance.
                db.close()
            }
        }

    }

    // Keeps at most 50 playlist ids
    private fun validateLimit(list: ArrayList<String>, shuffle: Boolean): ArrayList<String> {
        // Both the shuffle and the trimming change the passed list itself, and the same object is
        // returned, so the caller's list shrinks too.
        try {
            if (shuffle) {
                list.shuffle()
            }
            if (list.size > 49) {
                // With 60 ids this removes indices 59 down to 50 and leaves indices 0 to 49. With
                // exactly 50 ids the range 49 downTo 50 is empty and nothing is removed.
                for (i in list.size -1 downTo 50) {
                    list.removeAt(i)
                }
            }
        }
        catch (e:Exception){}
        // If anything throws, the list is returned as it stood at that point.
        return list
    }

    fun fetchPlaylist(mContext: Context) {
        val playListLinks = ArrayList<String>()
        var dataPlayerArrayList: List<DataPlayer?>? = ArrayList()

        launch {
            val code = AppUtils.getCountryCode(mContext)
            RetrofitSecond.getInstance(mContext).api.getPlayerData(
                "YOUR_API_KEY",
                "application/json",
                code
            ).apply {
                this.enqueue(object : Callback<PlayerResponse?> {
                    override fun onResponse(
                        call: Call<PlayerResponse?>,
                        response: Response<PlayerResponse?>
                    ) {
                        // When the body is null, no value is posted and observers are not
                        // notified.
                        response.body()?.let { responseData ->
                            dataPlayerArrayList = responseData.getPlayerList()
                            if (dataPlayerArrayList.isNullOrEmpty())
                            {
                                mPlayListIds.value = null
                                Log.d("server error","server error")
                                CrashReporter.logException(Throwable("server error playlist fetching"))
                            }
                            else{
                                try {
                                    for (data in dataPlayerArrayList!!) {
                                        // Null entries and null playlist ids are skipped.
                                        data?.getPlaylist_id()?.let {
                                            playListLinks.add(it)
                                        }
                                    }
                                    mPlayListIds.value = playListLinks
                                    // The same list object is also passed to
                                    // YoutubePlaylistDataHolder.
                                    YoutubePlaylistDataHolder.setData(playListLinks)
                                } catch (e: java.lang.Exception) {
                                    mPlayListIds.value = null
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<PlayerResponse?>,
                        t: Throwable
                    ) {
                        mPlayListIds.value = null
                        Log.d("PlayerResponse", call.toString())
                        CrashReporter.logException(Throwable("server error playlist fetching onFailure"))
                    }
                })
            }
        }

    }

    /**
     * Trims pIds in place to at most 50 and does not shuffle them, then builds a new YouTube
     * client on every call.
     */
    fun fetchPlaylistData(pIds: ArrayList<String>) {
        val factory = GsonFactory()
        val transport: HttpTransport = AndroidHttp.newCompatibleTransport()
        var playlistModelList: ArrayList<PlaylistModel>? = ArrayList()
        launch {
            val getjob = async(Dispatchers.IO) {
                val list = validateLimit(pIds, false)
                val api = YouTube.Builder(transport, factory, null).setRootUrl(ApiKey.YOUTUBE_ROOT_URL).setApplicationName("VideoPlayerPro").build()
                var response: PlaylistListResponse? = null
                try {
                    // The ids go in as one comma-joined string, so ["a","b"] is sent as "a,b". The
                    // fields mask limits each item to its id, title and high thumbnail URL.
                    response = api?.playlists()?.list(listOf("snippet"))?.setId(listOf(TextUtils.join(",", list)))
                        ?.setFields("items(id,snippet(title,thumbnails/high/url))")?.setKey(
                            ApiKey.YOUTUBE_API_KEY
                        )?.execute()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Setting the list to null marks the failure, so null is what mPlayListData
                    // receives.
                    playlistModelList = null
                }
                response?.let {
                    if (it.size > 0) {
                        it.items?.let { items ->
                            val count = items.size - 1
                            for (i in 0..count) {
                                val item = items[i]
                                val id = item.id
                                val snippet = item.snippet
                                val thumbnails = snippet.thumbnails
                                val high = thumbnails.high
                                val imageUrl = high.url
                                val title = snippet.title
                                // Each model gets the time in milliseconds at which its own
                                // iteration ran.
                                val date = System.currentTimeMillis()
                                playlistModelList?.add(
                                    PlaylistModel(
                                        id, imageUrl, title, date,
                                    )
                                )
                            }
                            // The list is shuffled so the order differs from one call to the next.
                            playlistModelList?.let { models -> models.shuffle() }
                        }
                    }
                }
            }

            // Awaiting here guarantees the list is complete before the main-thread block reads it.
            getjob.await()
            withContext(Dispatchers.Main) {
                playlistModelList?.let {
                    // An empty list is not written, so the database keeps its earlier rows, but
                    // the empty list is still posted below.
                    if (it.size > 0) {
                        setPlaylistToDB(it)
                    }
                }
                mPlayListData.value = playlistModelList
            }
        }


    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched from this scope, including database writes that are
        // still pending.
        cancel()
    }
}
