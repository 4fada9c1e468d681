/*
 * Runs an online video search screen. A SearchView sends typed text to SearchViewModel for live
 * suggestions. A submit, the search button or a tapped history row starts a search: either a
 * background YoutubeSearchTask that reports back through onSearchResults, or, when remote config
 * turns the API path off, WebViewActivity opened with the query. Before results arrive the screen
 * shows history from a "||"-separated text file in app-specific external storage, stored oldest
 * first and shown newest first, next to trending keywords from remote config. Tapping a result
 * records it in YouTubeDatabase and plays it, and favorites observed from YoutubeHomeViewModal
 * reach the result adapter as a map of video ids.
 */
package com.ixrovel.music.ytubesearch.apisearch

import android.app.SearchManager
import android.content.Intent
import android.database.MatrixCursor
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.videoplayer.Splash
import com.ixrovel.music.ytube.YTubePlayerActivity
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder
import com.ixrovel.music.ytubesearch.SearchSuggestionsAdapter
import com.ixrovel.music.ytubesearch.SearchViewModel
import com.ixrovel.music.ytubesearch.WebViewActivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper

import com.google.api.services.youtube.model.Video
import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat

/**
 * Acts as listener for its own SearchView, for search task callbacks and for clicks from the
 * result, history and favorite adapters, so all of these share the fields below.
 */
class YouTubeApiSearchActivity : BaseActivityParent(), SearchView.OnQueryTextListener, YoutubeSearchListener,
    VideoSearchAdapter.OnItemClickListener, SearchHistoryAdapter.SearchHistoryListener, FavoriteVideoClickListener {

    var searchView: SearchView? = null
    private var searchViewModel: SearchViewModel? = null
    private var searchButton: ImageView? = null
    /**
     * Latest typed text, trimmed by onQueryTextChange; the search button reads it, so it can
     * differ from the last submitted query.
     */
    var query: String? = ""
    /**
     * Last submitted query; onDeleteHistoryItem resets it to empty.
     */
    var submittedQuery: String? = ""
    /**
     * List object handed to searchAdapter and to the player; onSearchResults replaces it so the
     * clicked position in playVideo indexes into what is shown.
     */
    var videoList = ArrayList<Video>()
    /**
     * History in display order, newest at index 0; the file holds the same keywords in reverse
     * order.
     */
    var recentSearches = ArrayList<String>()
    /**
     * Trending keywords from remote config, shown by the history adapter beside recent searches.
     */
    private var savedKeywords = ArrayList<String>()
    var searchAdapter: VideoSearchAdapter? = null
    var homeViewModel: YoutubeHomeViewModal? = null
    /**
     * Video ids marked as favorite; the observer in onCreate only ever sets entries to true and
     * never removes them.
     */
    var favoriteVideoIds = HashMap<String, Boolean>()
    var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Taken from the intent extra; changes what startup, search failure and back do.
     */
    var fromNotification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yt_api_search_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        setToolbarFont()
        searchView = findViewById(R.id.search_view)
        searchButton = findViewById(R.id.search)
        val backButton = findViewById<ImageView>(ResourceIds.backButton)
        backButton?.setOnClickListener {
            onBackPressed()
        }
        // Binds the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView?.setOnQueryTextListener(this)
        searchView?.setQueryHint("Search Online")
        if (intent.hasExtra("FROM_NOTIFICATION")) {
            fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
        }

        // Notification launch: history is loaded only for duplicate checks, and the KEYWORD extra
        // is searched at once instead of showing the history list.
        if (fromNotification) {
            // Splitting on "||", dropping empty pieces and reversing gives newest first; file text
            // "a||b" becomes ["b","a"].
            recentSearches = ArrayList(readRecentKeywordFile().split("||").filter { it != "" }.reversed())
            val keyword = intent?.getStringExtra("KEYWORD")
            val button =  findViewById<TextView>(ResourceIds.btn_retry)
            // The retry panel shown by onSearchFailed re-runs the same notification keyword with a
            // freshly bound result adapter.
            button?.setOnClickListener {
                findViewById<View>(ResourceIds.search_retry)?.visibility = View.GONE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.setHasFixedSize(true)
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                searchAdapter = VideoSearchAdapter(this, videoList, this, this)
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.adapter = searchAdapter
                // search api calling
                if (!TextUtils.isEmpty(keyword)) {
                    // Remote config picks the path: the API task reports through onSearchResults
                    // or onSearchFailed, the other path opens a web view with the query.
                    if (RemoteConfigHelper.isYoutubeSearchWithApi(this)) {
                        val task = YoutubeSearchTask(this, this, keyword)
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    } else {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("QUERY", keyword)
                        startActivity(intent)
                    }
                }
            }
            // Logs the keyword to analytics on every notification launch, whether or not it is
            // empty.
            AnalyticsLogger.logParamEvent(this, keyword, "SEARCH_KEY", "TRENDING_NATIVE_SEARCH_OPENED")

            // An empty or missing keyword leaves the layout as inflated and starts no search.
            if (!TextUtils.isEmpty(keyword)) {
                findViewById<RecyclerView>(ResourceIds.rv_history)?.visibility = View.GONE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.setHasFixedSize(true)
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                searchAdapter = VideoSearchAdapter(this, videoList, this, this)
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.adapter = searchAdapter
                if (RemoteConfigHelper.isYoutubeSearchWithApi(this)) {
                    val task = YoutubeSearchTask(this, this, keyword)
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } else {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("QUERY", keyword)
                    startActivity(intent)
                }

            }
        } else {
            // Normal launch: load history and trending keywords, show them, and open the search
            // field ready for typing.
            val recentKeyword = readRecentKeywordFile()
            if (recentKeyword != ""){
                // Text without the separator is a single keyword; "a||b" splits into ["a","b"],
                // and the reverse below makes it ["b","a"].
                if (recentKeyword.contains("||")){
                    recentSearches = recentKeyword.split("||") as ArrayList<String>
                }else {
                    recentSearches.add(recentKeyword)
                }
            }
            recentSearches.reverse()

            // Trending keywords use the same "||" format; null or empty text leaves savedKeywords
            // empty.
            val trendingKeywords = RemoteConfigHelper.getTrendingSearch(baseContext)

            if (trendingKeywords != null && trendingKeywords != ""){
                if (trendingKeywords.contains("||")){
                    savedKeywords = trendingKeywords.split("||") as ArrayList<String>
                }else {
                    savedKeywords.add(trendingKeywords)
                }
            }


            findViewById<RecyclerView>(ResourceIds.rv_history)?.setHasFixedSize(true)
            findViewById<RecyclerView>(ResourceIds.rv_history)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // Later history changes reach this adapter by assigning its recentSearches property,
            // as the delete and move methods below do.
            historyAdapter = SearchHistoryAdapter(this, recentSearches, savedKeywords, this)
            findViewById<RecyclerView>(ResourceIds.rv_history)?.adapter = historyAdapter
            searchView?.setIconifiedByDefault(true)
            // Opening the view non-iconified and expanded shows the text field without a tap.
            searchView?.isIconified = false
            searchView?.onActionViewExpanded()
        }
        // Applies the same history rules as onQueryTextSubmit, but to the text currently typed,
        // which onQueryTextChange has already trimmed.
        searchButton?.setOnClickListener {
            if (query != null && query != "") {
                searchView?.clearFocus()
                submittedQuery = query
                when {
                    // A keyword not yet in the list is appended to the file and put at the top of
                    // the list. With an empty list the raw file text is checked instead, as a
                    // substring test. A keyword already present goes to addRecentKeyword to move
                    // to the top.
                    recentSearches.size > 0 && !recentSearches.contains(query) -> {
                        appendRecentKeyword(query)
                        recentSearches.add(0, query!!)
                    }
                    !readRecentKeywordFile().contains(query!!) -> {
                        appendRecentKeyword(query)
                        recentSearches.add(0, query!!)
                    }
                    else -> {
                        addRecentKeyword(query!!)
                    }
                }
                //search api calling
                if (RemoteConfigHelper.isYoutubeSearchWithApi(this)) {
                    val task = YoutubeSearchTask(this, this, query)
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } else {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("QUERY", query)
                    startActivity(intent)
                }
            }

        }

        // Styles the SearchView's internal views, found by their appcompat ids.
        searchView?.findViewById<TextView>(R.id.search_src_text)?.textSize = 14.0F
        searchView?.findViewById<View>(R.id.search_plate)?.background = null
        searchView?.findViewById<ImageView>(R.id.search_close_btn)?.setPadding(10, 10, 10, 10)

        // Runs on both launch paths and reassigns searchAdapter, so results delivered later to
        // onSearchResults update this adapter.
        findViewById<RecyclerView>(ResourceIds.recycler_view)?.setHasFixedSize(true)
        findViewById<RecyclerView>(ResourceIds.recycler_view)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        searchAdapter = VideoSearchAdapter(this, videoList, this, this)
        findViewById<RecyclerView>(ResourceIds.recycler_view)?.adapter = searchAdapter

        // Scoped to this activity, so the favorites observer below is removed with it.
        homeViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal::class.java)

        // Each non-empty favorite list sets its ids to true in the shared map and pushes the map
        // to the adapter; a null or empty list changes nothing.
        homeViewModel?.getFavoriteVideos()?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                for (i in it.indices) {
                    favoriteVideoIds[it[i].videoId!!] = true
                }
                searchAdapter?.updateFavListInAdapter(favoriteVideoIds)
            }
        })
    }

    /**
     * On the notification path the retry panel replaces the results; otherwise the screen falls
     * back to the history list.
     */
    override fun onSearchFailed() {
        if (fromNotification) {
            findViewById<View>(ResourceIds.search_retry)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.GONE
        } else {
            findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.GONE
            findViewById<View>(ResourceIds.search_retry)?.visibility = View.GONE
            findViewById<RecyclerView>(ResourceIds.rv_history)?.visibility = View.VISIBLE
        }
    }

    /**
     * After confirmation the file is truncated and the list cleared; assigning the list back to
     * the adapter is how the history view learns of the change.
     */
    override fun onClearHistory() {
        MaterialDialog.Builder(this)
            .title("Delete history from device?")
            .content("Search history will be deleted permanently from device.").positiveText(R.string.delete)
            .theme(Theme.LIGHT)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                clearRecentKeywordFile()
                recentSearches.clear()
                historyAdapter?.recentSearches = recentSearches
                Toasty.success(this, "Recent search successfully deleted", Toast.LENGTH_SHORT).show()
            }
            .onNegative { _, _ ->
                // No op
            }.show()
    }

    /**
     * The position comes from the history adapter and is checked against the current list size
     * before removal, so -1 or a stale index deletes nothing.
     */
    override fun onDeleteHistoryItem(title: String, position: Int) {
        MaterialDialog.Builder(this)
            .title("Delete '$title'?")
            .content("'$title' will be deleted permanently from device.").positiveText(R.string.delete)
            .theme(Theme.LIGHT)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                if (position != -1 && position < recentSearches.size) {
                    submittedQuery = ""
                    recentSearches.removeAt(position)
                    // The list shows newest first; the file keeps oldest first.
                    val key = recentSearches.reversed().joinToString(separator = "||")
                    // Example: shown ["c","b","a"] with position 1 removed leaves ["c","a"], and
                    // the file is rewritten as "a||c".
                    clearRecentKeywordFile()
                    appendRecentKeyword(key)
                    historyAdapter?.recentSearches = recentSearches
                    Toasty.success(this, "'$title' successfully deleted", Toast.LENGTH_SHORT).show()
                }
            }
            .onNegative { _, _ ->
                // No op
            }.show()
    }

    /**
     * With the newer player enabled, the whole result list goes through VideoDataHolder and the
     * service gets the clicked position plus id, title and high thumbnail; otherwise only the id
     * goes to YTubePlayerActivity. A null video does nothing.
     */
    private fun playVideo(video : Video?, position: Int){
        if (video != null) {
            if (RemoteConfigHelper.isNewYtubePlayerEnabled(this)) {
                val playlistVideos = PlaylistVideos(null)
                playlistVideos.videoArrayList = videoList
                VideoDataHolder.setData(playlistVideos)
                val singleIntent = Intent(this, YouTubePlayerService::class.java)
                singleIntent.putExtra("COMING_FROM_PLAYLIST", true)
                singleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                singleIntent.putExtra("POSITION", position)
                singleIntent.putExtra("VID_ID", video.id)
                singleIntent.putExtra("SONG_NAME", video.snippet.title)
                singleIntent.putExtra(YouTubePlayerService.THUMBNAIL_URL_EXTRA, video.snippet.thumbnails.high.url)
                startService(singleIntent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
            } else {
                val singleIntent = Intent(this, YTubePlayerActivity::class.java)
                singleIntent.putExtra("VIDEO_CODE", video.id)
                startActivity(singleIntent)
            }
        }
    }

    /**
     * Stores the clicked video before playing it: an id already in the database only gets its
     * recently played time refreshed, otherwise a full row is inserted.
     */
    override fun onItemClick(position: Int, video: Video?) {
        val contentDetails = video?.contentDetails
        // getDuration gives milliseconds, which AppUtils.formatDuration turns into display text; a
        // video without contentDetails gets an empty duration.
        val videoDuration = if (contentDetails != null) AppUtils.formatDuration(getDuration(contentDetails.duration)) else ""
        val videoViewCount = "${AppUtils.formatBigCount(video?.statistics?.viewCount)} views"
        val videoPublishTime = video?.snippet?.publishedAt

        // The publish time is parsed with the first pattern and rendered as abbreviated month,
        // day, a comma and year.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat = SimpleDateFormat("MMM dd,yyyy")
        val date = inputFormat.parse(videoPublishTime.toString())
        val publishedTime = outputFormat.format(date)

        val model = YTVideoDbModel()
        val videoId = video?.id!!
        model.videoId = videoId
        model.videoTitle = video.snippet?.title
        model.videoChannelTitle = video.snippet?.channelTitle
        model.videoDuration = videoDuration
        model.high_res_thumnail = video.snippet?.thumbnails?.high?.url
        model.videoViewCount = videoViewCount
        // A new row starts with timestamp and recentPlayed equal.
        model.timestamp = System.currentTimeMillis()
        model.recentPlayed = model.timestamp
        model.publishedTime = publishedTime

        if (YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().containsVideoId(videoId)) {
            YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().updateRecentlyPlayed(videoId, System.currentTimeMillis())
        }else {
            YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().insert(model)
        }
        playVideo(video, position)
    }

    override fun onBackPressed() {

        // From a notification, back restarts the app at Splash with a cleared task instead of
        // returning to a previous screen.
        if (fromNotification) {
            val intent = Intent(this, Splash::class.java)
            intent.putExtra("FROM_NOTIFICATION", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            // While results show, back returns to the history list. It reloads the list from the
            // file so keywords added during the session appear newest first, and sets maxItem to
            // 10.
            if (findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility == View.VISIBLE) {
                val recentKeyword = readRecentKeywordFile()
                if (recentKeyword.contains("||")) {
                    recentSearches = recentKeyword.split("||") as ArrayList<String>
                } else {
                    recentSearches = if (recentKeyword != "") arrayListOf(recentKeyword) else ArrayList()
                }
                recentSearches.reverse()
                historyAdapter?.maxItem = 10
                historyAdapter?.recentSearches = recentSearches
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.GONE
                findViewById<RecyclerView>(ResourceIds.rv_history)?.visibility = View.VISIBLE
            } else {
                super.onBackPressed()
            }
        }
    }


    /**
     * Converts a duration string to milliseconds. It drops the first two characters, then for H, M
     * and S in that order takes the digits before the marker, scales them and keeps the text after
     * it. Example "PT4M13S": "4M13S", no H, 4×60×1000 = 240000 leaving "13S", then 13×1000 =
     * 13000, total 253000. Any parse failure is reported to CrashReporter and gives 0.
     */
    fun getDuration(durationTime: String): Long {
        try {
            // Drop the two leading characters
            var cleanDurationTime = durationTime.substring(2)

            // Unit markers for hours, minutes and seconds with their length in seconds
            val timeUnits = arrayOf(arrayOf("H", 3600), arrayOf("M", 60), arrayOf("S", 1))

            var durationMillis: Long = 0
            for (i in 0..2) {
                val unit = timeUnits[i][0] as String
                val value = cleanDurationTime.indexOf(unit)
                if (value != -1) {
                    val timeValue = cleanDurationTime.substring(0, value).toInt()
                    val multiplier = timeUnits[i][1] as Int
                    durationMillis += timeValue * multiplier * 1000L
                    // Cutting past the marker leaves only later units, so the next lookup finds
                    // its digits starting at index 0.
                    cleanDurationTime = cleanDurationTime.substring(value + 1)
                }
            }
            return durationMillis
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("get Duration issue", e))
            return 0
        }
    }

    /**
     * Returns the whole file text, or an empty string when it can't be read, for instance before
     * anything has been written; callers treat empty as no history.
     */
    private fun readRecentKeywordFile(): String {
        val downloadDir = getExternalFilesDir("RecentSearch")
        val keywordFile = File(downloadDir, "recentKeyword.txt")
        try {
            val reader = FileReader(keywordFile)
            return reader.readText()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Opening a FileWriter without append truncates the file to zero length; nothing is written
     * afterwards.
     */
    private fun clearRecentKeywordFile() {
        val downloadDir = getExternalFilesDir("RecentSearch")
        val keywordFile = File(downloadDir, "recentKeyword.txt")
        try {
            val fileWriter = FileWriter(keywordFile)
            fileWriter.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The file is read first to choose the form: empty text gets the keyword alone, otherwise "||"
     * plus the keyword is appended, so "a" then "b" gives "a||b". A whole joined list can be
     * passed to rewrite the file after a clear.
     */
    private fun appendRecentKeyword(keyword: String?) {
        val downloadDir = getExternalFilesDir("RecentSearch")
        val keywordFile = File(downloadDir, "recentKeyword.txt")
        try {
            val fileWriter = FileWriter(keywordFile, true)
            val containKeyword = readRecentKeywordFile()
            if (containKeyword != "") {
                fileWriter.append("||$keyword")
            } else {
                fileWriter.write(keyword)
            }
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Moves an existing keyword to the top of the list (newest first), the newest position. It then
     * rewrites the whole file, oldest first: shown ["c","b","a"] with "a" gives "b||c||a". The clear must come before
     * the append, or the joined list would be added to the old contents.
     */
    private fun addRecentKeyword(keyword: String) {
        recentSearches.remove(keyword)
        recentSearches.add(0, keyword)
        val key = recentSearches.reversed().joinToString(separator = "||")
        clearRecentKeywordFile()
        appendRecentKeyword(key)
        // Reassigning the list makes the history adapter redraw in the new order.
        historyAdapter?.recentSearches = recentSearches

    }

    /**
     * Parses the raw suggestion text into a cursor for the SearchView dropdown. It splits on the
     * quote-comma-quote sequence, keeps what follows ",[" in the first piece and what precedes the
     * next quote in the last. For ["ab",["ab c","ab d"]] the result is "ab c" and "ab d". Text
     * yielding a single piece leaves the dropdown unchanged, and parse errors are ignored.
     */
    private fun observeSuggestions(searchViewModel: SearchViewModel?) {
        searchViewModel?.getSuggestions()?.observe(this, Observer {
            if (it != null) {
                try {
                    val regex = Regex("\",\"")
                    val suggestionWordsX: Array<String> = regex.split(it, 0).toTypedArray()
                    if (suggestionWordsX.isNotEmpty() && suggestionWordsX.size != 1) {
                        val regex1 = Regex(",\\[\"")
                        suggestionWordsX[0] = regex1.split(suggestionWordsX[0], 0).toTypedArray()[1]
                        val regex2 = Regex("\"")
                        suggestionWordsX[suggestionWordsX.size - 1] =
                            regex2.split(suggestionWordsX[suggestionWordsX.size - 1], 0)
                                .toTypedArray()[0]
                        // CursorAdapter requires an "_id" column; the row index serves as it.
                        val cursor = MatrixCursor(arrayOf("_id", "suggestion"))
                        for ((index, currentSuggestion) in suggestionWordsX.withIndex()) {
                            cursor.addRow(arrayOf(index.toString(), currentSuggestion))
                        }
                        val suggestionAdapter =
                            SearchSuggestionsAdapter(
                                applicationContext,
                                cursor,
                                false,
                                searchView,
                                true
                            )
                        searchView?.suggestionsAdapter = suggestionAdapter
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
        })
    }

    /**
     * A null or empty result shows history again; otherwise the results list is shown and the
     * adapter gets the videos, page token and favorites map together.
     */
    override fun onSearchResults(videos: List<Video>?, pageToken: String?) {
        try {
            if (videos.isNullOrEmpty()){
                findViewById<RecyclerView>(ResourceIds.rv_history)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.GONE
            }else {
                findViewById<RecyclerView>(ResourceIds.rv_history)?.visibility = View.GONE
                findViewById<RecyclerView>(ResourceIds.recycler_view)?.visibility = View.VISIBLE
                if (videos != null) {
                    // videoList now points to the received list, so playVideo positions match what
                    // the adapter shows.
                    videoList = videos as ArrayList<Video>
                }
                searchAdapter?.updateItems(videos as ArrayList<Video>, pageToken, favoriteVideoIds)
            }
        }
        catch (e: java.lang.Exception) {

        }
    }

    /**
     * Records the submitted text, then applies the same history rules as the search button before
     * starting the search; returning true tells SearchView the submit was handled.
     */
    override fun onQueryTextSubmit(query1: String?): Boolean {
        query = query1
        submittedQuery = query1

        searchView?.clearFocus()

        when {
            recentSearches.size > 0 && !recentSearches.contains(query) -> {
                appendRecentKeyword(query)
                recentSearches.add(0, query!!)
            }
            // Reached when the list is empty or already holds the query; the raw file text is then
            // checked as a substring test.
            query1 != null && !readRecentKeywordFile().contains(query1) -> {
                appendRecentKeyword(query1)
                recentSearches.add(0, query1)
            }
            else -> {
                if (query1 != null) {
                    addRecentKeyword(query1)
                }
            }
        }
        //search api calling
        if (RemoteConfigHelper.isYoutubeSearchWithApi(this)) {
            val task = YoutubeSearchTask(this, this, query1)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("QUERY", query1)
            startActivity(intent)
        }
        return true
    }


    /**
     * Trims leading and trailing characters up to space; blank text fetches no suggestions.
     * ViewModelProviders returns the same SearchViewModel for this activity on every call.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        query = newText?.trim { it <= ' ' }

        if (query != null && query!!.isNotEmpty()) {
            searchViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
            searchViewModel?.fetchSuggestions(query)
            try {
                observeSuggestions(searchViewModel)
            } catch (ex: Exception) {
                CrashReporter.logMessage("Issue in query Web view Search")
            }
        }
        return true
    }

    /**
     * Saves favorite state from the adapter: a known id gets isFavorite and favTimeStamp updated,
     * an unknown id gets the whole model inserted.
     */
    override fun updateFavItem(videoData: YTVideoDbModel?, position: Int) {
        if (YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().containsVideoId(videoData?.videoId)) {
            YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().updateIsFav(videoData?.videoId, videoData?.isFavorite, videoData?.favTimeStamp)
        }else {
            YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().insert(videoData)
        }
    }

    /**
     * Passing true to setQuery submits the text, so a tapped history or trending row runs through
     * onQueryTextSubmit.
     */
    override fun onSearchItemClick(text: String?) {
        searchView?.setQuery(text, true)
    }


}
