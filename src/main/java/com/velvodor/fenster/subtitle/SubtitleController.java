/*
 * Drives the online subtitle flow for one activity. The search dialog calls searchSubtitles, which
 * shows a loading dialog and starts a search in SubtitleIntentService. Results come back through
 * SubtitleResultReceiver to onSubtitlesFound, which shows the selection list. The chosen item
 * starts a download into destinationPath, and onSubtitleFileReady passes the local file path to
 * the DestinationListener. progressDialog is shared between starting a search and receiving its
 * results.
 */
package com.velvodor.fenster.subtitle;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodor.fenster.ResourceIds;
import com.velvodor.fenster.helper.PlayerUtils;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.util.ArrayList;

public class SubtitleController implements SubtitleResultListener, SubtitleSearchListener, SubtitleListFragment.SubtitleSelectionListener {

    DestinationListener listener;
    private final String destinationPath;
    private final AppCompatActivity activity;
    LoadingDialog progressDialog;


    public SubtitleController(AppCompatActivity activity, String destinationPath, DestinationListener listener) {
        this.activity = activity;
        this.destinationPath = destinationPath;
        this.listener = listener;
    }

    @Override
    public void searchSubtitles(String searchQuery, String language) {
        // A null, empty or whitespace-only query shows an error toast and starts no search;
        // otherwise the query is trimmed before it goes into the search URL.
        if (searchQuery != null && TextUtils.getTrimmedLength(searchQuery) > 0) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setLoadingMessage("Searching Subtitles");
            progressDialog.show();
            String searchUrl = new com.masterwok.opensubtitlesandroid.OpenSubtitlesUrlBuilder().query(searchQuery.trim()).subLanguageId(language).build();
            // The Handler is created on the calling thread, so the receiver's callbacks run on
            // that thread's looper.
            SubtitleIntentService.startSearch(activity, searchUrl, new SubtitleResultReceiver(this, new Handler()));
        } else {
            PlayerUtils.showToast(activity, ResourceIds.subtitle_query_error);
        }
    }

    @Override
    public void onSubtitleFileReady(Uri path) {
        if (path != null) {
            listener.onDestinationChosen(path.getPath());
        }
    }

    @Override
    public void onSubtitlesFound(ArrayList<OpenSubtitleItem> subtitleList) {
        // Results that arrive after the activity is gone are ignored.
        if (AppUtils.isActivityAlive(activity)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            SubtitleDialogs.showSubtitleList(activity.getSupportFragmentManager(), subtitleList, activity, this);
        }
    }

    @Override
    public void onSubtitleChosen(OpenSubtitleItem item) {
        SubtitleIntentService.startDownload(activity, destinationPath, new SubtitleResultReceiver(this, new Handler()), item);
    }

    public void openSearchDialog(String title) {
        SubtitleDialogs.showSearchDialog(activity, this, title);
    }

    public interface DestinationListener {
        void onDestinationChosen(String result);
    }
}
