/*
 * Retrofit endpoint definitions; getPlayerData fetches a country's top-playlist feed from
 * /songs/list with auth and content-type headers, and FetchPlaylistAsyncTask reads its playlist
 * ids.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.provider.DocumentsContract;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CallGetApi {

    @GET("/playlists")
    Call<DocumentsContract.Root> getDailymotionData();

    @GET("/songs/list")
    Call<PlayerResponse> getPlayerData(
            @Header("Authorization") String key,
            @Header("Content-Type") String contentType,
            @Query("country") String country);
}
