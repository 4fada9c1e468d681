/*
 * Gives the theme picker's background images named int constants, each copied from the R.drawable
 * field of the same name when the class is first loaded.
 */
package com.ixrovel.customthemelib;

/** Drawable resource ids of the app-theme picker, by name (aliases of R.drawable). */
public final class CustomThemeDrawables {
    public static final int gradient_39 = R.drawable.gradient_39;
    /**
     * The twelve premium_theme_N names are numbered in sequence, but their values come from R and
     * need not be consecutive ints, so list the fields rather than counting up from
     * premium_theme_1.
     */
    public static final int premium_theme_1 = R.drawable.premium_theme_1;
    public static final int premium_theme_2 = R.drawable.premium_theme_2;
    public static final int premium_theme_3 = R.drawable.premium_theme_3;
    public static final int premium_theme_4 = R.drawable.premium_theme_4;
    public static final int premium_theme_5 = R.drawable.premium_theme_5;
    public static final int premium_theme_6 = R.drawable.premium_theme_6;
    public static final int premium_theme_7 = R.drawable.premium_theme_7;
    public static final int premium_theme_8 = R.drawable.premium_theme_8;
    public static final int premium_theme_9 = R.drawable.premium_theme_9;
    public static final int premium_theme_10 = R.drawable.premium_theme_10;
    public static final int premium_theme_11 = R.drawable.premium_theme_11;
    public static final int premium_theme_12 = R.drawable.premium_theme_12;
    public static final int video_app_new_screen_white = R.drawable.video_app_new_screen_white;
    public static final int video_app_screen_white = R.drawable.video_app_screen_white;

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private CustomThemeDrawables() {
    }
}
