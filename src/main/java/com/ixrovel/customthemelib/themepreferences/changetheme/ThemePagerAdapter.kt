/*
 * Shows a list of drawable resource ids as pages, each loaded by Glide into an image with rounded
 * corners. onCreateViewHolder inflates the page layout, and onBindViewHolder hands the item's
 * resource id, the adapter's context and the position to bindTheme. bindTheme gives pages 1, 5 and
 * 6 a gold-bordered background and clears it on every other page.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixrovel.customthemelib.DrawableIds
import com.ixrovel.customthemelib.CustomThemeLayoutIds
import com.ixrovel.customthemelib.ResourceIds

class ThemePagerAdapter(private val items: ArrayList<Int>, private val context: Context) :
    RecyclerView.Adapter<ThemePagerAdapter.PagerViewHolder>() {
    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating, so 10dp at density 2.75
         * gives 27.5 + 0.5 = 28.
         */
        private fun dpToPx(context: Context, dp: Float): Int {
            val density: Float = context.getResources().getDisplayMetrics().density
            return (dp * density + 0.5f).toInt()
        }

        fun bindTheme(theme: Int, context: Context, position: Int) {

            // The else branch clears the border because holders are recycled, so a view reused
            // from page 5 would otherwise keep its gold border on page 2.
            if (position == 1 || position == 5 || position == 6) {
               (itemView.findViewById(ResourceIds.image_holder) as RelativeLayout?)?.background =
                    context.resources.getDrawable(DrawableIds.rectangle_border_gold_stroke_corner_10dp)
            } else {
                (itemView.findViewById(ResourceIds.image_holder) as RelativeLayout?)?.background = null
            }
            itemView.findViewById<RelativeLayout>(ResourceIds.image_holder)
            // The 10dp corner radius is converted to pixels here, since RoundedCorners takes a
            // pixel value.
            val requestBuilder = Glide.with(context).load(theme).transform(RoundedCorners(dpToPx(context, 10f)))
            requestBuilder.into(itemView.findViewById<View>(ResourceIds.imageView5) as ImageView)
        }
    }


    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bindTheme(items[position], context, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(CustomThemeLayoutIds.theme_pager_item, parent, false)
        return PagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
