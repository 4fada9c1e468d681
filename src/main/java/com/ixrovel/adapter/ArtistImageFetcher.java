package com.ixrovel.adapter;

import android.app.Activity;
import android.content.Context;

import app.artist.ArtistImageListener;

/**
 * Per-bind callback tied to one holder. A non-null URL is handed to the UI thread while the fragment
 * is attached; otherwise the URL is dropped.
 */
class ArtistImageFetcher extends ArtistImageListener {
    final ArtistAdapter.ArtistViewHolder viewHolder;
    final  ArtistAdapter artistAdapter;

    ArtistImageFetcher(ArtistAdapter adapter, Context context, ArtistAdapter.ArtistViewHolder holder) {
        super(context);
        this.viewHolder = holder;
        artistAdapter=adapter;
    }

    @Override
    public void onImageUrlReady(String url) {
        Activity activity = artistAdapter.fragment.getActivity();
        if (url != null && activity != null) {
            activity.runOnUiThread(new ArtistImageUpdater(this, url));
        }
    }
}
