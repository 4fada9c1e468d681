/*
 * Shows a list of countries in a RecyclerView, with space for one native ad row. The ad row
 * appears only after updateNativeAd supplies an ad, and it sits at a random index, adPosition.
 * getItemCount, getItemViewType and getItemPosition all read addLoaded and adPosition, so the row
 * count, row types and item indexes stay in step. Country rows report clicks through
 * CountryOnClickListener. updateAndNoitfy swaps in a new list and picks a new ad slot.
 */
package com.ixrovel.music.ytube.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.model.TopCountryResponse

class TopCountryDataAdapter(
    val activity: Activity?,
    var items: ArrayList<TopCountryResponse.TopCountryData>?,
    val mCountryOnClickListener: CountryOnClickListener?,
    val isNameVisible: Boolean?,
    val isTrendingCountryFlag: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These values are compared with the viewType argument that onCreateViewHolder receives.
     */
    val TYPE_ITEM = 2
    val TYPE_AD = 1
    private var mUnifiedNativeAd: UnifiedNativeAd? = null
    /**
     * Chosen from 0 until size, so the ad never becomes the last row. For example, with 5 items
     * the adapter has 6 rows, and the ad can sit at rows 0 to 4.
     */
    var adPosition = 1
    private var addLoaded = false

    init {
        AppUtils.clearYoyoPrefs(activity)
        if (items != null) {
            if (items!!.size > 0) {
                // The slot is picked here only for an initial list that is not empty. Otherwise it
                // stays at 1 until updateAndNoitfy runs.
                adPosition = (0 until items!!.size).random()
            }
        }

    }

    override fun getItemCount(): Int {
        if (items != null) {
            if (items!!.size > 0) {
                // The extra row is the ad, and it is counted only once an ad has been delivered.
                if (addLoaded) {
                    return items!!.size + 1
                }
                return items!!.size
            }
        }
        return 0;

    }

    /* Maps an adapter position to an item index, skipping the ad slot */
    fun getItemPosition(position: Int): Int {
        var pos = position
        if (addLoaded) {
            // Rows after the ad move back by one. With adPosition 2, rows 3, 4 and 5 map to items
            // 2, 3 and 4, while rows 0 and 1 keep their index.
            if (pos > adPosition) {
                pos -= 1
                if (pos < 0) {
                    pos = 0
                }
            }
        }
        return pos
    }

    override fun getItemViewType(position: Int): Int {
        return if (addLoaded) {
            if (position == adPosition) TYPE_AD else TYPE_ITEM
        } else {
            TYPE_ITEM
        }

    }

    override fun onBindViewHolder(hol: RecyclerView.ViewHolder, pos: Int) {
        // Country rows and the ad row are bound here. The ad row is never bound to an item.
        when (hol) {
            is ViewHolder -> hol.bindItems(getItemPosition(pos))
            is AdHolder -> mUnifiedNativeAd?.let {
                hol.tvAdTitle?.text = it.headline
                hol.btnAdCallToAction?.text = it.callToAction
                hol.unifiedNativeAdView?.setNativeAd(it)
            }
        }
    }

    /**
     * Despite its name, pos holds the view type returned by getItemViewType, not an adapter
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        return if (pos == TYPE_AD) {
            val v1 = LayoutInflater.from(parent.context).inflate(R.layout.native_ad_layout_grid_online_small, parent, false)
            AdHolder(v1)
        } else {
            val v1 = LayoutInflater.from(parent.context).inflate(R.layout.top_country_item, parent, false)
            ViewHolder(v1)
        }
    }


    /*Country holder*/
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindItems(pos: Int) {
            val pl = items
            val tv = itemView.findViewById<TextView>(ResourceIds.item_name)
            if (pl != null) {
                // An index past the end leaves the name and image as they were, so a recycled row
                // can keep its old content.
                if (pos < pl.size) {
                    tv?.text = pl[pos].countryName
                    // The two branches load the same URL and differ only in the placeholder
                    // drawable.
                    if (isTrendingCountryFlag) {
                        Glide.with(activity!!)
                            .load(pl[pos].flagUrl).placeholder(R.drawable.country_flag_placeholder)
                            .into(itemView.findViewById<ImageView>(ResourceIds.item_image)!!)
                    } else {
                        Glide.with(activity!!)
                            .load(pl[pos].flagUrl).placeholder(R.drawable.online_trending_placeholder)
                            .into(itemView.findViewById<ImageView>(ResourceIds.item_image)!!)
                    }

                }
            }
            tv?.let {
                CrashReporter.enableMarquee(it)
            }

            // A null isNameVisible counts as false and hides the name.
            if (isNameVisible == true) {
                tv?.visibility = View.VISIBLE
            } else {
                tv?.visibility = View.GONE
            }
            // The listener keeps the item index from bind time and checks it again against the
            // current list when the row is clicked.
            itemView.setOnClickListener {
                items?.let {
                    if (pos < it.size) {
                        mCountryOnClickListener?.onCountryClick(it[pos])
                    }
                }

            }
        }
    }

    /*AD  holder*/
    inner class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        var unifiedNativeAdView: UnifiedNativeAdView? = view.findViewById(R.id.ad_view)
        var mvAdMedia: MediaView? = view.findViewById(R.id.native_ad_media)
        var tvAdTitle: TextView? = view.findViewById(R.id.native_ad_title)
        var btnAdCallToAction: Button? = view.findViewById(R.id.native_ad_call_to_action)

        /**
         * These calls register the child views with the ad view before any ad is set on it in
         * onBindViewHolder.
         */
        init {
            unifiedNativeAdView?.callToActionView = btnAdCallToAction
            unifiedNativeAdView?.headlineView = tvAdTitle
            unifiedNativeAdView?.mediaView = mvAdMedia
        }

    }

    fun updateAndNoitfy(list: List<TopCountryResponse.TopCountryData>?) {
        // The list must be a non-null ArrayList. A null list fails at the double-bang, and any
        // other List type fails at the cast.
        items = list!! as ArrayList<TopCountryResponse.TopCountryData>
        if (this.items != null) {
            if (this.items!!.size > 0) {
                adPosition = (0 until this.items!!.size).random()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A null ad is ignored, so once an ad row appears it stays. A later non-null ad replaces the
     * current one.
     */
    fun updateNativeAd(mUnifiedNativeAd: UnifiedNativeAd?) {
        if (mUnifiedNativeAd != null) {
            this.mUnifiedNativeAd = mUnifiedNativeAd
            this.addLoaded = true
            notifyDataSetChanged()
        }
    }


    interface CountryOnClickListener {
        fun onCountryClick(countryData: TopCountryResponse.TopCountryData?)
    }
}
