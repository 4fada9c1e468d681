/*
 * Runnable posted to the UI thread by ArtistImageFetcher; it loads the delivered URL into that
 * fetcher's holder through loadImage, then logs it.
 */
package com.ixrovel.adapter;

import android.util.Log;

class ArtistImageUpdater implements Runnable {
    private final String url;

    final  ArtistImageFetcher fetcher;

    ArtistImageUpdater(ArtistImageFetcher f, String imageUrl) {
        this.fetcher = f;
        this.url = imageUrl;
    }

    @Override
    public void run() {
        fetcher.artistAdapter.loadImage(url, fetcher.viewHolder);
        Log.d("Artist image url", url);
    }
}
