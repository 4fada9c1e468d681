/*
 * RecyclerView adapter that shows each ThemeImage from the given list as one item, whose image
 * view Glide loads from the image's path with 10 dp rounded corners.
 */
package com.ixrovel.themelibrary

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixrovel.themelibrary.model.ThemeImage

class ThumbnailAdapter(
    private val list: ArrayList<ThemeImage>,
    private val activity: Activity?
) : RecyclerView.Adapter<ThumbnailAdapter.HowToUseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToUseViewHolder {
        return HowToUseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.how_to_use_viewpager_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HowToUseViewHolder, position: Int) {
        holder.bind(list[position],activity,position)
    }

    class HowToUseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun Context.dpToPx(dp: Float): Int {
            // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, plus 0.5
            // gives 26.75, which truncates to 26.
            return (dp * resources.displayMetrics.density + 0.5f).toInt()
        }

        fun bind(image: ThemeImage, context: Activity?,i:Int) {
                try {
                    // Loading is skipped unless AppUtils.isActivityAlive accepts the activity. Any
                    // exception while binding is swallowed, which leaves the image view as it was.
                    if(AppUtils.isActivityAlive(context)) {
                        Glide.with(context!!).load(image.getImagePath())
                            .transform(RoundedCorners(context.dpToPx(10f)))
                            .into(itemView.findViewById<ImageView>(R.id.imageView)!!)
                    }
                }
                catch (e:Exception){

                }

        }
    }


}
