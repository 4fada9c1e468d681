/*
 * Holds a fixed table of named int constants whose values rise in the same alphabetical order as
 * the names.
 */
package com.ixrovel.music;

/**
 * Every member is a static final int set from a literal, so the Java compiler copies each value
 * into any class that reads it. After a value here changes, every class using it must be
 * recompiled, or it keeps the old number. The class holds no instance state, and being final it
 * cannot be subclassed to add or override constants.
 */
public final class AnimationRes {
    /**
     * Values start at 2130771968 and mostly rise by one per field. The gaps noted below mean a
     * value cannot be worked out from its position in the list, so code must refer to each
     * constant by name.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int accelerate = 2130771980;
    public static final int accelerate_decelerate = 2130771981;
    public static final int accelerate_interpolator = 2130771982;
    public static final int anticipate = 2130771983;
    public static final int anticipate_overshoot = 2130771984;
    /**
     * The step from anticipate_overshoot (2130771984) to bounce is two, so 2130771985 belongs to
     * no field in this class.
     */
    public static final int bounce = 2130771986;
    /**
     * Another skipped value: 2130771987 lies between bounce and this field and is not assigned.
     */
    public static final int bs_list_layout_fade_in = 2130771988;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    /**
     * cycle and cycle1 are distinct constants with adjacent values 2130772001 and 2130772002, so a
     * comparison must name the exact field wanted.
     */
    public static final int cycle = 2130772001;
    public static final int cycle1 = 2130772002;
    public static final int decelerate = 2130772003;
    public static final int decelerate_cubic = 2130772004;
    public static final int decelerate_interpolator = 2130772005;
    public static final int design_bottom_sheet_slide_in = 2130772006;
    public static final int design_bottom_sheet_slide_out = 2130772007;
    public static final int design_snackbar_in = 2130772008;
    public static final int design_snackbar_out = 2130772009;
    public static final int down_from_top = 2130772010;
    public static final int fade_in = 2130772011;
    public static final int fade_out = 2130772012;
    public static final int fragment_fast_out_extra_slow_in = 2130772013;
    public static final int item_animation_fall_down = 2130772014;
    public static final int layout_animation = 2130772015;
    public static final int layout_animation_fall_down = 2130772016;
    public static final int linear = 2130772017;
    public static final int move = 2130772018;
    public static final int overshoot = 2130772019;
    public static final int popup_enter = 2130772020;
    public static final int popup_exit = 2130772021;
    public static final int push_down_in = 2130772022;
    public static final int push_down_out = 2130772023;
    public static final int push_up_in = 2130772024;
    public static final int push_up_out = 2130772025;
    public static final int rotate = 2130772026;
    public static final int rotate_reverse = 2130772027;
    /**
     * 2130772028 is skipped between rotate_reverse and this field.
     */
    public static final int scale_button = 2130772029;
    public static final int scale_to_center = 2130772030;
    public static final int scaledown = 2130772031;
    public static final int scaleup = 2130772032;
    /**
     * 2130772033 is skipped between scaleup and this field.
     */
    public static final int slide_from_bottom = 2130772034;
    public static final int slide_in_left = 2130772035;
    public static final int slide_in_right = 2130772036;
    public static final int slide_in_up = 2130772037;
    public static final int slide_layout = 2130772038;
    public static final int slide_out_left = 2130772039;
    public static final int slide_out_right = 2130772040;
    public static final int slide_up_dialog = 2130772041;
    public static final int ucrop_loader_circle_path = 2130772042;
    public static final int ucrop_loader_circle_scale = 2130772043;
    public static final int up_from_bottom = 2130772044;
    public static final int zero_duration = 2130772045;
    /**
     * 2130772046 is skipped between zero_duration and this field. The last value, 2130772049, is
     * the largest in the class.
     */
    public static final int zoom_in_activity = 2130772047;
    public static final int zoom_out = 2130772048;
    public static final int zoom_out_activity = 2130772049;
}
