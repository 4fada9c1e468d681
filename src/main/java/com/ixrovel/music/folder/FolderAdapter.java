/*
 * Feeds a RecyclerView with folder rows and, when an ad is available, adds one row to the count
 * and gives an ad view type to positions where position % 500 equals AppUtils.selectedTheme. The
 * constructor reads RemoteConfigHelper flags to decide whether to request one native ad and
 * whether to pick a cross-promotion AppInfoData. A loaded native ad sets hasNativeAd and takes
 * precedence over the cross-promotion ad. getItemCount, getItemViewType and getItemPosition all
 * read hasNativeAd and adConfig, so the extra row is counted, typed as an ad and skipped when
 * positions are mapped to folder indexes. Folder rows show the folder name, song count and album
 * art, and report clicks by folder index.
 */
package com.ixrovel.music.folder;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.crosspromotionui.AppAdBinder;
import com.ixrovel.themelibrary.crosspromotionui.AppAdRotator;
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Shared Glide defaults for every thumbnail load; only the placeholder is set, in the
	 * constructor.
	 */
	private final RequestOptions requestOptions;
	private  ArrayList<FolderItem> folders;
	private  Activity activity;
	/**
	 * Native ads delivered by loadAd; binding reads only the first element.
	 */
	private  ArrayList nativeAds;
	private  ItemClickListener listener;
	/**
	 * Flipped by the native ad callback; once true, the ad row switches from the cross-promotion
	 * type 10 to TYPE_AD.
	 */
	private boolean hasNativeAd = false;
	private static final int TYPE_AD = 2;
	private static final int TYPE_NORMAL = 1;
	/**
	 * Non-null when a cross-promotion ad was picked; it adds the ad row even if no native ad
	 * loads.
	 */
	protected AppDataResponse.AppInfoData adConfig = null;

	public FolderAdapter(Activity activity,ItemClickListener listener,ArrayList<FolderItem> folders) {
		this.activity = activity;
		this.folders = folders;
		this.listener = listener;
		requestOptions = new RequestOptions();
		// placeholderResId is declared below the constructor, but its field initializer runs
		// before the constructor body, so the value is already set here.
		requestOptions.placeholder(placeholderResId);
		nativeAds = new ArrayList();
		// Unless native ads are enabled for the music screen and AppUtils.clearYoyoPrefs returns
		// false, no ad is requested and adConfig stays null, so the list has no ad row.
		if (RemoteConfigHelper.isMusicNativeAdsEnabled(activity) && activity != null && !AppUtils.clearYoyoPrefs(activity)) {
			// The native ad is requested only when isSplashAdDisabled returns true; adConfig is
			// picked in either case.
			if (RemoteConfigHelper.isSplashAdDisabled(activity)) {
				loadAd();
			}
			adConfig = AppAdRotator.Companion.pickNextAd();
		}
	}
	/**
	 * Requests one native ad for the music ad unit. On success the ad is stored, hasNativeAd flips
	 * and the whole list rebinds, so counts and view types are recomputed. Failures are only
	 * logged, and any exception while building the loader is swallowed, which leaves the adapter
	 * without a native ad.
	 */
	private void loadAd() {
		try {
			AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(ResourceIds.music_native_ad_unit_id))

					.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
						@Override
						public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
							nativeAds.add(unifiedNativeAd);
							hasNativeAd = true;
							notifyDataSetChanged();

						}
					})
					.withAdListener(new AdListener() {
						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
									+ " load another.");
						}
					}).build();

			// Load the Native ads.
			adLoader.loadAds(new AdRequest.Builder().build(), 1);
		}
		catch (Exception ignore) {
			
		}

	}
	/**
	 * Default thumbnail, shown while album art loads and when none is found.
	 */
	int placeholderResId = DrawableRes.song_place_holder_folder;


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// The remote design type selects the ad layout: 1 and 2 have their own layouts, and any
		// other value falls back to the big layout.
		if (viewType == TYPE_AD) {
			View unifiedNativeLayoutView;
			if (RemoteConfigHelper.getMpNativeAdDesignType(activity) == 1) {
				 unifiedNativeLayoutView = LayoutInflater.from(
						viewGroup.getContext()).inflate(LayoutIds.common_native_ad, viewGroup, false);
			}
			else if (RemoteConfigHelper.getMpNativeAdDesignType(activity) == 2) {
				 unifiedNativeLayoutView = LayoutInflater.from(
						viewGroup.getContext()).inflate(LayoutIds.native_ad_layout_videolist_new, viewGroup, false);
			}
			else {
				 unifiedNativeLayoutView = LayoutInflater.from(
						viewGroup.getContext()).inflate(LayoutIds.native_ad_layout_videolist_big, viewGroup, false);

			}
			NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(unifiedNativeLayoutView);

			return nativeAdViewHolder;
		}
		else if (viewType == 10) {
			// App Ad Viewholder
			View adsLayout = LayoutInflater.from(
					viewGroup.getContext()).inflate(LayoutIds.home_ad_layout, viewGroup, false);
			// Type 10 is the cross-promotion row that getItemViewType returns while no native ad
			// has loaded.
			return new AppAdViewHolder(adsLayout);
		}
		View folderLayoutView=LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.sdcardsongitem,viewGroup,false);
		// Folder rows reuse the song item layout with its menu button hidden.
		folderLayoutView.findViewById(ResourceIdConstants.menu).setVisibility(View.GONE);
		FolderViewHolder versionViewHolder=new FolderViewHolder(folderLayoutView);
		return versionViewHolder;
	}

	/**
	 * Maps an adapter position to a folder index while an ad row is present. It subtracts the
	 * number of ad rows (where position % 500 equals AppUtils.selectedTheme) before the position,
	 * and clamps at 0. Example: with the ad row at 1, position 3 gives folder 2 and position 0 gives 0.
	 */
	private int getItemPosition(int position) {
		if (hasNativeAd) {
			int interval = 500;
			int adjustment = (position / interval) + (position % interval > AppUtils.selectedTheme ? 1 : 0);
			int finalPosition =position - adjustment;
			finalPosition = finalPosition < 0 ? 0 : finalPosition;
			return finalPosition;
		} else if (adConfig != null) {
			int interval = 500;
			int adjustment = (position / interval) + (position % interval > AppUtils.selectedTheme ? 1 : 0);
			int finalPosition = position - adjustment;
			finalPosition = finalPosition < 0 ? 0 : finalPosition;
			return finalPosition;
		} else {
			return position;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
		// Converts the adapter position to a folder index so the ad row does not shift the
		// folders; click listeners receive the same index.
		int finalPosition = getItemPosition(i);

		if(holder instanceof FolderViewHolder) {
			FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
			// Any failure here, such as an index past the end of folders, leaves the row partly
			// bound instead of crashing.
			try {
				folderViewHolder.titleView.setText(folders.get(finalPosition).fileName);
				CrashReporter.applyFont2(folderViewHolder.titleView);
				// A count of 1 or less uses the singular: 1 gives "1 Song", 0 gives "0 Song" and 4
				// gives "4 Songs".
				if (folders.get(finalPosition).totalCount>1)
					folderViewHolder.countView.setText(folders.get(finalPosition).totalCount + " Songs");
				else
					folderViewHolder.countView.setText(folders.get(finalPosition).totalCount + " Song");

				if (activity instanceof ItemClickListener) {
					folderViewHolder.bindClickListener(finalPosition, (ItemClickListener) activity);
				}
				folderViewHolder.bindClickListener(finalPosition, listener);
				// Resetting to the placeholder first stops a recycled row from showing the
				// previous folder's art while Glide loads.
				folderViewHolder.thumbnailView.setImageResource(placeholderResId);
				// Album art is looked up by the media id of one audio file in the folder
				// (folderId), so the folder shows that file's art; thumbnail(0.30f) first shows a
				// copy at 30% of the size.
				Uri path = Uri.parse("content://media/external/audio/media/" + folders.get(finalPosition).folderId + "/albumart");
				Glide.with(activity)
						.applyDefaultRequestOptions
								(requestOptions)
						.load(path).thumbnail(0.30f).into(folderViewHolder.thumbnailView);
			}
			catch (Exception ignored){

			}
		}
		else if(holder instanceof NativeAdViewHolder){

			UnifiedNativeAd nativeAd = null;
			// Only the first loaded ad is shown; without one, the inflated layout is left unbound.
			if (nativeAds.size() > 0) {
				nativeAd = (UnifiedNativeAd) nativeAds.get(0);
			}
			NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;

			if (nativeAd != null) {
				nativeAdViewHolder.titleView.setText(nativeAd.getHeadline());
				nativeAdViewHolder.callToActionView.setText(nativeAd.getCallToAction());

				nativeAdViewHolder.adView.setCallToActionView(nativeAdViewHolder.callToActionView);
				nativeAdViewHolder.adView.setStoreView(nativeAdViewHolder.storeView);
				// Icon and media registration have their own try, so a failure there still lets
				// setNativeAd run below.
				try {
					nativeAdViewHolder.adView.setIconView(nativeAdViewHolder.iconView);
					nativeAdViewHolder.adView.setMediaView(nativeAdViewHolder.mediaView);

					nativeAdViewHolder.mediaView.setVisibility(View.VISIBLE);

					// The icon view is hidden when the ad carries no icon drawable.
					if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
						((ImageView) nativeAdViewHolder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
						nativeAdViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
					} else {
						nativeAdViewHolder.iconView.setVisibility(View.GONE);
					}
				}
				catch (Exception ignore){

				}
				nativeAdViewHolder.adView.setNativeAd(nativeAd);
			}
		}
		else if (holder instanceof AppAdViewHolder) {
			AppAdViewHolder adViewHolder = (AppAdViewHolder) holder;
			// The cross-promotion row is bound from the adConfig picked in the constructor.
			AppAdBinder.bindAdView(activity, adConfig, adViewHolder, false);
		}

	}

	@Override
	public int getItemCount() {
		// A null list gives no rows; otherwise one row is added whenever hasNativeAd or adConfig
		// makes getItemViewType return an ad type.
		if (folders != null) {
			if (hasNativeAd) {
				return folders.size() + 1;
			} else if (adConfig != null) {
				return folders.size() + 1;
			} else {
				return folders.size();
			}
		}
		return 0;
	}

	@Override
	public int getItemViewType(int i) {

		// TYPE_AD takes precedence. With AppUtils.selectedTheme 1, position 1 is TYPE_AD after a
		// native ad loads, type 10 before that if adConfig is set, and TYPE_NORMAL when neither is
		// present.
		if (hasNativeAd && i % 500 == AppUtils.selectedTheme) {
			return TYPE_AD;
		}else if (i % 500 == AppUtils.selectedTheme && !hasNativeAd && adConfig != null){
			return 10;
		}else {
			return TYPE_NORMAL;
		}

	}


	static class FolderViewHolder extends RecyclerView.ViewHolder
	{
		TextView titleView;
		TextView countView;
		ImageView thumbnailView;
		ImageView menuView;
		public FolderViewHolder(View itemView)
		{   super(itemView);
			titleView = (TextView) itemView.findViewById(ResourceIdConstants.textViewItem);
			countView=(TextView)itemView.findViewById(ResourceIdConstants.textViewcount2);
			thumbnailView=(ImageView)itemView.findViewById(ResourceIdConstants.image);
			menuView=(ImageView)itemView.findViewById(ResourceIdConstants.menu);
		}
		/**
		 * The captured position is the folder index from getItemPosition, not the adapter
		 * position; the listener uses it to index its folder list.
		 */
		public void bindClickListener(final int position, final ItemClickListener listener) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onListItemClick(position);
				}
			});
		}


	}

	/**
	 * adView is dereferenced at once, so every ad layout chosen in onCreateViewHolder needs an
	 * ad_view element.
	 */
	private static class NativeAdViewHolder extends RecyclerView.ViewHolder {

		UnifiedNativeAdView adView;
		TextView titleView;
		TextView storeView;
		TextView bodyView;
		Button callToActionView;
		TextView advertiserView;
		ImageView iconView;
		MediaView mediaView;

		NativeAdViewHolder(View view) {
			super(view);
			adView = view.findViewById(ResourceIdConstants.ad_view);
			// The icon is searched inside adView, while the other assets are searched from the row
			// root.
			iconView = (ImageView) adView.findViewById(ResourceIdConstants.ad_app_icon);
			mediaView = (MediaView) view.findViewById(ResourceIdConstants.native_ad_media);
			titleView = view.findViewById(ResourceIdConstants.native_ad_title);
			bodyView = view.findViewById(ResourceIdConstants.native_ad_body);

			storeView = view.findViewById(ResourceIdConstants.native_ad_social_context);
			advertiserView = view.findViewById(ResourceIdConstants.native_ad_sponsored_label);
			callToActionView = view.findViewById(ResourceIdConstants.native_ad_call_to_action);
			// Associate the ad view fields with the properties in the UnifiedNativeAd object.
			adView.setCallToActionView(callToActionView);
			adView.setBodyView(bodyView);
			adView.setAdvertiserView(advertiserView);
			adView.setHeadlineView(titleView);

			adView.setIconView(adView.findViewById(ResourceIdConstants.ad_app_icon));
		}
	}

}
