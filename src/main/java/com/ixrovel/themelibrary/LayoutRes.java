/*
 * Lets screens and adapters name layouts as LayoutRes fields. Each field holds the R.layout value
 * with the same name, read when the class is initialised.
 */
package com.ixrovel.themelibrary;

/** Layout resource ids of the theme-library screens, by name (aliases of R.layout). */
public final class LayoutRes {
    /**
     * HelpScreen passes this to setContentView, so the layout must contain the toolbar id and a
     * TextView with id help_text.
     */
    public static final int activity_help_screen = R.layout.activity_help_screen;
    public static final int activity_simple_theme = R.layout.activity_simple_theme;
    public static final int activity_theme = R.layout.activity_theme;
    public static final int brightness_settings_dialog = R.layout.brightness_settings_dialog;
    /**
     * A field name must match a layout file name, so deleting a layout without removing its field
     * stops compilation.
     */
    public static final int color_grid_item = R.layout.color_grid_item;
    public static final int enjoy_confirm_screen = R.layout.enjoy_confirm_screen;
    public static final int enjoy_confirm_screen_landscape = R.layout.enjoy_confirm_screen_landscape;
    public static final int eq_band_item = R.layout.eq_band_item;
    public static final int feedback_dialog_screen = R.layout.feedback_dialog_screen;
    public static final int fragment_theme = R.layout.fragment_theme;
    /**
     * GradientGridAdapter inflates this for each grid cell and expects views with the theme and
     * check_icon ids inside.
     */
    public static final int gr_color_grid_item = R.layout.gr_color_grid_item;
    public static final int gr_fragment_theme = R.layout.gr_fragment_theme;
    public static final int hot_app_activity = R.layout.hot_app_activity;
    public static final int hot_app_fragment = R.layout.hot_app_fragment;
    public static final int hot_app_item_view = R.layout.hot_app_item_view;
    public static final int key_value_list_item = R.layout.key_value_list_item;
    public static final int music_volume_dialog = R.layout.music_volume_dialog;
    public static final int network_stream_feedback = R.layout.network_stream_feedback;
    public static final int overlay_float_confirm_screen = R.layout.overlay_float_confirm_screen;
    public static final int rating_screen = R.layout.rating_screen;
    public static final int rating_screen_landscape = R.layout.rating_screen_landscape;
    public static final int re_confirm_feedback_screen = R.layout.re_confirm_feedback_screen;
    public static final int speed_settings_dialog = R.layout.speed_settings_dialog;
    public static final int tr_multi_tab_item = R.layout.tr_multi_tab_item;
    public static final int volume_settings_dialog = R.layout.volume_settings_dialog;

    /**
     * No instances are made; only the constant fields are used.
     */
    private LayoutRes() {
    }
}
