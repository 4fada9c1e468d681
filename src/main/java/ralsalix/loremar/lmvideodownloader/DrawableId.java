package ralsalix.loremar.lmvideodownloader;

/**
 * Drawable resource ids of the downloader screens (aliases of R.drawable).
 */
public final class DrawableId {
    public static final int video_placeholder = R.drawable.video_placeholder;

    private DrawableId() {
    }
}
