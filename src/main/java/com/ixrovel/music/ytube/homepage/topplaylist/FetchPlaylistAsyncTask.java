/*
 * Collects YouTube playlist ids and hands them to an OnFetchPlaylistIdsDataListener, from one of
 * two sources chosen by the jobservice flag. With false, doInBackground reads the ids cached in
 * YoutubePlaylistDatabase and onPostExecute delivers them on the UI thread; an empty cache returns
 * false, which starts a second task in network mode with the same listener. With true,
 * doInBackground only enqueues a Retrofit request for the country's top-playlist feed, and the
 * response callback delivers the ids, so onPostExecute does nothing further. mylist is the single
 * buffer that both paths fill before delivery.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixrovel.music.ytube.OnFetchPlaylistIdsDataListener;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchPlaylistAsyncTask extends AsyncTask<Void, Void, Boolean> {

    Context mContext;
    boolean mJobService = false;

    OnFetchPlaylistIdsDataListener mOnFetchPlaylistIdsDataListener;
    List<DataPlayer> dataPlayerArrayList = new ArrayList<>();
    YoutubePlaylistDatabase youtubePlaylistDatabase;
    /**
     * Filled in source order and handed to the listener itself rather than as a copy.
     */
    ArrayList<String> mylist = new ArrayList<>();

    /**
     * Leaves the listener null, so ids are still gathered but no callback is made.
     */
    public FetchPlaylistAsyncTask(Context context, boolean jobservice) {
        this.mContext = context;
        this.mJobService = jobservice;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        // enqueue runs the request on Retrofit's own threads, so this branch returns true at once,
        // before any response arrives.
        if (mJobService) {
            String country_code = AppUtils.getCountryCode(mContext);
            Call<PlayerResponse> call = RetrofitSecond.getInstance(mContext).getApi().getPlayerData("YOUR_AUTHORIZATION_TOKEN", "application/json", country_code);
            call.enqueue(new Callback<PlayerResponse>() {
                @Override
                public void onResponse(Call<PlayerResponse> call, Response<PlayerResponse> response) {

                    // A null body, which Retrofit gives for non-success status codes, ends the
                    // callback with no log and no delivery.
                    PlayerResponse playerResponse = response.body();

                    if (playerResponse != null) {
                        dataPlayerArrayList = playerResponse.getPlayerList();

                        if (dataPlayerArrayList != null && dataPlayerArrayList.size() > 0) {
                            try {

                                youtubePlaylistDatabase = YoutubePlaylistDatabase.getInstance(mContext);
                                for (int i = 0; i < dataPlayerArrayList.size(); i++) {
                                    String stringIndex = dataPlayerArrayList.get(i).getPlaylist_id();
                                    mylist.add(stringIndex);
                                }

                                if (youtubePlaylistDatabase.inTransaction()) {
                                    youtubePlaylistDatabase.setTransactionSuccessful();
                                }
                                if (mOnFetchPlaylistIdsDataListener != null) {
                                    mOnFetchPlaylistIdsDataListener.onPlaylistIdsDataFetched(mylist);
                                }

                            } finally {
                            }

                        } else {
                            // An empty or missing list is reported to CrashReporter and not
                            // delivered.
                            Log.d("server error", "server error");
                            CrashReporter.logException(new Throwable("server error playlist fetching"));
                        }

                    }
                }

                @Override
                public void onFailure(Call<PlayerResponse> call, Throwable t) {
                    Log.d("PlayerResponse", call.toString());
                    CrashReporter.logException(new Throwable("server error playlist fetching onFailure"));
                }
            });
        } else {
            youtubePlaylistDatabase = YoutubePlaylistDatabase.getInstance(mContext);
            if (youtubePlaylistDatabase != null) {
                mylist.clear();
                List<PlaylistModel> playlistModel = youtubePlaylistDatabase.youtubePlaylistDaoInterface().getYoutubePlaylistIds();
                // A null or empty cache returns false, which onPostExecute turns into a network
                // fetch.
                if (playlistModel != null && playlistModel.size() > 0) {
                    for (int i = 0; i < playlistModel.size(); i++) {
                        String stringIndex = playlistModel.get(i).getYoutubePlaylistIds();
                        mylist.add(stringIndex);
                    }
                    if(mylist != null) {
                        mylist.size();
                    }
                }else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean checkValue) {
        super.onPostExecute(checkValue);
        // The retry passes true, so its own doInBackground always returns true and the retry never
        // repeats. It gets the same listener.
        if(!checkValue){
            new FetchPlaylistAsyncTask(mContext,true,mOnFetchPlaylistIdsDataListener).execute();
        } else if (!mJobService && mOnFetchPlaylistIdsDataListener != null) {
            mOnFetchPlaylistIdsDataListener.onPlaylistIdsDataFetched(mylist);
        }
    }

    /**
     * Used for the retry, so the listener carries over into network mode.
     */
    public FetchPlaylistAsyncTask(Context context, boolean jobservice, OnFetchPlaylistIdsDataListener mListener) {
        this.mContext = context;
        this.mJobService = jobservice;
        this.mOnFetchPlaylistIdsDataListener = mListener;
    }
}
