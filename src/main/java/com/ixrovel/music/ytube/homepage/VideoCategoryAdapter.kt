/*
 * Shows video categories as selectable cards, capped at 14, with a label, an icon and a highlight
 * on the last selected card. `isFromFragment` picks one of two layouts and the label text of the
 * first card. The icon for each row is taken from `drawableArray` by row position, not from the
 * category data. A tap records the position and reports the category id and position through
 * VideoCategoryClickListener.
 */
package com.ixrovel.music.ytube.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView

class VideoCategoryAdapter(

    var activity: Activity?,
    var items: ArrayList<CategoryDbModel>,
    var videoCategoryClickListener: VideoCategoryClickListener?,
    var lastSelectedPosition: Int,
    var isFromFragment: Boolean
) : RecyclerView.Adapter<VideoCategoryAdapter.ViewHolder>() {
    /**
     * 14 matches the number of icons in drawableArray, so the icon lookup by position stays in
     * range. With 20 categories only the first 14 rows appear.
     */
    var maxItem = 14
    override fun getItemCount(): Int {
        return if (items.size < maxItem) {
            items.size
        } else maxItem
    }

    var drawableArray: Array<Int>? = arrayOf(
        R.drawable.cat_for_you,
        R.drawable.cat_film_animation,
        R.drawable.cat_autos_vehicles,
        R.drawable.cat_music,
        R.drawable.cat_pets_and_animal,
        R.drawable.cat_sports,
        R.drawable.cat_gaming,
        R.drawable.cat_blogs,
        R.drawable.cat_comedy,
        R.drawable.cat_entertaiment,
        R.drawable.cat_news,
        R.drawable.cat_styles,
        R.drawable.cat_education,
        R.drawable.cat_science
    )

    fun updateAndNotify(items: ArrayList<CategoryDbModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        lateinit var view: View
        if (isFromFragment) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.you_tube_category, parent, false)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.you_tube_category_item_home, parent, false)
        }
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindItems(position: Int) {
            // The highlight background is shown only on the row whose position equals
            // lastSelectedPosition. Every other row hides it, so recycled holders lose any stale
            // highlight.
            if (lastSelectedPosition == position ) {
                itemView.findViewById<RoundRectCornerImageView>(ResourceIds.bg_color)
                    ?.visibility = View.VISIBLE
            } else {
                itemView.findViewById<RoundRectCornerImageView>(ResourceIds.bg_color)
                    ?.visibility = View.GONE
            }
            // Position 0 gets a fixed label instead of its catName, and the label differs between
            // the two layouts.
            if (position == 0) {
                if (isFromFragment) {
                    itemView.findViewById<TextView>(ResourceIds.category_name)?.text = "All Videos"
                } else
                    itemView.findViewById<TextView>(ResourceIds.category_name)?.text = "For you"

            } else
                itemView.findViewById<TextView>(ResourceIds.category_name)?.text = items[position].catName
            itemView.findViewById<TextView>(ResourceIds.category_name)?.let { CrashReporter.applyFont2(it) }
            if (drawableArray != null) {
                itemView.findViewById<RoundRectCornerImageView>(ResourceIds.category_icon)
                    ?.setImageResource(drawableArray!![position])
            }

            // The tap stores the adapter position, but nothing is redrawn here. The highlight
            // moves only after rows are bound again, for example when the listener calls
            // updateAndNotify. The reported catId comes from the position captured at bind time.
            itemView.setOnClickListener {
                lastSelectedPosition =adapterPosition
                videoCategoryClickListener?.onVideoCategoryClick(
                    items[position].catId,
                    position
                )
            }

        }
    }

    /**
     * Implemented by the host screen to react to a category tap with the category id and its row
     * position.
     */
    interface VideoCategoryClickListener {
        fun onVideoCategoryClick(catId: String, position: Int)
    }
}
