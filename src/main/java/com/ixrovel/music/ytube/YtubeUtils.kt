/*
 * Converts YouTube data between forms: a short view-count string back to a number, a duration
 * string to milliseconds, and database rows into API Video objects wrapped in a PlaylistVideos.
 * The methods are independent and keep no state. Both parsers catch their exceptions and return 0,
 * and only getDuration logs the failure.
 */
package com.ixrovel.music.ytube

import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDbModel
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos
import com.ixrovel.themelibrary.CrashReporter
import com.google.api.services.youtube.model.Video
import com.google.api.services.youtube.model.VideoSnippet
import com.google.api.services.youtube.model.Thumbnail
import com.google.api.services.youtube.model.ThumbnailDetails
import java.math.BigInteger

object YtubeUtils {
    // Turns a formatted count such as "12K views" back into a number; returns 0 when parsing fails
    fun getDeFormattedViewsCount(value:String): BigInteger {
        try {
            val YTViewsList: Array<String> = value.split(" ".toRegex()).toTypedArray()
            var number: Long = 0

            // The suffix is the last character of the first space-separated word. An empty string
            // makes this index throw, which ends in the 0 result.
            val suffix = YTViewsList[0][YTViewsList[0].length-1]

            // Example: "12K views" gives the word "12K" and the digits "12", then 12 * 1000 =
            // 12000. A decimal such as "1.2M" fails toLong and yields 0.
            val intList: String = if (suffix == 'B' || suffix == 'M' || suffix == 'K') YTViewsList[0].substring(0,YTViewsList[0].length-1) else YTViewsList[0]
            number = intList.toLong()

            when(suffix){
                'B'->{   number*=1000000000}
                'M'-> { number*=1000000 }

                'K'-> { number*=1000 }
            }
            return BigInteger.valueOf(number)

        }catch (ex:Exception){

        }
        return BigInteger.valueOf(0)
    }

    // Parses a duration like "PT1H2M3S" into milliseconds
    fun getDuration(durationTime: String): Long {
        try {
            // Drops the first two characters, the "PT" prefix. Units are then consumed in H, M, S
            // order, each time cutting the string just after the unit letter.
            var time = durationTime.substring(2)
            val hms = arrayOf(arrayOf<Any>("H", 3600), arrayOf<Any>("M", 60), arrayOf<Any>("S", 1))
            var totalDuration: Long = 0
            for (i in 0 until hms.size) {
                val hour = hms[i][0] as String
                val pos = time.indexOf(hour)
                if (pos != -1) {
                    val temps = time.substring(0, pos)
                    // Example: "PT1H2M3S" adds 3600000, then 120000, then 3000, for 3723000 ms. A
                    // missing unit is skipped. A fractional value such as "PT1.5S" fails toInt, is
                    // logged and returns 0.
                    totalDuration += temps.toInt() * (hms[i][1] as Int) * 1000L
                    time = time.substring(temps.length + 1)
                }
            }
            return totalDuration
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("get Duration issue",e))
        }
        return 0
    }

    /**
     * Builds one Video per row in input order; an empty list gives an empty videoArrayList.
     */
    fun getVideoDataFromDBLIst(items: ArrayList<YTPlaylistVideoDbModel>): PlaylistVideos {
        val playlistVideos = PlaylistVideos(null)
        val itemsList = arrayListOf<Video>()
        for (dbModel in items){
            // Only the title, the high thumbnail URL (from the thumbnail column) and the id are
            // filled, and other Video fields stay unset.
            val snippet = VideoSnippet()
            snippet.setTitle(dbModel.videoTitle)
            snippet.setThumbnails(ThumbnailDetails().setHigh(Thumbnail().setUrl(dbModel.thumbnail)))
            val items = Video()
            items.setId(dbModel.videoId)
            items.setSnippet(snippet)
            itemsList.add(items)

        }
        // The list is assigned after the loop, so the wrapper ends holding a list even when items
        // is empty.
        playlistVideos.videoArrayList = itemsList
        return playlistVideos
    }


    /**
     * Same conversion as getVideoDataFromDBLIst, but for YTVideoDbModel rows, with the high
     * thumbnail taken from high_res_thumnail. Output order follows input order.
     */
    fun getVideoDataFromList(items: ArrayList<YTVideoDbModel>): PlaylistVideos {
        val playlistVideos = PlaylistVideos(null)
        val itemsList = arrayListOf<Video>()
        for (dbModel in items){
            val snippet = VideoSnippet()
            snippet.setTitle(dbModel.videoTitle)
            snippet.setThumbnails(ThumbnailDetails().setHigh(Thumbnail().setUrl(dbModel.high_res_thumnail)))
            val items = Video()
            items.setId(dbModel.videoId)
            items.setSnippet(snippet)
            itemsList.add(items)

        }
        playlistVideos.videoArrayList = itemsList
        return playlistVideos
    }

}
