package com.ixrovel.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.loader.content.CursorLoader;

import query.MediaProjections;
import query.QueryColumns;

/**
 * String checks, the search-box hint, and the song loader of the album / artist detail screens.
 * The detail screen sets selectedAlbumKey (album id) or artistKey (artist id) before it loads;
 * createSongLoader lists that album's or artist's songs.
 */
public class StringUtils {

    /** Album id (as text) of the open album screen; null on the artist screen. */
    public static String selectedAlbumKey;
    public static String selectedArtistName;
    /** Artist id (as text) of the open artist screen. */
    public static String artistKey;
    public static String artistName;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static void setSearchHint(SearchView searchView, String hint) {
        if (searchView == null) return;
        searchView.setQueryHint(hint);
        EditText text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (text != null) {
            text.setHint(hint);
        }
    }

    /** The songs of the selected album, else of the selected artist, narrowed by title. */
    public static CursorLoader createSongLoader(Context context, String searchQuery) {
        StringBuilder where = new StringBuilder(QueryColumns.SONGS);
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        if (!TextUtils.isEmpty(selectedAlbumKey)) {
            where.append(" AND ").append(MediaStore.Audio.Media.ALBUM_ID).append("=?");
            args.add(selectedAlbumKey);
        } else if (!TextUtils.isEmpty(artistKey)) {
            where.append(" AND ").append(MediaStore.Audio.Media.ARTIST_ID).append("=?");
            args.add(artistKey);
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            where.append(" AND ").append(MediaStore.Audio.Media.TITLE).append(" LIKE ?");
            args.add("%" + searchQuery + "%");
        }
        return new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaProjections.SONGS,
                where.toString(), args.toArray(new String[0]), MediaStore.Audio.Media.TRACK + "," + MediaStore.Audio.Media.TITLE_KEY);
    }
}
