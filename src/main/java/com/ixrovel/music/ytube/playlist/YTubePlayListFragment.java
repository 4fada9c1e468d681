/*
 * Lists the signed-in user's own YouTube playlists by filling in the hooks of YTubeListFragment.
 * loader builds the fetch, and itemsOf and labelOf turn a PlaylistListResponse into rows. onLoaded
 * passes the whole response to a host that is a YTubePlaylistDataListener, and onPicked passes a
 * tapped playlist to a host that implements the nested OnListFragmentInteractionListener.
 */
package com.ixrovel.music.ytube.playlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.ixrovel.music.ytube.YTubeConstant;
import com.ixrovel.music.ytube.YTubeListFragment;
import com.ixrovel.music.ytube.YoutubeAPIMethods;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The signed-in user's own YouTube playlists (playlists "mine"), one row each. Choosing one is
 * passed to the host (YtubeRegionScreen, ViewAllActivity); a host that is a
 * YTubePlaylistDataListener also gets the fetched list.
 */
public class YTubePlayListFragment extends YTubeListFragment<Playlist, PlaylistListResponse> {

    /**
     * The column count goes into the arguments bundle under ARG_COLUMN_COUNT, so it is kept when
     * Android recreates the fragment.
     */
    public static YTubePlayListFragment newInstance(int columnCount) {
        YTubePlayListFragment fragment = new YTubePlayListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The user's playlists need the chosen Google account (saved by YTubeDataActivity); without one
     * the list stays empty.
     */
    @Override
    protected Callable<PlaylistListResponse> loader(Context appContext) {
        return () -> {
            // The account is read when the Callable runs, not when it is built, so an account
            // chosen in between is the one used.
            String accountName = YoutubeAPIMethods.getUserAccountName(appContext);
            // With no saved account, null is returned and neither a credential nor a request is
            // made.
            if (TextUtils.isEmpty(accountName)) {
                return null;
            }
            // Only the scopes in YTubeConstant.SCOPES are asked for, and the exponential back-off
            // spaces out retried token requests.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(appContext,
                    Arrays.asList(YTubeConstant.SCOPES)).setBackOff(new ExponentialBackOff());
            credential.setSelectedAccountName(accountName);
            return YoutubeAPIMethods.getPlaylistYtubeResponse(youTube(credential), appContext);
        };
    }

    @Override
    protected void onLoaded(PlaylistListResponse response) {
        // getActivity() is null once the fragment is detached, and instanceof is then false, so
        // the response is dropped.
        if (getActivity() instanceof YTubePlaylistDataListener) {
            ((YTubePlaylistDataListener) getActivity()).onDataFetched(response);
        }
    }

    @Override
    protected List<Playlist> itemsOf(PlaylistListResponse response) {
        return response.getItems();
    }

    @Override
    protected String labelOf(Playlist playlist) {
        return playlist.getSnippet() != null ? playlist.getSnippet().getTitle() : playlist.getId();
    }

    @Override
    protected void onPicked(Playlist playlist) {
        if (getActivity() instanceof OnListFragmentInteractionListener) {
            ((OnListFragmentInteractionListener) getActivity()).onYTubePlaylistFragmentInteraction(playlist);
        }
    }

    public interface OnListFragmentInteractionListener {
        void onYTubePlaylistFragmentInteraction(Playlist item);
    }
}
