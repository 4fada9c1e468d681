package query;

/**
 * What a QueryLoader lists: all tracks, artists, albums, genres, or the tracks of one album,
 * artist, genre or MediaStore playlist (the *_DATA types take an id).
 */
public enum QueryType {
    ALBUMS, ALBUMS_DATA, ALl_TRACK, ARTISTS, COMMON_ARTISTS_DATA, GENERE, GENERE_DATA, NONE, PLAYLIST_DATA
}
