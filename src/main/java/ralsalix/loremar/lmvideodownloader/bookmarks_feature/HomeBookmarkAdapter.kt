/*
 * Feeds the home screen's bookmark grid. updateBookmarks takes a list, prepends built-in sites and
 * refreshes the view, and the adapter shows one extra trailing tile for adding a bookmark. Tapping
 * that tile opens AddBookmarkDialog, stores the entry and calls callbacks with true. Tapping a
 * bookmark while the activity is alive and the network is connected calls callbacks with false and
 * the bookmark's link.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper
import de.hdodenhof.circleimageview.CircleImageView
import ralsalix.loremar.lmvideodownloader.R

class HomeBookmarkAdapter(private val context: Context?, val callbacks: (Boolean, String?) -> Unit)
    : RecyclerView.Adapter<BookmarkViewHolder>() {
    private var bookmarks: MutableList<BookmarkItem>? = null
    private val database: BookmarkDatabase = BookmarkDatabase(context)
    /**
     * The add tile sits at index bookmarks.size. With 6 bookmarks the count is 7, and position 6
     * is the add tile.
     */
    private val extraItemCount = 1

    /**
     * Each entry is inserted at index 0, so the last one added comes first. With both remote flags
     * on, the order is Facebook, Youtube, Google, Vimeo, then the caller's items. Nothing is added
     * while the list is null.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addDefaultBookmarks() {
        bookmarks?.add(0, BookmarkItem().apply {
            title = "Vimeo"
            link = "https://vimeo.com"
            icon = context?.resources?.getDrawable(R.drawable.vimeo)
        })
        bookmarks?.add(0, BookmarkItem().apply {
            title = "Google"
            link = "https://www.google.com"
            icon = context?.resources?.getDrawable(R.drawable.google)
        })

        if (RemoteConfigHelper.isYoutubeOnDownloader(context?.applicationContext)) {
            bookmarks?.add(0, BookmarkItem().apply {
                title = "Youtube"
                link = "https://m.youtube.com"
                icon = context?.resources?.getDrawable(R.drawable.youtube)
            })
        }
        if (RemoteConfigHelper.isFbDownloaderEnabled(context)) {
            bookmarks?.add(0, BookmarkItem().apply {
                title = "Facebook"
                link = "https://m.facebook.com"
                icon = context?.resources?.getDrawable(R.drawable.fb_icon)
            })
        }
    }

    override fun getItemCount(): Int {
        // Needs updateBookmarks to have set a non-null list first.
        return bookmarks!!.size + extraItemCount
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        with(holder.itemView) {
            // Position equal to the list size means the trailing add tile, which has no list
            // entry.
            if (bookmarks?.size == position) {
                findViewById<CircleImageView>(R.id.icon)?.setImageResource(R.drawable.ic_vd_add_more)
                findViewById<TextView>(R.id.title)?.setText(R.string.more)
            } else with(bookmarks?.get(position)) {
                if (this?.icon != null)
                    findViewById<CircleImageView>(R.id.icon)?.setImageDrawable(this.icon)
                else findViewById<CircleImageView>(R.id.icon)?.setImageResource(R.drawable.baseline_public_gray)
                if (!TextUtils.isEmpty(this?.title)) {
                    findViewById<TextView>(R.id.title)?.text = this?.title
                } else {
                    // Cleared explicitly so a recycled view does not keep an earlier title.
                    findViewById<TextView>(R.id.title)?.text = ""
                }
            }

            setOnClickListener {
                AnalyticsLogger.logSelectItem(context, "NEW_HOME_PAGE_CLICK", "HOME_BOOK_MARK")
                // position is the value captured at bind time. The add tile is recognised by
                // comparing it with the list size.
                if (position == bookmarks?.size) {
                    AddBookmarkDialog(
                        context = context,
                    ) { url, name ->
                        database.insertBookmark(null, url, name)
                        // true tells the caller that a bookmark was added rather than that a link
                        // should be opened.
                        callbacks.invoke(true, null)
                    }.show()
                } else if (AppUtils.isActivityAlive(CrashReporter.getActivity(context))) {
                    if (AppUtils.isNetworkConnected(CrashReporter.getActivity(context))) {
                        // The link is read at holder.adapterPosition, the holder's current
                        // position, which is -1 when it no longer maps to data.
                        if (CrashReporter.getActivity(context) != null && bookmarks != null && holder.adapterPosition > -1) {
                            val url = bookmarks?.get(holder.adapterPosition)?.link
                            if (!TextUtils.isEmpty(url)) {
                                callbacks.invoke(false, url)
                            }
                        }
                    } else AppUtils.showOfflineBottomSheet(CrashReporter.getActivity(context))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder.create(parent)
    }

    fun updateBookmarks(bookmarks: MutableList<BookmarkItem>?) {
        this.bookmarks = bookmarks
        // Defaults are inserted into the passed list object itself, not into a copy.
        addDefaultBookmarks()
        notifyDataSetChanged()
    }
}
