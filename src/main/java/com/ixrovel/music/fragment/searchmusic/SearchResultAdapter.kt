/*
 * Renders a prebuilt list of SearchItem rows, each with its own adapterType and title flag, so one
 * list can mix songs, albums and artists under section headers. onBindViewHolder reads the item at
 * the position. For a header it shows titleContainer with a fixed section label; for a content row
 * it shows mainView with the name, a count or artist line, and album art loaded through Glide.
 * Clicks go to the SearchItemListener: songs to onTabChanged, albums to onItemSelected and artists
 * to onItemLongPressed. dataList is indexed on every bind and click, so changes to it appear only
 * after the adapter is notified.
 */
package com.ixrovel.music.fragment.searchmusic

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrovel.music.MusicUtils
import com.ixrovel.music.R
import com.ixrovel.themelibrary.AppConstants
import java.util.ArrayList
import kotlin.math.abs

class SearchResultAdapter(
    private val context: Context?,
    private val adapterType: String?,
    val dataList: ArrayList<SearchItem>,
    val mListener: SearchItemListener
)
    : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    /**
     * One holder carries both the content layout and the header layout, because any row may be
     * recycled as either kind.
     */
    class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.line1)!!
        val subtitleView: TextView = view.findViewById(R.id.line2)!!
        val albumArtView: ImageView = view.findViewById(R.id.image)!!
        val menuView: ImageView = view.findViewById(R.id.menu)!!
        val mainView :View=view.findViewById<View>(R.id.mainView)!!
        val titleContainer :View=view.findViewById<View>(R.id.title_container)!!
        val titleText :TextView=view.findViewById(R.id.title_text)!!

    }

    /**
     * Loads art only when both albumId and context are present; otherwise it leaves albumArtView
     * unchanged.
     */
    private fun loadAlbumArt(albumId: Long?, holder: SearchResultViewHolder, position: Int) {
        val artUri = albumId?.let {
            ContentUris.withAppendedId(MusicUtils.albumArtUri, it)
        }

        val placeholderIndex = placeholderIndex(position)

        if (artUri != null && context != null) {
            Glide.with(context)
                .load(artUri)
                .placeholder(AppConstants.placeholderThumbnails[placeholderIndex])
                .thumbnail(0.1f)
                .into(holder.albumArtView)
        }

    }

    /**
     * The two helpers toggle mainView and titleContainer together, so exactly one of them is
     * visible on each bound row.
     */
    private fun showMainView(holder: SearchResultViewHolder) {
        holder.mainView.visibility = View.VISIBLE
        holder.titleContainer.visibility = View.GONE
    }

    private fun showTitleContainer(holder: SearchResultViewHolder) {
        holder.mainView.visibility = View.GONE
        holder.titleContainer.visibility = View.VISIBLE
    }

    /**
     * Same mapping as in CursorSearchAdapter: position 15 gives placeholder index 5.
     */
    fun placeholderIndex(position: Int): Int {
        return abs(position) % 10
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

        // Set for every row before the type checks; header rows hide this view, and the album and
        // artist branches set it again.
        holder.titleView.text = dataList[position].songName

        if (dataList[position].adapterType == "ALL_SONGS") {
            holder.subtitleView.text = dataList[position].artistName
            holder.itemView.setOnClickListener {
                // Subtracts one from the row position, so a click on row 3 reports index 2 to the
                // listener.
                mListener?.onTabChanged(position-1)
            }

            // The title flag chooses between the header layout and the content layout for this
            // row.
            if(!dataList[position].title) {
                loadAlbumArt(dataList[position].albumId, holder, position)
                showMainView(holder)
            }else{
                showTitleContainer(holder)
                holder.titleText.text="Songs"
            }
        }
        if (dataList[position].adapterType == "ALBUM_SONGS") {

            holder.itemView.setOnClickListener {
                // The title check runs at click time, so header rows ignore clicks even though
                // they still get a listener.
                if(!dataList[position].title) {
                    mListener?.onItemSelected(dataList[position].songId, dataList[position].songName)
                }}


            if(!dataList[position].title) {
                showMainView(holder)
                val numsongs =dataList[position].songCount
                if (numsongs != null) {
                    // Uses the same plural rule as the cursor adapter: "1" shows "1 song" and "3"
                    // shows "3 songs"; toInt throws NumberFormatException on non-numeric text.
                    val safeSongs =if(numsongs.toInt()>1) "$numsongs ${context?.resources?.getString(R.string.songs)}" else "$numsongs ${context?.resources?.getString(
                        R.string.song)}"
                    holder.subtitleView.text = safeSongs
                }
                holder.titleView.text = dataList[position].songName
                // Art is keyed by the item's albumId field, not by songId, which is the value the
                // click reports.
                loadAlbumArt(dataList[position].albumId, holder, position)
            }
            else{
                holder.titleText.text="Albums"
                showTitleContainer(holder)
            }
        }

        if (dataList[position].adapterType == "ARTIST_SONGS") {
            holder.itemView.setOnClickListener {
                if(!dataList[position].title) {
                    // Forwards songId and songName, which on artist rows hold the values the
                    // listener receives.
                    mListener?.onItemLongPressed(dataList[position].songId, dataList[position].songName)
                }}
            if(!dataList[position].title) {
                showMainView(holder)
                val numsongs =dataList[position].songCount
                if (numsongs != null) {
                    val safeSongs =if(numsongs.toInt()>1) "$numsongs ${context?.resources?.getString(R.string.songs)}" else "$numsongs ${context?.resources?.getString(
                        R.string.song)}"
                    holder.subtitleView.text = safeSongs
                }
                holder.titleView.text = dataList[position].songName
                loadAlbumArt(dataList[position].albumId, holder, position)
            }
            else
            {
                holder.titleText.text="Artists"
                showTitleContainer(holder)
            }
        }

        // Runs for every row type, so the overflow menu never shows in search results.
        holder.menuView.visibility = View.GONE
    }


    override fun getItemCount(): Int {
        // Header items count as rows, so the size includes one row for each section title in
        // dataList.
        return dataList.size
    }


        /**
         * Inflates search_list_item, which must contain all seven ids that the holder looks up.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_list_item, parent, false)
        return SearchResultViewHolder(view)
    }
    }
