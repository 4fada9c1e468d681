/*
 * Fetches one page of a YouTube playlist and the details of its videos, optionally caching them in
 * YTPlaylistVideoDB. doInBackground takes the playlist id and, for later pages, the page token
 * from the previous result. It first lists up to 30 playlist items to get their video ids, then
 * fetches snippet, duration and statistics for all of them in one videos request. When remote
 * config enables caching, the first page clears the playlist's cached rows and every page inserts
 * one row per video. The result pairs the next page token with the videos, or is null on any
 * failure.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDB;
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDbModel;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract although it declares no abstract method, so it is used only through a subclass.
 */
public abstract class GetPlaylistAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    private static final String TAG = "GetPlaylistAsyncTask";
    /**
     * Field masks trim the responses: items carry only the video id, plus the token needed for the
     * next page.
     */
    private static final String YOUTUBE_PLAYLIST_FIELDS = "pageInfo,nextPageToken,items(id,snippet(resourceId/videoId))";
    private static final String YOUTUBE_VIDEOS_FIELDS = "items(id,snippet(title,description," + "thumbnails/high,publishedAt),contentDetails/duration,statistics)";
    private static final String YOUTUBE_PLAYLIST_PART = "snippet";
    private static final String YOUTUBE_VIDEOS_PART = "snippet,contentDetails,statistics";
    /**
     * Page size; a playlist of 70 videos takes three runs, of 30, 30 and 10 videos, each fed the
     * previous nextPageToken.
     */
    private static final Long YOUTUBE_PLAYLIST_MAX_RESULTS = 30L;
    private HttpTransport mTransport;
    private GsonFactory mJsonFactory;
    private YouTube mYouTubeDataApi;
    private Context context;

    /**
     * The transport and JSON factory are made once per task; the client built from them is made in
     * doInBackground.
     */
    public GetPlaylistAsyncTask(Context c) {
        mJsonFactory = new GsonFactory();
        mTransport = AndroidHttp.newCompatibleTransport();
        context = c;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        // The root URL comes from ApiKey, so a system property can redirect requests. The app name
        // is read through the MyApplication singleton, not the passed context.
        mYouTubeDataApi = new YouTube.Builder(mTransport, mJsonFactory, null).setRootUrl(ApiKey.YOUTUBE_ROOT_URL).setApplicationName(MyApplication.getInstance().getResources().getString(R.string.app_name)).build();
        String playlistId = params[0];
        // Exactly two params mean a page token; one param, or three, requests the first page with
        // a null token.
        String pageToken = params.length == 2 ? params[1] : null;
        // Get playlist videos
        PlaylistItemListResponse playlistResponse = null;
        if (mYouTubeDataApi != null) {
            try {
                playlistResponse = mYouTubeDataApi.playlistItems().list(java.util.Collections.singletonList(YOUTUBE_PLAYLIST_PART)).setPlaylistId(playlistId).setPageToken(pageToken).setFields(YOUTUBE_PLAYLIST_FIELDS).setMaxResults(YOUTUBE_PLAYLIST_MAX_RESULTS).setKey(ApiKey.YOUTUBE_API_KEY).execute();
            } catch (IOException e) {
                e.printStackTrace();
                // A network or API error yields null, not an empty page.
                return null;
            }
        }

        if(playlistResponse == null) {
            Log.e(TAG, "Failed to get playlist");
            return null;
        }

        // Get video IDs from playlist items
        List<String> videoIds = new ArrayList<String>();
        if (playlistResponse.getItems() == null) {
            // Null, as on a failure: an empty result would make the caching caller ask again forever.
            return null;
        }
        for (PlaylistItem itemPlaylist : playlistResponse.getItems()) {
            videoIds.add(itemPlaylist.getSnippet().getResourceId().getVideoId());
        }
        // Get video details
        VideoListResponse videosResponse = null;
        try {
            // All ids go into one comma-joined value, so [a, b, c] becomes "a,b,c" and a single
            // request covers the whole page of at most 30 videos.
            videosResponse = mYouTubeDataApi != null ? mYouTubeDataApi.videos().list(java.util.Collections.singletonList(YOUTUBE_VIDEOS_PART)).setFields(YOUTUBE_VIDEOS_FIELDS).setKey(ApiKey.YOUTUBE_API_KEY).setId(java.util.Collections.singletonList(TextUtils.join(",",videoIds))).execute() : null;
            if (videosResponse != null) {
                // Caching is optional; the videos are returned whether or not it is on.
                if(RemoteConfigHelper.isYtCachingEnabled(context)) {
                    List<Video> songs = videosResponse.getItems();
                    if (songs != null && songs.size() > 0) {
                        if (context != null && pageToken == null) {
                            // On the first page this removes all cached rows for the playlist, so
                            // later pages are added to a fresh cache.
                            YTPlaylistVideoDB.getDatabase(context).yTPlaylistVideoDaoInterface().deletePlaylistVideo(playlistId);
                        }
                        for (Video item : songs) {
                            if (item != null) {
                                // Fields the response lacks stay at their defaults, null for
                                // strings and 0 for counts; likes is not filled here.
                                YTPlaylistVideoDbModel model = new YTPlaylistVideoDbModel();
                                model.playlistId = playlistId;
                                model.timeStamp = System.currentTimeMillis();
                                if (item.getContentDetails() != null && item.getContentDetails().getDuration() != null) {
                                    model.duration = item.getContentDetails().getDuration();
                                }
                                if (item.getId() != null) {
                                    model.videoId = item.getId();
                                }
                                if (item.getSnippet() != null) {
                                    if (item.getSnippet().getDescription() != null) {
                                        model.videoDescription = item.getSnippet().getDescription();
                                    }
                                    if (item.getSnippet().getTitle() != null) {
                                        model.videoTitle = item.getSnippet().getTitle();
                                    }
                                    if (item.getSnippet().getThumbnails() != null && item.getSnippet().getThumbnails().getHigh() != null && item.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                                        model.thumbnail = item.getSnippet().getThumbnails().getHigh().getUrl();
                                    }
                                }

                                if (item.getStatistics() != null && item.getStatistics().getViewCount() != null) {
                                    // The API gives counts as BigInteger, and longValue keeps its
                                    // low 64 bits.
                                    model.views = item.getStatistics().getViewCount().longValue();
                                }

                                if (item.getStatistics() != null && item.getStatistics().getCommentCount() != null) {
                                    model.comments = item.getStatistics().getCommentCount().longValue();
                                }

                                if (context != null) {
                                    YTPlaylistVideoDB.getDatabase(context).yTPlaylistVideoDaoInterface().insert(model);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from the videos request leaves videosResponse null, so the task
            // returns null even though the playlist page was fetched.
            e.printStackTrace();
        }
        if(videosResponse != null) {
            // nextPageToken is null on the last page, which tells the caller to stop paging.
            return new Pair<String, List<Video>>(playlistResponse.getNextPageToken(), videosResponse.getItems());
        }
        return null;
    }
}
