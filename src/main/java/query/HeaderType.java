package query;

/** The header row a song list shows: the sort bar, or the album/artist detail header. */
public enum HeaderType {
    SORT_TYPE, ALBUM_DETAIL_TYPE
}
