package query;

import android.provider.MediaStore;

/** Selections and sort orders for the music lists. */
public class QueryColumns {

    /** Songs: music files only, with a title. */
    public static final String SONGS = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + " != ''";

    /** Genres: every genre row. */
    public static final String GENRES = null;

    public static final String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
}
