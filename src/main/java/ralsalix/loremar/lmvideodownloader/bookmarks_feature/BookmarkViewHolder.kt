/*
 * Holds one home bookmark tile. create inflates home_bookmark_item against the parent without
 * attaching it, so RecyclerView can attach it itself.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ralsalix.loremar.lmvideodownloader.R

class BookmarkViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    companion object{
        fun create(parent: ViewGroup): BookmarkViewHolder =
            BookmarkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_bookmark_item,parent,false))
    }
}
