/*
 * Retrofit interface for a GET request to the apps-list endpoint, sending authorization and
 * content-type headers with package and version-code query parameters.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

//IGNORE_PROGUARD
public interface CallGetApi {

    /**
     * Retrofit leaves out a query parameter or header whose value is null.
     */
    @GET("/api/appsList")
    Call<AppDataResponse> getAppDataResponse(@Header("Authorization") String authorization, @Header("Content-Type") String content_type,
                                          @Query("pkg") String pkg,
                                          @Query("versionCode") String versionCode);

}
