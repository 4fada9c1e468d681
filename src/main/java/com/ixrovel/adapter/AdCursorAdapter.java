/*
 * Base RecyclerView adapter that shows rows from a database Cursor and puts ad slots between them.
 * An ad slot holds either a Google unified native ad or a single promoted app called the home ad.
 * Subclasses create and bind the row holders through onCreateHolderView and bindCursorViewHolder.
 * This class decides each position's view type, the total item count and how an adapter position
 * maps to a cursor row. Cursor changes are tracked through a registered ContentObserver and
 * DataSetObserver, and swapCursor or changeCursor move both observers to the new cursor.
 * Constructors may call loadNativeAds, and each ad it loads is kept here and published to
 * AdLoadedDataHolder so later adapters can reuse it as cachedAds.
 */
package com.ixrovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.AdLoadedDataHolder;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.crosspromotionui.AppAdRotator;

import java.util.ArrayList;

import query.QueryType;

public abstract class AdCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements Filterable, CursorFilter.FilterListener {
    protected Context context;
    /**
     * Native ads delivered to this adapter's loader, appended in arrival order; onBindViewHolder
     * picks from it by slot index.
     */
    protected ArrayList nativeAds;
    protected boolean adLoaded = false;
    /**
     * Spacing of ad slots in adapter positions: when ads are shown, every position divisible by it
     * is an ad. It is static, so a loadNativeAds call on any adapter changes it for all of them;
     * the default 10 is adFrequencyBase 9 plus one.
     */
    protected static int adFrequency = 10;
    /**
     * Rows per ad block used by getItemCount; loadNativeAds keeps it one less than adFrequency.
     */
    private static int adFrequencyBase = 9;
    /**
     * Ads already published by earlier loads, read once at construction; when non-empty it takes
     * precedence over nativeAds while binding.
     */
    public ArrayList cachedAds = AdLoadedDataHolder.getLoadedAds();
    protected boolean isGrid = false;
    /**
     * Promoted app shown in type 4 slots; picked in initCursor, and null when none is picked.
     */
    AppDataResponse.AppInfoData homeAd = null;
    ArrayList<AppDataResponse.AppInfoData> homeAds = null;
    /**
     * When false, getItemCount and getItemViewType fall back to plain cursor rows with no ad
     * slots.
     */
    Boolean showAds = true;
    /**
     * Home ad layout variant: "y" selects the grid layout, and the banner image is shown only for
     * "n".
     */
    String adVariant = "n";
    private boolean isAllTrack = false;
    private DataSetObserver dataSetObserver;
    /**
     * Mirrors the cursor's DataSetObserver state; false after invalidation or when no cursor is
     * set.
     */
    private boolean isCursorValid;
    private Cursor cursor;
    /**
     * Column of BaseColumns._ID in the current cursor, or -1 when there is none.
     */
    private int idColumnIndex;
    private AdCursorAdapter<VH>.CursorContentObserver contentObserver;
    private CursorFilter filter;
    private FilterQueryProvider filterQueryProvider;

    public AdCursorAdapter(Cursor c, Context context) {
        initCursor(c, context);
    }

    private void onHomeAdTitleClick(View view) {
        openHomeAd();
    }

    private void onHomeAdIconClick(View view) {
        openHomeAd();
    }

    private void onHomeAdBannerClick(View view) {
        openHomeAd();
    }

    /**
     * Opens homeAd's app URL with a VIEW intent and then logs the click. Any exception, such as no
     * activity handling the URL or homeAd being null, is swallowed, and the click is then not
     * logged.
     */
    private void openHomeAd() {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(homeAd.getAppUrl())));
            AnalyticsLogger.logSelectItem(context, homeAd.getAppName(), "HOME_AD_CLICK");
        } catch (Exception e) {
        }
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // swapCursor returns null when the current cursor is passed again, so a cursor still in
        // use is not closed; otherwise the replaced cursor is closed because this method takes
        // ownership of it.
        final Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    /**
     * Shared setup for every constructor: it stores the cursor and context, resolves the _ID
     * column, attaches both observers to the cursor and may pick a home ad. getColumnIndexOrThrow
     * throws IllegalArgumentException when a non-null cursor has no _ID column.
     */
    void initCursor(Cursor c, Context context) {
        boolean cursorPresent = c != null;
        cursor = c;
        this.context = context;
        isCursorValid = cursorPresent;
        idColumnIndex = cursorPresent ? c.getColumnIndexOrThrow(BaseColumns._ID) : -1;
        contentObserver = new CursorContentObserver();
        dataSetObserver = new CursorDataObserver();
        this.context = context;
        nativeAds = new ArrayList<>();
        if (cursorPresent) {
            if (contentObserver != null) {
                c.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
        }
        // A home ad is picked only when clearYoyoPrefs returns false and remote config enables
        // native ads; otherwise homeAd stays null and no type 4 slots appear.
        if (!AppUtils.clearYoyoPrefs(context)) {
            if (RemoteConfigHelper.isMusicNativeAdsEnabled(this.context)) {
                homeAd = AppAdRotator.Companion.pickNextAd();
            }
        }
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    protected void onContentChanged() {
    }


    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, with this adapter as its listener.
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Ad slots are added only for a non-empty open cursor with showAds set, and only when
        // native ads are loaded or cached or a home ad exists. One slot sits at position 0, plus
        // one more per adFrequencyBase rows. With the defaults 9 and 10 and 20 rows, the count is
        // 20 + 20/9 + 1 = 23, which puts ads at positions 0, 10 and 20 with the 20 rows around
        // them.
        if (cursor != null && !cursor.isClosed()) {
            if((adLoaded || (cachedAds != null && cursor != null && cursor.getCount() > 0)) && showAds) {
                return (cursor.getCount() + (cursor.getCount() / adFrequencyBase) + 1);
            }else if (homeAd != null && showAds && cursor != null && cursor.getCount() > 0){
                return (cursor.getCount() + (cursor.getCount() / adFrequencyBase) + 1);
            }else {
                return cursor.getCount();
            }
        }
        // A null or closed cursor yields an empty list.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Reads the _ID of the row at the position as passed; it returns 0 when the cursor is
        // invalid or null, or cannot move to that position.
        if (isCursorValid && cursor != null && cursor.moveToPosition(position)) {

            return cursor.getLong(idColumnIndex);

        } else {

            return 0;

        }
    }

    // Maps an adapter position to its cursor position by skipping the ad slots.
    protected int getItemPosition(int position) {
        if ((adLoaded || (cachedAds != null && cursor != null && cursor.getCount() > 0)) && showAds) {
            // Each ad slot at or before a position shifts it back by one. With adFrequency 10,
            // position 9 gives 9 - 0 - 1 = 8 and position 11 gives 11 - 1 - 1 = 9. An ad slot such
            // as 10 gives 10 - 1 = 9, and position 0, the first ad, stays 0.
            if (position % adFrequency == 0) {
                position = position - (position / adFrequency);
            } else {
                position = position - (position / adFrequency) - 1;
            }
            if (position < 0) {
                position = 0;
            }
        } else if (!adLoaded && homeAd != null && showAds && cursor != null && cursor.getCount() > 0){
            if (position % adFrequency == 0) {
                position = position - (position / adFrequency);
            } else {
                position = position - (position / adFrequency) - 1;
            }
            if (position < 0) {
                position = 0;
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For an all-tracks list the first position gets type 10 before any ad check; type 10 is
        // created by onCreateHolderView.
        if (isAllTrack && position == 0) {
            return 10;
        }
        // Type 2 marks a native ad slot at every multiple of adFrequency; the other positions are
        // cursor rows of type 0.
        if ((adLoaded || (cachedAds != null && cursor != null && cursor.getCount() > 0)) && showAds) {
            return (position % adFrequency == 0) ? 2 : 0;
        } else if (position % adFrequency == 0 && !adLoaded && cachedAds == null && showAds && homeAd != null && cursor != null && cursor.getCount() > 0){
            return 4;
        } else {
            return 0;
        }
    }

    protected void loadNativeAds() {
        // Remote config sets the rows per block, and the slot spacing is one larger because each
        // block also holds its ad: a value of 9 gives adFrequencyBase 9 and adFrequency 10. Both
        // fields are static, so this affects every adapter instance.
        adFrequency = RemoteConfigHelper.getMusicNativeAdsFreq(context);
        adFrequencyBase=adFrequency;
        adFrequency += 1;
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(ResourceIds.music_native_ad_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(@Nullable UnifiedNativeAd unifiedNativeAd) {
                        // Called once per delivered ad. An ad that arrives after the cursor has
                        // been closed or emptied is dropped; otherwise the list is shared through
                        // AdLoadedDataHolder and the list is redrawn with ad slots.
                        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                            nativeAds.add(unifiedNativeAd);
                            AdLoadedDataHolder.setLoadedAds(nativeAds);
                            adLoaded = true;
                            notifyDataSetChanged();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure clears adLoaded and refreshes, so the slots fall back to
                        // whatever cachedAds or homeAd still provide, or to plain rows.
                        adLoaded = false;
                        notifyDataSetChanged();
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                    }
                }).build();

        // Up to three ads are requested when slots are at most 99 positions apart, otherwise one.
        if (adFrequency < 100) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        } else {
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        int actualPosition = getItemPosition(position);
        // A bind without a valid cursor is reported to the crash reporter, but binding still
        // continues.
        if (!isCursorValid) {
            CrashReporter.logException(new Throwable("this should only be called when the cursor is valid"));
        }

        if (holder instanceof NativeAdViewHolder) {
            UnifiedNativeAd unifiedNativeAd = null;
            if (nativeAds != null && nativeAds.size() > 0) {
                // Ads rotate by slot number. With adFrequency 10 and three ads, position 20 is
                // slot 2 and gets ad 2, while position 30 wraps to ad 0. A failed get falls back
                // to the first ad.
                int index = (position / adFrequency) % nativeAds.size();

                if (index > nativeAds.size()) {
                    index = 0;
                }

                try {
                    unifiedNativeAd = (UnifiedNativeAd) nativeAds.get(index);
                } catch (Exception e) {
                    unifiedNativeAd = (UnifiedNativeAd) nativeAds.get(0);
                }
            }
            // Checked after nativeAds, so a non-empty cachedAds list supplies the ad whenever it
            // has one.
            if (cachedAds != null && cachedAds.size() > 0) {
                int index = (position / adFrequency) % cachedAds.size();

                if (index > cachedAds.size()) {
                    index = 0;
                }

                try {
                    unifiedNativeAd = (UnifiedNativeAd) cachedAds.get(index);
                } catch (Exception e) {
                    unifiedNativeAd = (UnifiedNativeAd) cachedAds.get(0);
                }
            }
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            // When neither list has an ad, the slot's views are left as inflated.
            if (unifiedNativeAd != null) {
                nativeAdViewHolder.adTitle.setText(unifiedNativeAd.getHeadline());
                nativeAdViewHolder.callToActionButton.setText(unifiedNativeAd.getCallToAction());
                nativeAdViewHolder.adView.setCallToActionView(nativeAdViewHolder.callToActionButton);
                nativeAdViewHolder.adView.setStoreView(nativeAdViewHolder.storeText);
                try {
                    nativeAdViewHolder.adView.setIconView(nativeAdViewHolder.adIcon);
                    // Grid layouts fill only the icon; list layouts also fill the body text when
                    // the ad has one. A missing icon drawable hides the icon view.
                    if (isGrid) {
                        if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getDrawable() != null) {
                            ((ImageView) nativeAdViewHolder.adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            nativeAdViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
                        } else {
                            nativeAdViewHolder.adIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (nativeAdViewHolder.adBody != null && !TextUtils.isEmpty(unifiedNativeAd.getBody())) {
                            nativeAdViewHolder.adBody.setText(unifiedNativeAd.getBody());
                        }

                        if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getDrawable() != null) {
                            ((ImageView) nativeAdViewHolder.adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            nativeAdViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
                        } else {
                            nativeAdViewHolder.adIcon.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                }
                // Hands the ad to the UnifiedNativeAdView after its asset views are set, so the
                // SDK ties clicks and impressions to those views.
                nativeAdViewHolder.adView.setNativeAd(unifiedNativeAd);
            }
        } else if (holder instanceof HomeAdViewHolder) {
            HomeAdViewHolder homeAdViewHolder = (HomeAdViewHolder) holder;
            if (homeAd != null) {
                // The banner is used only for variant "n" with a non-empty banner URL. Glide loads
                // it as a bitmap with a 10% thumbnail, and a failed or cleared load switches to
                // the view without a banner.
                if (homeAd.getAppBannerUrl()!=null && !TextUtils.isEmpty(homeAd.getAppBannerUrl()) && adVariant.equals("n")) {
                    homeAdViewHolder.bannerImage.setVisibility(View.VISIBLE);
                    homeAdViewHolder.withoutBannerView.setVisibility(View.GONE);
                    Glide.with(context).asBitmap().load(homeAd.getAppBannerUrl()).thumbnail(0.1f).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            homeAdViewHolder.bannerImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            homeAdViewHolder.bannerImage.setVisibility(View.GONE);
                            homeAdViewHolder.withoutBannerView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            homeAdViewHolder.bannerImage.setVisibility(View.GONE);
                            homeAdViewHolder.withoutBannerView.setVisibility(View.VISIBLE);
                        }
                    });
                }else {
                    homeAdViewHolder.bannerImage.setVisibility(View.GONE);
                    homeAdViewHolder.withoutBannerView.setVisibility(View.VISIBLE);
                }
                // The icon and name are filled in both layouts, and every clickable part opens the
                // same promoted app.
                Glide.with(context).load(homeAd.getIconUrl()).placeholder(DrawableRes.ic_app_image_placeholder).thumbnail(0.1f).into(homeAdViewHolder.appIcon);
                homeAdViewHolder.appName.setText(homeAd.getAppName());

                homeAdViewHolder.ctaButton.setOnClickListener(this::onHomeAdTitleClick);
                homeAdViewHolder.withoutBannerView.setOnClickListener(this::onHomeAdIconClick);
                homeAdViewHolder.bannerImage.setOnClickListener(this::onHomeAdBannerClick);
                if (homeAd.getAppDetail() != null && !TextUtils.isEmpty(homeAd.getAppDetail()))
                    homeAdViewHolder.appDetail.setText(homeAd.getAppDetail());
            }
        } else {
            // Cursor rows go to the subclass, which receives the adapter's current cursor.
            bindCursorViewHolder(holder, cursor);
        }
    }

    public abstract void bindCursorViewHolder(VH holder, Cursor cursor);

    /**
     * Creates holders for every view type other than 2 and 4, including row type 0 and the
     * all-tracks type 10.
     */
    public abstract RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // The native ad layout depends on grid mode and, for lists, on the remote config
            // design type: 1 gives the common layout, 2 the video list layout, and any other value
            // the big video list layout.
            if (isGrid) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.native_ad_layout_grid_new, parent, false);
                return (VH) new NativeAdViewHolder(view);
            }else {
                if (RemoteConfigHelper.getMpNativeAdDesignType(context) == 1) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.common_native_ad, parent, false);
                    return (VH) new NativeAdViewHolder(view);
                } else if (RemoteConfigHelper.getMpNativeAdDesignType(context) == 2) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.native_ad_layout_videolist_new, parent, false);
                    return (VH) new NativeAdViewHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.native_ad_layout_videolist_big, parent, false);
                    return (VH) new NativeAdViewHolder(view);
                }
            }
        } else if (viewType == 4) {

            // The home ad view event is logged when a holder is created, not on each bind, so
            // rebinding a recycled holder does not log it again.
            if (homeAd != null && showAds) {
                AnalyticsLogger.logSelectItem(context, homeAd.getAppName(), "HOME_AD_VIEW");
            }

            // Variant "y" uses the grid home ad layout; every other value uses the list layout.
            if (adVariant.equals("y")) {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.grid_home_ad_layout, parent, false);
                return (VH) new HomeAdViewHolder(view);
            }else {

                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.home_ad_layout, parent, false);
                return (VH) new HomeAdViewHolder(view);
            }

        } else {
            return (VH) onCreateHolderView(parent, viewType);
        }
    }

    /**
     * Holder for a native ad slot; its constructor registers the headline, body, icon and call to
     * action views with the UnifiedNativeAdView so the SDK knows which view shows which asset.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        TextView storeText;
        TextView advertiserText;
        UnifiedNativeAdView adView;
        TextView adTitle;
        TextView adBody;
        Button callToActionButton;
        ImageView adIcon;

        NativeAdViewHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(ResourceIdConstants.ad_view);
            adTitle = view.findViewById(ResourceIdConstants.native_ad_title);
            adBody = view.findViewById(ResourceIdConstants.native_ad_body);
            callToActionButton = view.findViewById(ResourceIdConstants.native_ad_call_to_action);
            // The icon is looked up inside ad_view, so the layout must contain that view.
            adIcon = adView.findViewById(ResourceIdConstants.ad_app_icon);
            adView.setCallToActionView(callToActionButton);
            adView.setBodyView(adBody);
            adView.setAdvertiserView(advertiserText);
            adView.setHeadlineView(adTitle);
            adView.setIconView(adView.findViewById(ResourceIdConstants.ad_app_icon));
        }
    }

    private static class HomeAdViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        TextView ctaButton;
        ImageView appIcon;
        View withoutBannerView;
        ImageView bannerImage;
        TextView appDetail;

        public HomeAdViewHolder(View view) {
            super(view);
            appName = view.findViewById(ResourceIdConstants.app_name);
            ctaButton = view.findViewById(ResourceIdConstants.button);
            appIcon = view.findViewById(ResourceIdConstants.icon);
            withoutBannerView  = view.findViewById(ResourceIdConstants.without_banner_view);
            bannerImage  = view.findViewById(ResourceIdConstants.banner_image);
            appDetail = view.findViewById(ResourceIdConstants.app_detail);
        }
    }

    /**
     * Replaces the cursor without closing the old one, which is returned for the caller to close.
     * Passing the current cursor returns null and changes nothing. Otherwise the observers move
     * from the old cursor to the new one, the _ID column is resolved again and the list is
     * refreshed, whether the new cursor is null or not.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }

        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            if (contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
        }

        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null) {
                newCursor.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                newCursor.registerDataSetObserver(dataSetObserver);
            }
            idColumnIndex = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            isCursorValid = true;
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            isCursorValid = false;
            notifyDataSetChanged();
        }

        return oldCursor;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Without a FilterQueryProvider, filtering returns the current cursor, so the list is
        // unchanged.
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        }
        return cursor;
    }

    /**
     * Copies the cursor's data set state into isCursorValid and redraws on each change.
     */
    private class CursorDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            isCursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            isCursorValid = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Change callbacks run through a Handler created on the thread that builds the adapter, so
     * that thread needs a Looper. They are forwarded to onContentChanged, which does nothing here.
     */
    private class CursorContentObserver extends ContentObserver {

        public CursorContentObserver() {
            super(new Handler());
        }

        /**
         * Also receive notifications marked as self changes.
         */
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    /**
     * Constructor for track lists: an all-tracks query type gives position 0 view type 10. Ads are
     * requested when enabled and clearYoyoPrefs returns false, always when loadNow is set,
     * otherwise only when AdLoadedDataHolder holds none yet.
     */
    public AdCursorAdapter(boolean loadNow, Cursor c, Context context, QueryType queryType) {
        initCursor(c, context);
        showAds = true;

        if (queryType!=null){
            if (queryType == QueryType.ALl_TRACK){
                isAllTrack=true;
            }
        }


        if (RemoteConfigHelper.isMusicNativeAdsEnabled(this.context) && !AppUtils.clearYoyoPrefs(this.context)) {
            if (loadNow) {
                loadNativeAds();
            } else if (!AdLoadedDataHolder.hasLoadedAds()) {
                loadNativeAds();
            }
        }
    }

    /**
     * Grid constructor: stores the home ad variant and loads ads only when none are held yet.
     */
    public AdCursorAdapter(Cursor c, Context context, String variant) {
        initCursor(c, context);
        adVariant=variant;
        isGrid = true;
        showAds = true;
        if (RemoteConfigHelper.isMusicNativeAdsEnabled(this.context) && !AppUtils.clearYoyoPrefs(this.context) && !AdLoadedDataHolder.hasLoadedAds()) {
            loadNativeAds();
        }
    }
    /**
     * initCursor does not touch showAds, so it stays false and this adapter shows no ad slots even
     * if loadNow requests ads.
     */
    public AdCursorAdapter(Cursor c, Context context, boolean loadNow) {
        showAds = false;
        initCursor(c, context);
        if (loadNow && RemoteConfigHelper.isMusicNativeAdsEnabled(this.context) && !AppUtils.clearYoyoPrefs(this.context) && !AdLoadedDataHolder.hasLoadedAds()) {
            loadNativeAds();
        }
    }
}
