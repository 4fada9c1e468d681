package ralsalix.loremar.lmvideodownloader;

/**
 * Dimen resource ids of the downloader screens (aliases of R.dimen).
 */
public final class DimenResources {
    public static final int spacing8 = R.dimen.spacing8;

    private DimenResources() {
    }
}
