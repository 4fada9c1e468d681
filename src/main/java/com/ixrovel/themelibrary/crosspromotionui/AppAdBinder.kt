/*
 * Fills a cross-promotion ad row from app info and sends every tap on it to the app's link.
 * bindAdView shows either the banner image or the plain view, loads the icon with Glide, sets the
 * name and detail text, and wires the button, plain view and banner to handleAdClick. With a
 * network connection, handleAdClick opens the app URL in a viewing activity and logs the
 * selection; without one, it shows an offline sheet instead.
 */
@file:JvmName("AppAdBinder")

package com.ixrovel.themelibrary.crosspromotionui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.R
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse.AppInfoData

fun handleAdClick(context: Context, appInfo: AppInfoData) {
    openAdLink(context, appInfo)
}

private fun openAdLink(context: Context, appInfo: AppInfoData) {
    if (AppUtils.isNetworkConnected(context)) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(appInfo.appUrl)
        )
        context.startActivity(intent)
        AnalyticsLogger.logSelectItem(context, appInfo.appName, "HOME_AD_CLICK")
    } else {
        AppUtils.showOfflineBottomSheet(context)
    }
}

fun bindAdView(mContext: Context, appInfo: AppInfoData?, homeAdHolder: AppAdViewHolder, showBanner: Boolean) {
    // A null entry leaves the holder untouched, so it keeps whatever it last showed.
    if (appInfo == null) return

    // The banner replaces the plain view only when a non-empty banner URL exists, the caller asked
    // for it and the layout has a banner image; each branch sets both views, so exactly one of
    // them is visible.
    if (appInfo.appBannerUrl != null && !TextUtils.isEmpty(appInfo.appBannerUrl) && showBanner && homeAdHolder.bannerImageView != null) {
        val thumbnailRequest = Glide.with(mContext).load(appInfo.appBannerUrl)
            .thumbnail(0.1f)
        thumbnailRequest.into(homeAdHolder.bannerImageView)
        homeAdHolder.bannerImageView.visibility = View.VISIBLE
        homeAdHolder.mView.visibility = View.GONE
    } else {
        homeAdHolder.bannerImageView?.visibility = View.GONE
        homeAdHolder.mView.visibility = View.VISIBLE
    }

    Glide
        .with(mContext)
        .load(appInfo.iconUrl)
        .placeholder(R.drawable.ic_app_image_placeholder)
        .thumbnail(0.1f)
        .into(homeAdHolder.iconView)

    homeAdHolder.appNameView.text = appInfo.appName

    homeAdHolder.buttonView.setOnClickListener {
        handleAdClick(
            mContext,
            appInfo
        )
    }

    homeAdHolder.mView.setOnClickListener {
        handleAdClick(
            mContext,
            appInfo
        )
    }


    homeAdHolder.bannerImageView?.setOnClickListener {
        handleAdClick(
            mContext,
            appInfo
        )
    }

    if (appInfo.appDetail != null && !TextUtils.isEmpty(appInfo.appDetail)) {
        homeAdHolder.appDetailView.text = appInfo.appDetail
    } else {
        // Cleared explicitly so a recycled holder does not keep the previous app's detail.
        homeAdHolder.appDetailView.text = ""
    }
}
