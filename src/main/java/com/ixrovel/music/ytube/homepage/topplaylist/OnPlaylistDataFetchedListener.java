package com.ixrovel.music.ytube.homepage.topplaylist;

import java.util.ArrayList;

/**
 * Result of GetPlaylistTitlesAsyncTask: the playlists found, or an error when none came back.
 */
public interface OnPlaylistDataFetchedListener {
    void onPlaylistDataFetched(ArrayList<PlaylistModel> playlistModels);

    void onPlaylistDataFetchedError();
}
