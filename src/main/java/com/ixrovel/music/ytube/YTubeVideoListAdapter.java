/*
 * Shows a list of YouTube API videos in a RecyclerView and turns taps on a row into playback,
 * sharing or favorite toggling. onBindViewHolder fills each row from the Video at the same index,
 * reading snippet, content details and statistics. Each ViewHolder wires its own click handlers,
 * which look up the tapped video again by adapter position. Row taps record the video as recently
 * played in YouTubeDatabase before starting playback. Favorite taps flip the entry in
 * hashmapFavVideo, which the bind step also reads to pick the heart icon, and then report the new
 * state to the FavoriteVideoClickListener.
 */
package com.ixrovel.music.ytube;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.api.client.util.DateTime;
import com.ixrovel.music.ytube.homepage.FavrouriteDataHolder;
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity;
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener;
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos;
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YTubeVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types from getItemViewType: LIST_ITEM picks the single-column row layout and
     * FULL_VIEW_ITEM picks the grid layout in onCreateViewHolder.
     */
    public static final int LIST_ITEM = 0;
    public static final int FULL_VIEW_ITEM = 1;
    private static final int HOME_AD_TYPE = 10;

    /**
     * More than one column switches both getItemViewType and onCreateViewHolder to the grid path;
     * at the starting value of 1 every row is a LIST_ITEM.
     */
    private int numberOfColumCount = 1;
    private boolean isListView = true;

    private final List<Video> yVideoArrayList;
    private Activity mActivity;
    /**
     * Maps video id to favorite state; only an entry that is present and true counts as a
     * favorite, so a missing id and an id mapped to false both show the grey icon.
     */
    HashMap<String, Boolean> hashmapFavVideo = new HashMap<>();
    FavoriteVideoClickListener favoriteVideoClickListener;
    /**
     * Read once per ViewHolder in its constructor, so it applies to holders created after it is
     * set.
     */
    Boolean isFavIconVIsible = true;

    private static final int AD_TYPE = 2;
    /**
     * Works out to 2250 and is only used as the divisor in getAdCount.
     */
    private static final int AD_DISPLAY_FREQUENCY = 9 * 250;
    private String categoryTitle = "";
    private ArrayList mAdItems ;

    /**
     * The list is kept by reference, not copied, so the click handlers see later changes the
     * caller makes to it. The favorite map is taken from FavrouriteDataHolder only when it reports
     * data; otherwise the empty map from the field initializer stays.
     */
    public YTubeVideoListAdapter(Activity mActivity, List<Video> videoArrayList, boolean isListView,FavoriteVideoClickListener favoriteVideoClickListener,String title) {
        yVideoArrayList = videoArrayList;
        this.mActivity = mActivity;
        this.favoriteVideoClickListener=favoriteVideoClickListener;
        this.isListView=isListView;
        mAdItems = new ArrayList();
        categoryTitle=title;

        if (FavrouriteDataHolder.hasData()) {
            hashmapFavVideo = FavrouriteDataHolder.getData();
        }

    }

    public int getAdCount() {
        // Integer division plus one, so the result is never below 1: 10 videos give 0 + 1 = 1, and
        // 2250 videos give 1 + 1 = 2.
        return (yVideoArrayList.size() / AD_DISPLAY_FREQUENCY + 1);
    }

    /**
     * Converts an ISO 8601 duration such as "PT1H2M3S" to milliseconds.
     */
    public long getDuration(String duration) {
        // The two-character prefix is dropped, and each unit found is then cut off the front in H,
        // M, S order. For "PT1H2M3S": "1H2M3S" gives 1 × 3600 × 1000 = 3,600,000; what remains,
        // "2M3S", adds 120,000; "3S" adds 3,000; the total is 3,723,000. A missing unit is
        // skipped, so "PT4M5S" gives 245,000.
        long totalDuration=0;
        try {
            String time = duration.substring(2);

            String[] symbols = {"H", "M", "S"};
            int[] coeff = {3600, 60, 1};

            for (int i = 0; i < 3; i++) {
                int index = time.indexOf(symbols[i]);
                if (index != -1) {
                    String number = time.substring(0, index);
                    totalDuration+=Integer.parseInt(number) * coeff[i] * 1000;
                    time = time.substring(number.length() + 1);
                }
            }
            return totalDuration;
        } catch (Exception ex) {
            CrashReporter.logException(new Throwable("get Duration issue", ex));
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id belongs to a slot rather than to a video.
        return position;
    }

    @Override
    public int getItemCount() {
        return yVideoArrayList != null ? yVideoArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (numberOfColumCount > 1) {
            return FULL_VIEW_ITEM;
        } else {
            return LIST_ITEM;
        }
    }

    public void updateCoutOfColom(int count) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Adapter and list positions are the same, because getItemPosition returns its input
        // unchanged.
        int itemPosition = getItemPosition(position);

        // Only video rows are filled in; an AppAdViewHolder is left untouched here.
        if (holder instanceof ViewHolder) {
            ViewHolder listViewHolder = (ViewHolder) holder;
            VideoSnippet videoSnippet = yVideoArrayList.get(itemPosition).getSnippet();
            listViewHolder.titleText.setText(videoSnippet.getTitle());

            String thumbnailUrl = videoSnippet.getThumbnails().getHigh().getUrl();
            // Glide caches the high-resolution thumbnail on disk using its automatic strategy and
            // shows it without a fade-in.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            requestOptions.dontAnimate();
            Glide.with(mActivity)
                    .load(thumbnailUrl)
                    .apply(requestOptions)
                    .into(listViewHolder.thumbnail);
            //duration
            VideoContentDetails videoContentDetials = yVideoArrayList.get(itemPosition).getContentDetails();
            // The parsed milliseconds are formatted by AppUtils; a null or empty result clears the
            // text rather than leaving the text of an earlier row.
            if (videoContentDetials != null) {
                String duration = videoContentDetials.getDuration();
                String formattedDuration = AppUtils.formatDuration(getDuration(duration));
                if (formattedDuration != null && !formattedDuration.equals("")) {
                    listViewHolder.durationTextView.setText(formattedDuration);
                } else {
                    listViewHolder.durationTextView.setText("");
                }
            }
            //view count
            VideoStatistics videoStatistics = yVideoArrayList.get(itemPosition).getStatistics();
            // Views are shown as the compact count from AppUtils followed by " views", and only
            // when statistics and a view count are both present.
            if (videoStatistics != null && videoStatistics.getViewCount() != null) {

                listViewHolder.viewcount.setText(AppUtils.formatBigCount(videoStatistics.getViewCount()) + " views");
            }

            if (hashmapFavVideo != null && hashmapFavVideo.containsKey(yVideoArrayList.get(itemPosition).getId()) && hashmapFavVideo.get(yVideoArrayList.get(itemPosition).getId())) {
                listViewHolder.favIcon.setImageResource(R.drawable.fav_icon_red);
            } else {
                listViewHolder.favIcon.setImageResource(R.drawable.fav_icon_grey);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view type that matches neither branch falls through to the last line.
        if (numberOfColumCount > 1) {
            if (viewType == FULL_VIEW_ITEM) {
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ytubet_video_grid_item, parent, false);
                return new ViewHolder(mView);
            } else if (viewType == HOME_AD_TYPE) {
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_home_ad_layout, parent, false);
                return new AppAdViewHolder(mView);
            }
        } else {
            if (viewType == LIST_ITEM) {
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ytubet_video_item, parent, false);
                return new ViewHolder(mView);
            } else if (viewType == HOME_AD_TYPE) {
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_home_ad_layout, parent, false);
                return new AppAdViewHolder(mView);
            }
        }
        return new ViewHolder(null);

    }

    /**
     * Identity mapping. Every handler goes through it, so a different offset between adapter and
     * list positions would only need changing here.
     */
    private int getItemPosition(int position) {
        return position;
    }

    /**
     * Looks up its views by id at creation; the share icon may be missing from a layout and is
     * null-checked, while the favorite icon and duration view are used without a check.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mView;
        ImageView thumbnail;
        ImageView shareIcon;
        TextView durationTextView;
        TextView viewcount;
        TextView titleText;
        ImageView favIcon;
        ImageView menu;
        TextView sizeoffile;

        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            thumbnail = mView.findViewById(R.id.thumbnailimageView1);
            titleText = mView.findViewById(R.id.title);
            favIcon = mView.findViewById(R.id.fav_icon);
            shareIcon = mView.findViewById(R.id.share);
            if (isFavIconVIsible) {
                favIcon.setVisibility(View.VISIBLE);
            } else favIcon.setVisibility(View.GONE);
            durationTextView = mView.findViewById(R.id.duration);
            durationTextView.setVisibility(View.VISIBLE);
            viewcount = mView.findViewById(R.id.viewcount);
            mView.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            if (shareIcon != null) {
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns -1 when the holder is not currently bound to
                        // a position, for example while a change is being laid out; such a tap is
                        // logged and dropped.
                        int itemPosition = getItemPosition(getAdapterPosition());
                        if (itemPosition == -1) {
                            CrashReporter.logException(new Throwable(" Getting position -1 in getAdapterPosition() "));
                            return;
                        }
                        if (yVideoArrayList == null || itemPosition >= yVideoArrayList.size() || itemPosition <= -1)  {
                            return;
                        }
                        Video yVideo = yVideoArrayList.get(itemPosition);
                        String videoId = yVideo.getId();
                        if (!TextUtils.isEmpty(videoId)) {
                            AppUtils.shareOnlineVideo(mActivity, videoId);
                        }
                    }
                });
            }

            // Builds a YTVideoDbModel from the tapped video before checking the connection, so
            // that offline taps still pay for that work but change nothing.
            favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int itemPosition = getItemPosition(getAdapterPosition());
                    if(itemPosition==-1){
                        CrashReporter.logException(new Throwable(" Getting position -1 in getAdapterPosition() "));
                        return;
                    }
                    if (yVideoArrayList!=null && itemPosition < yVideoArrayList.size() && itemPosition > -1) {
                        Video yVideo = yVideoArrayList.get(itemPosition);
                        VideoSnippet videoSnippet = yVideo.getSnippet();
                        // Same view-count and duration formatting as in onBindViewHolder, with an
                        // empty string when the data is missing.
                        String videoViewCount = (yVideo.getStatistics() != null && yVideo.getStatistics().getViewCount() != null) ? AppUtils.formatBigCount(yVideo.getStatistics().getViewCount()) + " views" : "";
                        String videoDuration = yVideo.getContentDetails() != null ? AppUtils.formatDuration(getDuration(yVideo.getContentDetails().getDuration())) : "";
                        DateTime publishedDate = videoSnippet.getPublishedAt();
                        // The published time's text is parsed from its start, so trailing
                        // fractions or a zone offset are ignored. It is then re-rendered as short
                        // month name, day, comma and year. A ParseException leaves the value
                        // empty.
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        SimpleDateFormat output = new SimpleDateFormat("MMM dd,yyyy");
                        String value = "";
                        try {
                            value = output.format(input.parse(publishedDate.toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String videoId = yVideo.getId();
                        String videoChannelTitle = videoSnippet.getChannelTitle();
                        String videoTitle = videoSnippet.getTitle();
                        String high_res_url = videoSnippet.getThumbnails().getHigh().getUrl();
                        String videoThumnail = videoSnippet.getThumbnails().getHigh().getUrl();
                        long timeStamp = System.currentTimeMillis();
                        YTVideoDbModel ytVideoDbModel = new YTVideoDbModel();

                        ytVideoDbModel.videoId = videoId;
                        ytVideoDbModel.videoTitle = videoTitle;
                        ytVideoDbModel.videoChannelTitle = videoChannelTitle;
                        ytVideoDbModel.videoDuration = videoDuration;
                        ytVideoDbModel.high_res_thumnail = high_res_url;
                        ytVideoDbModel.videoViewCount = videoViewCount;
                        ytVideoDbModel.timestamp = timeStamp;
                        ytVideoDbModel.publishedTime = value;


                        if (!Connectivity.isConnected(mActivity)) {
                            DownloaderDialogs.showOfflineStatusDialog(mActivity);
                            return;
                        }
                        // Present and true flips to false with a grey icon; anything else,
                        // including an id not yet in the map, flips to true with a red icon. The
                        // icon changes straight away, before the listener is told.
                        boolean isFav = false;
                        if (hashmapFavVideo != null) {
                            if (hashmapFavVideo.containsKey(yVideo.getId()) && hashmapFavVideo.get(videoId)) {
                                hashmapFavVideo.put(yVideo.getId(), false);
                                favIcon.setImageResource(R.drawable.fav_icon_grey);
                                isFav = false;
                            } else {
                                hashmapFavVideo.put(yVideo.getId(), true);
                                favIcon.setImageResource(R.drawable.fav_icon_red);
                                isFav = true;
                            }
                        }

                        // isFavorite and favTimeStamp are filled in only here, so the model passed
                        // on carries the state after the toggle.
                        ytVideoDbModel.isFavorite = isFav;
                        ytVideoDbModel.favTimeStamp = System.currentTimeMillis();
                        // The listener hears of the change only when connected; offline, the
                        // no-connection message is shown above and nothing is toggled.
                        if (Connectivity.isConnected(mActivity)) {
                            favoriteVideoClickListener.updateFavItem(ytVideoDbModel,itemPosition);
                            AnalyticsLogger.logEvent(mActivity.getApplicationContext(),"FAV_ONLINE_VIDEO","FAV_ONLINE_VIDEO");
                        } else {
                            DownloaderDialogs.showOfflineStatusDialog(mActivity);
                        }

                    }else CrashReporter.logException(new Throwable("Trending video position is greater than size "+itemPosition));
                }
            });
        }

        /**
         * A row or thumbnail tap first writes the video to the recently-played store and then
         * opens a player.
         */
        @Override
        public void onClick(View v) {
            final int itemPosition = getItemPosition(getAdapterPosition());
            if(itemPosition==-1){
                CrashReporter.logException(new Throwable(" Getting position -1 in getAdapterPosition() "));
                return;
            }
            if (yVideoArrayList !=null && itemPosition < yVideoArrayList.size() && itemPosition > -1) {
                Video yVideo = yVideoArrayList.get(itemPosition);
                VideoSnippet videoSnippet = yVideo.getSnippet();
                String videoViewCount = (yVideo.getStatistics() != null && yVideo.getStatistics().getViewCount() != null) ? AppUtils.formatBigCount(yVideo.getStatistics().getViewCount()) + " views" : "";
                String videoDuration = yVideo.getContentDetails() != null ? AppUtils.formatDuration(getDuration(yVideo.getContentDetails().getDuration())) : "";
                DateTime publishedDate = videoSnippet.getPublishedAt();
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat output = new SimpleDateFormat("MMM dd,yyyy");
                String value = "";
                try {
                    value = output.format(input.parse(publishedDate.toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // timestamp and recentPlayed get the same value, so a newly inserted video counts
                // as just played.
                YTVideoDbModel ytVideoDbModel = new YTVideoDbModel();
                ytVideoDbModel.videoId = yVideo.getId();
                ytVideoDbModel.videoTitle = videoSnippet.getTitle();
                ytVideoDbModel.videoChannelTitle = videoSnippet.getChannelTitle();
                ytVideoDbModel.videoDuration = videoDuration;
                ytVideoDbModel.high_res_thumnail = videoSnippet.getThumbnails().getHigh().getUrl();
                ytVideoDbModel.videoViewCount = videoViewCount;
                ytVideoDbModel.timestamp = System.currentTimeMillis();
                ytVideoDbModel.recentPlayed = ytVideoDbModel.timestamp;
                ytVideoDbModel.publishedTime = value;
                // An id already stored only has its recently-played time moved forward, keeping
                // its other columns; an unknown id is inserted with the full model.
                if (YouTubeDatabase.getDatabase(mActivity).ytVideoDaoInterface().containsVideoId(yVideo.getId())) {
                    YouTubeDatabase.getDatabase(mActivity).ytVideoDaoInterface().updateRecentlyPlayed(yVideo.getId(), System.currentTimeMillis());
                } else {
                    YouTubeDatabase.getDatabase(mActivity).ytVideoDaoInterface().insert(ytVideoDbModel);
                }

                    // Remote config picks the player. The service path hands the whole list over
                    // through VideoDataHolder, because the intent carries only the index, id,
                    // title and thumbnail. The activity path passes only the video id.
                    if (RemoteConfigHelper.isYoutubePlayerScreenEnabled(mActivity)) {
                        PlaylistVideos playlistVideos = new PlaylistVideos(null);
                        playlistVideos.setVideoArrayList(yVideoArrayList);
                        VideoDataHolder.setData(playlistVideos);
                        Intent intent = new Intent(mActivity, YouTubePlayerService.class);
                        intent.putExtra("COMING_FROM_PLAYLIST", true);
                        intent.putExtra("POSITION", itemPosition);
                        intent.putExtra("VID_ID", yVideo.getId());
                        intent.putExtra("SONG_NAME", videoSnippet.getTitle());
                        intent.putExtra(YouTubePlayerService.THUMBNAIL_URL_EXTRA, videoSnippet.getThumbnails().getHigh().getUrl());
                        mActivity.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB));
                        AnalyticsLogger.logEventParam(mActivity, "OnlineVideos", "From", categoryTitle);

                    } else {
                        Intent intent = new Intent(mActivity, YTubePlayerActivity.class);
                        intent.putExtra("VIDEO_CODE", "" + yVideoArrayList.get(itemPosition).getId());
                        mActivity.startActivity(intent);
                    }
                    AnalyticsLogger.logEventParam(mActivity, "YTUBE_DATA", "YTUBE_DATA_EKY", "YTUBE_DATA_ITEM_CLICKED");

            }else CrashReporter.logException(new Throwable("Trending video position is greater than size "+itemPosition));
        }
    }

    protected AppDataResponse.AppInfoData appInfoData = null;


}
