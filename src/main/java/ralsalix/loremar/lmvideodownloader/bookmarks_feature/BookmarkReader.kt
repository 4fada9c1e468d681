/*
 * Reads bookmark rows from BookmarkDatabase into BookmarkItem objects and turns stored icon bytes
 * into drawables. Folder rows are never returned. Instead their names are queued, and each queued
 * name is set as the database's folderName before reading again. The rows read under that name are
 * appended to the same list.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import ralsalix.loremar.lmvideodownloader.R

class BookmarkReader(private val context: Context?) {
    private val database = BookmarkDatabase(context)
    /**
     * Shared across recursive calls: every pass appends to it, and each call returns this same
     * list.
     */
    private val bookmarks = mutableListOf<BookmarkItem>()
    private val folderNames = mutableListOf<String>()

    fun loadBookmarks(): MutableList<BookmarkItem> {
        val cursor: Cursor? = database.allBookmarks
        try {
            cursor!!.apply {
                while (moveToNext()) {
                    val bookmark = BookmarkItem()

                    bookmark.type = getString(getColumnIndex("type"))

                    val isFolder = bookmark.type == "folder"

                    if (isFolder) {
                        // The queued name is the current folderName plus an underscore and the
                        // 1-based cursor position. With folderName F, a folder row at position 2
                        // queues F_3.
                        folderNames.add("${database.folderName}_${position + 1}")
                    }

                    bookmark.title = getString(getColumnIndex("title"))

                    val icon = getBlob(getColumnIndex("icon"))
                    if (icon != null) {
                        bookmark.icon = BitmapDrawable(
                            context?.resources, BitmapFactory.decodeByteArray(
                                icon, 0, icon.size
                            )
                        )
                    } else bookmark.icon =
                        if (!AppUtils.isBelowLollipop()) context?.resources?.getDrawable(R.drawable.baseline_public_gray)
                        else context?.resources?.getDrawable(R.drawable.baseline_public_imag)

                    bookmark.link = getString(getColumnIndex("link"))

                    if (!isFolder) {
                        bookmarks.add(bookmark)
                    }
                }
            }
            cursor?.close()

            // Takes the next queued folder and recurses, dropping it from the queue. Recursion
            // stops once the queue is empty.
            if (folderNames.isNotEmpty()) {
                database.folderName = folderNames[0]
                folderNames.remove(folderNames[0])
                loadBookmarks()
            }
        } catch (e: Exception) {
            cursor?.close()
            CrashReporter.logException(Throwable("bookmark issue", e))
        }
        return bookmarks
    }
}
