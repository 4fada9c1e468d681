/*
 * Fixed column lists passed as the projection of media store queries, one array per kind of list;
 * every array starts with the row id column.
 */
package query;

import android.provider.MediaStore;

/** The columns the music lists read, per kind of list. */
public class MediaProjections {

    /**
     * Song rows carry both the names and the ids of their artist and album, alongside path, date
     * added, size and track number.
     */
    public static final String[] SONGS = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.TRACK};

    /**
     * Artist rows include album and track counts.
     */
    public static final String[] ARTISTS = new String[]{
            MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
            MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS};

    /**
     * Album rows include the song count.
     */
    public static final String[] ALBUMS = new String[]{
            MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.NUMBER_OF_SONGS};

    /**
     * Genres have only an id and a name.
     */
    public static final String[] GENRES = new String[]{
            MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
}
