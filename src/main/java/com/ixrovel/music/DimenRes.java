/*
 * Holds a fixed table of named int constants whose values rise in the same alphabetical order as
 * the names.
 */
package com.ixrovel.music;

/**
 * All members are static final ints set from literals, so the compiler copies them into reading
 * classes, and any change here needs those classes recompiled.
 */
public final class DimenRes {
    /**
     * The 28 values run from 2131427328 to 2131427355 with no gaps. Each value is therefore
     * 2131427328 plus the field's zero-based position; for example, anim_duration_long is third
     * and so holds 2131427330. Inserting a field would break that relation for every field after
     * it.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int anim_duration_long = 2131427330;
    public static final int anim_duration_medium = 2131427331;
    public static final int anim_duration_very_long = 2131427332;
    public static final int app_bar_elevation_anim_duration = 2131427333;
    public static final int bottom_sheet_slide_duration = 2131427334;
    public static final int cancel_button_image_alpha = 2131427335;
    public static final int colum_count_grid = 2131427336;
    public static final int config_tooltipAnimTime = 2131427337;
    public static final int default_circle_indicator_orientation = 2131427338;
    public static final int default_title_indicator_footer_indicator_style = 2131427339;
    public static final int default_title_indicator_line_position = 2131427340;
    public static final int default_underline_indicator_fade_delay = 2131427341;
    public static final int default_underline_indicator_fade_length = 2131427342;
    public static final int design_snackbar_text_max_lines = 2131427343;
    public static final int design_tab_indicator_anim_duration_ms = 2131427344;
    public static final int exo_media_button_opacity_percentage_disabled = 2131427345;
    public static final int exo_media_button_opacity_percentage_enabled = 2131427346;
    public static final int google_play_services_version = 2131427347;
    public static final int hide_password_duration = 2131427348;
    public static final int mtrl_btn_anim_delay_ms = 2131427349;
    public static final int mtrl_btn_anim_duration_ms = 2131427350;
    public static final int mtrl_chip_anim_duration = 2131427351;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427352;
    public static final int show_password_duration = 2131427353;
    public static final int status_bar_notification_info_maxnum = 2131427354;
    public static final int ucrop_progress_loading_anim_time = 2131427355;
}
