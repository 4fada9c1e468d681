/*
 * Finds media added since the stored LASTOPENTIME preference on a background thread, then posts a
 * notification on the main thread counting what it found. doInBackground reads videoPaths first
 * and falls back to imagePaths only when no video turns up, recording the choice as type 0 for
 * video and 1 for images. Both getters merge MediaStore rows newer than that time, files from a
 * status folder (or from the newer status folder when the first yields nothing), and files from a
 * Telegram folder. The single result object is filled in the background and handed to the
 * notification helpers in onPostExecute. When LASTOPENTIME is zero or less, every source is
 * skipped and the list stays empty.
 */
package com.ixrovel.music.recent

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.velvodor.fenster.loader.NonHiddenVideoFilter
import com.ixrovel.music.RecentNotificationData
import com.ixrovel.music.jobschedular.RecentNotificationHelper
import com.ixrovel.music.notification.NotificationModel
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData
import com.ixrovel.photosgallery.utils.MediaUtils
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.ExtensionFilter
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import java.io.File

class RecentDataTask(private var mContext: Context?, private var notificationModel: NotificationModel?) :
    AsyncTask<Void, Void, RecentNotificationData>() {
    /**
     * Only the DATA column, the file path, is read back; DATE_TAKEN appears only in the selection.
     */
    private val videoProjection: Array<String> = arrayOf(
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_TAKEN
    )
    private val imageProjection: Array<String> = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN
    )
    /**
     * Shared between the two phases: doInBackground fills it and onPostExecute passes this same
     * object to the notification helpers.
     */
    private var result  = RecentNotificationData(0, null, 0, null)
    /**
     * Set only as a side effect of reading imagePaths, so it stays null whenever videos were
     * found.
     */
    private var mediaItems: ArrayList<MediaStoreData>? = null
    /**
     * Recomputed on every read: it rereads the preference, queries MediaStore and lists the
     * folders again, and it rebuilds mediaItems.
     */
    private val imagePaths: ArrayList<String>?
        get() {
            var temppathList: ArrayList<String>? = ArrayList()
            val lastOpenedTime = PrefUtils.getLong(mContext, "LASTOPENTIME")
            Log.d("Recent_data ",lastOpenedTime.toString())
            try {
                val select = MediaStore.Images.Media.DATE_TAKEN + " > " + lastOpenedTime
                val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                if (mContext != null) {
                    val cursor = mContext!!.applicationContext.contentResolver.query(
                        images, imageProjection, select, null,
                        null
                    )
                    // Rows are read only when lastOpenedTime is positive; otherwise the cursor is
                    // closed unread. Any exception from the query is swallowed, and the list keeps
                    // whatever rows were already added.
                    if (cursor != null && lastOpenedTime > 0) {
                        if (cursor.moveToFirst()) {
                            val pathindex = cursor.getColumnIndexOrThrow(imageProjection[0])
                            do {
                                var imagePath = cursor.getString(pathindex)
                                temppathList!!.add(imagePath)
                            } while (cursor.moveToNext())
                        }
                        if (!cursor.isClosed)
                            cursor.close()
                    } else {
                        cursor?.close()
                    }
                }
            } catch (ignored: Exception) {
            }


            // Folder files count when the ExtensionFilter accepts them and they were modified
            // after lastOpenedTime.
            val statusSavers = File(StorageUtils.STATUS_PATH)
            val medialist: ArrayList<String> = ArrayList()
            try {
                if (statusSavers.exists()) {
                    val filesInDirectory: Array<File?>? =
                        statusSavers.listFiles(ExtensionFilter())
                    if (filesInDirectory != null) {
                        for (file in filesInDirectory) {
                            if (file != null && file.exists() && lastOpenedTime > 0 && file.lastModified() > lastOpenedTime) {
                                val absolutePath = file.path
                                medialist.add(absolutePath)
                            }
                        }
                    }
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                CrashReporter.logException(exception)
            }

            // The newer status folder is tried only when the first folder gave nothing, and here
            // empty files are also skipped.
            if (medialist.size == 0) {

                val newstatus = File(StorageUtils.NEW_STATUS_PATH)
                try {

                    if (newstatus.exists()) {
                        val filesInDirectory: Array<File?>? =
                            newstatus.listFiles(ExtensionFilter())
                        if (filesInDirectory != null) {
                            for (file in filesInDirectory) {
                                if (file != null && file.exists() && file.length() > 0 && lastOpenedTime > 0 && file.lastModified() > lastOpenedTime) {
                                    val absolutePath = file.path
                                    medialist.add(absolutePath)
                                }
                            }
                        }
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                    CrashReporter.logException(exception)
                }
            }

            temppathList!!.addAll(medialist)

            // getting new images from telegram
            val medialist2: ArrayList<String> = ArrayList()
            // The Telegram folder is always checked and its files are appended last. No path is
            // de-duplicated, so a file found both in MediaStore and in a folder is listed and
            // counted twice.
            try {
                val status = File(StorageUtils.TELEGRAM_IMAGE_PATH)
                if (status.exists()) {
                    val filesInDirectory: Array<File?>? = status.listFiles(ExtensionFilter())
                    if (filesInDirectory != null) {
                        for (file in filesInDirectory) {
                            if (file != null && file.exists() && lastOpenedTime > 0 && file.lastModified() > lastOpenedTime) {
                                val absolutePath = file.path
                                medialist2.add(absolutePath)
                            }
                        }
                    }
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                CrashReporter.logException(exception)
            }
            temppathList.addAll(medialist2)
            try {
                // One MediaStoreData is built per path, with size and times taken from the file
                // system, so a path with no file on disk gets length and lastModified 0. An
                // exception stops the loop and leaves mediaItems partly filled.
                if (temppathList != null && temppathList.size > 0) {
                    mediaItems= ArrayList()
                    for (path in temppathList) {
                        if(path!=null) {
                            val file = File(path)
                            val photoInfo = MediaStoreData(
                                0,
                                path,
                                file.length(),
                                null,
                                file.lastModified(),
                                file.lastModified(),
                                0,
                                MediaUtils.formatRelativeDate(file.lastModified()),
                                ""
                            )
                            photoInfo.thumbPath = file.name
                            photoInfo.selected = false
                            mediaItems?.add(photoInfo)
                        }
                    }
                }
            }catch (e : Exception)
            {

            }


            // The same list is returned whether or not mediaItems was built.
            return temppathList
        }

    /**
     * Same sources, order and time rules as imagePaths, with folders listed through NonHiddenVideoFilter. It never
     * touches mediaItems.
     */
    private val videoPaths: ArrayList<String>?
        get() {
            var temppathList: ArrayList<String>? = ArrayList()

            val lastOpenedTime = PrefUtils.getLong(mContext, "LASTOPENTIME")
            try {
                val select = MediaStore.Video.Media.DATE_TAKEN + " > " + lastOpenedTime
                val video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                if (mContext != null) {
                    val cursor = mContext!!.applicationContext.contentResolver.query(
                        video, videoProjection, select, null,
                        null
                    )
                    if (cursor != null && lastOpenedTime > 0) {
                        if (cursor.moveToFirst()) {
                            val pathindex = cursor.getColumnIndexOrThrow(videoProjection[0])
                            do {
                                temppathList!!.add(cursor.getString(pathindex))
                            } while (cursor.moveToNext())
                        }
                        if (!cursor.isClosed)
                            cursor.close()
                    } else {
                        cursor?.close()
                    }
                }
            } catch (ignored: Exception) {
            }


            val statusSavers = File(StorageUtils.STATUS_PATH)
            val medialist: ArrayList<String> = ArrayList()
            try {
                if (statusSavers.exists()) {
                    val filesInDirectory: Array<File?>? =
                        statusSavers.listFiles(NonHiddenVideoFilter())
                    if (filesInDirectory != null) {
                        for (file in filesInDirectory) {
                            if (file != null && file.exists() && lastOpenedTime > 0 && file.lastModified() > lastOpenedTime) {
                                val absolutePath = file.path
                                medialist.add(absolutePath)
                            }
                        }
                    }
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                CrashReporter.logException(exception)
            }

            if (medialist.size == 0) {
                val newstatus = File(StorageUtils.NEW_STATUS_PATH)
                try {

                    if (newstatus.exists()) {
                        val filesInDirectory: Array<File?>? =
                            newstatus.listFiles(NonHiddenVideoFilter())
                        if (filesInDirectory != null) {
                            for (file in filesInDirectory) {
                                if (file != null && file.exists() && file.length() > 0 && lastOpenedTime > 0 && file.lastModified() > lastOpenedTime) {
                                    val absolutePath = file.path
                                    medialist.add(absolutePath)
                                }
                            }
                        }
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                    CrashReporter.logException(exception)
                }
            }


            temppathList!!.addAll(medialist)

            // to get recent video from telegram
            val medialist2: ArrayList<String> = ArrayList()
            try {
                val file = File(StorageUtils.TELEGRAM_VIDEO_PATH)
                if (file.exists()) {
                    val filesInDirectory: Array<File?>? = file.listFiles(NonHiddenVideoFilter())
                    if (filesInDirectory != null) {
                        for (ft in filesInDirectory) {
                            if (ft != null && ft.exists()&&lastOpenedTime > 0&&ft.lastModified() > lastOpenedTime) {
                                val absolutePath = ft.path
                                medialist2.add(absolutePath)
                            }
                        }
                    }
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                CrashReporter.logException(exception)
            }
            // Telegram videos are appended last, with no length check, unlike the newer status
            // folder.
            temppathList.addAll(medialist2)
            return temppathList
        }

    /**
     * Returns null when there is no context or storage permission is missing; otherwise it returns
     * the shared result. Because videos win, a run with 2 new videos and 5 new images reports type
     * 0 and count 2, and photoItemsList stays null.
     */
    override fun doInBackground(vararg params: Void): RecentNotificationData? {
        if (mContext != null && AppUtils.checkStoragePermissions(mContext!!)) {
            Log.d("Recent_data","reached do in background")
            var fileList: ArrayList<String>? = null
            var type = 0
            fileList = videoPaths
            if (fileList == null || fileList.size == 0) {
                Log.d("Recent_data","no video found")
                type = 1
                fileList = imagePaths
            }
            // The getters return a list even when it is empty, so this branch runs with count 0 in
            // that case.
            if (fileList!=null) {
                Log.d("Recent_data","no files found")
                this.result.pathList=fileList
                this.result.type=type
                this.result.count=fileList.size
                this.result.photoItemsList=mediaItems
            }
            // The analytics event is logged on every permitted run, including runs that found
            // nothing.
            AnalyticsLogger.logSelectItem(
                mContext,
                "RECENT_NOTIFICATION_RECEIVED",
                "RECENT_NOTIFICATION_RECEIVED"
            )
            return result
        } else {
            return null
        }
    }

    /**
     * Nothing is shown for a null result or a count of zero.
     */
    override fun onPostExecute(result: RecentNotificationData?) {
        super.onPostExecute(result)
        Log.d("Recent_data","onPostExecute $result")
        if(result!=null) {
            if (result.count!! > 0) {
                var body = notificationModel?.body
                // TextUtils.isEmpty treats a null body as empty, so a missing model or body falls
                // back to the fixed text.
                if (TextUtils.isEmpty(body)) body = "Click here to watch the file(s)"
                if (result.type != 0) {
                    AnalyticsLogger.logParamEvent(
                        mContext,
                        "IMAGE_TYPE",
                        "TYPE",
                        "RECENT_NOTIFICATION_RECEIVED"
                    )
                    // this.result is passed, which is the same object doInBackground returned.
                    RecentNotificationHelper.showThumbnailNotification(
                        "${result.count} new photo(s) added",
                        body,
                        mContext,
                        this.result
                    )
                } else {
                    Log.d("Recent_data", "onPostExecute video type ${result.count}")
                    AnalyticsLogger.logParamEvent(
                        mContext,
                        "VIDEO_TYPE",
                        "TYPE",
                        "RECENT_NOTIFICATION_RECEIVED"
                    )
                    // SDK_INT above O means API 27 or later; the custom layout needs that and at
                    // least 3 videos, so 2 videos on API 29 or 5 videos on API 26 both get the
                    // thumbnail notification.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && result.count!! >= 3) {
                        RecentNotificationHelper.showCustomNotification(
                            "${result.count} video(s) added",
                            body,
                            mContext,
                            this.result
                        )
                    } else
                        RecentNotificationHelper.showThumbnailNotification(
                            "${result.count} video(s) added",
                            body,
                            mContext,
                            this.result
                        )
                }
            }
        }
    }
}
