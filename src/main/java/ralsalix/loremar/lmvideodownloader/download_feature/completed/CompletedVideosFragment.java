/*
 * Shows the user's finished downloads as a scrollable list, with an optional native ad, and lets
 * them play, view, share, copy the source link of, or delete each entry. onCreateView loads the
 * saved list through CompletedVideos, drops entries whose file no longer exists, and hands the
 * shared videos field to DownloadsAdapter, whose VideoViewHolder rows route taps to the video
 * player, the photo viewer or the more-options dialog. The adapter and every holder read the outer
 * videos field on each call, so replacing or editing that list followed by a notify call is how
 * the screen updates. When hasNativeAd is true, the adapter puts an ad row at position 0 and every
 * list index is one less than its adapter position. Deleting, clearing and resuming save the list
 * back through CompletedVideos and, when present, notify changeListener and the attached
 * ActivityCallback.
 */
package ralsalix.loremar.lmvideodownloader.download_feature.completed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.example.common_player.launcher.VideoLauncher;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ThumbnailAdapter;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.BaseFragment;
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;
import ralsalix.loremar.lmvideodownloader.DrawableId;
import ralsalix.loremar.lmvideodownloader.HowToUseScreen;
import ralsalix.loremar.lmvideodownloader.LayoutId;
import ralsalix.loremar.lmvideodownloader.NativeAdHolder;
import ralsalix.loremar.lmvideodownloader.StringResources;
import ralsalix.loremar.lmvideodownloader.ViewId;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.CompletedVideos;
import ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen;

public class CompletedVideosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Source of the persisted list; it is reloaded in onCreateView and reloadVideos and used to
     * save after deletions, clears and on resume.
     */
    private CompletedVideos completedVideos;
    private View emptyView;
    /**
     * The list every adapter and holder method indexes into; it holds list indices, which differ
     * from adapter positions by one while the ad row is shown.
     */
    List<DownloadVideo> videos;
    private RecyclerView downloadsList;
    private ChangeListener changeListener;
    private ActivityCallback activityCallback;

    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View readMoreView;
    private ViewPager2 viewPager;

    private UnifiedNativeAdView adView;
    private MediaView nativeAdMedia;
    private TextView nativeAdTitle;
    private Button nativeAdCta;
    private RoundRectCornerImageView appIconView;

    private UnifiedNativeAd nativeAd;

    /**
     * Decides whether the adapter adds an ad row at adapter position 0; it is set only after an ad
     * has been stored in nativeAd, so the ad row never binds without one.
     */
    private boolean hasNativeAd = false;

    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Walks from the last index down to 0 so that removing an entry does not shift the entries
     * still to be checked. For example, with three entries whose middle file is missing, index 2
     * is kept, index 1 is removed, and index 0 is still visited at its original position. Null
     * entries are left in place, the list is edited in place and the same reference is returned,
     * and a null list comes back as null.
     */
    private List<DownloadVideo> filterExistingVideos(List<DownloadVideo> videos) {
        if (videos != null) {
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (videos.get(i) != null) {
                    String path = videos.get(i).path;
                    File file = new File(path);
                    if (!file.exists()) {
                        videos.remove(i);
                    }
                }
            }
        }
        return videos;
    }

    public static Fragment newInstance() {
        return new CompletedVideosFragment();
    }

    /**
     * Row that shows the native ad; the constructor tells the ad view which child views act as
     * call-to-action, headline, media and icon, so the ad can track clicks on them once
     * setNativeAd is called in onBindViewHolder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private com.google.android.gms.ads.formats.UnifiedNativeAdView adView;
        private MediaView mediaView;
        private TextView titleView;
        private Button ctaButton;

        AdViewHolder(View itemView) {
            super(itemView);

            adView = (com.google.android.gms.ads.formats.UnifiedNativeAdView) itemView.findViewById(ViewId.ad_view);
            mediaView = (MediaView) itemView.findViewById(ViewId.native_ad_media);
            titleView = (TextView) itemView.findViewById(ViewId.native_ad_title);
            ctaButton = (Button) itemView.findViewById(ViewId.native_ad_call_to_action);

            adView.setCallToActionView(ctaButton);
            adView.setHeadlineView(titleView);
            adView.setMediaView(mediaView);
            adView.setIconView(itemView.findViewById(ViewId.ad_app_icon));
        }
    }

    /**
     * Row for one downloaded file. bind receives the list index, not the adapter position, and its
     * click handlers capture that index, so they act on whatever entry sits at that index in
     * videos at the time of the click.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
        private TextView nameView;
        private TextView extView;
        private TextView sizeView;
        private ImageView menuView;
        private ImageView thumbnailView;
        private ImageView videoIconView;

        private String name;
        private String ext;
        private boolean loaded;

        VideoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ViewId.downloadCompletedName);
            extView = (TextView) itemView.findViewById(ViewId.downloadCompletedExt);
            sizeView = (TextView) itemView.findViewById(ViewId.downloadCompletedSize);
            menuView = (ImageView) itemView.findViewById(ViewId.menu);
            thumbnailView = (ImageView) itemView.findViewById(ViewId.imageThumbnail);
            videoIconView = (ImageView) itemView.findViewById(ViewId.video_icon);

            itemView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            extView.getViewTreeObserver().addOnGlobalLayoutListener(this);

            loaded = false;
        }

        /**
         * Opens a bottom sheet asking for confirmation before removing the entry at the given list
         * index; nothing happens when the activity is no longer alive. Of the three buttons, only
         * ok changes data, bs_cancel dismisses and logs a "Not_Now" event, and no only dismisses.
         */
        final void showDeleteDialog(final int position) {
            if (AppUtils.isActivityAlive(getActivity())) {
                View view = getLayoutInflater().inflate(ralsalix.loremar.lmvideodownloader.LayoutId.bs_close_browser, null);
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                dialog.setContentView(view);
                dialog.show();

                TextView txtHead = (TextView) dialog.findViewById(ralsalix.loremar.lmvideodownloader.ViewId.txtHeading);
                Button btnCancel = (Button) dialog.findViewById(ralsalix.loremar.lmvideodownloader.ViewId.no);
                btnCancel.setText(getActivity().getResources().getString(StringResources.not_now));

                txtHead.setText("Do you want to delete?");
                dialog.findViewById(ralsalix.loremar.lmvideodownloader.ViewId.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The range check keeps a stale index from a recycled row from throwing;
                        // when it fails, the list is still saved and redrawn unchanged.
                        if (videos != null && position > -1 && position < videos.size()) {
                            videos.remove(position);
                        }
                        // The list and empty view are toggled from the list's size after removal,
                        // and the activity is told the screen is empty only when the last entry
                        // was removed.
                        if (completedVideos != null && downloadsList != null && emptyView != null) {
                            completedVideos.save(getActivity());
                            downloadsList.getAdapter().notifyDataSetChanged();
                            if (videos != null && videos.size() > 0) {
                                downloadsList.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                downloadsList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                if (activityCallback != null) {
                                    activityCallback.onEmptyStateChanged(true);
                                }
                            }
                        }

                        if (changeListener != null) {
                            changeListener.onChanged();
                        }

                        AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Delete", "Yes");
                    }
                });
                dialog.findViewById(ralsalix.loremar.lmvideodownloader.ViewId.bs_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Delete", "Not_Now");
                    }
                });
                dialog.findViewById(ralsalix.loremar.lmvideodownloader.ViewId.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        @Override
        public void onGlobalLayout() {
        }

        /**
         * Opens the photo viewer on all image entries, starting at the tapped one. The start index
         * is the list index minus the number of non-image entries before it; for example, with
         * entries [video, image, video, image] and position 3, index drops to 2 and then 1, so the
         * viewer gets two images and opens the second. Sizes that are missing or not numeric fall
         * back to 0.
         */
        final void openImage(int position) {
            ArrayList<MediaStoreData> images = new ArrayList<>();
            if (videos != null && videos.size() > 0) {
                // Index among images only: skip non-image items that come before the position
                int index = position;
                for (int i = 0; i < videos.size(); i++) {
                    DownloadVideo video = videos.get(i);
                    if (TextUtils.equals(video.type, "image")) {
                        long size = 0;
                        try {
                            if (video.size != null) {
                                size = Long.parseLong(video.size);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        images.add(new MediaStoreData(0, video.path, size, video.title, 0, 0, 0, "", ""));
                    } else if (i < position) {
                        index--;
                    }
                }
                // A negative index means no valid start point; together with an empty image list,
                // it means the viewer is not started.
                if (images.size() > 0 && index > -1) {
                    FullScreenPhotos.start(getActivity(), FullScreenPhotos.class, images, index);
                }
            }
        }

        /**
         * Sends every entry whose type is "video" to the player and starts playback at the tapped
         * one, converting the list index into an index among videos only in the same way openImage
         * does for images. Each entry starts with a last-played duration of 0, so playback begins
         * at the start. The list is placed in ExoPlayerDataHolder before the launch, which hands
         * the player only the start index.
         */
        final void playVideo(Context mCtx, int position) {
            List<VideoFileInfo> videoInfos = new LinkedList<>();

            if (videos != null && videos.size() > 0) {
                // Index among videos only: skip non-video items that come before the position
                int index = position;
                for (int i = 0; i < videos.size(); i++) {
                    DownloadVideo video = videos.get(i);
                    VideoFileInfo videoFileInfo = new VideoFileInfo();
                    if (TextUtils.equals(video.type, "video")) {

                        videoFileInfo.lastPlayedDuration = 0L;
                        videoFileInfo.file_name = video.name;
                        videoFileInfo.file_path = video.path;

                        videoInfos.add(videoFileInfo);
                    } else if (i < position) {
                        index--;
                    }
                }
                if (videoInfos.size() > 0 && index > -1) {
                    ExoPlayerDataHolder.setVideoList(videoInfos);

                    VideoLauncher.startPlayerForResult(getActivity(), videoInfos.get(index).lastPlayedDuration, index, 1);
                }
            }
        }

        /**
         * Wires the row's taps and fills its text and thumbnail. A tap plays the entry when its
         * type is "video" and otherwise goes to openImage; the three-dots icon opens the
         * more-options dialog for the same index.
         */
        void bind(final DownloadVideo video, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != -1 && position < videos.size()
                            && TextUtils.equals(videos.get(position).type, "video")) {
                        playVideo(getContext(), position);
                    } else {
                        openImage(position);
                    }
                }
            });

            menuView.setOnClickListener(new ItemClickListener(position));

            // Splits the file name at its last dot, so "clip.mp4" gives "clip" and "mp4", and
            // "a.b.mkv" gives "a.b" and "mkv". A name with no dot makes lastIndexOf return -1,
            // substring(0, -1) throws, and both fields become "N/A", which is also what a null or
            // empty name gets.
            if (!TextUtils.isEmpty(video.name)) {
                try {
                    name = video.name.substring(0, video.name.lastIndexOf("."));
                    ext = video.name.substring(video.name.lastIndexOf(".") + 1, video.name.length());
                } catch (Exception e) {
                    name = "N/A";
                    ext = "N/A";
                }
            } else {
                name = "N/A";
                ext = "N/A";
            }
            nameView.setText(name);
            extView.setText(ext);

            // Size and thumbnail come from the file on disk. Glide first shows a preview at 5% of
            // full size and falls back to the placeholder on error; a missing file gets the
            // placeholder at once and leaves the size text unchanged.
            File file = new File(video.path);
            if (file.exists()) {
                String size = Formatter.formatFileSize(getActivity(), file.length());
                sizeView.setText(size);

                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);

                    if (uri != null) {
                        ((RequestBuilder) Glide.with(getActivity())
                                .load(uri)
                                .thumbnail(0.05f)
                                .error(DrawableId.video_placeholder))
                                .into(thumbnailView);
                    } else {
                        thumbnailView.setImageResource(DrawableId.video_placeholder);
                    }
                } else {
                    thumbnailView.setImageResource(DrawableId.video_placeholder);
                }
            } else {
                thumbnailView.setImageResource(DrawableId.video_placeholder);
            }
        }

        /**
         * Handles the three-dots icon for one list index; the index is fixed when the row is
         * bound, and each action checks it against the current list size before use.
         */
        class ItemClickListener implements View.OnClickListener {
            private final int position;

            ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Log.d("#MORGAN", position + "   ");
                if (videos != null && videos.size() > 0 && position != -1) {
                    if (getActivity() != null && position < videos.size()) {
                        // The second argument tells the dialog whether the entry is an image, so
                        // it can choose which actions to offer.
                        DownloaderDialogs.showMoreOptionsDialog(getActivity(),
                                TextUtils.equals(videos.get(position).type, "image"),
                                videos.get(position), new ThreeDotsListener());
                    }
                }
            }

            /**
             * Maps each more-options action to this fragment's handlers for the captured index and
             * logs a "Threedots_Action" analytics event for it.
             */
            class ThreeDotsListener implements DownloaderDialogs.MoreOptionsListener {

                @Override
                public void onShare(boolean camera) {
                    if (position != -1 && videos != null) {
                        if (position < videos.size()) {
                            shareVideo(getActivity(), videos.get(position).path, camera);
                            AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Threedots_Action", "Share");
                        }
                    }
                }

                @Override
                public void onOpenWith() {
                    openImage(position);
                    AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Threedots_Action", "Open_with");
                }

                @Override
                public void onDelete() {
                    showDeleteDialog(position);
                    AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Threedots_Action", "Delete");
                }

                @Override
                public void onCopyUrl() {
                    // Copies the entry's source link, not its local path, to the clipboard as
                    // plain text and confirms with a toast.
                    if (position != -1 && videos != null) {
                        if (position < videos.size()) {
                            DownloadVideo item = videos.get(position);
                            String videoLink = item.link;

                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Video link", videoLink);
                            clipboard.setPrimaryClip(clip);
                            Toasty.normal(getActivity(), "Video link copied").show();
                            AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Threedots_Action", "Copy_Link");
                        }

                    }
                }

                @Override
                public void onPlay() {
                    playVideo(getContext(), position);
                    AnalyticsLogger.logEventParam(getContext(), "VideoDownloader_Storage", "Threedots_Action", "Play");
                }
            }
        }
    }

    /**
     * Adapter over the outer videos field with two row types, ad (0) and file (1). Every count and
     * lookup checks hasNativeAd, so flipping that flag must be followed by notifyDataSetChanged or
     * the positions no longer match the rows.
     */
    private class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int adViewType = 0;
        private int videoViewType = 1;

        DownloadsAdapter() {
        }

        // Maps an adapter position to a list index, accounting for the ad row at the top
        private int getItemPosition(int position) {
            if (hasNativeAd) {
                position = position - 1;
                if (position < 0)
                    position = 0;
            }
            return position;
        }

        @Override
        public int getItemCount() {
            // Three saved entries give a count of 4 while the ad row is shown and 3 otherwise.
            if (hasNativeAd) {
                return videos.size() + 1;
            } else {
                return videos.size();
            }
        }

        @Override
        public int getItemViewType(int position) {

            if (hasNativeAd && position == 0) {
                return adViewType;
            }

            return videoViewType; /***  this is  video view type ***/
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Converts the adapter position to a list index before binding, so the holder and its
            // listeners only ever deal with list indices.
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                position = getItemPosition(position);
                videoViewHolder.bind(videos.get(position), position);
                CrashReporter.applyFont2(videoViewHolder.nameView);

                // The play icon is shown for "video" entries and hidden for "image" entries; any
                // other type leaves the view as it was when the row was recycled.
                if (videos.get(position).type.equals("image")) {
                    videoViewHolder.videoIconView.setVisibility(View.GONE);
                } else if (videos.get(position).type.equals("video")) {
                    videoViewHolder.videoIconView.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                UnifiedNativeAd nativeAd = CompletedVideosFragment.this.nativeAd;
                // Fills the ad row from the fragment's current ad. Failures while setting the
                // media or icon view are swallowed, so the row still gets its ad through
                // setNativeAd.
                if (nativeAd != null) {
                    adViewHolder.titleView.setText(nativeAd.getHeadline());
                    adViewHolder.ctaButton.setText(nativeAd.getCallToAction());

                    adViewHolder.adView.setCallToActionView(adViewHolder.ctaButton);
                    try {
                        adViewHolder.adView.setMediaView(adViewHolder.mediaView);

                        adViewHolder.mediaView.setVisibility(View.VISIBLE);

                        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                            ((ImageView) adViewHolder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
                        } else {
                            adViewHolder.adView.getIconView().setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    adViewHolder.adView.setNativeAd(nativeAd);


                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // The ad layout is used only for view type 0; every other view type gets the file row
            // layout.
            if (viewType == adViewType) {
                View addView = inflater.inflate(ralsalix.loremar.lmvideodownloader.LayoutId.vd_native_ad, parent, false);

                return new AdViewHolder(addView);

            }

            View view = inflater.inflate(ralsalix.loremar.lmvideodownloader.LayoutId.downloads_completed_item, parent, false);
            return new VideoViewHolder(view);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the activity as the callback only if it implements ActivityCallback; otherwise it
     * stays null and every empty-state report is skipped.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The fragment is retained across configuration changes, so rootView can survive and be
        // reused; the list itself is reloaded from storage on every call, whichever branch runs
        // afterwards.
        setRetainInstance(true);
        videos = new ArrayList<>();
        completedVideos = CompletedVideos.load(getActivity());
        videos = completedVideos.getVideos();
        videos = filterExistingVideos(videos);

        // Only the first creation inflates and wires the views; later calls with a retained
        // rootView reach the else branch, which only updates the visibility of the list and empty
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutId.downloads_completed, container, false);
            swipeRefreshLayout = rootView.findViewById(ViewId.swipeRefreshLayout);

            swipeRefreshLayout.setOnRefreshListener(this);
            downloadsList = rootView.findViewById(ViewId.downloadsCompletedList);
            emptyView = rootView.findViewById(ViewId.zeropage);
            readMoreView = rootView.findViewById(ViewId.read_more);
            final TextView clearButton = rootView.findViewById(ViewId.clearAllFinishedButton);

            final TextView goToFolder = rootView.findViewById(ViewId.goToFolder);

            // This header ad view is separate from the ad row in the list; it stays hidden until
            // populateNativeAd receives an ad, and both show the same ad object.
            adView = (UnifiedNativeAdView) rootView.findViewById(ViewId.ad_view);
            nativeAdMedia = (MediaView) rootView.findViewById(ViewId.native_ad_media);
            nativeAdTitle = (TextView) rootView.findViewById(ViewId.native_ad_title);
            nativeAdCta = (Button) rootView.findViewById(ViewId.native_ad_call_to_action);
            appIconView = (RoundRectCornerImageView) rootView.findViewById(ViewId.ad_app_icon);


            adView.setCallToActionView(nativeAdCta);
            adView.setHeadlineView(nativeAdTitle);
            adView.setMediaView(nativeAdMedia);

            adView.setVisibility(View.GONE);
            CrashReporter.applyFont2ToAll(nativeAdTitle, nativeAdCta);

            viewPager = rootView.findViewById(ViewId.view_pager1);
            ArrayList imageList = new ArrayList<>();


            HowToUseResponse thumbnailList = RemoteConfigHelper.getHowToUseResponse(getActivity());

            // The pager gets the first two remote thumbnails only when exactly five are
            // configured; in any other case it gets an empty list.
            if (thumbnailList != null && (thumbnailList.getThumbnails() != null) && (thumbnailList.getThumbnails().size() == 5)) {
                imageList.add(thumbnailList.getThumbnails().get(0));
                imageList.add(thumbnailList.getThumbnails().get(1));
            }
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(imageList, getActivity());
            viewPager.setAdapter(thumbnailAdapter);

            // Let adjacent pages draw outside the pager's padding
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);

            // Keeps one page on each side built ahead of time so that neighbouring pages drawn
            // outside the padding are already laid out.
            viewPager.setOffscreenPageLimit(1);

            // The first child of ViewPager2 is its inner RecyclerView
            View childView = viewPager.getChildAt(0);

            childView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);


            // The menu button acts as back navigation by calling onBackPressed on the screen that
            // getMainScreen returns.
            rootView.findViewById(ViewId.menuButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getMainScreen().onBackPressed();
                }
            });
            downloadsList.setAdapter(new DownloadsAdapter());
            downloadsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            downloadsList.setHasFixedSize(true);
            // Ads are used only for non-premium users with native ads enabled by remote config. An
            // ad already stored in NativeAdHolder is reused at once; otherwise one is requested,
            // and the ad row appears later, when the load callback sets hasNativeAd.
            if (!AppUtils.isPremiumUser(getActivity())) {
                if (RemoteConfigHelper.isNativeAdEnabled(getActivity())) {
                    UnifiedNativeAd nativeAd = NativeAdHolder.getNativeAd();
                    if (nativeAd != null) {
                        CompletedVideosFragment.this.nativeAd = nativeAd;
                        CompletedVideosFragment.this.populateNativeAd(nativeAd);
                        hasNativeAd = true;
                        downloadsList.getAdapter().notifyDataSetChanged();
                    } else {
                        loadNativeAd();
                    }
                }
            }

            if (videos != null && videos.size() > 0) {
                downloadsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                downloadsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            rootView.findViewById(ViewId.refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadVideos();
                    Toast.makeText(getActivity(), "Refreshed!", Toast.LENGTH_SHORT).show();
                }
            });
            // Clearing asks for confirmation first. On "Yes", the count is taken before clearing
            // so that exactly those rows are reported removed, starting at 1 when the ad row
            // occupies position 0; for example, five entries with an ad give
            // notifyItemRangeRemoved(1, 5).
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("Clear this list?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    int lastInclClearedItems = videos.size();
                                    videos.clear();
                                    if (completedVideos != null) {
                                        completedVideos.save(getActivity());
                                    }
                                    downloadsList.getAdapter().notifyItemRangeRemoved(hasNativeAd ? 1 : 0, lastInclClearedItems);
                                    downloadsList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    if (activityCallback != null) {
                                        activityCallback.onEmptyStateChanged(true);
                                    }

                                    if (changeListener != null) {
                                        changeListener.onChanged();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create();
                    dialog.show();
                }
            });

            // Opens the system downloads screen through the VIEW_DOWNLOADS action rather than a
            // specific folder path.
            goToFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
                    startActivity(intent);
                }
            });

            // Opens one of two how-to screens, chosen by AppUtils.useNewHowToUseScreen, and only
            // while the activity is alive.
            readMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isActivityAlive(getActivity())) {
                        if (AppUtils.useNewHowToUseScreen(getActivity())) {
                            Intent intent = new Intent(getActivity(), NewHowToUseScreen.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), HowToUseScreen.class);
                            startActivity(intent);
                        }
                    }
                }
            });

        } else {
            // Exceptions while updating visibility on a reused view are swallowed, so a failure
            // here still returns the existing rootView.
            try {
                if (videos != null && videos.size() > 0) {
                    downloadsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    downloadsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    if (activityCallback != null) {
                        activityCallback.onEmptyStateChanged(true);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback here keeps empty-state reports from reaching an activity the
        // fragment has left.
        activityCallback = null;
    }

    /**
     * Shares one file through the system chooser. The image flag only picks the MIME type, and the
     * URI comes either from FileProvider or as a plain file URI, as AppUtils.shouldUseFileProvider
     * decides. Any exception, including one from FileProvider for a path it does not cover, ends
     * in an error toast.
     */
    final void shareVideo(Activity activity, String path, boolean image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }

        try {
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.shouldUseFileProvider() ? FileProvider.getUriForFile(activity, "com.ixrovel.paid.provider", new File(path)) : Uri.fromFile(new File(path)));
            RemoteConfigHelper.addBitlyShareText(intent, activity);
            activity.startActivity(Intent.createChooser(intent, "Share video"));
        } catch (Exception e) {
            if (activity != null) {
                Toast.makeText(activity, "Error in sharing!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Replaces the videos field with a freshly loaded and filtered list. Because the adapter reads
     * the field on every call, notifyDataSetChanged alone is enough to show the new list. The UI
     * is only touched once onCreateView has set downloadsList.
     */
    private void reloadVideos() {
        videos = new ArrayList<>();
        completedVideos = CompletedVideos.load(getActivity());
        videos = completedVideos.getVideos();
        videos = filterExistingVideos(videos);

        if (downloadsList != null) {
            downloadsList.getAdapter().notifyDataSetChanged();
            if (videos != null && videos.size() > 0) {
                downloadsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                downloadsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (activityCallback != null) {
                    activityCallback.onEmptyStateChanged(true);
                }
            }
        }
    }

    /**
     * Pull-to-refresh does the same reload as the refresh button and then stops the spinner, since
     * the reload finishes before this method returns.
     */
    @Override
    public void onRefresh() {
        reloadVideos();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * On each return to the screen, redraws the rows, saves the current list through
     * completedVideos and notifies changeListener. It relies on onCreateView having already set
     * downloadsList and completedVideos.
     */
    @Override
    public void onResume() {
        super.onResume();
        downloadsList.getAdapter().notifyDataSetChanged();
        completedVideos.save(getContext());
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /**
     * Requests a single native ad. On success the ad is stored both in this fragment and in
     * NativeAdHolder, so later instances can reuse it without loading; it then fills the header,
     * sets hasNativeAd and redraws so the ad row appears at position 0. A failed load is only
     * logged, and any exception while building the request is swallowed, so the list simply stays
     * without an ad.
     */
    private void loadNativeAd() {
        try {
            AdLoader.Builder builder =
                    new AdLoader.Builder(getActivity(), getString(StringResources.vd_native_ad_unit_id));
            AdLoader adLoader =
                    builder
                            .forUnifiedNativeAd(
                                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                        @Override
                                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                            UnifiedNativeAd nativeAd = unifiedNativeAd;

                                            CompletedVideosFragment.this.nativeAd = nativeAd;
                                            NativeAdHolder.setNativeAd(nativeAd);

                                            populateNativeAd(nativeAd);
                                            hasNativeAd = true;

                                            downloadsList.getAdapter().notifyDataSetChanged();
                                        }
                                    })
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                                    + " load another.");

                                        }
                                    })
                            .build();

            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills and shows the header ad view; a null ad hides it. The icon view is hidden when the ad
     * has no icon drawable, and setNativeAd is called last, after every child view has been
     * assigned and filled.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd) {

        if (nativeAd != null) {
            adView.setVisibility(View.VISIBLE);

            nativeAdTitle.setText(nativeAd.getHeadline());

            nativeAdCta.setText(nativeAd.getCallToAction());


            adView.setCallToActionView(nativeAdCta);
            adView.setIconView(appIconView);

            adView.setMediaView(nativeAdMedia);
            nativeAdMedia.setVisibility(View.VISIBLE);


            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            } else {
                adView.getIconView().setVisibility(View.GONE);
            }

            adView.setNativeAd(nativeAd);


        } else {
            adView.setVisibility(View.GONE);

        }
    }
}
