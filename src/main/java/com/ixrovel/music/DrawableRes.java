package com.ixrovel.music;

import com.ixrovel.paid.R;

/**
 * Drawable resource ids of the music adapters (aliases of R.drawable).
 */
public final class DrawableRes {
    public static final int ic_app_image_placeholder = R.drawable.ic_app_image_placeholder;
    public static final int music_playlist_holder = R.drawable.music_playlist_holder;
    public static final int rectangle_border_music_g = R.drawable.rectangle_border_music_g;
    public static final int rectangle_border_music_gradient = R.drawable.rectangle_border_music_gradient;
    public static final int rectangle_border_music_w = R.drawable.rectangle_border_music_w;
    public static final int rectangle_border_semitransparent = R.drawable.rectangle_border_semitransparent;
    public static final int song_place_holder = R.drawable.song_place_holder;
    public static final int transparent = R.drawable.transparent;

    private DrawableRes() {
    }
}
