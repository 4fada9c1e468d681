package com.example.common_player;

/** drawable resource ids by name (aliases of R.drawable). */
public final class DrawableRes {
    public static final int ic_fullscreen_exit_white_24dp = R.drawable.ic_fullscreen_exit_white_24dp;
    public static final int ic_fullscreen_white_24dp = R.drawable.ic_fullscreen_white_24dp;
    public static final int ic_new_player_ipause = R.drawable.ic_new_player_ipause;
    public static final int ic_new_player_play = R.drawable.ic_new_player_play;
    public static final int notification_app_icon_3 = R.drawable.notification_app_icon_3;

    private DrawableRes() {
    }
}
