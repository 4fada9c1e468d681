/*
 * Holds fixed integer identifiers for menu resources as compile-time constants, which Java copies
 * into any class that reads them.
 */
package com.example.common_player;

public final class MenuRes {
    public static final int action_item_delete_multiselect = 0x7f0e0000;
    public static final int action_music_multiselect = 0x7f0e0001;
    public static final int action_music_playlist_multiselect = 0x7f0e0002;
    public static final int action_video_delete_multiselect = 0x7f0e0003;
    /**
     * Values rise in declaration order but skip numbers, such as 0x7f0e0003 and then 0x7f0e001b,
     * so ids cannot be computed from their neighbours.
     */
    public static final int menu_info = 0x7f0e001b;
    public static final int menu_result = 0x7f0e0023;
    public static final int menu_video_sw = 0x7f0e0038;
    public static final int menu_video_view = 0x7f0e0039;
    public static final int menu_video_view_common = 0x7f0e003a;
    public static final int menu_video_view_mvp = 0x7f0e003b;
    public static final int switch_menu = 0x7f0e0040;
    public static final int ucrop_menu_activity = 0x7f0e0041;
    public static final int video_downloader_popup_options = 0x7f0e0042;
}
