/*
 * Adapter for a short preview of watch history. It shows at most maxItems entries and can insert
 * one native ad row at adPosition when showAd is set. The last visible entry gets a more overlay
 * that opens HistoryDetailScreen. getItemCount, getItemViewType and getItemPosition share showAd,
 * adPosition and maxItems, so changing one shifts the row-to-index mapping in all three. Tapping
 * an entry stores the whole list in ExoPlayerDataHolder and starts the player at the mapped index.
 * Video rows get text, resume progress and a Glide thumbnail; the ad row binds the current
 * UnifiedNativeAd into its view.
 */
package com.ixrovel.music.history;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.common_player.launcher.VideoLauncher;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.exoplayer.OnItemClickListener;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    private List<VideoFileInfo> videoList;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Activity activity;
    private int columnCount;
    private int greenColor = 0;
    private UnifiedNativeAd nativeAd;
    private int whiteColor = 0;
    /**
     * Cap on the number of video rows shown.
     */
    private int maxItems = 5;
    private boolean showAd = false;
    /**
     * Row index the ad takes when showAd is true.
     */
    int adPosition = 1;

    public VideoHistoryAdapter(Activity activity, List<VideoFileInfo> items, OnItemClickListener listener, int columnCount) {
        this.videoList = items;
        this.listener = listener;
        this.activity = activity;
        this.columnCount = columnCount;
        // Both tint colors are read once from application resources.
        greenColor = MyApplication.getInstance().getResources().getColor(R.color.green_v2);
        whiteColor = MyApplication.getInstance().getResources().getColor(R.color.white);
    }

    public class VideoHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View root;
        public VideoFileInfo videoFile;
        ImageView thumbnail;
        TextView duration;
        TextView title;
        ProgressBar resumeProgress;
        TextView moreOverlay;

        public VideoHistoryViewHolder(View view) {
            super(view);
            root = view;
            thumbnail = (ImageView) view.findViewById(R.id.thumbnailimageView1);
            // In grids the thumbnail height is set to 4/3 of its max width, so a max width of 300
            // gives 400; getMaxWidth needs Jelly Bean or later.
            if (columnCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int width = thumbnail.getMaxWidth();
                int height = width * 4 / 3;
                thumbnail.getLayoutParams().height = height;
            }
            duration = (TextView) view.findViewById(R.id.duration);
            moreOverlay = (TextView) view.findViewById(R.id.overlayTextMore);
            title = (TextView) view.findViewById(R.id.title);
            resumeProgress = (ProgressBar) view.findViewById(R.id.resumepositionView);



            // The overlay opens the full history screen and logs the tap; a missing activity is
            // reported to CrashReporter instead of crashing.
            moreOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, HistoryDetailScreen.class);
                        activity.startActivity(intent);
                        AnalyticsLogger.logItemSelect(activity,AnalyticsLogger.nhRecentPlayedMoreClick,AnalyticsLogger.nhRecentPlayedMoreClick,"MORE");

                    } catch (ActivityNotFoundException e) {
                        CrashReporter.logException(new Throwable("Issue in opening  Activity",e));
                    }
                }
            });


            view.setOnClickListener(v -> {
                playVideo(v);
            });
        }

        private void playVideo(View v) {
            // NO_POSITION means the holder is no longer tied to a row, and an index at or past the
            // list size has no entry; either case does nothing.
            if(getAdapterPosition()==RecyclerView.NO_POSITION || getItemPosition(getAdapterPosition()) >=videoList.size())
                return;
            ExoPlayerDataHolder.setVideoList(videoList);
            // The launch carries the mapped index, that entry's lastPlayedDuration and request
            // code 1234.
            VideoLauncher.startPlayerForResult(activity,videoList.get(getItemPosition(getAdapterPosition())).lastPlayedDuration,getItemPosition(getAdapterPosition()), 1234);

            AnalyticsLogger.logItemSelect(activity,AnalyticsLogger.nhRecentPlayedItemClick,AnalyticsLogger.nhRecentPlayedItemClick,"ITEM_POSITION"+getItemPosition(getAdapterPosition()));

        }

        @Override
        public void onClick(View v) {
            // Reports the mapped data index only for clicks on the row root, and only when a
            // listener was given.
            if (v.getId() == this.root.getId() && listener != null) {
                listener.onVideoClick(getItemPosition(getAdapterPosition()));
            }
        }
    }

    private void loadThumbnail(VideoHistoryViewHolder holder, int pos) {
        // Loads only when the list, the entry and its path exist and the activity is alive, since
        // Glide.with rejects a destroyed activity. The same drawable serves as placeholder and
        // error image.
        if (videoList != null && videoList.get(pos) != null && videoList.get(pos).file_path != null && AppUtils.isActivityAlive(activity)) {
            Glide.with(activity)
                    .load(Uri.fromFile(new File(videoList.get(pos).file_path)))
                    .placeholder(R.drawable.video_placeholder)
                    .error(R.drawable.video_placeholder)
                    .into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // Examples: 3 videos give 3 rows, or 4 with showAd; 8 videos give 5, or 6 with showAd. An
        // empty list never gets a lone ad row.
        if (videoList == null) {
            return 0;
        }

        if (videoList.size()<maxItems)
        {
            if (showAd && videoList.size()>0)
            {
                return videoList.size()+1;
            }
            return videoList.size();
        }
        else
            {
                return showAd?maxItems+1:maxItems;
            }
    }

    /**
     * With showAd set, rows up to adPosition map to themselves and later rows shift down by one.
     * With adPosition 1, row 0 gives 0, row 2 gives 1 and row 5 gives 4. Without showAd, rows map
     * one to one.
     */
    int getItemPosition(int position)
    {
        if (showAd)
        {
            if (position <=adPosition)
            {
                return position;
            }
            position--;
            if (position < 0)
            {
                position = 0;
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the ad row and type 2 is every video row; onCreateViewHolder relies on these
        // two values.
        if (showAd && (position == adPosition)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoHistoryViewHolder) {
            VideoHistoryViewHolder holder = (VideoHistoryViewHolder) viewHolder;

            int pos = getItemPosition(position);

            // pos is the list index, not the row, so every read below uses it.
            holder.videoFile = videoList.get(pos);
            holder.title.setText(videoList.get(pos).file_name);
            holder.duration.setText(videoList.get(pos).getFile_duration_inDetail());
            // lastPlayedDuration is divided by 1000 before being set as progress against the max
            // taken from getFileDuration.
            int progress = (int) (videoList.get(pos).lastPlayedDuration / 1000);
            holder.resumeProgress.setMax((int) videoList.get(pos).getFileDuration());
            holder.resumeProgress.setProgress(progress);
            loadThumbnail(holder, pos);

            // Tracing the counts: without the ad, the last row is index maxItems-1. With the ad,
            // the last row 5 maps to index 4, which also takes the second branch, so the overlay
            // sits on the fifth entry either way.
            if (showAd && pos == maxItems) {
                holder.moreOverlay.setVisibility(View.VISIBLE);
            } else if (pos == maxItems-1) {
                holder.moreOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.moreOverlay.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof AdViewHolder) {
            UnifiedNativeAd nativeAd = this.nativeAd;
            AdViewHolder holder = (AdViewHolder) viewHolder;
            // Until an ad is set, the ad row is left unbound.
            if (nativeAd != null) {
                holder.adTitle.setText(nativeAd.getHeadline());
                holder.callToAction.setText(nativeAd.getCallToAction());

                holder.adView.setCallToActionView(holder.callToAction);
                try {
                    holder.adView.setIconView(holder.appIcon);
                    holder.adView.setMediaView(holder.mediaView);
                    holder.mediaView.setVisibility(View.VISIBLE);
                    // The icon is shown only when the ad supplies a drawable; otherwise its view
                    // is hidden.
                    if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                        ((ImageView) holder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        holder.adView.getIconView().setVisibility(View.VISIBLE);
                    } else {
                        holder.adView.getIconView().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // setNativeAd comes after the asset views are registered, so the ad view knows
                // which views carry its assets.
                holder.adView.setNativeAd(nativeAd);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the small grid ad layout; any other type gets a history item.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid_history_small, parent, false);
            return new AdViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_history_item, parent, false);
        return new VideoHistoryViewHolder(v);
    }

    public void updateAndNoitfy(List<VideoFileInfo> videoList) {
        // The new list reference replaces the old one and every row is rebound.
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView adView;
        MediaView mediaView;
        TextView adTitle;
        TextView adBody;
        TextView adSocialContext;
        TextView sponsoredLabel;
        Button callToAction;
        ImageView appIcon;

        /**
         * Looks up the ad layout's views and registers them with the UnifiedNativeAdView as its
         * call-to-action, body, media, advertiser and headline views. The icon is found inside the
         * ad view and registered at bind time.
         */
        AdViewHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            mediaView = (MediaView) view.findViewById(R.id.native_ad_media);
            adTitle = (TextView) view.findViewById(R.id.native_ad_title);
            adBody = (TextView) view.findViewById(R.id.native_ad_body);
            adSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
            callToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
            appIcon = (ImageView) adView.findViewById(R.id.ad_app_icon);


            adView.setCallToActionView(callToAction);
            adView.setBodyView(adBody);
            adView.setMediaView(mediaView);
            adView.setAdvertiserView(sponsoredLabel);
            adView.setHeadlineView(adTitle);
        }
    }
}
