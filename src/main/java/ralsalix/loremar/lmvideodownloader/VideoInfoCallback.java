/*
 * Receives the outcome of a VideoInfoFetchPresenter request and turns it into sheets: a failed
 * fetch shows the loading sheet, fetched details lead to the parser sheet, and a completed fetch
 * with a titled result closes the loading sheet and opens the info sheet. It also carries the
 * context those sheets and listeners need, set once by fetchVideoInfo, plus the mutable
 * prefetchDialog shared with the tasks. Each callback checks that the activity is alive and posts
 * its work with runOnUiThread.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType;
import ralsalix.loremar.lmvideodownloader.browsing_feature.InterstitialAdHost;
import ralsalix.loremar.lmvideodownloader.browsing_feature.VideoInfoFetchPresenter;

/**
 * Callback from {@link VideoInfoFetchPresenter} when info is fetched or failed to be fetched
 */
final class VideoInfoCallback implements VideoInfoFetchPresenter.Listener {
    final FragmentActivity activity;
    final String defaultFileName;
    final String label;
    final String url;
    final TextView badgeView;
    final View anchorView;
    final InterstitialAdHost adController;
    /**
     * Null until PrefetchDialogTask runs; it is the only field changed after construction.
     */
    BottomSheetDialog prefetchDialog;

    VideoInfoCallback(FragmentActivity activity, String defaultFileName, String label, String url, TextView badgeView, View anchorView, InterstitialAdHost adController) {
        this.activity = activity;
        this.defaultFileName = defaultFileName;
        this.label = label;
        this.url = url;
        this.badgeView = badgeView;
        this.anchorView = anchorView;
        this.adController = adController;
    }

    @Override
    public void onDetailsFetched(String requestedUrl, BrowserEventType info) {
        if (AppUtils.isActivityAlive(activity)) {
            activity.runOnUiThread(new VideoDetailsRetryTask(this, info));
        }
    }

    @Override
    public void onFetchFailed() {
        if (AppUtils.isActivityAlive(activity)) {
            activity.runOnUiThread(new PrefetchDialogTask(this));
        }
    }

    @Override
    public void onFetchComplete(BrowserEventType info) {
        // Results without info or without a title are dropped, leaving any loading sheet open.
        if (info == null) return;

        if (info.title == null) {
            return;
        }

        // The prefetch sheet is dismissed only while the activity is still alive.
        if (prefetchDialog != null && AppUtils.isActivityAlive(activity)) {
            prefetchDialog.dismiss();
        }

        // Checked again after the dismiss, so the info sheet is posted only to a live activity.
        if (!AppUtils.isActivityAlive(activity)) return;

        activity.runOnUiThread(new ShowVideoInfoTask(this, info));
    }

}
