/*
 * Turns a list kind, an optional id and an optional search text into the uri, projection,
 * selection, arguments and sort order of a CursorLoader, all fixed in the constructor. Loading
 * itself is left to CursorLoader, except that two exceptions become a null cursor.
 */
package query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A CursorLoader over the media store for one QueryType. The uri comes from the type (songs,
 * artists, albums, genres, or the members of one genre / playlist); the *_DATA types are narrowed
 * to the id; searchText narrows the list types (ALl_TRACK, ARTISTS, ALBUMS, GENERE) by name.
 */
public class QueryLoader extends CursorLoader {

    public QueryLoader(Context context, String[] projection, String selection, QueryType type, String searchText) {
        // A plain list query: no id, and the type's default sort order where it has one.
        this(context, projection, selection, type, searchText, 0L, null);
    }

    public QueryLoader(Context context, String[] projection, String selection, QueryType type, String searchText,
                       long id, String sortOrder) {
        super(context);
        // Arguments are appended in the same order as their ? placeholders are added to the
        // selection, so they bind in order.
        ArrayList<String> args = new ArrayList<>();
        String where = selection;
        // proj may be swapped for a longer copy below; the caller's array is left as it was.
        String[] proj = projection;
        Uri uri;
        // Only types that set a name column accept searchText; it stays null for every *_DATA
        // type, so they ignore any search.
        String nameColumn = null;
        switch (type) {
            case ARTISTS:
                uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
                nameColumn = MediaStore.Audio.Artists.ARTIST;
                if (sortOrder == null) sortOrder = MediaStore.Audio.Artists.DEFAULT_SORT_ORDER;
                break;
            case ALBUMS:
                uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
                nameColumn = MediaStore.Audio.Albums.ALBUM;
                if (sortOrder == null) sortOrder = MediaStore.Audio.Albums.DEFAULT_SORT_ORDER;
                break;
            case GENERE:
                uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
                nameColumn = MediaStore.Audio.Genres.NAME;
                if (sortOrder == null) sortOrder = MediaStore.Audio.Genres.DEFAULT_SORT_ORDER;
                break;
            case GENERE_DATA:
                // Members of one genre: no name column and no default sort here, so the caller's
                // sortOrder is used even when it is null.
                uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
                break;
            case PLAYLIST_DATA:
                uri = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
                // AUDIO_ID is appended when missing, as a copy one element longer; a null
                // projection is left null.
                if (proj != null && !Arrays.asList(proj).contains(MediaStore.Audio.Playlists.Members.AUDIO_ID)) {
                    proj = Arrays.copyOf(proj, proj.length + 1);
                    proj[proj.length - 1] = MediaStore.Audio.Playlists.Members.AUDIO_ID;
                }
                if (sortOrder == null) sortOrder = MediaStore.Audio.Playlists.Members.DEFAULT_SORT_ORDER;
                break;
            case ALBUMS_DATA:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                where = and(where, MediaStore.Audio.Media.ALBUM_ID + "=?");
                args.add(String.valueOf(id));
                break;
            case COMMON_ARTISTS_DATA:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                where = and(where, MediaStore.Audio.Media.ARTIST_ID + "=?");
                args.add(String.valueOf(id));
                break;
            case ALl_TRACK:
            case NONE:
            default:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                nameColumn = MediaStore.Audio.Media.TITLE;
                break;
        }
        // Search wraps the text in % on both sides, so "ab" matches any name containing "ab".
        if (nameColumn != null && !TextUtils.isEmpty(searchText)) {
            where = and(where, nameColumn + " LIKE ?");
            args.add("%" + searchText + "%");
        }
        setUri(uri);
        setProjection(proj);
        setSelection(where);
        // With no arguments, null is passed instead of an empty array.
        setSelectionArgs(args.isEmpty() ? null : args.toArray(new String[0]));
        setSortOrder(sortOrder);
    }

    /**
     * Wraps the existing selection in parentheses so an OR inside it cannot bind to the added
     * clause; an empty or null selection yields the added clause alone.
     */
    private static String and(String a, String b) {
        return TextUtils.isEmpty(a) ? b : "(" + a + ") AND " + b;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            return super.loadInBackground();
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
