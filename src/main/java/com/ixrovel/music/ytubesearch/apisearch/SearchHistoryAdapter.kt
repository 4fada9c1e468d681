/*
 * Builds one flat list of rows (headers, recent searches, trending keywords) from the two string
 * lists and binds them all into one reused item layout. rows() is rebuilt on every getItemCount
 * and onBindViewHolder call, so changing recentSearches or maxItem needs only a full refresh,
 * which their setters trigger. User actions go out through SearchHistoryListener, and with a null
 * listener taps do nothing.
 */
package com.ixrovel.music.ytubesearch.apisearch

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.paid.R

/**
 * The search screen's list before a search: the recent searches (newest first, at most maxItem,
 * each with a delete button, under a header that clears them all) and then the trending keywords
 * from remote config. Tapping a keyword searches it again.
 */
class SearchHistoryAdapter(
    private val activity: Activity,
    recentSearches: ArrayList<String>,
    private val savedKeywords: ArrayList<String>,
    private val listener: SearchHistoryListener?
) : RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder>() {

    /**
     * The host implements these; onDeleteHistoryItem gets the item's index in recentSearches,
     * counting blank entries.
     */
    interface SearchHistoryListener {
        fun onClearHistory()
        fun onDeleteHistoryItem(title: String, position: Int)
        fun onSearchItemClick(text: String?)
    }

    /** Replacing the list redraws the rows. */
    var recentSearches: ArrayList<String> = recentSearches
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** How many recent searches are shown. */
    var maxItem: Int = 10
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each row kind decides which of the holder's views are shown and which taps are wired up.
     */
    private sealed class Row {
        class Header(val title: String, val clearable: Boolean) : Row()
        class Recent(val text: String, val index: Int) : Row()
        class Trending(val text: String) : Row()
    }

    private fun rows(): List<Row> {
        val rows = ArrayList<Row>()
        // The recent header is added only when at least one recent entry is non-blank.
        val recent = recentSearches.filter { it.isNotBlank() }
        if (recent.isNotEmpty()) {
            rows.add(Row.Header(activity.getString(R.string.recent_searches), true))
            // rows already holds the header, so the size <= maxItem check lets in exactly maxItem
            // recent rows: with maxItem 10, rows grows from 1 to 11. index is the position in the
            // unfiltered list, so ["a", " ", "b"] gives rows with indexes 0 and 2.
            recentSearches.forEachIndexed { index, text ->
                if (text.isNotBlank() && rows.size <= maxItem) rows.add(Row.Recent(text, index))
            }
        }
        val trending = savedKeywords.filter { it.isNotBlank() }
        if (trending.isNotEmpty()) {
            rows.add(Row.Header(activity.getString(R.string.trending_searches), false))
            trending.forEach { rows.add(Row.Trending(it)) }
        }
        return rows
    }

    class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every row uses item_search_history, which must contain all three views, or !! throws
         * when a holder is built.
         */
        val title: TextView = view.findViewById<TextView>(R.id.history_title)!!
        val clear: TextView = view.findViewById<TextView>(R.id.history_clear)!!
        val delete: ImageView = view.findViewById<ImageView>(R.id.history_delete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder =
        HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false))

    override fun getItemCount(): Int = rows().size

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val row = rows()[position]
        // Holders are reused, so the clear and delete buttons and the row click are reset before
        // each bind; otherwise a trending row could keep a recent row's delete button.
        holder.clear.visibility = View.GONE
        holder.delete.visibility = View.GONE
        holder.itemView.setOnClickListener(null)
        when (row) {
            is Row.Header -> {
                holder.title.text = row.title
                if (row.clearable) {
                    holder.clear.visibility = View.VISIBLE
                    holder.clear.setOnClickListener { listener?.onClearHistory() }
                }
            }
            is Row.Recent -> {
                holder.title.text = row.text
                holder.delete.visibility = View.VISIBLE
                holder.delete.setOnClickListener { listener?.onDeleteHistoryItem(row.text, row.index) }
                holder.itemView.setOnClickListener { listener?.onSearchItemClick(row.text) }
            }
            is Row.Trending -> {
                holder.title.text = row.text
                holder.itemView.setOnClickListener { listener?.onSearchItemClick(row.text) }
            }
        }
    }
}
