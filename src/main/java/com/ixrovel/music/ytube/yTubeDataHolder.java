/*
 * Enum singleton that hands one list of Video objects from one component to another. getData
 * returns the list and clears it, so a second call returns null and hasData turns false after a
 * read.
 */
package com.ixrovel.music.ytube;

import com.google.api.services.youtube.model.Video;
import java.util.List;

/**
 *  This is a singleton class
 */
public enum yTubeDataHolder {
    INSTANCE;


    private List<Video> mObjectList;


    //get Data
    public  static List<Video> getData()
    {
        List<Video> grtData = INSTANCE.mObjectList;
        INSTANCE.mObjectList=null;
        return  grtData;
    }

    //set Data
    public static void setData(List<Video> mObjects)
    {
        INSTANCE.mObjectList=mObjects;
    }

    public static boolean hasData()
    {
        return  INSTANCE.mObjectList!=null;

    }
}
