/*
 * Collects the layout ids of the music screens in com.ixrovel.music, so callers need not import
 * the app's R class. Every field copies the R.layout value of the same name, so inflating
 * LayoutIds.x and R.layout.x loads the same layout. There is no state or logic beyond these
 * constants and a private constructor.
 */
package com.ixrovel.music;

import com.ixrovel.paid.R;

/**
 * Layout resource ids of the music screens (aliases of R.layout).
 */
public final class LayoutIds {
    /**
     * Each name must match a layout resource name exactly; renaming or deleting that layout makes
     * this line fail to compile.
     */
    public static final int activity_countrycode_row = R.layout.activity_countrycode_row;
    public static final int activity_music_deeplinking = R.layout.activity_music_deeplinking;
    public static final int activity_music_search = R.layout.activity_music_search;
    public static final int activity_redirect = R.layout.activity_redirect;
    public static final int addto_list_item_playlist = R.layout.addto_list_item_playlist;
    public static final int album_detail_header_new = R.layout.album_detail_header_new;
    public static final int album_detail_screen = R.layout.album_detail_screen;
    public static final int album_list_item_grid = R.layout.album_list_item_grid;
    public static final int albums_bottom_layout = R.layout.albums_bottom_layout;
    public static final int artistfragment = R.layout.artistfragment;
    public static final int artists_bottom_sheet_layout = R.layout.artists_bottom_sheet_layout;
    public static final int common_create_playlist = R.layout.common_create_playlist;
    public static final int common_native_ad = R.layout.common_native_ad;
    public static final int confirm_delete = R.layout.confirm_delete;
    public static final int edit_track_list_item = R.layout.edit_track_list_item;
    public static final int edit_track_list_item_slide_panal = R.layout.edit_track_list_item_slide_panal;
    public static final int fragment_albums = R.layout.fragment_albums;
    public static final int fragment_audio_folder = R.layout.fragment_audio_folder;
    public static final int fragment_common_create_playlist = R.layout.fragment_common_create_playlist;
    public static final int fragment_equalizer = R.layout.fragment_equalizer;
    public static final int fragment_music_search = R.layout.fragment_music_search;
    public static final int fragment_save = R.layout.fragment_save;
    public static final int fragment_sdcard_detail_screen = R.layout.fragment_sdcard_detail_screen;
    public static final int fragment_tab = R.layout.fragment_tab;
    public static final int genere_bottom_sheet_layout = R.layout.genere_bottom_sheet_layout;
    /**
     * grid_home_ad_layout, home_ad_layout and the three native_ad_layout entries below are
     * separate layouts with separate ids. Choosing one over another changes only which layout file
     * is inflated, not any behaviour in this class.
     */
    public static final int grid_home_ad_layout = R.layout.grid_home_ad_layout;
    public static final int home_ad_layout = R.layout.home_ad_layout;
    public static final int native_ad_layout_grid_new = R.layout.native_ad_layout_grid_new;
    public static final int native_ad_layout_videolist_big = R.layout.native_ad_layout_videolist_big;
    public static final int native_ad_layout_videolist_new = R.layout.native_ad_layout_videolist_new;
    /**
     * pager_item and the pager_item_theme_N entries after it are separate resources. The numbers
     * in their names are 1, 2, 3, 4 and 6, with no theme_5 constant in this class, so code that
     * picks one by number cannot assume a contiguous range here.
     */
    public static final int pager_item = R.layout.pager_item;
    public static final int pager_item_theme_1 = R.layout.pager_item_theme_1;
    public static final int pager_item_theme_2 = R.layout.pager_item_theme_2;
    public static final int pager_item_theme_3 = R.layout.pager_item_theme_3;
    public static final int pager_item_theme_4 = R.layout.pager_item_theme_4;
    public static final int pager_item_theme_6 = R.layout.pager_item_theme_6;
    /**
     * The double underscore is part of the resource name and must stay as it is to match R.layout.
     */
    public static final int playlist_bottom_sheet__fav_layout = R.layout.playlist_bottom_sheet__fav_layout;
    public static final int playlist_bottom_sheet_layout = R.layout.playlist_bottom_sheet_layout;
    public static final int playlistfragment = R.layout.playlistfragment;
    public static final int sdcardsongitem = R.layout.sdcardsongitem;
    public static final int short_music_bottom = R.layout.short_music_bottom;
    public static final int songsfragment = R.layout.songsfragment;
    public static final int sort_header_new = R.layout.sort_header_new;
    public static final int switch_layout = R.layout.switch_layout;
    public static final int track_bottom_sheet_music = R.layout.track_bottom_sheet_music;
    public static final int track_list_item_artist = R.layout.track_list_item_artist;
    public static final int track_list_item_genere = R.layout.track_list_item_genere;
    public static final int track_list_item_playlist = R.layout.track_list_item_playlist;
    public static final int track_list_item_search = R.layout.track_list_item_search;

    /**
     * Private and empty so the class is never instantiated; only its static fields are used.
     */
    private LayoutIds() {
    }
}
