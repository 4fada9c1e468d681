/*
 * Single callback that receives a fetched list of playlist id strings.
 */
package com.ixrovel.music.ytube;

import java.util.ArrayList;

public interface OnFetchPlaylistIdsDataListener {

    void onPlaylistIdsDataFetched(ArrayList<String> playlistIdsArrayLst);

}
