/*
 * Looks up videos by id with the YouTube Data API on a background thread and passes the list, or
 * null on any failure, to the listener on the main thread. doInBackground builds a client with no
 * request initializer and authenticates with the API key, asking for the snippet, contentDetails
 * and statistics parts. onPostExecute then delivers whatever doInBackground returned.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.Collections;
import java.util.List;

/**
 * Fetches the details (snippet, content details, statistics) of the videos with the given
 * comma-separated ids and hands them to a VideoDetailsListener; null when the request fails.
 */
public class GetVideoDetailsFromVideoIdAsyncTask extends AsyncTask<Void, Void, List<Video>> {

    /**
     * The ids as one comma-separated string, sent as a single id value; "a,b,c", for example, asks
     * for three videos in one request.
     */
    private final String mVideoIds;
    private final VideoDetailsListener mListener;

    public GetVideoDetailsFromVideoIdAsyncTask(String videoIds, VideoDetailsListener listener) {
        this.mVideoIds = videoIds;
        this.mListener = listener;
    }

    @Override
    protected List<Video> doInBackground(Void... voids) {
        try {
            // A new client for each task; with a null initializer, requests carry only the API key
            // and no user credential.
            YouTube youTube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                    GsonFactory.getDefaultInstance(), null)
                    .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                    .setApplicationName("VideoPlayerPro")
                    .build();
            // The three parts travel as one comma-joined string, matching how the ids are sent.
            VideoListResponse response = youTube.videos()
                    .list(Collections.singletonList("snippet,contentDetails,statistics"))
                    .setId(Collections.singletonList(mVideoIds))
                    .setKey(ApiKey.YOUTUBE_API_KEY)
                    .execute();
            return response != null ? response.getItems() : null;
        } catch (Exception e) {
            // The failure is logged, then reaches the listener as null, so listeners must handle
            // null.
            CrashReporter.logException(new Throwable("video details fetch", e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Video> videos) {
        // With a null listener the request still runs, but its result goes nowhere.
        if (mListener != null) {
            mListener.videoDetailsFetch(videos);
        }
    }

    public interface VideoDetailsListener {
        void videoDetailsFetch(List<Video> videoItemList);
    }
}
