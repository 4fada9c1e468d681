package com.ixrovel.cursor;

import android.provider.MediaStore;

/**
 * Intent-extra keys of the artist / album detail screens and the columns of the now-playing
 * queue cursor.
 */
public class CursorColumns {

    /** Artist id (String) for ArtistDetailsOrList. */
    public static final String EXTRA_ID = "artist_id";
    /** The same artist id, as the search screen names it. */
    public static final String EXTRA_DETAILS_ID = EXTRA_ID;
    /** Artist name. */
    public static final String EXTRA_NAME = "artist_name";
    /** Album id (String) for ArtistDetaiList. */
    public static final String EXTRA_LIST_ID = "album_id";
    /** Album title for ArtistDetaiList. */
    public static final String EXTRA_TITLE = "album_title";

    public static final String[] nowPlayingColumns = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
}
