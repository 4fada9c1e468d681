/*
 * Fetches an Instagram post page with Jsoup on a background thread, pulls the embedded shared-data
 * JSON, takes the first media URL, and gathers a thumbnail, title, duration, bitrate and byte size
 * for it through MediaMetadataRetriever and an HTTP connection. doInBackground writes mediaUrl,
 * fileName, alreadyDownloaded and videoInfo, and onPostExecute later reads them to call the
 * listener, so those fields rely on AsyncTask running the two steps in that order. The boolean
 * handed to the listener is the fetch result: true when the page is unavailable or any step
 * failed, false once a media URL is stored. Each instance runs one fetch for the page URL given at
 * construction.
 */
package ralsalix.loremar.lmvideodownloader

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils

import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.bitmap.BitmapSaver

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadVideo
import ralsalix.loremar.lmvideodownloader.download_feature.lists.CompletedVideos
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * All three constructor values may be null; a null listener means the result is dropped, and url
 * is both fetched and passed back to the listener unchanged.
 */
class MediaInfoTask(
    private val listener: BrowserCallback?,
    private val activity: Activity?,
    private val url: String?
) : AsyncTask<Void, Void, Boolean>() {
    /**
     * Stays null when no media URL is found, and is replaced by a fallback object when reading
     * metadata throws.
     */
    private var videoInfo: BrowserEventType? = null
    /**
     * A mobile Chrome user agent string sent with the page request.
     */
    private val userAgent = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Mobile Safari/537.36"
    private var alreadyDownloaded = false
    /**
     * mediaUrl and fileName stay empty unless a non-empty first URL is found, yet both are still
     * reported to the listener.
     */
    private var mediaUrl = ""
    private var fileName = ""

    /**
     * Returns true for failure: an unavailable page, any exception, or no non-empty first URL;
     * returns false only after the first URL is stored and its metadata loaded.
     */
    private fun fetchInstagramMedia(pageUrl: String?): Boolean {
        var error = false
        val instagramUrls: MutableList<String> = ArrayList()
        try {
            val instaDoc = Jsoup.connect(pageUrl)
                .userAgent(userAgent)
                .get()
            // check if account is public
            if (isUnavailablePage(instaDoc)) {
                // An unavailable page ends the fetch before any field is set, giving the same true
                // result as an error.
                return true
            }

            // get media source
            val sharedData = getSharedData(instaDoc)
            // Any missing key along this path throws JSONException, which the outer catch turns
            // into an error.
            val media = sharedData.getJSONObject("entry_data")
                .getJSONArray("PostPage")
                .getJSONObject(0).getJSONObject("graphql")
                .getJSONObject("shortcode_media")
            try {
                // get edges
                val edges = media.getJSONObject("edge_sidecar_to_children")
                    .getJSONArray("edges")
                // A carousel post lists each item as an edge node; the video URL is taken when
                // is_video is true, otherwise the image URL.
                for (i in 0 until edges.length()) {
                    val edge = edges.getJSONObject(i).getJSONObject("node")
                    if (edge.getBoolean("is_video")) {
                        instagramUrls.add(edge.getString("video_url"))
                    } else {
                        instagramUrls.add(edge.getString("display_url"))
                    }
                }
            } catch (e: JSONException) {
                // With no sidecar edges the media object itself holds the URL; if this also fails
                // the list stays empty and becomes an error below.
                try {
                    // if there is no edges, the main media url is in media object
                    if (media.getBoolean("is_video")) {
                        instagramUrls.add(media.getString("video_url"))
                    } else {
                        instagramUrls.add(media.getString("display_url"))
                    }
                } catch (ignored: Exception) {
                }
            }

            // set url
            if (instagramUrls.size > 0) {
                // Only the first URL is used, so later carousel items are collected but not
                // reported.
                mediaUrl = instagramUrls[0]
                if (!TextUtils.isEmpty(mediaUrl)) {
                    // The name is Instagram_ followed by the millisecond clock, so repeated
                    // fetches get different names.
                    fileName = "Instagram_" + System.currentTimeMillis()
                    alreadyDownloaded = isAlreadyDownloaded(mediaUrl)
                    loadMediaMetadata(mediaUrl)
                } else error = true
            } else error = true
        } catch (e: Exception) {
            e.printStackTrace()
            error = true
        }
        return error
    }

    /**
     * Converts a millisecond string to h:mm:ss, m:ss or 0:ss, padding minutes and seconds below 10
     * with a zero, and returns empty below one second. Example: 3725000 gives sec 3725, second 5,
     * minute 2, hour 1, so 1:02:05. A non-numeric string makes toLong throw.
     */
    private fun formatDuration(durationMs: String): String {
        var str = ""
        val duration = durationMs.toLong()
        if (duration < 1) {
            return str
        }
        val sec = (duration / 1000f).toLong()
        val second = sec % 60
        val minute = sec % 3600 / 60
        val hour = sec % 86400 / 3600
        str = if (hour > 0) {
            if (second < 10) {
                if (minute < 10) "$hour:0$minute:0$second" else "$hour:$minute:0$second"
            } else {
                if (second > 9) {
                    if (minute < 10) "$hour:0$minute:$second" else "$hour:$minute:$second"
                } else {
                    "$hour:$minute:$second"
                }
            }
        } else if (minute > 0) {
            if (second < 10) "$minute:0$second" else "$minute:$second"
        } else if (second > 0) {
            if (second < 10) "0:0$second" else "0:$second"
        } else {
            ""
        }
        return str
    }

    // Reads the page's shared data JSON, either from the page body or from its inline scripts.
    @Throws(IOException::class)
    private fun getSharedData(document: Document): JSONObject {
        // If the page lacks the window._sharedData assignment, the whole page with tags stripped
        // is first tried as raw JSON; a failed parse falls through to the script search.
        var script: String = document.html()
        if (!script.contains("window._sharedData =")) {
            try {
                return JSONObject(trimHtml(document.html()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            val scripts = document.select("script[type=text/javascript]")
            script = ""
            // The last matching inline script wins; its assignment prefix is removed and the first
            // }; is cut to } so the rest parses as one JSON object.
            for (_script in scripts) {
                if (_script.data().contains("window._sharedData = ")) {
                    script = _script.data().replaceFirst("window._sharedData = ".toRegex(), "")
                        .replaceFirst(Pattern.quote("};").toRegex(), "}")
                }
            }
            // With no matching script the string stays empty, the parse throws, and the caller
            // sees an IOException.
            return JSONObject(script)
        } catch (e: JSONException) {
            throw IOException("Could not get JSON from page")
        }
    }

    // Returns true when the page is private, a profile page, or cannot be read.
    private fun isUnavailablePage(document: Document): Boolean {
        // Starts as true so that any exception, such as a missing og:type meta element, reports
        // the page as unavailable.
        var private = true
        try {
            val html = document.toString()
            if (html.contains("is_private")) {
                // With text laid out as "is_private":true, the offset 12 skips the key, its
                // closing quote and the colon, and the next four characters are compared to true.
                val bool = html.substring(html.indexOf("is_private") + 12, html.indexOf("is_private") + 16)
                return "true".equals(bool, ignoreCase = true)
            } else if (html.contains("og:type")) {
                val og = document.select("meta[property=og:type]")
                return og.first()!!.attr("content").contains("profile")
            } else
                return true
        } catch (e: Exception) {
        }
        return private
    }

    /**
     * Fills videoInfo from the media stream, then adds size from an HTTP content-length lookup. An
     * IllegalArgumentException (code 1) or any other exception (code 2) while reading replaces
     * videoInfo with a fallback object, and the retriever is released in finally on every path.
     */
    private fun loadMediaMetadata(mediaLink: String) {
        var mmr: MediaMetadataRetriever? = null
        try {
            var errorCode = 0
            try {
                mmr = MediaMetadataRetriever()
                videoInfo = BrowserEventType()
                // Passing a header map makes the retriever read the remote URL directly; a URL it
                // cannot open throws and sets an error code below.
                mmr.setDataSource(mediaLink, HashMap<String, String>())
                // From API 27 the frame nearest time 0 is scaled to fit within 406 by 406; older
                // versions get the full-size frame.
                videoInfo!!.thumbnail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    mmr.getScaledFrameAtTime(
                        0, MediaMetadataRetriever.OPTION_CLOSEST,
                        406, 406
                    )
                } else {
                    mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                }
                if (videoInfo != null) {
                    if (videoInfo!!.thumbnail != null) {
                        // Only a non-null thumbnail is written to the cache, and its path is
                        // stored next to the bitmap.
                        videoInfo!!.thumbnailPath= BitmapSaver.saveToCache(videoInfo!!.thumbnail!!, activity)
                    }
                }
                val title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                val duration = mmr.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )
                val bitrate = mmr.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_BITRATE
                )
                val finalInfo = StringBuilder()
                if (title != null) {
                    videoInfo!!.title = title
                }
                var dur: String? = null
                if (duration != null) {
                    dur = formatDuration(duration)
                }
                if (dur != null) {
                    finalInfo.append(
                        """
                        
                        Duration: """.trimIndent()
                    )
                    finalInfo.append(dur)
                    videoInfo!!.duration = dur
                }
                if (bitrate != null) {
                    finalInfo.append(
                        """
                        
                        Bitrate: $bitrate
                        """.trimIndent()
                    )
                    videoInfo!!.bitrate = bitrate
                }
                try {
                    val url = URL(mediaLink)
                    val conn = url.openConnection()
                    conn.connect()
                    // A missing header leaves size null, so toLong throws a NullPointerException
                    // that is swallowed and the size fields stay unset; a non-numeric value throws
                    // NumberFormatException, which reaches the outer catch and triggers the
                    // fallback.
                    var size = conn.getHeaderField("content-length")
                    (conn as? HttpURLConnection)?.disconnect()
                    var fmtSize: String? = android.text.format.Formatter.formatShortFileSize(activity, size.toLong())
                    if (!TextUtils.isEmpty(fmtSize)) {
                        videoInfo!!.size = size
                        videoInfo!!.sizeText = fmtSize
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (ignored: NullPointerException) {
                }
            } catch (e: IllegalArgumentException) {
                errorCode = 1
            } catch (e: Exception) {
                errorCode = 2
            }
            // Either code rebuilds videoInfo from scratch, discarding any thumbnail, title or
            // duration set before the failure; only code 1 sets an empty duration.
            if (errorCode == 1 || errorCode == 2) {
                val info = BrowserEventType()
                videoInfo = info
                if (errorCode == 1) {
                    info.duration = ""
                }
                info.title = "Facebook_" + System.currentTimeMillis()
                // Same size lookup as above, but every exception here is ignored.
                try {
                    val url = URL(mediaLink)
                    val conn = url.openConnection()
                    conn.connect()
                    var size = conn.getHeaderField("content-length")
                    (conn as? HttpURLConnection)?.disconnect()
                    var fmtSize: String? = android.text.format.Formatter.formatShortFileSize(activity, size.toLong())
                    if (!TextUtils.isEmpty(fmtSize)) {
                        info.size = size
                        info.sizeText = fmtSize
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (ignored: Exception) {
                }
            }
        } finally {
            mmr?.release()
        }
    }

    // Strips enclosing tags recursively, then trims leading and trailing whitespace.
    private fun trimHtml(html: String?): String {
        // Cuts from the first > to the last < and recurses until no < remains. Example: <p>
        // {"a":1} </p> becomes {"a":1} with spaces around it, which the loop below trims.
        var html = html ?: return ""
        if (html.contains("<")) {
            val start = html.indexOf(">")
            val end = html.lastIndexOf("<")
            html = if (end > start) {
                trimHtml(html.substring(start + 1, end))
            } else {
                trimHtml(html.substring(start + 1))
            }
        }
        var start = 0
        var end = html.length - 1
        var startDone = false
        // start moves past characters at or below space until a visible one, then end moves back
        // the same way; an all-whitespace string ends with start past end and yields an empty
        // string.
        while (start <= end) {
            val p = if (!startDone) start else end
            val spaceDetected = html[p] <= ' '
            if (!startDone) {
                if (!spaceDetected) startDone = true else start++
            } else {
                if (!spaceDetected) {
                    break
                } else {
                    end--
                }
            }
        }
        return html.subSequence(start, end + 1).toString()
    }

    /**
     * True when the link exactly equals the link of any completed video or any queued download;
     * false when the activity is not alive, the link is null, or neither list holds it.
     */
    private fun isAlreadyDownloaded(link: String?): Boolean {
        if (AppUtils.isActivityAlive(activity) && link != null) {
            val completedVideos: CompletedVideos? = CompletedVideos.getInstance(activity)
            val completedLists: MutableList<DownloadVideo?>? =
                completedVideos?.getVideos()
            val downloadQueues: DownloadQueuesNew? = DownloadQueuesNew.getInstance(activity)
            val downloadingList: MutableList<DownloadProgressVideo?>? =
                downloadQueues?.getList()
            if (completedLists != null) {
                if (completedLists.size > 0) {
                    for (dv in completedLists) {
                        if (link == dv?.link) {
                            return true
                        }
                    }
                }
            }
            if (downloadingList != null) {
                if (downloadingList.size > 0) {
                    for (dv in downloadingList) {
                        if (link == dv?.link) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs on the background thread; the returned boolean is the fetch's failure flag.
     */
    override fun doInBackground(vararg params: Void?): Boolean {
        return fetchInstagramMedia(url)
    }

    override fun onPostExecute(aBoolean: Boolean) {
        deliverResult(aBoolean)
    }

    /**
     * Runs on the main thread after doInBackground, so the fields it reads hold their final
     * values.
     */
    protected fun deliverResult(atleastOneDetected: Boolean) {
        super.onPostExecute(atleastOneDetected)
        listener?.onVideoFound(
            mediaUrl,
            videoInfo,
            fileName,
            atleastOneDetected,
            alreadyDownloaded,
            url
        )
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }
}
