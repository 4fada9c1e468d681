/*
 * Constant aliases of layout resource ids, letting downloader code name its layouts through one
 * class; each value is the matching R.layout id.
 */
package ralsalix.loremar.lmvideodownloader;

/**
 * Layout resource ids of the downloader screens (aliases of R.layout).
 */
public final class LayoutId {
    public static final int bs_close_browser = R.layout.bs_close_browser;
    public static final int bs_offlinestatus = R.layout.bs_offlinestatus;
    public static final int bs_parser = R.layout.bs_parser;
    public static final int bs_prefetch = R.layout.bs_prefetch;
    public static final int downloads_completed = R.layout.downloads_completed;
    public static final int downloads_completed_item = R.layout.downloads_completed_item;
    public static final int facebook_insta_guilde_one = R.layout.facebook_insta_guilde_one;
    public static final int how_to_use_fb = R.layout.how_to_use_fb;
    public static final int image_download_parser = R.layout.image_download_parser;
    public static final int more_option_in_complete_video = R.layout.more_option_in_complete_video;
    public static final int recent_video_item = R.layout.recent_video_item;
    public static final int vd_native_ad = R.layout.vd_native_ad;

    /**
     * Private constructor: the class holds only constants and cannot be instantiated from outside.
     */
    private LayoutId() {
    }
}
