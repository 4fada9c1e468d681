package com.ixrovel.music.ytube.playlist;

import com.google.api.services.youtube.model.PlaylistListResponse;

/**
 * Receives the signed-in user's playlists once they are fetched (YTubePlayListFragment).
 */
public interface YTubePlaylistDataListener {
    void onDataFetched(PlaylistListResponse response);
}
