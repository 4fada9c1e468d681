/*
 * Handles the download button of the parser sheet built by ParserDialogTask. It closes the sheet,
 * queues the fetched video under the name in the shared file-name field with the chosen private
 * setting, refreshes the badge and saves the queue. The activity, URL, badge, anchor and info are
 * all reached through the task's retryTask and its callback. The download service is started only
 * when it is not already running and the queue holds fewer than two entries; a snackbar then
 * offers a jump to the downloads screen.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

class DownloadClickListener implements View.OnClickListener {
    final ParserDialogTask parserTask;
    final BottomSheetDialog bottomSheetDialog;
    final CheckBox privateCheckBox;

    DownloadClickListener(ParserDialogTask pdt, BottomSheetDialog bottomSheetDialog, CheckBox privateCheckBox) {
        this.parserTask = pdt;
        this.bottomSheetDialog = bottomSheetDialog;
        this.privateCheckBox = privateCheckBox;
    }

    @Override
    public void onClick(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        AnalyticsLogger.logEventParam(parserTask.retryTask.callback.activity, "No._Of_Videos_Downloaded"
                , parserTask.retryTask.callback.label
                , parserTask.retryTask.callback.label);

        final FragmentActivity activity = parserTask.retryTask.callback.activity;
        // Built before the liveness check but used only by the snackbar, where tapping it opens
        // the downloads screen of the main screen activity.
        View.OnClickListener onClickListener = av -> DownloaderDialogs.enableDownloadsScreen(activity);

        if (AppUtils.isActivityAlive(activity)) {
            AnalyticsLogger.logSelectItem(parserTask.retryTask.callback.activity, TabKeys.fbDownloader + TabKeys.downloadSuffix, TabKeys.fbDownloader);

            // The name stays empty when the shared field is null; only an existing field with
            // empty text falls back to the callback's default name.
            String fileName = "";

            if (DownloaderDialogs.fileNameView != null && DownloaderDialogs.fileNameView.getText() != null) {
                fileName = DownloaderDialogs.fileNameView.getText().toString();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = parserTask.retryTask.callback.defaultFileName;
                }
            }

            // The private choice is set on DownloadManager globally and is also stored with the
            // queued entry itself.
            DownloadManager.setPrivateDownload(privateCheckBox.isChecked());
            DownloadQueuesNew downloadQueues = DownloadQueuesNew.getInstance(parserTask.retryTask.callback.activity);
            // The size is turned into text with + "", so a null size is queued as the string
            // "null".
            downloadQueues.add(parserTask.retryTask.info.size + "", "mp4", parserTask.retryTask.callback.url, fileName, parserTask.retryTask.callback.url, false, "https://www.facebook.com", parserTask.retryTask.info.thumbnailPath, "video", privateCheckBox.isChecked());

            if (parserTask.retryTask.callback.badgeView != null) {
                // The badge shows the queue length as it stands after the add, e.g. "3" when two
                // entries were already waiting; an empty list hides it.
                if (downloadQueues.getList().size() > 0) {
                    DownloaderDialogs.resetDownloadsScreen(parserTask.retryTask.callback.activity);

                    parserTask.retryTask.callback.badgeView.setVisibility(View.VISIBLE);
                    parserTask.retryTask.callback.badgeView.setText("" + downloadQueues.getList().size());
                } else {
                    parserTask.retryTask.callback.badgeView.setVisibility(View.GONE);
                }
            }

            // Saved after the badge update, so the stored queue holds the new entry before any
            // service is started.
            downloadQueues.save(parserTask.retryTask.callback.activity);

            if (!ClipboardHelper.isServiceRunning(DownloadManager.class, parserTask.retryTask.callback.activity)) {
                // With exactly one entry queued, the top entry's fields are copied into the
                // service intent; with two or more, no start is attempted from here.
                if (downloadQueues.getList().size() < 2) {
                    DownloadProgressVideo dpv = downloadQueues.getTopVideo();
                    Intent downloadIntent = RocksApp.getInstance().getDownloadIntent();
                    DownloadManager.prepareDownload();

                    downloadIntent.putExtra("link", dpv.link);
                    downloadIntent.putExtra("name", dpv.name);
                    downloadIntent.putExtra("type", dpv.type);
                    downloadIntent.putExtra("size", dpv.size);
                    downloadIntent.putExtra("page", dpv.page);
                    downloadIntent.putExtra("chunked", dpv.chunked);
                    downloadIntent.putExtra("website", dpv.website);

                    RocksApp.getInstance().startService(downloadIntent);

                    DownloaderDialogs.showCheckDownloadSnackbar(onClickListener, parserTask.retryTask.callback.anchorView, parserTask.retryTask.callback.activity);
                }
            }
        }
    }
}
