/*
 * Receives YouTube search results together with their query, or a failure notice.
 */
package com.ixrovel.music.ytubesearch.apisearch;

import com.google.api.services.youtube.model.Video;
import java.util.List;

public interface YoutubeSearchListener {

    void onSearchResults(List<Video> videoList, String searchQuery);

    void onSearchFailed();

}
