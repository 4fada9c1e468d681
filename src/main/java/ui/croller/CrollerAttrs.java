/*
 * Pairs a 32-entry int array, Croller, with 32 index constants numbered 0 to 31, one for each
 * attribute name in alphabetical order. Each constant is the position of its name's value in the
 * array, so the two must change together: inserting a name shifts every later index by one.
 */
package ui.croller;

public final class CrollerAttrs {
    /**
     * The indices follow the name order, from anticlockwise at 0 to sweep_angle at 31.
     */
    public static final int Croller_anticlockwise = 0;
    public static final int Croller_back_circle_color = 1;
    public static final int Croller_back_circle_disable_color = 2;
    public static final int Croller_back_circle_radius = 3;
    public static final int Croller_enabled = 4;
    public static final int Croller_indicator_color = 5;
    public static final int Croller_indicator_disable_color = 6;
    public static final int Croller_indicator_width = 7;
    public static final int Croller_is_continuous = 8;
    public static final int Croller_label = 9;
    public static final int Croller_label_color = 10;
    public static final int Croller_label_disabled_color = 11;
    public static final int Croller_label_font = 12;
    public static final int Croller_label_size = 13;
    public static final int Croller_label_style = 14;
    public static final int Croller_main_circle_color = 15;
    public static final int Croller_main_circle_disable_color = 16;
    public static final int Croller_main_circle_radius = 17;
    public static final int Croller_max = 18;
    public static final int Croller_min = 19;
    public static final int Croller_progress_primary_circle_size = 20;
    public static final int Croller_progress_primary_color = 21;
    public static final int Croller_progress_primary_disable_color = 22;
    public static final int Croller_progress_primary_stroke_width = 23;
    public static final int Croller_progress_radius = 24;
    public static final int Croller_progress_secondary_circle_size = 25;
    public static final int Croller_progress_secondary_color = 26;
    public static final int Croller_progress_secondary_disable_color = 27;
    public static final int Croller_progress_secondary_stroke_width = 28;
    public static final int Croller_start_offset = 29;
    public static final int Croller_start_progress = 30;
    public static final int Croller_sweep_angle = 31;
    /**
     * Entries rise from 2130968658 to 2130969560. Read by constant, Croller[Croller_max] is
     * Croller[18], which holds 2130969241, and Croller[Croller_min] is Croller[19], which holds
     * 2130969286.
     */
    public static final int[] Croller = {2130968658, 2130968675, 2130968676, 2130968677, 2130968918, 2130969062, 2130969063, 2130969064, 2130969070, 2130969100, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969226, 2130969227, 2130969228, 2130969241, 2130969286, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969419, 2130969420, 2130969421, 2130969536, 2130969537, 2130969560};
}
