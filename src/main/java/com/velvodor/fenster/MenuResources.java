/*
 * Names a distinct int constant for each menu entry in a final, static-only class; the values rise
 * in declaration order from 2131623936 to 2131624002.
 */
package com.velvodor.fenster;

public final class MenuResources {
    /**
     * The four multiselect fields hold consecutive values, 2131623936 through 2131623939.
     */
    public static final int action_item_delete_multiselect = 2131623936;
    public static final int action_music_multiselect = 2131623937;
    public static final int action_music_playlist_multiselect = 2131623938;
    public static final int action_video_delete_multiselect = 2131623939;
    public static final int menu_info = 2131623963;
    public static final int menu_result = 2131623971;
    public static final int menu_video_sw = 2131623992;
    public static final int menu_video_view = 2131623993;
    public static final int menu_video_view_mvp = 2131623995;
    public static final int switch_menu = 2131624000;
    public static final int ucrop_menu_activity = 2131624001;
    public static final int video_downloader_popup_options = 2131624002;
}
