package com.ixrovel.music.ytubesearch.apisearch;

import d.b.b.b.a.c.a0;

import java.util.List;

/**
 * Called from onPostExecute, so always on the main thread.
 */
public interface YoutubeSearchListener {

    void onSearchResults(List<a0> videoList, String searchQuery);

    /**
     * Used both for a failed request and for an empty result.
     */
    void onSearchFailed();

}
