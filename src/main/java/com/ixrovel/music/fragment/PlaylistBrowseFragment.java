/*
 * Lists the user's playlists in a RecyclerView and runs the play, shuffle, rename and delete
 * actions on them, keyed by playlist id. The list is filled asynchronously: loadPlaylists starts a
 * PlaylistLoadTask, whose result arrives in onPlaylistsLoaded and replaces the adapter. The host
 * activity must implement PlaylistSelectionListener, which onAttach enforces, and onPlaylistClick
 * passes the chosen title and id to it. Negative ids are built-in lists (-4 podcasts, -5 all
 * songs, others sent to loadSpecialPlaylist), and non-negative ids are MediaStore playlists. Any
 * child activity that returns RESULT_OK causes a reload.
 */
package com.ixrovel.music.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.listeners.ItemClickListener;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.RenamePlaylist;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.playlist.Playlist;
import com.ixrovel.music.playlist.PlaylistAdapter2;
import com.ixrovel.music.playlist.PlaylistUtils;
import com.ixrovel.music.playlist.playlisttrackloader.RecentlyAddedLoader;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.tasks.PlaylistLoadListener;
import com.ixrovel.tasks.PlaylistLoadTask;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.AppUtils;

import d.a.a.b_2;

import java.util.ArrayList;

public class PlaylistBrowseFragment extends BridgeBaseFragment implements
        View.OnCreateContextMenuListener, AdapterView.OnItemClickListener
        , PlaylistLoadListener, ItemClickListener {

    /**
     * Implemented by the host activity to receive the title and id of a tapped playlist.
     */
    public interface PlaylistSelectionListener {
        void onPlaylistSelected(String title, long id);
    }

    private PlaylistAdapter2 adapter;
    /**
     * Stays null until the first load finishes, and onPlaylistClick and the delete dialog index
     * into it by adapter position.
     */
    ArrayList<Playlist> playlists;
    RecyclerView recyclerView;
    private int requestCode = 7899;
    private boolean playlistsChanged = false;
    private PlaylistSelectionListener listener;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public PlaylistBrowseFragment() {

    }

    /**
     * Returns a new instance of this fragment.
     */
    public static PlaylistBrowseFragment newInstance() {
        PlaylistBrowseFragment fragment = new PlaylistBrowseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlaylistSelectionListener) {
            listener = (PlaylistSelectionListener) context;
        } else {
            // Attaching to a host that does not implement PlaylistSelectionListener fails at once
            // instead of on the first click.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep a reference to the old activity.
        listener = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.Layout.playlistfragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.Id.play_listView);
        recyclerView.setOnCreateContextMenuListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The reload only happens while the activity is alive, but the call to super runs in every
        // case.
        if (AppUtils.isActivityAlive(getActivity())) {
            if (resultCode == Activity.RESULT_OK) {
                playlistsChanged = true;
                loadPlaylists();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void loadPlaylists() {
        // The isAdded check keeps a task from starting for a fragment that is not attached,
        // because its result is delivered back to this fragment.
        if (AppUtils.isActivityAlive(getActivity()) && isAdded()) {
            new PlaylistLoadTask(this, true).execute();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The options menu is enabled and the first load is started once the host activity exists.
        setHasOptionsMenu(true);
        loadPlaylists();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ResourceIds.Menu2.menu_playlist_toolbar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == 8){
            MusicUtils.toggleShuffle();
        }else if(id == ResourceIds.Id.action_createplaylist){
            openCreatePlaylist();
        }
        // Both handled ids still fall through to the default handling, so the result is whatever
        // super returns.
        return super.onOptionsItemSelected(item);
    }

    private void openCreatePlaylist() {

        if (AppUtils.isActivityAlive(getActivity())) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), CreatePlaylist.class);
            // The activity is started from the parent fragment with request code 4, so its result
            // goes to the parent's onActivityResult and not to this fragment's.
            getParentFragment().startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfoIn) {
        // When no menu info is supplied, no items are added. Delete and rename (ids 15 and 17)
        // appear only for ids of 0 or more, and edit (16) only for id -2.
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfoIn;
        if (mi == null) {
            return;
        }
        menu.add(0, 5, 0, ResourceIds.StringIds.play_selection);
        if (mi.id >= 0) {
            menu.add(0, 15, 0, ResourceIds.StringIds.delete_playlist_menu);
        }
        if (mi.id == -2) {
            menu.add(0, 16, 0, ResourceIds.StringIds.edit_playlist_menu);
        }

        if (mi.id >= 0) {

            menu.add(0, 17, 0, ResourceIds.StringIds.rename_playlist_menu);
        }
    }


    public void renamePlaylist(long idPlaylist) {
        // Playlist -2 cannot be renamed, so a toast is shown and no activity is started.
        if (idPlaylist == -2) {
            Toast toast = b_2.b(getActivity(), "Sorry ! You cannot Rename this playlist", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), RenamePlaylist.class);
        // The id travels in the "rename" extra. A RESULT_OK reply reaches onActivityResult and
        // reloads the list.
        intent.putExtra("rename", idPlaylist);
        startActivityForResult(intent, 17);
    }

    public void playPlaylist(long idPlaylist) {
        if (idPlaylist == -2) {
            loadSpecialPlaylist(idPlaylist, false);
        } else if (idPlaylist == -4) {
            loadPodcasts();
        } else if (idPlaylist == -5) {
            // For all songs (-5), a null or empty id list shows the empty-playlist toast instead
            // of starting playback.
            long[] list = MusicUtils.getAllSongIds(getActivity());
            if (list != null && list.length > 0) {
                MusicUtils.playAll(getActivity(), list, 0);

            } else {
                Toast toast = b_2.b(getContext(), ResourceIds.StringIds.emptyplaylist, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        } else {
            MusicUtils.playSavedPlaylist(getActivity(), idPlaylist);
        }
    }


    public void showDeleteDialog(final long idPlaylist, final int position) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(ResourceIds.Layout.confirm_delete, null);

        // The dialog uses the inflated confirm_delete view, and its own delete and cancel buttons
        // close it.
        final AlertDialog alertD = new AlertDialog.Builder(getActivity()).create();
        alertD.setView(promptView);
        promptView.findViewById(ResourceIds.Id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the playlist row from MediaStore and then drops the same entry from the
                // in-memory list. position must still match that entry's index in playlists.
                final Uri uri = ContentUris.withAppendedId(
                        MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, idPlaylist);
                getActivity().getContentResolver().delete(uri, null, null);

                b_2.a(getActivity(), ResourceIds.StringIds.playlist_deleted_message, Toast.LENGTH_SHORT).show();
                playlists.remove(position);
                adapter.setPlaylists(playlists);
                alertD.dismiss();
            }
        });

        promptView.findViewById(ResourceIds.Id.cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alertD.dismiss();

            }
        });
        alertD.show();

    }


    public void openCreatePlaylistOrRestart(long id) {
        // Flips the shuffle setting first and then starts the list through playSpecialPlaylist,
        // which shuffles it.
        MusicUtils.toggleShuffle();

        playSpecialPlaylist(id);
    }
    /**
     * Negative ids go to loadSpecialPlaylist with shuffle on, except -4 (podcasts) and -5 (all
     * songs). Non-negative ids shuffle the saved playlist.
     */
    public void playSpecialPlaylist(long id) {
        if (id < 0 && id != -4 && id != -5) {
            loadSpecialPlaylist(id, true);
        } else if (id == -4) {
            loadPodcasts();
        } else if (id == -5) {
            long[] list = MusicUtils.getAllSongIds(getActivity());
            // A null id list is skipped without any message, unlike playPlaylist, which shows a
            // toast.
            if (list != null) {
                MusicUtils.shuffleAll(getActivity(), list, 0);
            }
        } else {
            MusicUtils.shuffleSavedPlaylist(getActivity(), id);
        }
    }

    private void loadSpecialPlaylist(long id, final boolean shuffle) {
        Cursor cursor = null;
        // The loader is chosen by matching id against the PlaylistType ids. An id that matches
        // none leaves cursor null, so the empty-playlist toast is shown.
        if (id == PlaylistUtils.PlaylistType.RecentlyPlayed.id) {
            cursor = new TopTracksLoader(getContext(), TopTracksLoader.QueryType.RecentSongs).getCursor();
        } else if (id == PlaylistUtils.PlaylistType.TopTracks.id) {
            cursor = new TopTracksLoader(getContext(), TopTracksLoader.QueryType.TopTracks).getCursor();
        } else if (id == PlaylistUtils.PlaylistType.LastAdded.id) {
            cursor = RecentlyAddedLoader.makeLastAddedCursor(getContext());
        }

        if (cursor != null && cursor.getCount() != 0) {
            try {
                int len = cursor.getCount();
                long[] list = new long[len];
                // Each moveToNext steps one row forward from the cursor's starting position, and
                // column 0 of each row is copied. For example, a cursor with 3 rows gives a
                // 3-element id array.
                for (int i = 0; i < len; i++) {
                    cursor.moveToNext();
                    list[i] = cursor.getLong(0);
                }
                if (shuffle) {
                    MusicUtils.shuffleAll(getActivity(), list, 0);
                } else {
                    MusicUtils.playAll(getActivity(), list, 0);
                }
            } catch (SQLiteException ignored) {

            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Toast toast = b_2.b(getContext(), ResourceIds.StringIds.emptyplaylist, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    private void loadPodcasts() {
        // Queries only the _ID of media flagged IS_PODCAST=1, sorted by TITLE_KEY. A null cursor
        // returns silently, and an empty one passes an empty array to playAll.
        final String[] cols = new String[]{
                MediaStore.Audio.Media._ID
        };
        final StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.IS_PODCAST + "=1");

        Cursor cursor = MusicUtils.query(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cols, where.toString(), null, MediaStore.Audio.Media.TITLE_KEY);
        if (cursor == null) {
            return;
        }
        try {
            int len = cursor.getCount();
            long[] list = new long[len];
            for (int i = 0; i < len; i++) {
                cursor.moveToNext();
                list[i] = cursor.getLong(0);
            }
            MusicUtils.playAll(getActivity(), list, 0);
        } catch (SQLiteException ignored) {

        } finally {
            cursor.close();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

    }

    @Override
    public void onPlaylistClick(int position) {
        // position is an index into the loaded playlists. The listener is only called while the
        // activity exists and is not finishing.
        long idPlaylist = playlists.get(position).id;
        String title = playlists.get(position).name;
        if (getActivity() != null && !getActivity().isFinishing()) {
            listener.onPlaylistSelected(title, idPlaylist);
        }
    }


    @Override
    public void onPlaylistsLoaded(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        // A null result keeps the previous adapter. Otherwise a new adapter is built around the
        // new list each time, with this fragment passed as both of its first two arguments.
        if (this.playlists != null) {
            this.adapter = new PlaylistAdapter2(
                    this, this, this.playlists);
            recyclerView.setAdapter(adapter);
        }
    }
}
