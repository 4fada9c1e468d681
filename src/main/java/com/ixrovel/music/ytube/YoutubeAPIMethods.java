package com.ixrovel.music.ytube;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovel.music.videoplayer.SharedPrefsHelper;
import com.ixrovel.utils.StringUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import d.b.b.b.a.c.d0;
import d.b.b.b.a.c.e_2;
import d.b.b.b.a.c.i0;
import d.b.b.b.a.c.l;
import d.b.b.b.a.c.o;
import d.b.b.b.a.c.u;

import java.io.IOException;
import java.util.HashMap;

/**
 * Static helpers that fill a local parameter map, build a request from it and return or log the
 * response. Most catch every exception, report it to CrashReporter and return null or nothing.
 */
public class YoutubeAPIMethods {

    //get youtube api country I18 user available countries list
    public static e_2 getCountryI18List(d.b.b.b.a.a youtube, Context context) {
        // Returns null on any failure after reporting it, so callers must null-check the result.
        // The hl value is fixed to en_US rather than taken from the device locale.
        try {
            d.b.b.b.a.a.b_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("hl", "en_US");

            youtubeRequest = youtube.k().a(parameters.get("part").toString());

            if (parameters.containsKey("hl") && parameters.get("hl") != "") {
                youtubeRequest.F(parameters.get("hl").toString());
            }

            // The key is read from RemoteConfigHelper on each call rather than kept in this class.
            youtubeRequest.G(RemoteConfigHelper.getApiKey(context));
            e_2 response = youtubeRequest.m();
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }

    //get youtube api country wise video category list
    public static d0 getVideoCategoryByRegion(Context context, d.b.b.b.a.a youtube, String countryCode) {
        // This one returns null on failure without reporting anything to CrashReporter.
        try {
            d.b.b.b.a.a.f_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");

            // Fallback order is the argument, then getCountryCodeFromDevice, then "US". Null and
            // "" both count as empty, so regionCode is always non-empty when it is put in the map.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = getCountryCodeFromDevice(context);
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = "US";
                }
            }
            parameters.put("regionCode", countryCode);


            youtubeRequest = youtube.o().a(parameters.get("part").toString());

            if (parameters.containsKey("regionCode") && parameters.get("regionCode") != "") {
                youtubeRequest.G(parameters.get("regionCode").toString());
            }

            youtubeRequest.F(RemoteConfigHelper.getApiKey(context));
            d0 response = youtubeRequest.m();
            System.out.println(response);
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    //get country code from saved region, app settings or the network
    public static String getCountryCodeFromDevice(Context context) {
        // Lookup order is the region the user picked (saved by YtubeRegionScreen under
        // REGION_CODE), then AppUtils.getCountryCode, then the network country from
        // TelephonyManager. Any exception yields "" rather than null, so callers keep their own
        // fallback.
        try {
            String countryCode = SharedPrefsHelper.getString(context, "REGION_CODE");
            if (TextUtils.isEmpty(countryCode)) {
                String code = AppUtils.getCountryCode(context);
                if (TextUtils.isEmpty(code)) {
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The network country can be empty, for example with no registered network.
                    // Upper-casing gives codes in the same form as "US" used elsewhere.
                    return telMgr.getNetworkCountryIso().toUpperCase();
                } else {
                    return code;
                }
            } else {
                return countryCode;
            }
        } catch (Exception e) {
            return "";

        }

    }


    //get youtube api search video list
    public static void getVideoListBySearch(d.b.b.b.a.a youtube, String searchQuery) {
        // The response is only printed and logged, not returned. At most 25 results are requested,
        // and type limits them to videos.
        try {
            d.b.b.b.a.a.e_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("maxResults", "25");
            parameters.put("q", searchQuery);
            parameters.put("type", "video");

            youtubeRequest = youtube.n().a(parameters.get("part").toString());

            if (parameters.containsKey("maxResults")) {
                // The stored string "25" is parsed here; a non-numeric value would throw
                // NumberFormatException and end up in the catch below.
                youtubeRequest.I(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("q") && parameters.get("q") != "") {
                youtubeRequest.K(parameters.get("q").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.M(parameters.get("type").toString());
            }

            u response = youtubeRequest.m();
            System.out.println(response);
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
    }

    //get youtube api related to video list
    public static void getVideoListRelatedTo(d.b.b.b.a.a youtube, String videoId) {
        // Nothing is returned; the response for the related-video search is only logged.
        try {
            d.b.b.b.a.a.e_2.a_2 youtubeRequest = null;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet");
            parameters.put("relatedToVideoId", videoId);
            parameters.put("type", "video");

            try {
                youtubeRequest = youtube.n().a(parameters.get("part").toString());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (parameters.containsKey("relatedToVideoId") && parameters.get("relatedToVideoId") != "") {
                youtubeRequest.L(parameters.get("relatedToVideoId").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.M(parameters.get("type").toString());
            }
            u response = null;
            try {
                response = youtubeRequest.m();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }

    }

    //get youtube api category wise video list
    public static i0 getVideoListMostPopularWithCategory(Context context, d.b.b.b.a.a youtube, String countryCode, String categoryId, String pageToken) throws IOException {

        // This method lets IOException propagate to the caller instead of returning null. Its part
        // list asks for snippet, contentDetails and statistics, which bring in duration and view
        // counts as well as titles.
        d.b.b.b.a.a.g_2.a_2 youtubeRequest;

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("part", "snippet,contentDetails,statistics");
        parameters.put("chart", "mostPopular");
        // videoCategoryId is added only when non-empty, so a blank category asks for the overall
        // mostPopular chart of the region.
        if (!StringUtils.isNullOrEmpty(categoryId))
            parameters.put("videoCategoryId", categoryId);
        // pageToken must not be null. The key is always present, so a null value would reach
        // toString() below and throw NullPointerException.
        parameters.put("pageToken", pageToken);


        // This fallback skips the saved REGION_CODE and the telephony lookup used by
        // getCountryCodeFromDevice. It goes from the argument to AppUtils.getCountryCode, then to
        // "US".
        if (StringUtils.isNullOrEmpty(countryCode)) {
            countryCode = AppUtils.getCountryCode(context);
            if (TextUtils.isEmpty(countryCode))
                countryCode = "US";
        }

        // trim() removes stray whitespace, so "IN " is sent as "IN".
        parameters.put("regionCode", countryCode.trim());
        youtubeRequest = youtube.p().a(parameters.get("part").toString());

        if (parameters.containsKey("chart") && parameters.get("chart") != "") {
            youtubeRequest.F(parameters.get("chart").toString());
        }

        if (parameters.containsKey("regionCode") && parameters.get("regionCode") != "") {
            youtubeRequest.K(parameters.get("regionCode").toString());
        }

        if (parameters.containsKey("videoCategoryId") && parameters.get("videoCategoryId") != "") {
            youtubeRequest.L(parameters.get("videoCategoryId").toString());
        }

        if (parameters.containsKey("pageToken") && parameters.get("pageToken") != "") {
            youtubeRequest.J(parameters.get("pageToken").toString());
        }

        Log.d("PARAMS", parameters.toString());

        youtubeRequest.I(RemoteConfigHelper.getApiKey(context));
        i0 response = youtubeRequest.m();
        Log.d("DATA ONLINE", "DATA ONLINE " + response.toString());
        return response;
    }

    //get youtube api live news video list
    public static void getVideoListLiveNews(d.b.b.b.a.a youtube) {
        // Live search fixed to the query "news", videos only, at most 25 results.
        try {
            d.b.b.b.a.a.e_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();

            parameters.put("part", "snippet");
            parameters.put("eventType", "live");
            parameters.put("maxResults", "25");
            parameters.put("q", "news");
            parameters.put("type", "video");

            youtubeRequest = youtube.n().a(parameters.get("part").toString());
            if (parameters.containsKey("eventType") && parameters.get("eventType") != "") {
                youtubeRequest.G(parameters.get("eventType").toString());
            }

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.I(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("q") && parameters.get("q") != "") {
                youtubeRequest.K(parameters.get("q").toString());
            }

            if (parameters.containsKey("type") && parameters.get("type") != "") {
                youtubeRequest.M(parameters.get("type").toString());
            }

            u response = youtubeRequest.m();

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }

    }

    //get youtube api video details by id
    public static void getVideoListSimalar(d.b.b.b.a.a youtube, String videoId) {
        // Looks up details for a single video id; the result is only printed and logged.
        try {
            d.b.b.b.a.a.g_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails,statistics");
            parameters.put("id", videoId);

            youtubeRequest = youtube.p().a(parameters.get("part").toString());

            if (parameters.containsKey("id") && parameters.get("id") != "") {
                youtubeRequest.H(parameters.get("id").toString());
            }

            i0 response = youtubeRequest.m();
            System.out.println(response);
            Log.i("API Response ", response.toString());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
    }

    //get youtube api login user playlist list
    public static o getPlaylistYtubeResponse(d.b.b.b.a.a youtube, Context context) {

        // Asks for the signed-in user's own playlists (mine is "true"), at most 50 per call.
        // Returns null on failure after reporting it.
        try {
            d.b.b.b.a.a.d_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails");
            parameters.put("mine", "true");
            parameters.put("maxResults", "50");
            parameters.put("onBehalfOfContentOwner", "");
            parameters.put("onBehalfOfContentOwnerChannel", "");

            youtubeRequest = youtube.m().a(parameters.get("part").toString());

            if (parameters.containsKey("mine") && parameters.get("mine") != "") {
                youtubeRequest.J(Boolean.valueOf(parameters.get("mine") == "true"));
            }

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.I(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("onBehalfOfContentOwner") && parameters.get("onBehalfOfContentOwner") != "") {
                youtubeRequest.K(parameters.get("onBehalfOfContentOwner").toString());
            }

            if (parameters.containsKey("onBehalfOfContentOwnerChannel") && parameters.get("onBehalfOfContentOwnerChannel") != "") {
                youtubeRequest.L(parameters.get("onBehalfOfContentOwnerChannel").toString());
            }

            youtubeRequest.H(RemoteConfigHelper.getApiKey(context));
            o response = youtubeRequest.m();
            Log.i("API Response ", response.toString());
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }


    //get youtube api login user playlist items list
    public static l getPlaylistItemYtubeResponse(d.b.b.b.a.a youtube, String playListId) {

        // Fetches at most 25 items of one playlist. Returns null on failure after reporting it.
        try {
            d.b.b.b.a.a.c_2.a_2 youtubeRequest;

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("part", "snippet,contentDetails");
            parameters.put("maxResults", "25");
            parameters.put("playlistId", playListId);

            youtubeRequest = youtube.l().a(parameters.get("part").toString());

            if (parameters.containsKey("maxResults")) {
                youtubeRequest.H(Long.parseLong(parameters.get("maxResults").toString()));
            }

            if (parameters.containsKey("playlistId") && parameters.get("playlistId") != "") {
                youtubeRequest.J(parameters.get("playlistId").toString());
            }

            l response = youtubeRequest.m();
            return response;

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Fialde API", e));
        }
        return null;
    }


    /**
     * commit() writes synchronously, so the name is stored before this returns. The clearing
     * method below uses apply(), which finishes in the background.
     */
    public static void setUserAccountName(Context context, String accountName) {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accountName", accountName);
        editor.commit();
    }

    public static void setUserAccountNamenull(Context context, String accountName) {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Putting null clears the saved name, so getUserAccountName returns null afterwards.
        editor.putString("accountName", null);
        editor.apply();
    }

    public static String getUserAccountName(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("accountName", Context.MODE_PRIVATE);
        String accountName = sp.getString("accountName", null);
        // Missing and empty names both come back as null, so callers only need a null check.
        return !TextUtils.isEmpty(accountName)?accountName:null;
    }

    public static String getVideocategory(Context context)
    {
       String categary= SharedPrefsHelper.getString(context,"VIDEOCATEGORY");
       // Never returns null: a missing or empty category yields "".
       return StringUtils.isNullOrEmpty(categary)?"":categary;
    }
}
