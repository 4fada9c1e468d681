/*
 * Binds a list of promoted apps into RecyclerView cells, each showing a name and an icon that
 * Glide loads with a placeholder. Tapping a cell tries to launch the app through the package
 * manager. If that throws, it opens the app's URL with an ACTION_VIEW intent and logs the click.
 * The list can be replaced later through updateAndNoitfy, which redraws every item.
 */
package com.ixrovel.themelibrary.hotapp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.DrawableRes
import com.ixrovel.themelibrary.LayoutRes
import com.ixrovel.themelibrary.ResourceIds
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView

class HotAppAdapter(private val activity: Activity?, private var apps: ArrayList<AppDataResponse.AppInfoData>?) :
    RecyclerView.Adapter<HotAppAdapter.AppViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutRes.hot_app_item_view,
                parent,
                false
            )
        )
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var iconView: RoundRectCornerImageView? = null
        var nameView: TextView? = null

        @SuppressLint("SetTextI18n")
        fun bindViews() {
            // Views are looked up again on every bind, since bindViews is called from
            // onBindViewHolder rather than once when the holder is created.
            iconView = itemView.findViewById(ResourceIds.app_icon)
            nameView = itemView.findViewById(ResourceIds.app_name)
        }
    }

    private fun openAdLink(appInfo: AppDataResponse.AppInfoData) {
        try {
            // The analytics event is logged only after startActivity returns; if nothing handles
            // the URL, the exception is swallowed and nothing is logged.
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.appUrl)))
            AnalyticsLogger.logSelectItem(activity,appInfo.appName,"HOME_AD_CLICK")
        } catch (e: Exception) {
        }
    }
    override fun onBindViewHolder(holder: AppViewHolder, i: Int) {
        holder.bindViews()
        // A null list counts as size 0, so nothing is bound, and `apps!!` below is reached only
        // when the list is non-empty.
        if(apps?.size ?: 0 >0) {
            val appInfo = apps!![i]
            holder.nameView?.text=appInfo.appName

            if(activity != null && holder.iconView != null) {

                Glide.with(activity).load(appInfo.iconUrl)
                    .placeholder(DrawableRes.ic_app_placeholder).into(holder.iconView!!)
            }

            // Opens the installed app, or falls back to its store link
            holder.itemView.setOnClickListener {
                try {
                    // getLaunchIntentForPackage gives null when the package has no launcher entry.
                    // A null intent, a failed start or a null packageName throws into the catch,
                    // which opens the app URL instead.
                    val launchIntent: Intent? = getActivity()?.packageManager?.getLaunchIntentForPackage(appInfo.packageName!!)
                    getActivity()?.startActivity(launchIntent)
                }
                catch (ex : Exception){
                    openAdLink(appInfo)

                }
            }
        }
    }


    fun getActivity() = activity



    override fun getItemCount(): Int {
        return apps?.size ?: 0
    }
    fun updateAndNoitfy(apps:ArrayList<AppDataResponse.AppInfoData>?){
        this.apps=apps
        notifyDataSetChanged()
    }
}
