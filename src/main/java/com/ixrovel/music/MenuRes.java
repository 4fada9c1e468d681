/*
 * Holds a fixed table of named int constants whose values rise in the same alphabetical order as
 * the names, with several gaps.
 */
package com.ixrovel.music;

/**
 * All members are static final ints set from literals, so the compiler inlines them into reading
 * classes, and a changed value needs those classes recompiled.
 */
public final class MenuRes {
    public static final int action_item_delete_multiselect = 2131623936;
    public static final int action_music_multiselect = 2131623937;
    public static final int action_music_playlist_multiselect = 2131623938;
    public static final int action_video_delete_multiselect = 2131623939;
    /**
     * 2131623940 to 2131623942 are skipped before this field.
     */
    public static final int activity_main_drawer = 2131623943;
    public static final int add_song_menu = 2131623944;
    /**
     * Eleven values, 2131623945 to 2131623955, are skipped before this field.
     */
    public static final int menu_album = 2131623956;
    public static final int menu_all_track_list = 2131623957;
    public static final int menu_artist = 2131623958;
    /**
     * 2131623959 and 2131623960 are skipped before this field.
     */
    public static final int menu_folder_list = 2131623961;
    public static final int menu_genre = 2131623962;
    public static final int menu_info = 2131623963;
    public static final int menu_other_screen = 2131623965;
    public static final int menu_playlist = 2131623967;
    public static final int menu_playlist_fav = 2131623968;
    public static final int menu_playlist_toolbar = 2131623969;
    public static final int menu_playlist_track_list = 2131623970;
    public static final int menu_result = 2131623971;
    /**
     * 2131623972 is skipped, just as 2131623964 and 2131623966 are skipped above.
     */
    public static final int menu_search_list = 2131623973;
    public static final int menu_search_newplaylist = 2131623974;
    public static final int menu_search_only = 2131623975;
    public static final int menu_search_songs = 2131623976;
    public static final int menu_search_toolbar = 2131623977;
    public static final int menu_search_view = 2131623978;
    public static final int menu_search_view_dark = 2131623979;
    public static final int menu_settings = 2131623980;
    public static final int menu_sleep_timer = 2131623981;
    public static final int menu_slide_player = 2131623982;
    public static final int menu_track = 2131623983;
    /**
     * Seven values, 2131623984 to 2131623990, are skipped before this field.
     */
    public static final int menu_video_multiselect = 2131623991;
    public static final int menu_video_sw = 2131623992;
    public static final int menu_video_view = 2131623993;
    public static final int menu_video_view_common = 2131623994;
    public static final int menu_video_view_mvp = 2131623995;
    /**
     * 2131623996 to 2131623999 are skipped before this field.
     */
    public static final int switch_menu = 2131624000;
    public static final int ucrop_menu_activity = 2131624001;
    public static final int video_downloader_popup_options = 2131624002;
}
