package com.ixrovel.themelibrary;

/** Whether the song list has received its data (set by the songs screen when the cursor arrives). */
public final class ListState {

    public static boolean isDataLoaded = false;

    private ListState() {
    }
}
