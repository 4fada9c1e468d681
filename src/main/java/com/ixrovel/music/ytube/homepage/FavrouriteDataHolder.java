package com.ixrovel.music.ytube.homepage;

import java.util.HashMap;

/**
 * Holds the favourite map (video id to true when it is a favourite) that the online screens fill
 * from YouTubeDatabase and the video lists read to draw the heart. Singleton.
 */
public enum FavrouriteDataHolder {
    INSTANCE;

    private HashMap<String, Boolean> mFavouriteMap;

    public static HashMap<String, Boolean> getData() {
        return INSTANCE.mFavouriteMap;
    }

    public static void setData(HashMap<String, Boolean> favouriteMap) {
        INSTANCE.mFavouriteMap = favouriteMap;
    }

    public static boolean hasData() {
        return INSTANCE.mFavouriteMap != null;
    }
}
