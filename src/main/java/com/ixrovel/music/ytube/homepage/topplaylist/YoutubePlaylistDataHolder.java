/*
 * Holds the list of playlist ids for the top playlists, both in memory on the enum's single
 * instance and as a Gson JSON array in SharedPreferences. setData writes the list to the
 * package-named preferences file and to memory. getData prefers the in-memory list, then the
 * stored one, then a built-in list, and tablets always get the built-in list. getArrayList and
 * saveArrayList store any string list under any key in the default preferences instead.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;

//This is a thread-safe singleton
public enum  YoutubePlaylistDataHolder {

    INSTANCE; // singleton one element enum

    /**
     * Set only by setData; it is not loaded from preferences at startup, so after a restart
     * getData falls back to the stored list.
     */
    private ArrayList<String> mObjectList;

    /**
     * Returns null when the key is absent or the JSON cannot be parsed, because the exception is
     * caught.
     */
    public static ArrayList<String> getArrayList(Context context, String key) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = prefs.getString(key, null);
            ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Checks in order: the in-memory list, the stored list, then the built-in one. Empty lists
     * count as missing. For example, with nothing in memory and ["a","b"] stored, it returns
     * ["a","b"]. The stored list is read even when the in-memory one wins.
     */
    public static ArrayList<String> getData(boolean isTablet) {

        if (isTablet) {
            return getStaticPlaylistIds();
        }
        ArrayList<String> ytPlaylistIds = getPlaylistIds();
        if (INSTANCE.mObjectList != null && INSTANCE.mObjectList.size() > 0) {
            return INSTANCE.mObjectList;
        } else if (ytPlaylistIds != null && ytPlaylistIds.size() > 0) {
            return ytPlaylistIds;
        } else {
            return getStaticPlaylistIds();
        }
    }

    public static ArrayList<String> getPlaylistIds() {
        try {
            Context appContext = MyApplication.getInstance();
            SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Parse failures are logged through CrashReporter and turned into null, which makes
            // getData fall through to the built-in list.
            String json = prefs.getString("PLAYLIST_IDs", "");
            ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            CrashReporter.logMessage("Fetching Error PIds From SharedPreference  " + e.getMessage());
            return null;
        }

    }

    /**
     * Builds a new list on every call, so a caller that changes it does not affect later calls.
     */
    private static ArrayList<String> getStaticPlaylistIds() {
        ArrayList<String> playlistIds = new ArrayList<String>();
        playlistIds.add("RDyRB0xbKDebo");

        playlistIds.add("RDQMVUaPZcYbq0A");
        playlistIds.add("RDrti0Gnwut7c");
        playlistIds.add("RDKiF3UPITWq8");

        playlistIds.add("RDEM5DshFqlRA");
        playlistIds.add("RDc9n4E4iE_FM");
        playlistIds.add("RDKX06ksuS6Xo");

        playlistIds.add("PLD7SPvDoEddZUrho5ynsBfaI7nqhaNN5c");
        playlistIds.add("PLN3h3MQ8RhVy7CtflMwSvV7AN3-dxxBZH");
        playlistIds.add("RD2ApV7zqd7no");
        playlistIds.add("RDsGIm0-dQd8M");
        playlistIds.add("RDeQzcHDAbfm8");

        playlistIds.add("PLLdPJGHquctFjzE-jQaYbPYi50-OgZj4E");
        playlistIds.add("PLx0sYbCqOb8TBPRdmBHs5Iftvv9TPboYG");
        playlistIds.add("PLOHoVaTp8R7d3L_pjuwIa6nRh4tH5nI4x");

        return playlistIds;
    }

    /**
     * The write is applied asynchronously, and any exception is swallowed without a trace.
     */
    public static void saveArrayList(Context context, ArrayList<String> list, String key) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * Writes to the preferences file named after the package, which is separate from the default
     * preferences used by saveArrayList and getArrayList.
     */
    public static void savePlaylistIds(ArrayList<String> list) {

        Context appContext = MyApplication.getInstance();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(appContext.getPackageName(),
                Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("PLAYLIST_IDs", json);
        editor.apply();
    }

    /**
     * Persists the list before caching it in memory. An empty list stored here makes getData skip
     * both the memory and the stored copies.
     */
    public static void setData(ArrayList<String> data) {
        savePlaylistIds(data);
        INSTANCE.mObjectList = data;
    }


}
