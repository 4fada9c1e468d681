/*
 * Lists the videos of one playlist by filling in the hooks of YTubeListFragment. The playlist id
 * comes from the arguments set by newInstance, and a tapped item goes to a host implementing the
 * nested OnListFragmentInteractionListener.
 */
package com.ixrovel.music.ytube.playlist;

import android.content.Context;
import android.os.Bundle;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.ixrovel.music.ytube.YTubeListFragment;
import com.ixrovel.music.ytube.YoutubeAPIMethods;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The videos of one playlist (playlistItems), one row each. Choosing one is passed to the host
 * (YtubePlaylistItemScreen), which plays it.
 */
public class YtubePlaylistItemFragment extends YTubeListFragment<PlaylistItem, PlaylistItemListResponse> {

    /**
     * Bundle key shared by newInstance, which writes the playlist id, and loader, which reads it
     * back.
     */
    private static final String ARG_PLAYLIST_ID = "playlist-id";

    public static YtubePlaylistItemFragment newInstance(String playlistId, int columnCount) {
        YtubePlaylistItemFragment fragment = new YtubePlaylistItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Callable<PlaylistItemListResponse> loader(Context appContext) {
        // The id is read from the arguments when the Callable is built; with no arguments it is
        // null, and that null is passed on to the request.
        String playlistId = getArguments() != null ? getArguments().getString(ARG_PLAYLIST_ID) : null;
        // youTube gets a null credential here, unlike the signed-in playlist list.
        return () -> YoutubeAPIMethods.getPlaylistItemYtubeResponse(youTube(null), playlistId);
    }

    @Override
    protected List<PlaylistItem> itemsOf(PlaylistItemListResponse response) {
        return response.getItems();
    }

    @Override
    protected String labelOf(PlaylistItem item) {
        // Rows without a snippet show the item's id instead of a title.
        return item.getSnippet() != null ? item.getSnippet().getTitle() : item.getId();
    }

    @Override
    protected void onPicked(PlaylistItem item) {
        if (getActivity() instanceof OnListFragmentInteractionListener) {
            ((OnListFragmentInteractionListener) getActivity()).onYTubePlayListItemFragmentInteraction(item);
        }
    }

    public interface OnListFragmentInteractionListener {
        void onYTubePlayListItemFragmentInteraction(PlaylistItem item);
    }
}
