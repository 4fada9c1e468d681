package com.ixrovel.customthemelib;

/** Drawable resource ids of the theme pickers, by name (aliases of R.drawable). */
public final class DrawableIds {
    public static final int rectangle_border_gold_stroke_corner_10dp = R.drawable.rectangle_border_gold_stroke_corner_10dp;
    public static final int rectangle_border_white_stroke_corner = R.drawable.rectangle_border_white_stroke_corner;

    private DrawableIds() {
    }
}
