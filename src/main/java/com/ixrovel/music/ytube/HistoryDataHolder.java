/*
 * Enum singleton holding a process-wide list of history entries. setData stores the given
 * reference, and hasData only checks for non-null, so an empty list still counts as data.
 */
package com.ixrovel.music.ytube;

import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;

import java.util.ArrayList;

public enum HistoryDataHolder {
    INSTANCE;

    private ArrayList<YTVideoDbModel> mObjectList;

    public static ArrayList<YTVideoDbModel> getData() {
        return INSTANCE.mObjectList;
    }

    public static boolean hasData() {
        return INSTANCE.mObjectList != null;
    }

    public static void setData(ArrayList<YTVideoDbModel> objectList) {
        INSTANCE.mObjectList = objectList;

    }
}
