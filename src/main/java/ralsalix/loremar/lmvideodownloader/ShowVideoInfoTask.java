/*
 * Builds the video info sheet on the UI thread once a fetch completes with a titled result.
 * Layout, full expansion and the shared file-name field work as in ParserDialogTask, but duration
 * and size go to separate views and the buttons are wired to the Info listeners, which read the
 * callback and info back from this task. The global private-download flag is reset on every run,
 * so each sheet starts non-private.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;

class ShowVideoInfoTask implements Runnable {
    final VideoInfoCallback callback;
    final BrowserEventType info;

    ShowVideoInfoTask(VideoInfoCallback vic, BrowserEventType info) {
        this.callback = vic;
        this.info = info;
    }

    @Override
    public void run() {
        View viewItem = callback.activity.getLayoutInflater().inflate(LayoutId.bs_parser, null);
        final BottomSheetDialog bottomSheetDialog = DownloaderDialogs.createBottomSheet(callback.activity);
        bottomSheetDialog.setContentView(viewItem);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        View bottomSheet = bottomSheetDialog.findViewById(ViewId.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        viewItem.findViewById(ViewId.videometadataholder).setMinimumHeight(900);

        // Must be set before the rename and download listeners run, since they read the name only
        // through this shared field.
        DownloaderDialogs.fileNameView = bottomSheetDialog.findViewById(ViewId.videofileName);

        if (!TextUtils.isEmpty(callback.defaultFileName)) {
            DownloaderDialogs.fileNameView.setText(callback.defaultFileName);
        }

        ImageView videoFileRename = bottomSheetDialog.findViewById(ViewId.rename);

        videoFileRename.setOnClickListener(new InfoRenameListener(this));

        /**
         * Thumbnail loading
         */
        ImageView imageThumbnail = viewItem.findViewById(ViewId.imageThumbnail);

        Glide
                .with(callback.activity)
                .load(info.thumbnailUrl)
                .placeholder(DrawableResources.video_thmb)
                .into(imageThumbnail);

        TextView downloadCompletdSize = bottomSheetDialog.findViewById(ViewId.downloadCompletedSize);
        TextView downloadCompletedExt = bottomSheetDialog.findViewById(ViewId.downloadCompletedExt);

        // Each value is shown separately, e.g. "Duration - 1:20" and " | Size 5 MB | mp4 format".
        if (info != null && info.duration != null) {
            downloadCompletdSize.setText("Duration - " + info.duration);
        }
        if (info != null && info.size != null) {
            downloadCompletedExt.setText(" | Size " + info.sizeText + " | mp4 format");
        }

        View downloadButton = bottomSheetDialog.findViewById(ViewId.downloadButton);

        final CheckBox privateCheckBox = bottomSheetDialog.findViewById(ViewId.check_box);
        LinearLayout privateRowLayout = bottomSheetDialog.findViewById(ViewId.private_row);
        privateRowLayout.setOnClickListener(new InfoCheckBoxListener(this, privateCheckBox));

        // The private row is offered only when an app PIN is set.
        if (AppUtils.hasPinSet(callback.activity)) {
            privateRowLayout.setVisibility(View.VISIBLE);
            privateCheckBox.setChecked(false);
        } else {
            privateRowLayout.setVisibility(View.GONE);
        }
        DownloadManager.setPrivateDownload(false);

        downloadButton.setOnClickListener(new InfoDownloadListener(this, bottomSheetDialog, privateCheckBox));

        View watchNow = bottomSheetDialog.findViewById(ViewId.watchNow);
        watchNow.setOnClickListener(new InfoWatchNowListener(this));    }
}
