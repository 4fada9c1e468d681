/*
 * Binds search result rows straight from one shared Cursor and picks which columns to read from
 * the adapterType string given at construction: "ALL_SONGS", "ALBUM_SONGS" or "ARTIST_SONGS".
 * RecyclerView asks getItemCount for the row count, inflates rows in onCreateViewHolder, then
 * calls onBindViewHolder. That method moves the cursor to the row, reads its columns, fills the
 * two text lines, wires the click to a SearchItemListener callback and passes an id to
 * loadAlbumArt. Every bind moves the same cursor, so each read must follow that bind's
 * moveToPosition, and the cursor must stay open while the list is shown.
 */
package com.ixrovel.music.fragment.searchmusic

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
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
import com.ixrovel.photosgallery.ui.CheckView
import kotlin.math.abs

class CursorSearchAdapter(private val context: Context?,
                          private val adapterType:String,
                          private val cursor: Cursor?,
                          val mListener: SearchItemListener)
    : RecyclerView.Adapter<CursorSearchAdapter.CursorViewHolder>() {

    /**
     * Looks up the row's views once per inflated row; each !! throws at inflation if the layout
     * lacks that id.
     */
    class CursorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.line1)!!
        val subtitleView: TextView = view.findViewById(R.id.line2)!!
        val albumArtView: ImageView = view.findViewById(R.id.image)!!
        val menuView: ImageView = view.findViewById(R.id.menu)!!
        val checkView:CheckView=view.findViewById(R.id.item_check_view)!!

    }

    /**
     * Maps a row position to one of ten placeholder slots, 0 to 9: position 23 gives 3 and -7
     * gives 7, so neighbouring rows get different placeholders.
     */
    private fun placeholderIndex(position: Int): Int {
        return abs(position) % 10
    }

    /**
     * Appends albumId to MusicUtils.albumArtUri to build the content URI, then lets Glide load it
     * with a position-based placeholder and a tenth-size thumbnail shown first.
     */
    private fun loadAlbumArt(albumId: Long?, holder: CursorViewHolder, position: Int) {
        val artUri = albumId?.let {
            ContentUris.withAppendedId(MusicUtils.albumArtUri, it)
        }

        val placeholderIndex = placeholderIndex(position)

        if (artUri != null) {
            // With a null context nothing is loaded; a null albumId takes the else branch, which
            // clears the image with resource 0.
            if (context != null) {
                Glide.with(context)
                    .load(artUri)
                    .placeholder(AppConstants.placeholderThumbnails[placeholderIndex])
                    .thumbnail(0.1f)
                    .into(holder.albumArtView)
            }
        } else {
            // fallback if albumId is null
            holder.albumArtView.setImageResource(0)

        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CursorViewHolder, position: Int) {
        // Branches are separate ifs rather than else-ifs, so an unmatched adapterType binds no
        // data and only hides the menu and check views.
        if(adapterType=="ALL_SONGS"){
            cursor?.moveToPosition(position)
            var mTitle: String? = "Song"
            // If the title column is missing, getColumnIndexOrThrow throws and mTitle keeps
            // "Song"; with a null cursor the safe call sets it to null instead.
            try{
                 mTitle = cursor?.getString(cursor.getColumnIndexOrThrow("title"))
            }catch (_:Exception){}
            var mArtist = cursor?.getString(cursor.getColumnIndexOrThrow("artist"))
            // A null artist and the media store marker "<unknown>" both display as "unknown".
            if (mArtist == null || mArtist == "<unknown>") {
                mArtist = "unknown"
            }

            // Set title text
            holder.titleView.text = mTitle
            holder.subtitleView.text = mArtist

            // Set click listener

            holder.itemView.setOnClickListener {
                // The lambda captures the bind-time position, so a click reports that row's index
                // in the cursor.
                mListener?.onTabChanged(position)
            }

        
            val albumId = cursor?.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
            loadAlbumArt(albumId, holder, position)
        }

        if(adapterType=="ALBUM_SONGS"){
            cursor?.moveToPosition(position)

            // Read data using typed methods
            val albumName = cursor?.getString(cursor.getColumnIndexOrThrow("album"))
            val albumId = cursor?.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
            val artistId = cursor?.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
            val numsongs = cursor?.getString(cursor.getColumnIndexOrThrow("numsongs"))

            holder.titleView.text = albumName
            if (numsongs != null) {
                // Counts above 1 use the plural string, so "1" shows "1 song" and "12" shows "12
                // songs"; toInt throws NumberFormatException on non-numeric text.
                val safeSongs = if (numsongs.toInt()>1) "$numsongs ${context?.resources?.getString(R.string.songs)}" else "$numsongs ${context?.resources?.getString(
                    R.string.song)}"
                holder.subtitleView.text = safeSongs
            }

            holder.itemView.setOnClickListener {
                // Hands the row's _ID value and album name to onItemSelected.
                mListener?.onItemSelected(albumId, albumName)
            }

            loadAlbumArt(artistId, holder, position)
        }
        if(adapterType=="ARTIST_SONGS"){
            cursor?.moveToPosition(position)
            val artistName = cursor?.getString(cursor.getColumnIndexOrThrow("artist"))
            val artistId = cursor?.getLong(cursor.getColumnIndexOrThrow("_id"))
            val numsongs = cursor?.getString(cursor.getColumnIndexOrThrow("number_of_tracks"))

            if (numsongs != null) {
                val safeSongs = if(numsongs.toInt()>1) "$numsongs ${context?.resources?.getString(R.string.songs)}" else "$numsongs ${context?.resources?.getString(
                    R.string.song)}"
                holder.subtitleView.text = safeSongs
            }
            holder.titleView.text = artistName

            holder.itemView.setOnClickListener {
                // Artist rows report their _id and name through onItemLongPressed on a plain
                // click.
                mListener?.onItemLongPressed(artistId,artistName)
            }
            // Passing 0L builds a URI ending in /0 instead of taking the null branch, so Glide is
            // still asked to load it.
            loadAlbumArt(0L, holder, position)
        }
        // Runs after every branch, so menu and check views are hidden for every adapterType.
        holder.menuView.visibility=View.GONE
        holder.checkView.visibility=View.GONE
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CursorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.track_list_item_search, parent, false)
        return CursorViewHolder(view)
    }


    override fun getItemCount(): Int {
        // A null cursor yields zero rows, so onBindViewHolder is never reached without a cursor.
        return cursor?.count ?: 0
    }

}
