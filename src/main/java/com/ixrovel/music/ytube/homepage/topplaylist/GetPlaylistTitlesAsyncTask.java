/*
 * Looks up titles and high-resolution thumbnails for a list of YouTube playlist ids and reports
 * them to an OnPlaylistDataFetchedListener. doInBackground trims the ids to 50, asks the playlists
 * endpoint for all of them in one request, and turns each result into a PlaylistModel stamped with
 * the current time, in reversed order. onPostExecute calls onPlaylistDataFetched for a non-empty
 * list and onPlaylistDataFetchedError otherwise, including after a failed request.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetPlaylistTitlesAsyncTask extends AsyncTask<ArrayList, Void, ArrayList<PlaylistModel>> {

    private YouTube mYouTubeDataApi;
    private Activity mActivity;

    private final GsonFactory mJsonFactory;
    private final HttpTransport mTransport;

    private String YOUTUBE_PLAYLIST_PART = "snippet";
    private String YOUTUBE_PLAYLIST_FIELDS = "items(id,snippet(title,thumbnails/high/url))";

    private OnPlaylistDataFetchedListener mPlaylistDataFetchedListener;

    public GetPlaylistTitlesAsyncTask(Activity activity,OnPlaylistDataFetchedListener listener) {

        mActivity = activity;
        mJsonFactory = new GsonFactory();
        mTransport = AndroidHttp.newCompatibleTransport();

        mPlaylistDataFetchedListener = listener;

    }

    // Keeps at most the first 50 ids, optionally reversing the list first
    private ArrayList validateLimit(ArrayList playlistIds,boolean needReverse){
        // Changes the passed list in place, so the caller's own list is reversed or trimmed too.
        // Any exception is swallowed and the list is returned as it then stands.
        try {
            if(needReverse){
                Collections.reverse(playlistIds);
            }
            if(playlistIds.size()>49){
                // Removes from the end down to index 50, so earlier indices never shift: 60 ids
                // lose indices 59 to 50, leaving 50.
                for(int i = playlistIds.size()-1;i>49;i--){
                    playlistIds.remove(i);
                }
            }
        }catch (Exception e){ }

        return playlistIds;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected ArrayList<PlaylistModel> doInBackground(ArrayList... param) {

        // needReverse is false here, so only the 50-id cap applies.
        param[0] = validateLimit(param[0],false);

        ArrayList<PlaylistModel> playistDetails = new ArrayList<>();
        PlaylistListResponse playlistItemListResponse = null;

        mYouTubeDataApi = new YouTube.Builder(mTransport, mJsonFactory, null).setRootUrl(ApiKey.YOUTUBE_ROOT_URL).setApplicationName("VideoPlayerPro").build();

        if (mYouTubeDataApi != null) {
            try {
                // One request covers all the ids, joined as "a,b,c" in a single value.
                playlistItemListResponse = mYouTubeDataApi.playlists().list(java.util.Collections.singletonList(YOUTUBE_PLAYLIST_PART)).setId(java.util.Collections.singletonList(TextUtils.join(",",param[0]))).setFields(YOUTUBE_PLAYLIST_FIELDS).setKey(ApiKey.YOUTUBE_API_KEY).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        if (playlistItemListResponse != null && playlistItemListResponse.size() > 0 && playlistItemListResponse.getItems() != null) {
            List<Playlist> playlist = playlistItemListResponse.getItems();
            for (int i = 0; i < playlist.size(); i++) {

                // Relies on each playlist having a snippet and a high thumbnail, which the fields
                // mask requests.
                PlaylistModel playlistModel = new PlaylistModel(playlist.get(i).getId(),
                        playlist.get(i).getSnippet().getThumbnails().getHigh().getUrl(),playlist.get(i).getSnippet().getTitle(),System.currentTimeMillis());
                playistDetails.add(playlistModel);

            }
            // Reverses the API's order, so A, B, C come back as C, B, A.
            Collections.reverse(playistDetails);
            return playistDetails;
        }
        return playistDetails;
    }

    @Override
    protected void onPostExecute(ArrayList<PlaylistModel> playlistModelArrayList) {
        super.onPostExecute(playlistModelArrayList);

        dismissDialog();

        if(mPlaylistDataFetchedListener!=null){
            // A null list from a failed request and an empty list both go to the error callback.
            if(playlistModelArrayList!=null && playlistModelArrayList.size()>0)
                mPlaylistDataFetchedListener.onPlaylistDataFetched(playlistModelArrayList);
            else
                mPlaylistDataFetchedListener.onPlaylistDataFetchedError();
        }

    }


    private void dismissDialog(){

    }

    private void showDialog(){

    }
}
