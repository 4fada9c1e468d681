/*
 * Runs on the UI thread to replace the loading sheet with the full video parser sheet, built from
 * the retry task's received info. It points the shared DownloaderDialogs.fileNameView at this
 * sheet's name field and hands itself to the rename, private-row, download and watch-now
 * listeners, which reach the activity, URL and info through its retryTask field. The global
 * private-download flag is reset on every run, so each sheet starts non-private.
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

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;

class ParserDialogTask implements Runnable {
    final VideoDetailsRetryTask retryTask;

    ParserDialogTask(VideoDetailsRetryTask vdrt) {
        this.retryTask = vdrt;
    }

    @Override
    public void run() {
        // The loading sheet may never have been shown, in which case prefetchDialog is still null.
        if (retryTask.callback.prefetchDialog != null) {
            retryTask.callback.prefetchDialog.dismiss();
        }

        View viewItem = retryTask.callback.activity.getLayoutInflater().inflate(LayoutId.bs_parser, null);
        final BottomSheetDialog bottomSheetDialog = DownloaderDialogs.createBottomSheet(retryTask.callback.activity);
        bottomSheetDialog.setContentView(viewItem);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        View bottomSheet = bottomSheetDialog.findViewById(ViewId.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        viewItem.findViewById(ViewId.videometadataholder).setMinimumHeight(900);

        // Must be set before the rename and download listeners run, because they read and write
        // the name only through this shared field.
        DownloaderDialogs.fileNameView = bottomSheetDialog.findViewById(ViewId.videofileName);

        // The default name is filled in only when one was supplied; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(retryTask.callback.defaultFileName)) {
            DownloaderDialogs.fileNameView.setText(retryTask.callback.defaultFileName);
        }

        ImageView videoFileRename = bottomSheetDialog.findViewById(ViewId.rename);

        videoFileRename.setOnClickListener(new RenameClickListener(this));

        /**
         * Thumbnail loading
         */
        ImageView imageThumbnail = viewItem.findViewById(ViewId.imageThumbnail);

        Glide
                .with(retryTask.callback.activity)
                .load(retryTask.info.thumbnailUrl)
                .placeholder(DrawableResources.video_thmb)
                .into(imageThumbnail);

        TextView downloadCompletedSize = bottomSheetDialog.findViewById(ViewId.downloadCompletedSize);
        // Duration and size go into one line, e.g. duration "1:20" and size text "5 MB" give "1:20
        // Size 5 MB".
        if (retryTask.info != null && retryTask.info.duration != null) {
            String videoInfo = retryTask.info.duration + "   Size " + retryTask.info.sizeText;
            if (!TextUtils.isEmpty(videoInfo)) {
                downloadCompletedSize.setText(videoInfo.trim());
            }
        }

        View downloadButton = bottomSheetDialog.findViewById(ViewId.downloadButton);

        final CheckBox privateCheckBox = bottomSheetDialog.findViewById(ViewId.check_box);
        LinearLayout privateRowLayout = bottomSheetDialog.findViewById(ViewId.private_row);
        privateRowLayout.setOnClickListener(new CheckBoxToggleListener(this, privateCheckBox));

        // The private row is offered only when an app PIN is set; without one the box stays hidden
        // and the download is queued with its unchanged state.
        if (AppUtils.hasPinSet(retryTask.callback.activity)) {
            privateRowLayout.setVisibility(View.VISIBLE);
            privateCheckBox.setChecked(false);
        } else {
            privateRowLayout.setVisibility(View.GONE);
        }
        // Reset after the box state is set, so the global flag matches a fresh sheet until the
        // download tap sets it again.
        DownloadManager.setPrivateDownload(false);

        downloadButton.setOnClickListener(new DownloadClickListener(this, bottomSheetDialog, privateCheckBox));

        View watchNow = bottomSheetDialog.findViewById(ViewId.watchNow);
        watchNow.setOnClickListener(new WatchNowClickListener(this));
    }
}
