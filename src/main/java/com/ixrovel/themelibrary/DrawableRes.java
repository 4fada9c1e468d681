/*
 * Gives code named int fields for drawable ids. Each field copies the R.drawable value of the same
 * name when the class is initialised.
 */
package com.ixrovel.themelibrary;

/** drawable resource ids by name (aliases of R.drawable). */
public final class DrawableRes {
    /**
     * Each field name matches its drawable's resource name, so renaming or removing a drawable
     * means changing its field here too, or this class will not compile.
     */
    public static final int custom_border = R.drawable.custom_border;
    public static final int eq_band_bg_selected = R.drawable.eq_band_bg_selected;
    public static final int feedback_fair = R.drawable.feedback_fair;
    public static final int feedback_happy = R.drawable.feedback_happy;
    public static final int feedback_sad = R.drawable.feedback_sad;
    public static final int feedback_very_happy = R.drawable.feedback_very_happy;
    public static final int feedback_very_sad = R.drawable.feedback_very_sad;
    public static final int ic_app_placeholder = R.drawable.ic_app_placeholder;
    public static final int ic_placeholder_small = R.drawable.ic_placeholder_small;
    public static final int ic_rocks_gold = R.drawable.ic_rocks_gold;
    /**
     * Names are copied as they stand, spelling included, and callers look them up by these exact
     * names.
     */
    public static final int placeholder_thumbanail3 = R.drawable.placeholder_thumbanail3;
    public static final int placeholder_thumbnail1 = R.drawable.placeholder_thumbnail1;
    public static final int placeholder_thumbnail2 = R.drawable.placeholder_thumbnail2;
    public static final int placeholder_thumbnail4 = R.drawable.placeholder_thumbnail4;
    public static final int placeholder_thumbnail5 = R.drawable.placeholder_thumbnail5;
    public static final int placeholder_thumbnail6 = R.drawable.placeholder_thumbnail6;
    public static final int placeholder_thumbnail8 = R.drawable.placeholder_thumbnail8;
    public static final int placeholder_thumbnial7 = R.drawable.placeholder_thumbnial7;
    public static final int rectangle_border_green_solid_corner = R.drawable.rectangle_border_green_solid_corner;
    public static final int tag_item_bg_selected = R.drawable.tag_item_bg_selected;
    public static final int tag_item_bg_selected_for_yt = R.drawable.tag_item_bg_selected_for_yt;
    public static final int tag_item_bg_unselected = R.drawable.tag_item_bg_unselected;
    public static final int tag_item_bg_unselected_for_yt = R.drawable.tag_item_bg_unselected_for_yt;
    public static final int video_placeholder = R.drawable.video_placeholder;
    public static final int rectangle_border_semitranparent_bg_corner = R.drawable.rectangle_border_semitranparent_bg_corner;

    /**
     * Private and empty, so the class is never instantiated; it only holds constants.
     */
    private DrawableRes() {
    }
}
