/*
 * Exposes layout resource ids as named int constants, each taken from the R.layout field of the
 * same name. A layout removed from the resources fails compilation here.
 */
package com.velvodor.fenster;

/** layout resource ids by name (aliases of R.layout). */
public final class LayoutResources {
    /**
     * Names keep the resource spelling exactly, so callers pass these to inflate just as they
     * would the R.layout field.
     */
    public static final int activity_player_testing = R.layout.activity_player_testing;
    public static final int ak_progress_dialog = R.layout.ak_progress_dialog;
    public static final int bottom_video_player_item = R.layout.bottom_video_player_item;
    public static final int exo_player_view_media_controller = R.layout.exo_player_view_media_controller;
    public static final int floating_exoplayer_view = R.layout.floating_exoplayer_view;
    public static final int floating_player_webview = R.layout.floating_player_webview;
    public static final int fragment_subtitleitem = R.layout.fragment_subtitleitem;
    public static final int fragment_subtitleitem_list = R.layout.fragment_subtitleitem_list;
    public static final int jc_volume_dialog_m = R.layout.jc_volume_dialog_m;
    public static final int language_subtitle_layout = R.layout.language_subtitle_layout;
    public static final int offfline_subtitle_item = R.layout.offfline_subtitle_item;
    public static final int search_subtitle_layout = R.layout.search_subtitle_layout;
    public static final int status_bar = R.layout.status_bar;
    public static final int status_bar_big = R.layout.status_bar_big;
    public static final int subtitle_color_itemview = R.layout.subtitle_color_itemview;
    public static final int subtitle_itemview = R.layout.subtitle_itemview;
    public static final int subtitle_offline_layout = R.layout.subtitle_offline_layout;

    /**
     * No instances; only the static fields are read.
     */
    private LayoutResources() {
    }
}
