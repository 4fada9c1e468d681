/*
 * Holds named int identifiers for menu entries as public static final compile-time constants, one
 * field per entry.
 */
package com.ixrovel.photosgallery;

public final class MenuResourceIds {
    /**
     * The first four fields are consecutive from 2131623936; after them the values keep rising but
     * with wide gaps, such as 2131623971 to 2131623992 between menu_result and menu_video_sw.
     */
    public static final int action_item_delete_multiselect = 2131623936;
    public static final int action_music_multiselect = 2131623937;
    public static final int action_music_playlist_multiselect = 2131623938;
    public static final int action_video_delete_multiselect = 2131623939;
    public static final int hidden_menu_refresh = 2131623949;
    public static final int list_multielect_menu = 2131623954;
    public static final int menu_info = 2131623963;
    public static final int menu_photo_home_screen = 2131623966;
    public static final int menu_result = 2131623971;
    public static final int menu_video_sw = 2131623992;
    public static final int photo_item_fragment_menu = 2131623999;
    public static final int switch_menu = 2131624000;
    public static final int ucrop_menu_activity = 2131624001;
    public static final int video_downloader_popup_options = 2131624002;
}
