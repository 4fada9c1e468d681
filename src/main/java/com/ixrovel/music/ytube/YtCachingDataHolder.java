/*
 * Process-wide holder for one list of playlist video rows kept in the single enum constant.
 * getData returns the list without clearing it, and hasData only tests for null, so an empty list
 * still counts as data.
 */
package com.ixrovel.music.ytube;

import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDbModel;

import java.util.ArrayList;

public enum YtCachingDataHolder {
    INSTANCE;


    private  ArrayList<YTPlaylistVideoDbModel> mObjectList;


    //get Data
    public  static ArrayList<YTPlaylistVideoDbModel> getData()
    {
        return INSTANCE.mObjectList;
    }

    //set Data
    public  static void setData(ArrayList<YTPlaylistVideoDbModel> mObjects)
    {
        INSTANCE.mObjectList=mObjects;
    }

    public  static boolean hasData()
    {
        return  INSTANCE.mObjectList!=null;

    }
}
