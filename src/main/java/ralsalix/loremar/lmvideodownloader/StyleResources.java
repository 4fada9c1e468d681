package ralsalix.loremar.lmvideodownloader;

/**
 * Style resource ids of the downloader screens (aliases of R.style).
 */
public final class StyleResources {
    public static final int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;

    private StyleResources() {
    }
}
