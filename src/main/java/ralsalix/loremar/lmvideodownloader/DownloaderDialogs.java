/*
 * Static helpers that build the downloader's bottom sheets and dialogs: offline, message and
 * clear-history sheets, a one-time download guide, a rename dialog, a video parser sheet, a
 * more-options sheet and a check-downloads snackbar. fetchVideoInfo starts an asynchronous info
 * lookup whose VideoInfoCallback later drives the task classes that show the loading, parser and
 * info sheets. The static fileNameView is shared state: the parser sheet shown last sets it, and
 * the rename dialog and the download listeners read and write the file name through it, so such a
 * sheet must be shown before those run. Image downloads go through ImageDownloadPresenter on a
 * Presenter task.
 */
package ralsalix.loremar.lmvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.example.common_player.launcher.VideoLauncher;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.bitmap.ThumbnailLoader;
import com.ixrovel.themelibrary.coroutines.Presenter;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType;
import ralsalix.loremar.lmvideodownloader.browsing_feature.InterstitialAdHost;
import ralsalix.loremar.lmvideodownloader.browsing_feature.VideoInfoFetchPresenter;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

public class DownloaderDialogs {

    /**
     * Every themed sheet in this package goes through here so that all of them use the custom
     * bottom-sheet style.
     */
    public static BottomSheetDialog createBottomSheet(Activity mActivity) {
        return new BottomSheetDialog(mActivity, StyleResources.CustomBottomSheetDialogTheme);
    }

    /**
     * The presenter shows a loading sheet, fetches and caches the image, and then opens the image
     * download sheet through ImageDialogTask.
     */
    public static void downloadImage(final Activity activity, String imageUrl, String convertToFileName, String referer) {
        ImageDownloadPresenter imageDownloadPresenter = new ImageDownloadPresenter(imageUrl, activity, convertToFileName, referer);
        Presenter presenter = new Presenter(imageDownloadPresenter, 200L);
        presenter.startTask();
    }

    /**
     * Only RocksDownloaderMainScreen has a downloads view; for any other activity this does
     * nothing.
     */
    static void enableDownloadsScreen(FragmentActivity activity) {
        if (activity instanceof RocksDownloaderMainScreen) {
            ((RocksDownloaderMainScreen) activity).showDownloads(true);
        }
    }

    /**
     * Refreshes the progress badge on the main screen; a no-op for any other activity type.
     */
    static void resetDownloadsScreen(FragmentActivity activity) {
        if (activity instanceof RocksDownloaderMainScreen) {
            ((RocksDownloaderMainScreen) activity).updateProgressBadge();
        }
    }

    /**
     * Uses the bs_offlinestatus layout with its own texts; nothing is shown once the activity is
     * no longer alive, and both the cross icon and OK only dismiss.
     */
    public static void showOfflineStatusDialog(final Activity activity) {
        if (AppUtils.isActivityAlive(activity)) {
            View vi = activity.getLayoutInflater().inflate(LayoutId.bs_offlinestatus, null);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
            bottomSheetDialog.setContentView(vi);
            bottomSheetDialog.show();
            ImageView cancel = bottomSheetDialog.findViewById(ViewId.bs_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });

            bottomSheetDialog.setCanceledOnTouchOutside(true);
            Button hotOk = bottomSheetDialog.findViewById(ViewId.ok);
            hotOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
    }

    /**
     * Reuses the offline-status layout, replacing heading and message with clear-history texts; OK
     * calls the listener after dismissing, the cross only dismisses, and each logs which button
     * closed the sheet.
     */
    public static void showClearHistoryDialog(final Activity activity, final HistoryClearListener historyClearListener) {
        View vi = activity.getLayoutInflater().inflate(LayoutId.bs_offlinestatus, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(vi);
        bottomSheetDialog.show();

        // btn cancel click
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        ImageView cancel = bottomSheetDialog.findViewById(ViewId.bs_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                AnalyticsLogger.logEventParam(activity, "VideoDownloader_History", "Clear", "Cross");
            }
        });

        Button hotOk = bottomSheetDialog.findViewById(ViewId.ok);
        TextView textHeading = bottomSheetDialog.findViewById(ViewId.txtHeading);
        textHeading.setText(activity.getResources().getString(ralsalix.loremar.lmvideodownloader.StringResources.clear_history));
        TextView textMessage = bottomSheetDialog.findViewById(ViewId.message);
        textMessage.setText(activity.getResources().getString(StringResources.delete_your_search_hostory));
        hotOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                historyClearListener.onHistoryCleared();
                AnalyticsLogger.logEventParam(activity, "VideoDownloader_History", "Clear", "Ok");
            }
        });
    }

    /**
     * Holds the text last read from the rename dialog's input; it is written by both dialog
     * callbacks and read only inside the positive handler.
     */
    private static String newFileName = "";
    /**
     * Points at the name field of the parser or info sheet shown last, set by
     * showVideoParserDialog, ParserDialogTask and ShowVideoInfoTask. Stays null until one of those
     * sheets has been shown.
     */
    static TextView fileNameView;

    /**
     * Shows a light-themed input dialog prefilled with the current name, using the rename-menu
     * string as both title and positive button. The accepted name is written into fileNameView
     * only; the download listeners pick it up from there.
     */
    static void showRenameDialog(final Activity activity, String videoFileName) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        int playlistTitle = StringResources.rename_playlist_menu;
        builder.title(playlistTitle).theme(Theme.LIGHT)
                .input("new_video_name", videoFileName, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        newFileName = dialog.getInputEditText().getText().toString();
                    }
                }).positiveText(playlistTitle)
                .negativeText(ralsalix.loremar.lmvideodownloader.StringResources.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The handler reads the edit text itself, so the result does not depend on the
                // input callback having fired first.
                newFileName = dialog.getInputEditText().getText().toString();

                // An empty name shows an error and returns before the explicit dismiss below,
                // leaving the field unchanged.
                if (TextUtils.isEmpty(newFileName)) {
                    Toasty.error(activity, "Enter file name.").show();
                    return;
                }

                // Entering the unchanged name still writes it back and closes the dialog, with a
                // success message instead of an error.
                if (videoFileName != null && newFileName != null && videoFileName.equals(newFileName)) {
                    Toasty.success(activity, "File name is same.").show();
                    fileNameView.setText(newFileName);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }

                fileNameView.setText(newFileName);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Once the DOWNLOAD_GUIDE_DIALOG preference is true, every later call returns at once without
     * showing anything.
     */
    public static void showDownloadGuideDialog(final Activity activity) {
        try {
            if (PrefUtils.getBoolean(activity, "DOWNLOAD_GUIDE_DIALOG")) {
                return;
            }
            View vi = activity.getLayoutInflater().inflate(LayoutId.facebook_insta_guilde_one, null);
            final BottomSheetDialog bottomSheetDialog = createBottomSheet(activity);
            bottomSheetDialog.setContentView(vi);
            bottomSheetDialog.show();

            bottomSheetDialog.setCanceledOnTouchOutside(true);
            Button hotOk = bottomSheetDialog.findViewById(ViewId.positive_button);

            final CheckBox box = bottomSheetDialog.findViewById(ViewId.donotshowagain);
            // Each toggle writes the preference at once, so checking and then unchecking the box
            // clears it again even without pressing OK.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefUtils.putBoolean(activity, "DOWNLOAD_GUIDE_DIALOG", isChecked);
                }
            });

            hotOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing OK with the box checked stores true a second time and then closes
                    // the sheet.
                    if (box != null) {
                        if (box.isChecked()) {
                            PrefUtils.putBoolean(activity, "DOWNLOAD_GUIDE_DIALOG", true);
                        }
                    }
                    bottomSheetDialog.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {
            // A BadTokenException thrown while showing the sheet for a window that is no longer
            // valid is logged to the crash reporter instead of propagating.
            CrashReporter.logException(new Throwable("Bad token exception in BT"));
        }
    }

    /**
     * Builds the parser sheet straight from already fetched info, with the same layout and sizing
     * as ParserDialogTask but the rename icon hidden and inline handlers. Its download queues the
     * passed fileName rather than reading fileNameView, records exoPlayerReferrer in
     * DownloadLinks, opens the downloads screen at once and starts the service whenever it is not
     * running, regardless of queue length.
     */
    public static void showVideoParserDialog(final FragmentActivity activity, final String link, final BrowserEventType info, final String fileName, final String exoPlayerReferrer) {

        View vi = activity.getLayoutInflater().inflate(LayoutId.bs_parser, null);
        final BottomSheetDialog bottomSheetDialog = createBottomSheet(activity);
        bottomSheetDialog.setContentView(vi);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // Set even though this sheet's download does not read it, so code that reads fileNameView
        // sees this sheet's field.
        fileNameView = bottomSheetDialog.findViewById(ViewId.videofileName);
        View bottomSheet = bottomSheetDialog.findViewById(ViewId.design_bottom_sheet);
        // Expands the sheet and sets the peek height to the full screen height, so the collapsed
        // state is as tall as the screen.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        vi.findViewById(ViewId.videometadataholder).setMinimumHeight(900);

        if (!TextUtils.isEmpty(fileName)) {
            fileNameView.setText(fileName);
        }

        ImageView videoFileRename = bottomSheetDialog.findViewById(ViewId.rename);
        videoFileRename.setVisibility(View.GONE);

        /**
         * Thumbnail loading
         */
        ImageView imageThumbnail = vi.findViewById(ViewId.imageThumbnail);
        Glide
                .with(activity)
                .load(info.thumbnailUrl)
                .placeholder(DrawableResources.video_thmb)
                .into(imageThumbnail);

        TextView downloadCompletdSize = bottomSheetDialog.findViewById(ViewId.downloadCompletedSize);
        TextView downloadCompletedExt = bottomSheetDialog.findViewById(ViewId.downloadCompletedExt);

        // Duration and size are written only when present; the size test is on size while the text
        // shown comes from sizeText.
        if (info.duration != null) {
            downloadCompletdSize.setText("Duration - " + info.duration);
        }
        if (info.size != null) {
            downloadCompletedExt.setText(" | Size " + info.sizeText + " | mp4 format");
        }

        View downloadButton = bottomSheetDialog.findViewById(ViewId.downloadButton);

        final CheckBox privateCheckBox = bottomSheetDialog.findViewById(ViewId.check_box);
        LinearLayout privateRowLayout = bottomSheetDialog.findViewById(ViewId.private_row);
        privateRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privateCheckBox.setChecked(!privateCheckBox.isChecked());
            }
        });

        // The private row is offered only when an app PIN is set; the global private flag is reset
        // on every opening so an earlier sheet's choice does not carry over.
        if (AppUtils.hasPinSet(activity)) {
            privateRowLayout.setVisibility(View.VISIBLE);
            privateCheckBox.setChecked(false);
        } else {
            privateRowLayout.setVisibility(View.GONE);
        }
        DownloadManager.setPrivateDownload(false);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }

                AnalyticsLogger.logEventParam(activity, "No._Of_Reels_Downloaded", "insta_reels", "insta_reels");
                if (AppUtils.isActivityAlive(activity)) {
                    // The referrer link is stored and saved before the video is queued.
                    DownloadLinks downloadLinks = DownloadLinks.getInstance(activity);
                    downloadLinks.addLink(exoPlayerReferrer);
                    downloadLinks.save(activity);

                    AnalyticsLogger.logSelectItem(activity, TabKeys.fbDownloader + TabKeys.downloadSuffix, TabKeys.fbDownloader);
                    DownloadQueuesNew downloadQueues = DownloadQueuesNew.getInstance(activity);

                    // The global flag and the queued entry both take the box state at the moment
                    // of the tap.
                    DownloadManager.setPrivateDownload(privateCheckBox.isChecked());
                    downloadQueues.add(info.size + "", "mp4", link, fileName, link, false, "https://www.facebook.com", info.thumbnailPath, "video", privateCheckBox.isChecked());
                    downloadQueues.save(activity);

                    DownloaderDialogs.enableDownloadsScreen(activity);

                    if (!ClipboardHelper.isServiceRunning(DownloadManager.class, activity)) {
                        DownloadProgressVideo dpv = downloadQueues.getTopVideo();
                        if (RocksApp.getInstance() != null) {
                            Intent downloadIntent = RocksApp.getInstance().getDownloadIntent();
                            DownloadManager.prepareDownload();

                            downloadIntent.putExtra("link", dpv.link);
                            downloadIntent.putExtra("name", dpv.name);
                            downloadIntent.putExtra("type", dpv.type);
                            downloadIntent.putExtra("size", dpv.size);
                            downloadIntent.putExtra("page", dpv.page);
                            downloadIntent.putExtra("chunked", dpv.chunked);
                            downloadIntent.putExtra("website", dpv.website);

                            // If RocksApp.getInstance() is null, nothing is started, but the
                            // item stays queued and saved.
                            RocksApp.getInstance().startService(downloadIntent);
                        }
                    }
                }
            }
        });

        View watchNow = bottomSheetDialog.findViewById(ViewId.watchNow);
        // Streams the link without downloading: a one-item list with the link as both path and
        // name goes to the player holder, the player starts with CLEAR_TOP and the link is saved
        // under the "url" preference; any exception shows an invalid-link error.
        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    VideoFileInfo info = new VideoFileInfo();
                    info.file_path = info.file_name = link;
                    info.createdTime = 0;
                    info.isDirectory = false;
                    info.setFindDuplicate(false);

                    ArrayList<VideoFileInfo> infoArrayList = new ArrayList<>();
                    infoArrayList.add(info);

                    ExoPlayerDataHolder.setVideoList(infoArrayList);
                    VideoLauncher.startPlayerWithFlags(activity, 0L, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtils.saveStringPreference(activity, "url", link);
                } catch (Exception e) {
                    Toasty.error(activity, "Video streaming link is not valid").show();
                }
            }
        });
    }

    /**
     * Generic sheet on the offline-status layout with caller-supplied heading and message; OK and
     * the cross both only dismiss, and nothing is shown once the activity is gone.
     */
    public static void showMessageDialog(final Activity activity, final String heading, final String message) {
        if (AppUtils.isActivityAlive(activity)) {
            View vi = activity.getLayoutInflater().inflate(LayoutId.bs_offlinestatus, null);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
            bottomSheetDialog.setContentView(vi);
            bottomSheetDialog.show();

            TextView headingText = bottomSheetDialog.findViewById(ViewId.txtHeading);
            headingText.setText(heading);

            TextView messageText = bottomSheetDialog.findViewById(ViewId.message);
            messageText.setText(message);

            ImageView cancel = bottomSheetDialog.findViewById(ViewId.bs_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });

            bottomSheetDialog.setCanceledOnTouchOutside(true);
            Button hotOk = bottomSheetDialog.findViewById(ViewId.ok);
            hotOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });
        }
    }

    // Async request to fetch video info
    public static void fetchVideoInfo(FragmentActivity activity, String source, String videoName, String exoPlayerFileName,String exoPlayerReferrer, View anchorView, TextView bottomNavBadge, InterstitialAdHost AdController) {

        // videoName is the value sent to the fetch and becomes the callback's url, source becomes
        // its analytics label and exoPlayerFileName its default file name.
        AnalyticsLogger.logSelectItem(activity, TabKeys.fbDownloader, TabKeys.fbDownloader + TabKeys.loadSuffix);

        VideoInfoFetchPresenter fetchPresenter = new VideoInfoFetchPresenter();
        fetchPresenter.fetch(activity.getApplicationContext(), videoName, new VideoInfoCallback(activity, exoPlayerFileName, source, videoName, bottomNavBadge, anchorView, AdController));

    }

    static void showCheckDownloadSnackbar(View.OnClickListener onClickListener, View view, FragmentActivity activity) {

        // The action and the message text both run the same listener, so tapping either opens the
        // downloads screen.
        Snackbar snackbar = Snackbar.make(view, activity.getResources().getString(StringResources.check_the_download_tab), Snackbar.LENGTH_LONG)
                .setAction("View", onClickListener);

        snackbar.setActionTextColor(activity.getResources().getColor(ColorResources.material_green_400));
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(ViewId.snackbar_text);
        textView.setTextColor(activity.getResources().getColor(ColorResources.material_gray_200));
        textView.setOnClickListener(onClickListener);

        // For frame or coordinator parents the bottom margin is set to the navigation bar height;
        // other layout parameter types keep their margins.
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();

            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            snackbar.getView().setLayoutParams(layoutParams);

        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            snackbar.getView().setLayoutParams(layoutParams);
        }
        snackbar.show();
    }

    /**
     * Called by the clear-history sheet after it is dismissed through OK; the cross does not call
     * it.
     */
    public interface HistoryClearListener {
        void onHistoryCleared();
    }

    /**
     * isInfoScreen chooses which of Open with and Play is visible, and is also passed to onShare.
     * Every action first calls its listener method and then dismisses the sheet.
     */
    public static void showMoreOptionsDialog(final Activity activity, final boolean isInfoScreen, final DownloadVideo downloadVideo, final MoreOptionsListener moreOptionsListener) {

        View vi = activity.getLayoutInflater().inflate(LayoutId.more_option_in_complete_video, null);
        BottomSheetDialog bottomSheetDialog = DownloaderDialogs.createBottomSheet(activity);
        bottomSheetDialog.setContentView(vi);
        bottomSheetDialog.show();

        TextView share, fileName, copyUrl, play, delete, fileSize, openWith;

        share = bottomSheetDialog.findViewById(ViewId.tvShare);
        fileName = bottomSheetDialog.findViewById(ViewId.fileName);
        copyUrl = bottomSheetDialog.findViewById(ViewId.tvCopyURL);
        play = bottomSheetDialog.findViewById(ViewId.tvPlay);
        delete = bottomSheetDialog.findViewById(ViewId.tvDelete);
        fileSize = bottomSheetDialog.findViewById(ViewId.byfileSize);
        openWith = bottomSheetDialog.findViewById(ViewId.openWith);

        if (isInfoScreen) {
            openWith.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
        } else {
            openWith.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(downloadVideo.name)) {
            fileName.setText(downloadVideo.name);
        }

        ImageView thumbNail = bottomSheetDialog.findViewById(ViewId.videoThumbNail);

        try {
            // Size and thumbnail are filled only when the path names an existing file; any
            // exception in this block is swallowed and leaves those views as inflated.
            if (downloadVideo.path != null) {
                File file = new File(downloadVideo.path);
                if (file.exists()) {

                    fileSize.setText(Formatter.formatFileSize(activity, file.length()));
                    ThumbnailLoader.loadFileThumbnail(thumbNail, file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(downloadVideo.name)) {
            fileName.setText(downloadVideo.name);
        }

        // Applies the library's second font to the name and to every action label.
        CrashReporter.applyFont2ToAll(fileName, share, copyUrl, play, delete, openWith);

        share.setOnClickListener(v -> {
            moreOptionsListener.onShare(isInfoScreen);
            bottomSheetDialog.dismiss();
        });

        copyUrl.setOnClickListener(v -> {
            moreOptionsListener.onCopyUrl();
            bottomSheetDialog.dismiss();
        });

        play.setOnClickListener(v -> {
            moreOptionsListener.onPlay();
            bottomSheetDialog.dismiss();
        });

        delete.setOnClickListener(v -> {
            moreOptionsListener.onDelete();
            bottomSheetDialog.dismiss();
        });

        openWith.setOnClickListener(v -> {
            moreOptionsListener.onOpenWith();
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * One callback per action of the more-options sheet; each is called before the sheet is
     * dismissed.
     */
    public interface MoreOptionsListener {
        void onShare(boolean isInfoScreen);

        void onOpenWith();

        void onDelete();

        void onCopyUrl();

        void onPlay();
    }
}
