/*
 * Holds the views of one cross-promotion ad row for bindAdView; every view except the banner image
 * must exist in the layout, as the lookups throw otherwise.
 */
package com.ixrovel.themelibrary.crosspromotionui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.R

class AppAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val appNameView: TextView = view.findViewById<TextView>(R.id.app_name)!!
    val buttonView: TextView = view.findViewById<View>(R.id.button) as TextView
    val iconView: ImageView = view.findViewById<View>(R.id.icon) as ImageView
    val mView: View = view.findViewById<View>(R.id.without_banner_view)!!
    /**
     * Nullable so layouts without a banner work; bindAdView then shows the plain view.
     */
    val bannerImageView: ImageView? = view.findViewById(R.id.banner_image)
    val appDetailView : TextView = view.findViewById<TextView>(R.id.app_detail)!!

    init {
        CrashReporter.applyFont2(appNameView)
    }

}
