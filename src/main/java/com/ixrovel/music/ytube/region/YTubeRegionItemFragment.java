/*
 * Lists YouTube's regions by filling in the hooks of YTubeListFragment, taking no arguments but
 * the column count. A tapped region goes to a host implementing the nested
 * OnListFragmentInteractionListener, and nothing happens when the host does not implement it.
 */
package com.ixrovel.music.ytube.region;

import android.content.Context;
import android.os.Bundle;

import com.google.api.services.youtube.model.I18nRegion;
import com.google.api.services.youtube.model.I18nRegionListResponse;
import com.ixrovel.music.ytube.YTubeListFragment;
import com.ixrovel.music.ytube.YoutubeAPIMethods;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The countries YouTube offers (i18nRegions), one row each. Choosing one is passed to the host
 * (YtubeRegionScreen), which saves it as the region of the online lists.
 */
public class YTubeRegionItemFragment extends YTubeListFragment<I18nRegion, I18nRegionListResponse> {

    public static YTubeRegionItemFragment newInstance(int columnCount) {
        YTubeRegionItemFragment fragment = new YTubeRegionItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Callable<I18nRegionListResponse> loader(Context appContext) {
        // The request gets a null credential and the application context, which getCountryI18List
        // also receives.
        return () -> YoutubeAPIMethods.getCountryI18List(youTube(null), appContext);
    }

    @Override
    protected List<I18nRegion> itemsOf(I18nRegionListResponse response) {
        return response.getItems();
    }

    @Override
    protected String labelOf(I18nRegion region) {
        // A region without a snippet is labelled with its id.
        return region.getSnippet() != null ? region.getSnippet().getName() : region.getId();
    }

    @Override
    protected void onPicked(I18nRegion region) {
        // This is also false when the fragment is detached and getActivity() is null.
        if (getActivity() instanceof OnListFragmentInteractionListener) {
            ((OnListFragmentInteractionListener) getActivity()).onRegionListFragmentInteraction(region);
        }
    }

    public interface OnListFragmentInteractionListener {
        void onRegionListFragmentInteraction(I18nRegion item);
    }
}
