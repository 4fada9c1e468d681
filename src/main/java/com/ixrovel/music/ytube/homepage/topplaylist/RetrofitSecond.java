package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the top-playlist feed (CallGetApi). Its base url is the setting
 * ApiKey.PLAYLIST_FEED_URL. One instance per process.
 */
public class RetrofitSecond {

    private static RetrofitSecond instance;
    private final CallGetApi api;

    private RetrofitSecond() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiKey.PLAYLIST_FEED_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(CallGetApi.class);
    }

    public static synchronized RetrofitSecond getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitSecond();
        }
        return instance;
    }

    public CallGetApi getApi() {
        return api;
    }
}
