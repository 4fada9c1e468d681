package com.ixrovel.music.ytubesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Search suggestions of the YouTube search screen: fetchSuggestions asks the suggestion service
 * (ApiKey.SUGGEST_URL, answer like ["query",["suggestion 1","suggestion 2"]]) off the main thread
 * and posts the raw answer to getSuggestions(). A failed request posts nothing.
 */
class SearchViewModel : ViewModel() {

    private val suggestions = MutableLiveData<String>()

    fun getSuggestions(): LiveData<String> = suggestions

    fun fetchSuggestions(query: String?) {
        if (query.isNullOrBlank()) return
        executor.execute {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(ApiKey.SUGGEST_URL + URLEncoder.encode(query, "UTF-8"))
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                suggestions.postValue(text)
            } catch (e: Exception) {
            } finally {
                connection?.disconnect()
            }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
