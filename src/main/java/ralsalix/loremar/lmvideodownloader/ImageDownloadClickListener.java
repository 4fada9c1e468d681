/*
 * Handles the download button of the image sheet. It requires a non-empty file name, closes the
 * sheet, queues the image as a jpg entry built from the URL, referer, content length and cache
 * result gathered by ImageDownloadPresenter, saves the queue, and starts the download service when
 * it is not already running. Any exception while queuing or starting is shown in a long toast with
 * its text.
 */
package ralsalix.loremar.lmvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

class ImageDownloadClickListener implements View.OnClickListener {
    final ImageDialogTask dialogTask;
    final BottomSheetDialog bottomSheetDialog;
    final EditText fileName;

    ImageDownloadClickListener(ImageDialogTask idt, BottomSheetDialog bottomSheetDialog, EditText fileName) {
        this.dialogTask = idt;
        this.bottomSheetDialog = bottomSheetDialog;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = dialogTask.presenter.activity;

        // A null field or null text leaves the name empty, which leads to the toast below.
        String name = "";
        if (fileName != null && fileName.getText() != null) {
            name = fileName.getText().toString();
        }
        // The sheet stays open for another try.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "Please enter a file name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        // If the activity died while the sheet was open, nothing is queued.
        if (AppUtils.isActivityAlive(activity)) {
            try {
                DownloadQueuesNew downloadQueues = DownloadQueuesNew.getInstance(activity);

                // Image entries are always queued as non-private, and the global private flag on
                // DownloadManager is left untouched.
                downloadQueues.add(dialogTask.presenter.contentLength + "", "jpg", dialogTask.presenter.imageUrl, name, dialogTask.presenter.imageUrl, false, dialogTask.presenter.referer, dialogTask.presenter.fileSize, "image", false);
                downloadQueues.save(activity);

                // Unlike the video listeners there is no queue-length condition: whenever the
                // service is not running, the queue's top entry is started.
                if (!ClipboardHelper.isServiceRunning(DownloadManager.class, activity)) {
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
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Download Failed: " + e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
