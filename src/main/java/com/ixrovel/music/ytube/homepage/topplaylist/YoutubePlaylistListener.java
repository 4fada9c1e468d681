package com.ixrovel.music.ytube.homepage.topplaylist;

/**
 * Click on a top playlist (TopPlaylistAdapter, AllPlaylistRecyclerViewAdapter): its id, title and
 * thumbnail url.
 */
public interface YoutubePlaylistListener {
    void onClickListener(String playlistId, String title, String thumbnailUrl);
}
