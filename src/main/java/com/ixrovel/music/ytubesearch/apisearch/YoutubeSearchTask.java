package com.ixrovel.music.ytubesearch.apisearch;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.api.client.http.s;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.music.ytube.homepage.topplaylist.GsonFactory;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import d.b.b.b.a.c.a0;
import d.b.b.b.a.c.i0;
import d.b.b.b.a.c.u;
import d.b.b.b.a.c.v;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs two requests off the main thread and shows a loading dialog while they run. The first
 * returns up to maxResults matches for searchQuery; the second is built from the values those
 * matches yield.
 */
public class YoutubeSearchTask extends AsyncTask<Void, Void, List<a0>> {


    private final String partSnippet = "snippet";

    private final String typeVideo = "video";

    private final String videoDuration = "any";

    private final String videoDefinition = "any";

    private final String orderDate = "date";

    private final long maxResults = 25L;

    private final Activity activity;

    private final GsonFactory jsonFactory;

    private final s httpTransport;

    /**
     * Built in doInBackground, so construction runs on the worker thread.
     */
    private d.b.b.b.a.a youTube;

    private YoutubeSearchListener listener;

    LoadingDialog progressDialog;
    String searchQuery;

    public YoutubeSearchTask(Activity activity, YoutubeSearchListener listener,String searchQuery) {
        this.activity = activity;
        this.jsonFactory = new GsonFactory();
        this.httpTransport = d.b.b.a.a.a.b.a.a();
        this.listener = listener;
        this.searchQuery = searchQuery;
    }

    /**
     * The dialog is dismissed only while its activity is still alive.
     */
    private void dismissProgressDialog() {
        if (AppUtils.isActivityAlive(activity) && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any failure while showing the dialog is swallowed, so a missing dialog never stops the
     * search.
     */
    private void showProgressDialog() {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                progressDialog = new LoadingDialog(activity);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected List<a0> doInBackground(Void... voids) {
        u results;
        youTube = new d.b.b.b.a.a.a_2(httpTransport, jsonFactory, null)
                .i(activity.getApplicationContext().getResources().getString(R.string.app_name)).h();

        try {

            // Passes the constants above: "snippet" part, "any" duration and definition, "date"
            // order, at most 25 results, "video" type.
            results = youTube.n()
                    .a(partSnippet)
                    .F(videoDuration)
                    .H(ApiKey.YOUTUBE_API_KEY)
                    .I(maxResults)
                    .J(orderDate)
                    .K(searchQuery)
                    .O(videoDefinition)
                    .M(typeVideo)
                    .P("any")
                    .m();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed first request returns null, which onPostExecute reports through
            // onSearchFailed.
            return null;
        }
        List<v> items = results.q();


        // Keeps result order. The values are comma-joined for the second request, so ["a","b","c"]
        // becomes "a,b,c".
        List<String> videoIds = new ArrayList<>();

        for (v item : items) {
            videoIds.add(item.q().q());
        }
        i0 commentThreadListResponse = null;
        try {

            if (youTube != null) {
                // The field string names only id, title, description, high thumbnail, publish
                // time, duration and statistics.
                commentThreadListResponse = youTube.p()
                        .a("snippet,contentDetails,statistics")
                        .G("items(id,snippet(title,description,thumbnails/high,publishedAt),contentDetails/duration,statistics)")
                        .I(ApiKey.YOUTUBE_API_KEY)
                        .H(TextUtils.join(",", videoIds))
                        .m();
            }

        } catch (IOException e) {
            // A failure here leaves the response null, so the task returns null even when the
            // first request succeeded.
            e.printStackTrace();
        }

        if (commentThreadListResponse != null) {
            return commentThreadListResponse.q();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<a0> a0s) {
        super.onPostExecute(a0s);

        dismissProgressDialog();
        if (listener != null) {
            // Null and empty results both go to onSearchFailed.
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
        showProgressDialog();
    }
}
