package com.example.common_player;

/** layout resource ids by name (aliases of R.layout). */
public final class LayoutRes {
    public static final int brightness_dialog_common = R.layout.brightness_dialog_common;
    public static final int common_player_activity = R.layout.common_player_activity;
    public static final int custom_media_controller = R.layout.custom_media_controller;
    public static final int equalizer_dialog_common = R.layout.equalizer_dialog_common;
    public static final int floating_ijk_webview = R.layout.floating_ijk_webview;
    public static final int jc_volume_dialog_common = R.layout.jc_volume_dialog_common;
    public static final int progress_dialog_common = R.layout.progress_dialog_common;
    public static final int resize_text_dialog_common = R.layout.resize_text_dialog_common;
    public static final int sleep_dialog_common = R.layout.sleep_dialog_common;
    public static final int subtitle_customize_layout_common = R.layout.subtitle_customize_layout_common;

    private LayoutRes() {
    }
}
