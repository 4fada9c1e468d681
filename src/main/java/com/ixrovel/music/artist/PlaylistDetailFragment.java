/*
 * Shows the songs of one playlist or genre in a RecyclerView, with play-all and shuffle-all
 * buttons and a song count header. The id and flag passed to newInstance are kept in the arguments
 * and saved state. Ids above zero load rows through QueryLoader. Zero or negative ids load a
 * built-in list through PlaylistCursorLoader, which picks last added, recently played or top
 * tracks. onLoadFinished keeps the cursor in a field, which the click handlers and several
 * onActivityResult branches later read. The adapter is built with a null cursor and is filled only
 * when the loader delivers.
 */
package com.ixrovel.music.artist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.loader.BaseCursorLoader;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.playlist.PlaylistUtils;
import com.ixrovel.music.playlist.playlisttrackloader.RecentTrackLoader;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.themelibrary.ColorPickerListener;
import query.MediaProjections;
import query.QueryColumns;
import query.QueryLoader;
import query.QueryType;

public class PlaylistDetailFragment extends Fragment implements MenuEventListener,View.OnCreateContextMenuListener ,LoaderManager.LoaderCallbacks<Cursor>, ItemClickListener, AdapterView.OnItemClickListener, ColorPickerListener {

    /**
     * Set only by onLoadFinished and null before the first load; the play, shuffle and click paths
     * read it without requerying.
     */
    public Cursor cursor;
    /**
     * Holds the isPlaylist value passed to newInstance, despite its name; onCreateLoader picks
     * PLAYLIST_DATA when it is true.
     */
    private boolean isGenreQuery = false;
    /**
     * Values above zero are real playlist or genre ids; zero or below pick one of the built-in
     * lists in PlaylistCursorLoader.
     */
    private long playlistId;
    private AlbumDetailAdapter songAdapter;
    /**
     * Never assigned in this class, so QueryLoader always receives null for it here.
     */
    private String queryText;
    private View rootView;
    private RecyclerView songList;
    private String toolbarTitle;
    private static final String ARG_QUERY_TYPE = "ARG_QUERY_TYPE";
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE";

    public PlaylistDetailFragment() {
    }

    /**
     * Creates the fragment for a playlist or, when {@code isPlaylist} is false, a genre.
     */
    @SuppressWarnings("unused")
    public static PlaylistDetailFragment newInstance(boolean isPlaylist, long id, String toolbarTitle) {
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        Bundle args = new Bundle();

        args.putBoolean(ARG_QUERY_TYPE, isPlaylist);
        args.putLong(ARG_ID, id);
        args.putString(ARG_TOOLBAR_TITLE, toolbarTitle);
        fragment.setArguments(args);
        return fragment;
    }

    private void playAllSongs() {

        if (cursor != null) {
           // Song ids are taken from the loaded cursor, so the queue matches what the list
           // currently shows; playback starts at index 0.
           long[] songList=MusicUtils.getSongListForCursor(cursor);
           MusicUtils.playAll(getActivity(),songList,0);
            es.dmoral.toasty.Toasty.success(getContext(), "Playing songs...").show();
        }


    }

    private void shuffleAllSongs() {
        if (cursor != null) {

            long[] songList=MusicUtils.getSongListForCursor(cursor);
            // Same ids as playAllSongs, but passed to shuffleAll.
            MusicUtils.shuffleAll(getActivity(),songList,0);

        }
    }

    @Override
    public void onListItemClick(int position) {

        // Assumes a load has finished; the cursor is null until then.
        if (cursor.getCount() == 0)
            return;
        MusicUtils.playAll(getActivity(), cursor, position);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // Real ids get a PLAYLIST_DATA adapter with the playlist id set; built-in lists get
        // QueryType.NONE and no id.
        if (playlistId > 0)
            songAdapter = new AlbumDetailAdapter(this, getActivity(), null, this, this, QueryType.PLAYLIST_DATA);
        else
            songAdapter = new AlbumDetailAdapter(this, getActivity(), null, this, this, QueryType.NONE);
        if (playlistId > 0) {
            songAdapter.setPlaylistId(playlistId);
        }

        songList.setAdapter(songAdapter);

        // Loader id 0 is the one that onActivityResult restarts to reload the list.
        this.getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 11:

                switch (resultCode) {
                    // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; for request 11, a
                    // cancel closes the whole activity and OK does nothing.
                    case -1:
                        break;
                    case 0:
                        getActivity().finish();
                        break;
                }
                break;


            case 1:

                switch (resultCode) {
                    case -1:
                        // Both extras default to 0 when absent, so a result without them adds song
                        // id 0 to playlist 0.
                        long playListId = data.getLongExtra("PLAYLIST", 0);
                        int id = data.getIntExtra("ID", 0);
                        long[] ids = {id};
                        MusicUtils.addToPlaylist(getActivity(), ids, playListId);
                        break;
                }
                break;

            case 16:
                switch (resultCode) {

                    case -1:
                        // The chosen URI's last path segment must be a decimal number, since
                        // parseInt throws otherwise. It is used as the target playlist, and every
                        // song in the current cursor is added to it. For example, a URI ending in
                        // 42 copies all listed songs into playlist 42.
                        Uri selectedSong = data.getData();
                        if (selectedSong != null) {
                            long[] listOfSongs=MusicUtils.getSongListForCursor(cursor);
                            int audioID = Integer.parseInt(selectedSong.getLastPathSegment());
                            MusicUtils.addToPlaylist(getActivity(),listOfSongs,(long)audioID);
                        }
                        break;
                }
                break;

            case 1312:
            case 20103:
            case 20108:
                switch (resultCode) {
                    case -1:
                        // Restarting loader 0 requeries with the same id and type, and the result
                        // comes back through onLoadFinished.
                        getLoaderManager().restartLoader(0, null, this);
                        break;
                    default:
                        Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 543:
                // Returning from the write-settings screen
                if (requestCode == 543)
                {
                    // Settings.System.canWrite exists only from API 23; below that no ringtone is
                    // set here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(getContext()))
                        {
                            // Uses the id stored by onMenuItemClickListener; it stays 0 if that
                            // menu entry was never chosen.
                            MusicUtils.setRingtone(getActivity(),menuPlaylistId);
                        }
                    }
                }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the values come from newInstance's arguments; after recreation they
        // come from the same keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                playlistId = getArguments().getLong(ARG_ID, 0);
                isGenreQuery = getArguments().getBoolean(ARG_QUERY_TYPE);
                toolbarTitle = getArguments().getString(ARG_TOOLBAR_TITLE);
            }
        } else {
            playlistId = savedInstanceState.getLong(ARG_ID);
            toolbarTitle = savedInstanceState.getString(ARG_TOOLBAR_TITLE);
            isGenreQuery = savedInstanceState.getBoolean(ARG_QUERY_TYPE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (playlistId > 0) {
            QueryType queryType = QueryType.PLAYLIST_DATA;
            // Example: newInstance(true, 5, t) gives PLAYLIST_DATA for id 5, while
            // newInstance(false, 5, t) gives GENERE_DATA.
            if (!isGenreQuery) {
                queryType = QueryType.GENERE_DATA;
            }
            return new QueryLoader(getActivity(),
                    MediaProjections.SONGS, QueryColumns.SONGS, queryType, queryText, playlistId, QueryColumns.sortOrder);
        }
        // Reached for ids of zero or below; the loader returns a null cursor when the id matches
        // none of the built-in types.
        return new PlaylistCursorLoader(getContext(), playlistId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_sdcard_detail_screen, container, false);
        // Makes the hardware volume keys change the music stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        songList = (RecyclerView) rootView.findViewById(com.ixrovel.music.ResourceIdConstants.songList);
        songsContainer = rootView.findViewById(com.ixrovel.music.ResourceIdConstants.viewContainer);
        emptyImage = rootView.findViewById(com.ixrovel.music.ResourceIdConstants.zrp_image);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        songList.setLayoutManager(linearLayoutManager);
        songList.setOnCreateContextMenuListener(this);
        // The list drops touches made while another visible window covers it.
        songList.setFilterTouchesWhenObscured(true);

        rootView.findViewById(ResourceIdConstants.shuffleAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleAllSongs();
            }
        });

        rootView.findViewById(ResourceIdConstants.playAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllSongs();
            }
        });
        return rootView;
    }

    /**
     * Toggled in onLoadFinished: the container is shown when there are songs, and the empty image
     * is shown when there are none.
     */
    View songsContainer, emptyImage;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returns when the cursor is empty; with a null cursor nothing is played either.
        if (cursor != null)
            if (cursor.getCount() == 0)
                return;
        if (cursor != null)
            MusicUtils.playAll(getActivity(), cursor, i);

    }

    /**
     * Recorded by onMenuItemClickListener and read when returning with request code 543.
     */
    private long menuPlaylistId = 0L;
    @Override
    public void onMenuItemClickListener(long id, int entry) {
        // Only entry 2 records the id; every other entry is ignored here.
        if (entry == 2)
        {
            menuPlaylistId = id;
        }
    }

    @Override
    public void onSongsRemoved() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(ARG_ID, playlistId);
        outState.putString(ARG_TOOLBAR_TITLE,toolbarTitle);
        outState.putBoolean(ARG_QUERY_TYPE, isGenreQuery);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemLongPressed(View view, int position) {

    }

    @Override
    public void onItemChecked(boolean checked, int position) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The previous cursor is not closed here; swapCursor receives the new one.
        cursor = data;

        songAdapter.swapCursor(cursor);
        songAdapter.notifyDataSetChanged();
        TextView artistNAme = rootView.findViewById(com.ixrovel.music.ResourceIdConstants.artist);



        // Example: 3 rows shows "3 Songs", 1 row shows "1 Song"; a null or empty cursor hides the
        // list and shows the empty image without changing the text.
        if (cursor != null && cursor.getCount() > 0)
        {
            if (cursor.getCount() > 1)
            {
                artistNAme.setText(cursor.getCount() + " Songs");
            }
            else
            {
                artistNAme.setText(cursor.getCount() + " Song");
            }
            songsContainer.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
        else
        {
            songsContainer.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPositionSelected(int position) {

    }

    /**
     * Loads one of the built-in lists, chosen by the negative or zero id passed in, on the
     * loader's background thread.
     */
    private static class PlaylistCursorLoader extends BaseCursorLoader<Cursor> {
        /**
         * Holds the playlist id and is compared with the PlaylistType ids, not with a separate
         * type code.
         */
        private final long playlistType;


        public PlaylistCursorLoader(Context context, long playlist_id) {
            super(context);
            playlistType = playlist_id;
        }

        /**
         * The id is compared against LastAdded, RecentlyPlayed and TopTracks in turn; any other id
         * leaves the cursor null.
         */
        private Cursor queryPlaylistCursor(Context context) {
            Cursor cursor = null;

            if (playlistType == PlaylistUtils.PlaylistType.LastAdded.id) {
                cursor = RecentTrackLoader.loadRecentTracks(context);
            } else if (playlistType == PlaylistUtils.PlaylistType.RecentlyPlayed.id) {
                cursor = (new TopTracksLoader(context, TopTracksLoader.QueryType.RecentSongs)).getCursor();
            } else if (playlistType == PlaylistUtils.PlaylistType.TopTracks.id) {
                cursor = (new TopTracksLoader(context, TopTracksLoader.QueryType.TopTracks)).getCursor();

            }

            return cursor;

        }

        @Override
        public Cursor loadInBackground() {
            return queryPlaylistCursor(getContext());
        }


    }
}
