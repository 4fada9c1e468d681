/*
 * Exposes drawable resource ids as named int constants through one holder class. Each value comes
 * from the R.drawable field of the same name, so a drawable removed from the resources fails
 * compilation here. The class holds nothing else and has no instances.
 */
package com.velvodor.fenster;

/** drawable resource ids by name (aliases of R.drawable). */
public final class DrawableIds {
    /**
     * Field names copy the resource names exactly, so a search for a resource name also finds its
     * alias here.
     */
    public static final int circle_bg_gray = R.drawable.circle_bg_gray;
    public static final int circle_bg_green = R.drawable.circle_bg_green;
    public static final int ic_cancel_white = R.drawable.ic_cancel_white;
    public static final int ic_cast_ad = R.drawable.ic_cast_ad;
    public static final int ic_cast_play = R.drawable.ic_cast_play;
    public static final int ic_fullscreen_exit_white_24dp = R.drawable.ic_fullscreen_exit_white_24dp;
    public static final int ic_fullscreen_white_24dp = R.drawable.ic_fullscreen_white_24dp;
    public static final int ic_new_player_crop2 = R.drawable.ic_new_player_crop2;
    public static final int ic_new_player_ipause = R.drawable.ic_new_player_ipause;
    public static final int ic_new_player_iscreen_fit = R.drawable.ic_new_player_iscreen_fit;
    public static final int ic_new_player_landscap = R.drawable.ic_new_player_landscap;
    public static final int ic_new_player_play = R.drawable.ic_new_player_play;
    public static final int ic_new_player_portrait = R.drawable.ic_new_player_portrait;
    public static final int ic_new_player_repeat_1 = R.drawable.ic_new_player_repeat_1;
    public static final int ic_new_player_repeat_all = R.drawable.ic_new_player_repeat_all;
    public static final int ic_new_player_repeat_mode = R.drawable.ic_new_player_repeat_mode;
    public static final int ic_new_player_screen_rotate = R.drawable.ic_new_player_screen_rotate;
    public static final int ic_new_player_shuffle = R.drawable.ic_new_player_shuffle;
    public static final int ic_new_player_streach = R.drawable.ic_new_player_streach;
    public static final int ic_new_player_volume_down = R.drawable.ic_new_player_volume_down;
    public static final int ic_new_player_volume_up = R.drawable.ic_new_player_volume_up;
    public static final int ic_pause_white_36dp = R.drawable.ic_pause_white_36dp;
    public static final int ic_play_arrow_white_36dp = R.drawable.ic_play_arrow_white_36dp;
    public static final int ic_skip_next_white_36dp = R.drawable.ic_skip_next_white_36dp;
    public static final int ic_skip_previous_white_36dp = R.drawable.ic_skip_previous_white_36dp;
    /**
     * A renamed drawable needs this field's right-hand side changed too; the left-hand name can
     * stay for existing callers.
     */
    public static final int notification_app_icon_3 = R.drawable.notification_app_icon_3;
    public static final int rectangle_border_red_stroke_corner_1dp = R.drawable.rectangle_border_red_stroke_corner_1dp;
    public static final int rectangle_border_white = R.drawable.rectangle_border_white;
    public static final int subtitle_dialog_bg = R.drawable.subtitle_dialog_bg;
    public static final int video_placeholder = R.drawable.video_placeholder;

    /**
     * The private constructor blocks instances; only the static fields are meant to be read.
     */
    private DrawableIds() {
    }
}
