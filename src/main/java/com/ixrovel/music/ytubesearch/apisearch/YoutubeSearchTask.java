/*
 * Runs a YouTube Data API search for searchQuery, then fetches details for the returned video ids.
 * onPreExecute shows a loading dialog and onPostExecute dismisses it. The two requests run in
 * sequence. search.list returns up to 25 videos, newest first, with only the snippet part.
 * videos.list then fetches the snippet, contentDetails and statistics of those ids, narrowed by a
 * fields mask. A non-empty detail list goes to onSearchResults with the query; null or empty goes
 * to onSearchFailed.
 */
package com.ixrovel.music.ytubesearch.apisearch;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.services.youtube.YouTube;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.google.api.client.json.gson.GsonFactory;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutubeSearchTask extends AsyncTask<Void, Void, List<Video>> {


    private final String partSnippet = "snippet";

    private final String typeVideo = "video";

    private final String videoDuration = "any";

    private final String videoDefinition = "any";

    /**
     * With the date order, the search returns the most recently published matches first.
     */
    private final String orderDate = "date";

    /**
     * Caps the search at 25 results, which also bounds how many ids are joined into the single
     * detail request.
     */
    private final long maxResults = 25L;

    private final Activity activity;

    private final GsonFactory jsonFactory;

    private final HttpTransport httpTransport;

    private YouTube youTube;

    private YoutubeSearchListener listener;

    LoadingDialog progressDialog;
    String searchQuery;

    public YoutubeSearchTask(Activity activity, YoutubeSearchListener listener,String searchQuery) {
        this.activity = activity;
        this.jsonFactory = new GsonFactory();
        this.httpTransport = AndroidHttp.newCompatibleTransport();
        this.listener = listener;
        this.searchQuery = searchQuery;
    }

    /**
     * The dialog is null if the activity was not alive when showProgressDialog ran, so both checks
     * are needed.
     */
    private void dismissProgressDialog() {
        if (AppUtils.isActivityAlive(activity) && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                progressDialog = new LoadingDialog(activity);
                // Back can close the dialog but an outside touch cannot. Closing it does not
                // cancel the task, so onPostExecute still runs.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected List<Video> doInBackground(Void... voids) {
        SearchListResponse results;
        // The client is built on the worker thread with no credential; each request authorizes
        // with the API key instead.
        youTube = new YouTube.Builder(httpTransport, jsonFactory, null)
                .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                .setApplicationName(activity.getApplicationContext().getResources().getString(R.string.app_name)).build();

        try {

            results = youTube.search()
                    .list(java.util.Collections.singletonList(partSnippet))
                    .setVideoDuration(videoDuration)
                    .setKey(ApiKey.YOUTUBE_API_KEY)
                    .setMaxResults(maxResults)
                    .setOrder(orderDate)
                    .setQ(searchQuery)
                    .setVideoDefinition(videoDefinition)
                    .setType(java.util.Collections.singletonList(typeVideo))
                    .setVideoDimension("any")
                    .execute();

        } catch (IOException e) {
            // A failed search returns null, which onPostExecute reports through onSearchFailed.
            e.printStackTrace();
            return null;
        }
        List<SearchResult> items = results.getItems();


        List<String> videoIds = new ArrayList<>();

        for (SearchResult item : items) {
            // The ids keep the order of the search results.
            videoIds.add(item.getId().getVideoId());
        }
        VideoListResponse commentThreadListResponse = null;
        try {

            if (youTube != null) {
                // The ids are joined into one comma-separated value, so ["a","b"] becomes "a,b".
                // The fields mask keeps only the id, title, description, high thumbnail, publish
                // time, duration and statistics.
                commentThreadListResponse = youTube.videos()
                        .list(java.util.Collections.singletonList("snippet,contentDetails,statistics"))
                        .setFields("items(id,snippet(title,description,thumbnails/high,publishedAt),contentDetails/duration,statistics)")
                        .setKey(ApiKey.YOUTUBE_API_KEY)
                        .setId(java.util.Collections.singletonList(TextUtils.join(",", videoIds)))
                        .execute();
            }

        } catch (IOException e) {
            // If the detail request fails, the response stays null and the method returns null, so
            // the search results are discarded as well.
            e.printStackTrace();
        }

        if (commentThreadListResponse != null) {
            return commentThreadListResponse.getItems();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Video> a0s) {
        super.onPostExecute(a0s);

        dismissProgressDialog();
        if (listener != null) {
            // An empty list is reported as a failure, the same as null.
            if (a0s != null && a0s.size() > 0) {
                listener.onSearchResults(a0s,searchQuery);
            } else {
                listener.onSearchFailed();
            }
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts, so the dialog is up for the whole
        // search.
        showProgressDialog();
    }
}
