/*
 * Wraps YouTube Data API list calls as static helpers and keeps a few user settings in
 * preferences. Each request method puts its parameters as strings into a HashMap, builds the list
 * request from the "part" value, copies each present parameter onto the request through its typed
 * setter, and then calls execute, which blocks on network I/O, so callers must stay off the UI
 * thread. Most methods report failures to CrashReporter and return null or nothing, but
 * getVideoListMostPopularWithCategory lets IOException reach its caller. Request methods that take
 * a Context attach the API key from RemoteConfigHelper. The region code falls back from an
 * explicit argument to stored or device values and finally to "US".
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.utils.StringUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.I18nRegionListResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import java.io.IOException;
import java.util.HashMap;

public class YoutubeAPIMethods {

    //get youtube api country I18 user available countries list
    public static I18nRegionListResponse getCountryI18List(YouTube youtube, Context context) {
        // Asks for region names localised through hl "en_US". Any exception is reported and
        // control falls through to the final return of null, so callers must null-check the
        // result.
        try {
            YouTube.I18nRegions.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("hl", "en_US");

            // The "part" text goes in as a one-element list, and the comma-joined values used by
            // other methods, such as "snippet,contentDetails,statistics", are sent the same way as
            // a single element.
            youtubeRequest = youtube.i18nRegions().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("hl") && parameters.get("hl") != "") {
                youtubeRequest.setHl(parameters.get("hl").toString());
            }

            // Without this key the request is sent with no API key of its own.
            youtubeRequest.setKey(RemoteConfigHelper.getYouTubeApiKey(context));
            I18nRegionListResponse response = youtubeRequest.execute();
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }

    //get youtube api country wise video category list
    public static VideoCategoryListResponse getVideoCategoryByRegion(Context context, YouTube youtube, String countryCode) {
        // This one returns null on failure after reporting it to CrashReporter.
        try {
            // Categories differ by region, so the region must be settled before the request is
            // built.
            YouTube.VideoCategories.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");

            // Fallback chain: a null or empty argument is replaced by getCountryCodeFromDevice,
            // and if that is also empty, by "US". For example, a null argument with no saved
            // region, no app setting and a network ISO of "de" becomes "DE".
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = getCountryCodeFromDevice(context);
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = "US";
                }
            }
            parameters.put("regionCode", countryCode);


            youtubeRequest = youtube.videoCategories().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("regionCode") && parameters.get("regionCode") != "") {
                youtubeRequest.setRegionCode(parameters.get("regionCode").toString());
            }

            youtubeRequest.setKey(RemoteConfigHelper.getYouTubeApiKey(context));
            VideoCategoryListResponse response = youtubeRequest.execute();
            // Prints the whole response to standard output and also returns it.
            System.out.println(response);
            return response;
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
            return null;
        }
    }

    //get country code from saved region, app settings or the network
    public static String getCountryCodeFromDevice(Context context) {
        // Lookup order: first the "REGION_CODE" preference written by YtubeRegionScreen, then
        // AppUtils.getCountryCode, and only when both are empty the current mobile network's
        // country ISO. The first value that is not empty wins.
        try {
            String countryCode = PrefUtils.getString(context, "REGION_CODE");
            if (TextUtils.isEmpty(countryCode)) {
                String code = AppUtils.getCountryCode(context);
                if (TextUtils.isEmpty(code)) {
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Only this branch upper-cases its value, so "in" becomes "IN". The preference
                    // and AppUtils values are returned exactly as stored, and with no registered
                    // network this can return an empty string.
                    return telMgr.getNetworkCountryIso().toUpperCase();
                } else {
                    return code;
                }
            } else {
                return countryCode;
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, returns an empty string instead of
            // throwing, and callers treat that as "no code".
            return "";

        }

    }


    //get youtube api search video list
    public static void getVideoListBySearch(YouTube youtube, String searchQuery) {
        // Runs a video-only search for the query with up to 25 results. Nothing is returned, so
        // the response can only be seen in standard output and the info log. Failures go to
        // CrashReporter.
        try {
            YouTube.Search.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("maxResults", "25");
            parameters.put("q", searchQuery);
            parameters.put("type", "video");

            youtubeRequest = youtube.search().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("maxResults")) {
                // maxResults is kept as text in the map and parsed back into a long here, so "25"
                // becomes 25L.
                youtubeRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("q") && parameters.get("q") != "") {
                youtubeRequest.setQ(parameters.get("q").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.setType(java.util.Collections.singletonList(parameters.get("type").toString()));
            }

            SearchListResponse response = youtubeRequest.execute();
            System.out.println(response);
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
    }

    //get youtube api related to video list
    public static void getVideoListRelatedTo(YouTube youtube, String videoId) {
        // Searches for videos related to videoId and logs the response. Nothing is returned, and
        // failures are reported to CrashReporter.
        try {
            YouTube.Search.List youtubeRequest = null;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("relatedToVideoId", videoId);
            parameters.put("type", "video");

            // The inner catch rethrows the IOException unchanged, so it reaches the outer catch
            // and CrashReporter like any other exception.
            try {
                youtubeRequest = youtube.search().list(java.util.Collections.singletonList(parameters.get("part").toString()));
            } catch (IOException e) {
                throw e;
            }

            if (parameters.containsKey("relatedToVideoId") && parameters.get("relatedToVideoId") != "") {
                youtubeRequest.setRelatedToVideoId(parameters.get("relatedToVideoId").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.setType(java.util.Collections.singletonList(parameters.get("type").toString()));
            }
            SearchListResponse response = null;
            try {
                response = youtubeRequest.execute();
            } catch (IOException e) {
                throw e;
            }
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }

    }

    //get youtube api category wise video list
    public static VideoListResponse getVideoListMostPopularWithCategory(Context context, YouTube youtube, String countryCode, String categoryId, String pageToken) throws IOException {

        // Unlike the other request methods this one catches nothing: IOException from building or
        // executing the request goes to the caller, and nothing is reported to CrashReporter. It
        // returns one page of the region's most-popular chart with snippet, content details and
        // statistics.
        YouTube.Videos.List youtubeRequest;

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("part", "snippet,contentDetails,statistics");
        parameters.put("chart", "mostPopular");
        // The category filter is added only for a non-empty id, so a null or empty categoryId
        // gives the chart for the whole region.
        if (!StringUtils.isNullOrEmpty(categoryId))
            parameters.put("videoCategoryId", categoryId);
        parameters.put("pageToken", pageToken);


        // This fallback differs from getVideoCategoryByRegion. It goes straight to
        // AppUtils.getCountryCode and skips the saved "REGION_CODE" preference and the network ISO
        // before falling back to "US".
        if (StringUtils.isNullOrEmpty(countryCode)) {
            countryCode = AppUtils.getCountryCode(context);
            if (TextUtils.isEmpty(countryCode))
                countryCode = "US";
        }

        // Trimming strips surrounding blanks, so " IN " is sent as "IN".
        parameters.put("regionCode", countryCode.trim());
        youtubeRequest = youtube.videos().list(java.util.Collections.singletonList(parameters.get("part").toString()));

        if (parameters.containsKey("chart") && parameters.get("chart") != "") {
            youtubeRequest.setChart(parameters.get("chart").toString());
        }

        if (parameters.containsKey("regionCode") && parameters.get("regionCode") != "") {
            youtubeRequest.setRegionCode(parameters.get("regionCode").toString());
        }

        if (parameters.containsKey("videoCategoryId") && parameters.get("videoCategoryId") != "") {
            youtubeRequest.setVideoCategoryId(parameters.get("videoCategoryId").toString());
        }

        if (parameters.containsKey("pageToken") && parameters.get("pageToken") != "") {
            youtubeRequest.setPageToken(parameters.get("pageToken").toString());
        }

        // Logs the final parameter map, including the page token and the region, at debug level.
        Log.d("PARAMS", parameters.toString());

        youtubeRequest.setKey(RemoteConfigHelper.getYouTubeApiKey(context));
        VideoListResponse response = youtubeRequest.execute();
        Log.d("DATA ONLINE", "DATA ONLINE " + response.toString());
        return response;
    }

    //get youtube api live news video list
    public static void getVideoListLiveNews(YouTube youtube) {
        // Searches for live videos matching "news", up to 25 results. Failures are reported to
        // CrashReporter.
        try {
            YouTube.Search.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();

            parameters.put("part", "snippet");
            parameters.put("eventType", "live");
            parameters.put("maxResults", "25");
            parameters.put("q", "news");
            parameters.put("type", "video");

            youtubeRequest = youtube.search().list(java.util.Collections.singletonList(parameters.get("part").toString()));
            if (parameters.containsKey("eventType") && parameters.get("eventType") != "") {
                youtubeRequest.setEventType(parameters.get("eventType").toString());
            }

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("q") && parameters.get("q") != "") {
                youtubeRequest.setQ(parameters.get("q").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.setType(java.util.Collections.singletonList(parameters.get("type").toString()));
            }

            SearchListResponse response = youtubeRequest.execute();

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }

    }

    //get youtube api video details by id
    public static void getVideoListSimalar(YouTube youtube, String videoId) {
        // Fetches snippet, content details and statistics for the single given video id, then
        // prints and logs the response.
        try {
            YouTube.Videos.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails,statistics");
            parameters.put("id", videoId);

            youtubeRequest = youtube.videos().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("id") && parameters.get("id") != "") {
                youtubeRequest.setId(java.util.Collections.singletonList(parameters.get("id").toString()));
            }

            VideoListResponse response = youtubeRequest.execute();
            System.out.println(response);
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
    }

    //get youtube api login user playlist list
    public static PlaylistListResponse getPlaylistYtubeResponse(YouTube youtube, Context context) {

        // "mine" limits the list to the signed-in user's playlists, so the YouTube client must
        // carry that user's authorisation. Up to 50 playlists come back in one call, and the
        // method returns null after reporting any failure.
        try {
            YouTube.Playlists.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails");
            parameters.put("mine", "true");
            parameters.put("maxResults", "50");
            // These two content-owner values are left empty, so the checks below skip their
            // setters and the parameters are not sent.
            parameters.put("onBehalfOfContentOwner", "");
            parameters.put("onBehalfOfContentOwnerChannel", "");

            youtubeRequest = youtube.playlists().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("mine") && parameters.get("mine") != "") {
                // The text flag "true" becomes Boolean.TRUE on the request.
                youtubeRequest.setMine(Boolean.valueOf(parameters.get("mine") == "true"));
            }

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("onBehalfOfContentOwner") && parameters.get("onBehalfOfContentOwner") != "") {
                youtubeRequest.setOnBehalfOfContentOwner(parameters.get("onBehalfOfContentOwner").toString());
            }

            if (parameters.containsKey("onBehalfOfContentOwnerChannel") && parameters.get("onBehalfOfContentOwnerChannel") != "") {
                youtubeRequest.setOnBehalfOfContentOwnerChannel(parameters.get("onBehalfOfContentOwnerChannel").toString());
            }

            youtubeRequest.setKey(RemoteConfigHelper.getYouTubeApiKey(context));
            PlaylistListResponse response = youtubeRequest.execute();
            Log.i("API Response ", response.toString());
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }


    //get youtube api login user playlist items list
    public static PlaylistItemListResponse getPlaylistItemYtubeResponse(YouTube youtube, String playListId) {

        // Returns the first page of up to 25 items for the given playlist, or null after reporting
        // a failure. No API key is set here.
        try {
            YouTube.PlaylistItems.List youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails");
            parameters.put("maxResults", "25");
            parameters.put("playlistId", playListId);

            youtubeRequest = youtube.playlistItems().list(java.util.Collections.singletonList(parameters.get("part").toString()));

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("playlistId") && parameters.get("playlistId") != "") {
                youtubeRequest.setPlaylistId(parameters.get("playlistId").toString());
            }

            PlaylistItemListResponse response = youtubeRequest.execute();
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }


    /**
     * The name is stored in a private preferences file and key both called "accountName". commit
     * writes it synchronously before returning.
     */
    public static void setUserAccountName(Context context, String accountName) {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accountName", accountName);
        editor.commit();
    }

    /**
     * Writing null for the key removes the stored name. apply then saves the change in the
     * background.
     */
    public static void setUserAccountNamenull(Context context, String accountName) {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accountName", null);
        editor.apply();
    }

    /**
     * Returns null both when no name is stored and when an empty one is, so callers need only a
     * null check.
     */
    public static String getUserAccountName(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        String accountName = sp.getString("accountName", null);
        return !TextUtils.isEmpty(accountName)?accountName:null;
    }

    /**
     * Turns a missing or empty "VIDEOCATEGORY" preference into an empty string, so callers never
     * receive null.
     */
    public static String getVideocategory(Context context)
    {
       String categary= PrefUtils.getString(context,"VIDEOCATEGORY");
       return StringUtils.isNullOrEmpty(categary)?"":categary;
    }
}
