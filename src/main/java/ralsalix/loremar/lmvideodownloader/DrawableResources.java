/*
 * Constant aliases of drawable ids, letting downloader code name its icons through one class; each
 * value is the matching R.drawable id, fixed at build time.
 */
package ralsalix.loremar.lmvideodownloader;

/**
 * Drawable resource ids of the downloader screens (aliases of R.drawable).
 */
public final class DrawableResources {
    /**
     * Each of the five icons (browser, history, home, progress, storage) comes as a plain, a
     * selected and a selected-white variant, in that order within its group.
     */
    public static final int ic_icon_browser = R.drawable.ic_icon_browser;
    public static final int ic_icon_browser_selected = R.drawable.ic_icon_browser_selected;
    public static final int ic_icon_browser_selected_white = R.drawable.ic_icon_browser_selected_white;
    public static final int ic_icon_history = R.drawable.ic_icon_history;
    public static final int ic_icon_history_selected = R.drawable.ic_icon_history_selected;
    public static final int ic_icon_history_selected_white = R.drawable.ic_icon_history_selected_white;
    public static final int ic_icon_home = R.drawable.ic_icon_home;
    public static final int ic_icon_home_selected = R.drawable.ic_icon_home_selected;
    public static final int ic_icon_home_selected_white = R.drawable.ic_icon_home_selected_white;
    public static final int ic_icon_progress = R.drawable.ic_icon_progress;
    public static final int ic_icon_progress_selected = R.drawable.ic_icon_progress_selected;
    public static final int ic_icon_progress_selected_white = R.drawable.ic_icon_progress_selected_white;
    public static final int ic_icon_storage = R.drawable.ic_icon_storage;
    public static final int ic_icon_storage_selected = R.drawable.ic_icon_storage_selected;
    public static final int ic_icon_storage_selected_white = R.drawable.ic_icon_storage_selected_white;
    /**
     * Thumbnail image, kept apart from the icon groups.
     */
    public static final int video_thmb = R.drawable.video_thmb;

    /**
     * Private constructor: the class holds only constants and cannot be instantiated from outside.
     */
    private DrawableResources() {
    }
}
