/*
 * Handles the download button of the video info sheet built by ShowVideoInfoTask. After closing
 * the sheet and logging, it advances an interstitial-ad counter kept in preferences, then queues
 * the video under the name in the shared file-name field with the chosen private setting, updates
 * the badge, saves the queue and starts the download service if it is not running. The activity,
 * URL, label, badge, anchor and ad host all come through the task's VideoInfoCallback.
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
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

class InfoDownloadListener implements View.OnClickListener {
    final ShowVideoInfoTask infoTask;
    final BottomSheetDialog bottomSheetDialog;
    final CheckBox privateCheckBox;

    InfoDownloadListener(ShowVideoInfoTask sit, BottomSheetDialog bottomSheetDialog, CheckBox privateCheckBox) {
        this.infoTask = sit;
        this.bottomSheetDialog = bottomSheetDialog;
        this.privateCheckBox = privateCheckBox;
    }

    @Override
    public void onClick(View v) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        AnalyticsLogger.logEventParam(infoTask.callback.activity, "No._Of_Videos_Downloaded"
                , infoTask.callback.label
                , infoTask.callback.label);
        try {
            if (infoTask.callback.adController != null) {

                // The remote frequency sets how many taps lie between ads; the counter survives
                // restarts because it lives in preferences.
                long interstitialAdCount = RemoteConfigHelper.getInterstitialAdFrequency(infoTask.callback.activity);

                int adCount = PrefUtils.getInt(infoTask.callback.activity, "VD_INTERSTIAL_AD_COUNT", 0);
                // With frequency 3: a stored count of 0 shows an ad and becomes 1; counts 1 and 2
                // show nothing, and moving from 2 to 3 loads an ad that the next tap, at count 3,
                // shows.
                if (adCount % interstitialAdCount == 0) {
                    infoTask.callback.adController.showInterstitialAd();
                }
                adCount++;

                if (adCount % interstitialAdCount == 0) {
                    infoTask.callback.adController.loadInterstitialAd();
                }

                // The counter is stored on every tap, whether or not an ad was shown or loaded.
                PrefUtils.putInt(infoTask.callback.activity, "VD_INTERSTIAL_AD_COUNT", adCount);
            }
        } catch (ArithmeticException e) {
            // thrown when the configured frequency is 0
        }

        final FragmentActivity activity = infoTask.callback.activity;
        View.OnClickListener onClickListener = av -> DownloaderDialogs.enableDownloadsScreen(activity);

        if (AppUtils.isActivityAlive(activity)) {
            AnalyticsLogger.logSelectItem(infoTask.callback.activity, TabKeys.fbDownloader + TabKeys.downloadSuffix, TabKeys.fbDownloader);

            DownloadQueuesNew downloadQueues = DownloadQueuesNew.getInstance(infoTask.callback.activity);

            // The name is taken as typed, with no fallback to the default name, so an empty field
            // queues an empty name.
            String fileName = "";

            if (DownloaderDialogs.fileNameView != null && DownloaderDialogs.fileNameView.getText() != null) {
                fileName = DownloaderDialogs.fileNameView.getText().toString();
                TextUtils.isEmpty(fileName);
            }

            DownloadManager.setPrivateDownload(privateCheckBox.isChecked());
            downloadQueues.add(infoTask.info.size + "", "mp4", infoTask.callback.url, fileName, infoTask.callback.url, false, "https://www.facebook.com", infoTask.info.thumbnailPath, "video", privateCheckBox.isChecked());

            // The badge shows the queue length after the add; an empty list hides it.
            if (infoTask.callback.badgeView != null) {
                if (downloadQueues.getList().size() > 0) {
                    infoTask.callback.badgeView.setVisibility(View.VISIBLE);
                    DownloaderDialogs.resetDownloadsScreen(infoTask.callback.activity);
                    infoTask.callback.badgeView.setText("" + downloadQueues.getList().size());
                } else {
                    infoTask.callback.badgeView.setVisibility(View.GONE);
                }
            }

            downloadQueues.save(infoTask.callback.activity);

            // The service starts whenever it is not running and the app instance exists, with no
            // limit on queue length; only then is the snackbar shown.
            if (!ClipboardHelper.isServiceRunning(DownloadManager.class, infoTask.callback.activity)) {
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

                    RocksApp.getInstance().startService(downloadIntent);

                    DownloaderDialogs.showCheckDownloadSnackbar(onClickListener, infoTask.callback.anchorView, infoTask.callback.activity);
                }
            }
        }
    }
}
