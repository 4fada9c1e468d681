/*
 * Loads the device albums through a loader into AlbumAdapter and shows the empty view when there
 * are none. The adapter calls back into this fragment: onImageLoaded opens an album,
 * setSelectedAlbumId records which album the sheet acts on, and the playlist methods get a name
 * from the chooser or from CreatePlaylist. Each path that yields a name ends in
 * addSelectedAlbumToPlaylist, which queries that album's tracks and adds them, so
 * setSelectedAlbumId must run before a name arrives.
 */
package com.ixrovel.music.artist;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AlbumAdapter;
import com.ixrovel.callback.ImageLoadListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.music.ArtistDetaiList;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;

import java.util.ArrayList;

import query.MediaProjections;
import query.QueryLoader;
import query.QueryType;

/**
 * The albums tab of the music home: a grid of the device's albums (AlbumAdapter). A tap opens
 * the album's songs (ArtistDetaiList); the adapter's sheet plays, shuffles, queues, deletes, or
 * adds the album to an app playlist through this fragment.
 */
public class AlbumFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ImageLoadListener,
        PlaylistNameListener {

    /**
     * The request code that onActivityResult checks for the CreatePlaylist result.
     */
    private static final int REQUEST_CREATE_PLAYLIST = 4;

    private RecyclerView recyclerView;
    private View emptyView;
    private AlbumAdapter adapter;
    private String selectedAlbumId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_albums, container, false);
        recyclerView = rootView.findViewById(ResourceIdConstants.album_listView);
        emptyView = rootView.findViewById(ResourceIdConstants.zrp);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter starts with no cursor; rows appear once onLoadFinished swaps one in.
        adapter = new AlbumAdapter(getActivity(), this, null);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader with id 0 reuses a loader that already exists for this fragment instead of
        // starting a new query.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new QueryLoader(getActivity(), MediaProjections.ALBUMS, null, QueryType.ALBUMS, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            adapter.swapCursor(data);
        }
        if (emptyView != null) {
            // The empty view shows for a null cursor as well as for zero rows.
            emptyView.setVisibility(data == null || data.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (adapter != null) {
            // On reset the adapter is handed null, so it stops holding the loader's cursor.
            adapter.swapCursor(null);
        }
    }

    /** Opens the album's songs. */
    @Override
    public void onImageLoaded(int position, ImageView view) {
        Cursor cursor = adapter != null ? adapter.getCursor() : null;
        // Nothing happens with no cursor, a position past the last row, or a detached fragment.
        if (cursor == null || !cursor.moveToPosition(position) || getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ArtistDetaiList.class);
        // The album id, title and artist travel under the CursorColumns keys that ArtistDetaiList
        // reads.
        intent.putExtra(CursorColumns.EXTRA_LIST_ID,
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
        intent.putExtra(CursorColumns.EXTRA_TITLE,
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)));
        intent.putExtra(CursorColumns.EXTRA_NAME,
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST)));
        startActivity(intent);
    }

    /** The album the sheet acts on (its id as text). */
    public void setSelectedAlbumId(String id) {
        selectedAlbumId = id;
    }

    /** The chooser's entries: "Create Playlist" plus the app playlists. */
    public int getPlaylistCount(int position) {
        // When detached the count is 1, for "Create Playlist" alone; with 3 app playlists it is 4.
        if (getContext() == null) return 1;
        return MusicUtils.getPlaylistNames(getContext()).size() + 1;
    }

    public void showAddToPlaylistDialog(int position) {
        MusicUtils.showPlaylistDialog(getActivity(), this, position);
    }

    /** With no playlist yet: creates one, then adds the album to it (onActivityResult). */
    public void addToNewPlaylist(int position) {
        if (getActivity() == null) return;
        // The new name comes back through onActivityResult under REQUEST_CREATE_PLAYLIST.
        startActivityForResult(new Intent(getActivity(), CreatePlaylist.class), REQUEST_CREATE_PLAYLIST);
    }

    @Override
    public void onPlaylistNamed(String name, int position) {
        // The chooser's first entry is matched by its literal label, ignoring case; any other name
        // is taken as an existing playlist.
        if ("Create Playlist".equalsIgnoreCase(name)) {
            addToNewPlaylist(position);
        } else {
            addSelectedAlbumToPlaylist(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data carries the new name; cancelling adds nothing.
        if (requestCode == REQUEST_CREATE_PLAYLIST && resultCode == Activity.RESULT_OK && data != null) {
            addSelectedAlbumToPlaylist(data.getStringExtra("mp3_playListName"));
        }
    }

    private void addSelectedAlbumToPlaylist(String playlistName) {
        // Nothing is added before an album has been selected, or when the name or context is
        // missing.
        if (selectedAlbumId == null || playlistName == null || getContext() == null) return;
        // The album's tracks are sorted by track number; the projection order fixes the column
        // indices 0 to 4 read below.
        Cursor c = MusicUtils.query(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{selectedAlbumId}, MediaStore.Audio.Media.TRACK);
        if (c == null) return;
        ArrayList<MediaPlaylistDbModel> songs = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                // Each row becomes an entry made from the id, album id, artist, title and path,
                // plus the target playlist name.
                songs.add(new MediaPlaylistDbModel(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3),
                        c.getString(4), playlistName));
            }
        } finally {
            // The cursor is closed in finally, even if reading a row throws.
            c.close();
        }
        // An album whose query returns no rows passes an empty list.
        MusicUtils.addSongsToPlaylist(getContext(), playlistName, songs, null);
    }
}
