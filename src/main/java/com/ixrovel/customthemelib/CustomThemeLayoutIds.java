package com.ixrovel.customthemelib;

/** Layout resource ids of the theme pickers, by name (aliases of R.layout). */
public final class CustomThemeLayoutIds {
    public static final int activity_theme = R.layout.custom_activity_theme;
    public static final int bs_offlinestatus = R.layout.bs_offlinestatus;
    public static final int card_single_layout = R.layout.card_single_layout;
    public static final int rewarded_ad_dialog = R.layout.rewarded_ad_dialog;
    public static final int theme_pager_item = R.layout.theme_pager_item;

    private CustomThemeLayoutIds() {
    }
}
