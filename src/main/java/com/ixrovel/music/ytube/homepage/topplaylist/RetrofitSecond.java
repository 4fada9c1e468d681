package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the top-playlist feed (CallGetApi). Its base url is the setting
 * ApiKey.PLAYLIST_FEED_URL (a new client when the setting changes). Callbacks come on the main
 * thread, where FetchPlaylistVM sets its LiveData.
 */
public class RetrofitSecond {

    private static RetrofitSecond instance;
    private final CallGetApi api;
    private final String baseUrl = ApiKey.PLAYLIST_FEED_URL;

    private RetrofitSecond() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(CallGetApi.class);
    }

    public static synchronized RetrofitSecond getInstance(Context context) {
        if (instance == null || !instance.baseUrl.equals(ApiKey.PLAYLIST_FEED_URL)) {
            instance = new RetrofitSecond();
        }
        return instance;
    }

    public CallGetApi getApi() {
        return api;
    }
}
