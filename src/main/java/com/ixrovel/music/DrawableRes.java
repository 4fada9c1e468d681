/*
 * Gives the music code one place to take drawable ids from. Each public static final field is set
 * to the R.drawable field of the same name from com.ixrovel.paid, so both hold the same int and
 * either can be passed to image calls. The class holds no state and has no methods besides a
 * private constructor.
 */
package com.ixrovel.music;

import com.ixrovel.paid.R;

/**
 * Drawable resource ids of the music screens and adapters (aliases of R.drawable).
 */
public final class DrawableRes {
    /**
     * A name here must match an R.drawable entry exactly; if that drawable is renamed or removed
     * from the resources, this line stops compiling instead of failing at run time.
     */
    public static final int ic_app_image_placeholder = R.drawable.ic_app_image_placeholder;
    public static final int music_playlist_holder = R.drawable.music_playlist_holder;
    public static final int rectangle_border_music_g = R.drawable.rectangle_border_music_g;
    public static final int rectangle_border_music_gradient = R.drawable.rectangle_border_music_gradient;
    public static final int rectangle_border_music_w = R.drawable.rectangle_border_music_w;
    public static final int rectangle_border_semitransparent = R.drawable.rectangle_border_semitransparent;
    public static final int song_place_holder = R.drawable.song_place_holder;
    public static final int transparent = R.drawable.transparent;
    /**
     * The list is not sorted as a whole: the names from here on start again at b, so check both
     * halves before adding a name that may already be present.
     */
    public static final int baseline_query_builder_white_24dp = R.drawable.baseline_query_builder_white_24dp;
    public static final int baseline_star_white_24dp = R.drawable.baseline_star_white_24dp;
    public static final int create_playlist = R.drawable.create_playlist;
    public static final int exo_icon_play = R.drawable.exo_icon_play;
    public static final int favourites = R.drawable.favourites;
    public static final int genres_place_holder = R.drawable.genres_place_holder;
    public static final int ic_create_playlist = R.drawable.ic_create_playlist;
    public static final int ic_music_albums = R.drawable.ic_music_albums;
    public static final int ic_music_artist = R.drawable.ic_music_artist;
    public static final int ic_music_song = R.drawable.ic_music_song;
    public static final int ic_placeholder_big = R.drawable.ic_placeholder_big;
    public static final int ic_play_circle_filled_white_48dp = R.drawable.ic_play_circle_filled_white_48dp;
    public static final int ic_playlist_add_white_24dp = R.drawable.ic_playlist_add_white_24dp;
    public static final int place_holder_round = R.drawable.place_holder_round;
    public static final int place_holder_sq = R.drawable.place_holder_sq;
    public static final int playlist_place_holder = R.drawable.playlist_place_holder;
    public static final int recent_played = R.drawable.recent_played;
    public static final int recently_added = R.drawable.recently_added;
    public static final int song_artist_place_holder = R.drawable.song_artist_place_holder;
    public static final int song_place_holder_folder = R.drawable.song_place_holder_folder;

    /**
     * Private and empty so the class is never instantiated; only its static fields are used.
     */
    private DrawableRes() {
    }
}
