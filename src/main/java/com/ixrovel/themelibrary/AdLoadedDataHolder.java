/*
 * Holds a single process-wide ad list in an enum singleton. Callers set it, check it for null, and
 * read it back.
 */
package com.ixrovel.themelibrary;

import java.util.ArrayList;

public enum AdLoadedDataHolder {

    INSTANCE;
    private ArrayList loadedAds;


    public static ArrayList getLoadedAds() {
        return INSTANCE.loadedAds;
    }

    public static boolean hasLoadedAds() {
        return INSTANCE.loadedAds != null;
    }

    public static void setLoadedAds(ArrayList ads) {
        INSTANCE.loadedAds = ads;
    }
}
