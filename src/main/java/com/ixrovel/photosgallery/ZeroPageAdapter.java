/*
 * Shows a single RecyclerView page that can carry a native ad, a swipeable row of how-to-use
 * thumbnails and a read-more link. The constructor saves the activity and the two mode flags.
 * Unless AppUtils.clearYoyoPrefs returns true, it also starts one native ad request. When the ad
 * arrives, the load callback stores it in nativeAd and calls notifyDataSetChanged, so the page is
 * bound again and onBindViewHolder fills and shows the ad views. The view holder builds the
 * thumbnail pager and click handler once, when the page is created, while the ad and mode sections
 * are set on every bind.
 */
package com.ixrovel.photosgallery;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ThumbnailAdapter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import java.util.ArrayList;

public class ZeroPageAdapter extends RecyclerView.Adapter<ZeroPageAdapter.ZeroPageViewHolder> {

    Activity activity;
    /**
     * onBindViewHolder checks whatsappMode first, so with both true only the whatsapp section
     * shows; with both false neither section's visibility is touched and the inflated layout's
     * setting stays.
     */
    boolean downloaderMode,whatsappMode;

    public ZeroPageAdapter(Activity activity, boolean isWhatsapp, boolean downloaderMode) {
        this.activity = activity;
        this.downloaderMode = downloaderMode;
        this.whatsappMode = isWhatsapp;
        // The ad request starts only here, once per adapter; when clearYoyoPrefs returns true
        // nativeAd stays null and every bind keeps the ad view hidden.
        if (!AppUtils.clearYoyoPrefs(activity)) {
            loadNativeAd();
        }
    }


    class ZeroPageViewHolder extends RecyclerView.ViewHolder {
        View newZeroPage,whatsappZeroPage,downloaderZeroPage;
        UnifiedNativeAdView adView;
        MediaView mediaView;
        TextView adTitle;
        Button callToAction;
        RoundRectCornerImageView appIcon;
        ViewPager2 viewPager;
        View readMore;


        public ZeroPageViewHolder(View itemView) {
            super(itemView);

            this.newZeroPage = itemView.findViewById(ViewIds.zeropage_new);
            this.whatsappZeroPage = itemView.findViewById(ViewIds.zeropage_whatsapp);
            this.downloaderZeroPage = itemView.findViewById(ViewIds.zeropage_downloader);

            adView = itemView.findViewById(ViewIds.ad_view);
            mediaView = itemView.findViewById(ViewIds.native_ad_media);
            adTitle = itemView.findViewById(ViewIds.native_ad_title);
            callToAction = itemView.findViewById(ViewIds.native_ad_call_to_action);
            appIcon = (RoundRectCornerImageView) itemView.findViewById(ViewIds.ad_app_icon);

            // Set the call-to-action and media views; the ad stays hidden until one is loaded.
            adView.setCallToActionView(callToAction);
            adView.setHeadlineView(adTitle);
            adView.setMediaView(mediaView);
            adView.setVisibility(View.GONE);


            // Only a thumbnail list of exactly five entries is used, and then only its first two
            // items; any other size or a null list passes an empty list to ThumbnailAdapter.
            ArrayList arrayList = new ArrayList<>();
            HowToUseResponse howToUseResponse = RemoteConfigHelper.getHowToUseResponse(activity);
            if (howToUseResponse.getThumbnails() != null && howToUseResponse.getThumbnails().size() == 5) {
                arrayList.add(howToUseResponse.getThumbnails().get(0));
                arrayList.add(howToUseResponse.getThumbnails().get(1));
            }
            readMore = itemView.findViewById(ViewIds.read_more);
            viewPager = itemView.findViewById(ViewIds.view_pager1);
            viewPager.setAdapter(new ThumbnailAdapter(arrayList, activity));
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(1);
            // getChildAt(0) is the list view that ViewPager2 creates inside itself; the
            // over-scroll effect is switched off on that child.
            viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (AppUtils.isActivityAlive(activity)) {

                            // Both screens are found by class name at click time; if a name can't
                            // be loaded, the exception lands in the empty catch below and the
                            // click has no effect.
                            if (AppUtils.isNetworkConnected(activity)) {
                                Intent intent = new Intent(activity, Class.forName("ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen"));
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, Class.forName("ralsalix.loremar.lmvideodownloader.HowToUseScreen"));
                                activity.startActivity(intent);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    private boolean adLoaded = false;
    /**
     * Written by the load callback and read on each bind; null means no ad has arrived, so the ad
     * view is kept hidden.
     */
    private UnifiedNativeAd nativeAd;


    private void loadNativeAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(ResourceIds.downloader_native_ad_unit_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAd = unifiedNativeAd;
                    adLoaded = true;
                    // Rebinds the single page so a holder created before the ad arrived picks it
                    // up; without this call the ad stays hidden until something else triggers a
                    // bind.
                    ZeroPageAdapter.this.notifyDataSetChanged();
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Nothing else happens on failure: no new request is made here, so nativeAd
                    // stays null.
                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to" + " load another.");
                }
            });

            AdLoader adLoader = builder.build();
            // Asks for one ad; any exception while building or sending the request is dropped by
            // the catch, leaving the page without an ad.
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ZeroPageViewHolder holder, int position) {
        if (nativeAd != null) {
            holder.adView.setVisibility(View.VISIBLE);

            holder.adTitle.setText(nativeAd.getHeadline());
            holder.callToAction.setText(nativeAd.getCallToAction());
            // Set the call to action view.
            holder.adView.setCallToActionView(holder.callToAction);
            holder.adView.setIconView(holder.appIcon);
            holder.adView.setMediaView(holder.mediaView);
            holder.mediaView.setVisibility(View.VISIBLE);
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                ((ImageView) holder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                holder.adView.getIconView().setVisibility(View.VISIBLE);
            }else {
                holder.adView.getIconView().setVisibility(View.GONE);
            }
            // Called after the headline, call-to-action, icon and media views are registered and
            // the text and icon are filled, so the ad is attached to views already set up for it.
            holder.adView.setNativeAd(nativeAd);

        }
        else {
            holder.adView.setVisibility(View.GONE);
        }
        // The new section is shown on every bind, whatever the mode flags.
        holder.newZeroPage.setVisibility(View.VISIBLE);
        if (whatsappMode) {
            holder.whatsappZeroPage.setVisibility(View.VISIBLE);
            holder.downloaderZeroPage.setVisibility(View.GONE);
        }
        else if (downloaderMode) {
            holder.whatsappZeroPage.setVisibility(View.GONE);
            holder.downloaderZeroPage.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ZeroPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photo_zrp_native, parent, false);
        return new ZeroPageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one page, whether or not an ad has loaded; the ad only changes what that page
        // shows.
        return 1;
    }
}
