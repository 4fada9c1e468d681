package com.ixrovel.music.ytube;

import d.b.b.b.a.c.a0;

import java.util.List;

/**
 *  This is a singleton class
 */
public enum yTubeDataHolder {
    INSTANCE;


    private List<a0> mObjectList;


    //get Data
    public  static List<a0> getData()
    {
        // getData hands the list over once: it clears the holder, so a second call returns null
        // and hasData becomes false.
        List<a0> grtData = INSTANCE.mObjectList;
        INSTANCE.mObjectList=null;
        return  grtData;
    }

    //set Data
    public static void setData(List<a0> mObjects)
    {
        INSTANCE.mObjectList=mObjects;
    }

    public static boolean hasData()
    {
        return  INSTANCE.mObjectList!=null;

    }
}
