/*
 * Gives names to fixed integer constants kept together in one final class so other code can refer
 * to them by name. The values are hexadecimal literals listed out of numeric order, and no two
 * names share a value.
 */
package com.ixrovel.themelibrary;

public final class IntegerRes {
    /**
     * These are static final ints initialized with constant expressions, so the compiler inlines
     * their values into any code that reads them; changing one requires recompiling those readers.
     */
    public static final int abc_config_activityDefaultDur=0x7f0b0000;
    public static final int abc_config_activityShortDur=0x7f0b0001;
    public static final int default_circle_indicator_orientation=0x7f0b000a;
    public static final int show_password_duration=0x7f0b0019;
    public static final int hide_password_duration=0x7f0b0014;
    public static final int status_bar_notification_info_maxnum=0x7f0b001a;
    public static final int anim_duration_very_long=0x7f0b0004;
    public static final int anim_duration_long=0x7f0b0002;
    public static final int anim_duration_medium=0x7f0b0003;
    public static final int config_tooltipAnimTime=0x7f0b0009;
    public static final int bottom_sheet_slide_duration=0x7f0b0006;
    public static final int mtrl_btn_anim_duration_ms=0x7f0b0016;
    public static final int mtrl_btn_anim_delay_ms=0x7f0b0015;
    public static final int cancel_button_image_alpha=0x7f0b0007;
    public static final int google_play_services_version=0x7f0b0013;
    public static final int mtrl_chip_anim_duration=0x7f0b0017;
    public static final int mtrl_tab_indicator_anim_duration_ms=0x7f0b0018;
    public static final int design_snackbar_text_max_lines=0x7f0b000f;
    public static final int design_tab_indicator_anim_duration_ms=0x7f0b0010;
    public static final int app_bar_elevation_anim_duration=0x7f0b0005;
    public static final int default_title_indicator_footer_indicator_style=0x7f0b000b;
    public static final int default_title_indicator_line_position=0x7f0b000c;
    public static final int default_underline_indicator_fade_delay=0x7f0b000d;
    public static final int default_underline_indicator_fade_length=0x7f0b000e;

    /**
     * A public no-argument constructor lets callers create instances, though every member is
     * static and an instance holds no state.
     */
    public IntegerRes() {}
}
