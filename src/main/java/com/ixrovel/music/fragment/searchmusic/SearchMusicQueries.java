/*
 * Searches MediaStore albums, tracks and artists on external storage by appending the search text
 * to the content URI as a "filter" parameter. Each method returns a Cursor that the caller owns
 * and must close. Each returns null when the search text is empty or the query throws, so callers
 * must handle null.
 */
package com.ixrovel.music.fragment.searchmusic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixrovel.themelibrary.CrashReporter;

public class SearchMusicQueries {

    /**
     * Albums come back sorted by album key; any exception, including a null context, yields null
     * with nothing logged.
     */
    public static Cursor queryAlbums(String search,Context context) {
        Cursor cursor;
        try {
            // Columns to get back.
            final String[] projection = new String[]{
                    MediaStore.Audio.Albums._ID,
                    MediaStore.Audio.Albums.ARTIST,
                    MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Albums.ALBUM_ART,
                    MediaStore.Audio.Albums.NUMBER_OF_SONGS
            };
            Uri mediaContentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

            // An empty or null search returns null at once rather than listing every album.
            if (!TextUtils.isEmpty(search)) {
                // Append the search query as a filter parameter.
                mediaContentUri = mediaContentUri.buildUpon()
                        .appendQueryParameter("filter", Uri.encode(search))
                        .build();
                cursor = context.getContentResolver().query(mediaContentUri, projection, null, null, MediaStore.Audio.Albums.ALBUM_KEY);
            } else {
                cursor = null;
            }
        } catch (Exception e) {
            cursor = null;
        }

        return cursor;
    }


    /**
     * Tracks use the columns in query.MediaProjections.SONGS and are sorted by title ascending.
     */
    public static Cursor queryTracks(String search,Context _context,String orderBy) {
        Cursor cursor;
        try {

            Uri mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            if (!TextUtils.isEmpty(search)) {
                // Append the search query as a filter parameter.
                mediaContentUri = mediaContentUri.buildUpon()
                        .appendQueryParameter("filter", Uri.encode(search))
                        .build();
                cursor = _context.getContentResolver().query(mediaContentUri, query.MediaProjections.SONGS, orderBy,null, MediaStore.MediaColumns.TITLE + " ASC");
            } else {
                cursor = null;
            }
        }
        catch (SQLiteException ex)
        { cursor=null;
            // SQLite failures are logged as message text, while other exceptions go through
            // logException below; both return null.
            CrashReporter.logMessage("ERROR getAllTrack"+ex.getMessage()); }
        catch (Exception e) {
            CrashReporter.logException(e);
            cursor = null;
        }

        return cursor;
    }

    /**
     * Only the query call is guarded here, unlike the other two methods: building the URI runs
     * outside the try. Artists are sorted by artist key.
     */
    public static Cursor queryArtists(String search,Context context) {
        Cursor cursor;
        Uri mediaContentUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        if (!TextUtils.isEmpty(search)) {
            // Append the search query as a filter parameter.
            mediaContentUri = mediaContentUri.buildUpon()
                    .appendQueryParameter("filter",Uri.encode(search))
                    .build();
            try {
                cursor = context.getContentResolver().query(mediaContentUri, query.MediaProjections.ARTISTS, null,null, MediaStore.Audio.Artists.ARTIST_KEY);
            } catch (Exception e) {
                cursor = null;
            }

        } else {
            cursor = null;
        }
        return cursor;
    }
}
