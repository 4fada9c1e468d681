package app.artist;

import android.content.Context;

import com.ixrovel.themelibrary.PrefUtils;

/**
 * Gets an artist's picture URL for a list row: from the saved ones first, else by starting an
 * ArtistImageFetcher, which saves the URL it finds and reports it through onImageUrlReady.
 */
public abstract class ArtistImageListener {

    private static final String KEY_PREFIX = "ARTIST_IMAGE_";

    protected final Context context;

    public ArtistImageListener(Context context) {
        this.context = context;
    }

    /** The saved URL of this artist's picture, or null. */
    public String getCachedImageUrl(String artistName) {
        return PrefUtils.getString(context, KEY_PREFIX + artistName);
    }

    /** Starts a lookup; the URL comes later through onImageUrlReady, so this answers null. */
    public String fetchImageUrl(String artistName, int position) {
        new ArtistImageFetcher(context, artistName, this);
        return null;
    }

    public void saveArtistImage(String artistName, String url) {
        PrefUtils.putString(context, KEY_PREFIX + artistName, url);
    }

    public void onArtistImage(String url) {
        onImageUrlReady(url);
    }

    public abstract void onImageUrlReady(String url);
}
