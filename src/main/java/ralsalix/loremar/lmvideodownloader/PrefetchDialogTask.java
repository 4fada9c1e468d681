/*
 * Shows the loading sheet and stores it in the callback's prefetchDialog, from where
 * ParserDialogTask and onFetchComplete dismiss it later.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;

class PrefetchDialogTask implements Runnable {
    final VideoInfoCallback callback;

    PrefetchDialogTask(VideoInfoCallback vic) {
        this.callback = vic;
    }

    @Override
    public void run() {
        View viewItem = callback.activity.getLayoutInflater().inflate(LayoutId.bs_prefetch, null);
        callback.prefetchDialog = DownloaderDialogs.createBottomSheet(callback.activity);
        callback.prefetchDialog.setContentView(viewItem);
        callback.prefetchDialog.show();
    }
}
