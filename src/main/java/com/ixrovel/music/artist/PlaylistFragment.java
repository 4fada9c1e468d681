/*
 * Lists playlists in a RecyclerView and runs playlist actions for the host activity.
 * PlaylistLoadTask fills the list through setPlaylists, both on first creation and on every
 * resume. A click on position 0 opens the create screen through the parent fragment, and a click
 * on any other row goes to the host's OnPlaylistActionListener. Playing a playlist takes two
 * paths: built-in lists with negative ids are read from their own cursors here, while user
 * playlists are resolved by name through RenameUtilsKt, with the song ids coming back to
 * onItemsChanged. Deleting removes the playlist by name from the database first, then from the
 * in-memory list and the adapter.
 */
package com.ixrovel.music.artist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.activity.PlaylistRenameListener;
import com.ixrovel.activity.RenamePlaylistAboveQ;
import com.ixrovel.activity.RenameUtilsKt;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.task.PlaylistActionCallback;
import com.ixrovel.task.PlaylistLoadTask;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.playlist.Playlist;
import com.ixrovel.music.playlist.PlaylistAdapter;
import com.ixrovel.music.playlist.PlaylistUtils;
import com.ixrovel.music.playlist.playlisttrackloader.RecentTrackLoader;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;

import java.util.ArrayList;

public class PlaylistFragment extends BridgeBaseFragment implements PlaylistActionCallback, ItemClickListener, View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, PlaylistRenameListener {

    /**
     * Replaced on each load. Positions index it directly, so position 0 is the create entry and
     * must match the adapter's rows.
     */
    ArrayList<Playlist> playlists;


    private OnPlaylistActionListener actionListener;
    private PlaylistAdapter playlistAdapter;
    RecyclerView recyclerView;
    /**
     * Not read anywhere in this class; the request codes actually used here are 4 and 17.
     */
    private int requestCode = 7899;
    /**
     * Set to true when any result comes back as RESULT_OK while the activity is alive, and never
     * reset in this class.
     */
    private boolean resultOk = false;

    public PlaylistFragment() {
    }

    @SuppressWarnings("unused")
    public static PlaylistFragment newInstance() {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onListItemClick(int position) {
        // Fields are read before the position check, so even position 0 must be a valid index into
        // playlists.
        long playlistId = playlists.get(position).id;
        String mPlaylistName = playlists.get(position).name;
        String imagePath = playlists.get(position).data;
        // The first entry opens the "create playlist" screen
        if (position == 0) {
            launchCreatePlaylist();
        } else {
            // Stops before the listener is used once the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            actionListener.onPlaylistClicked(mPlaylistName, playlistId,imagePath);

        }

    }

    private void launchCreatePlaylist() {
        if (AppUtils.isActivityAlive(getActivity())) {
            final Intent intent = new Intent();
            intent.setClass(getActivity(), CreatePlaylist.class);
            // Started from the parent fragment with request 4, so the parent receives the result.
            // This requires the fragment to be nested, because getParentFragment returns null
            // otherwise. If the parent is HomeTabsFragment, its onActivityResult passes the result
            // back down to this fragment.
            getParentFragment().startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onItemsChanged(long[] songList, int itemClickActionDo) {
        // Uses the same action codes as handlePlaylistMenuAction: 0 passes false, 1 passes true,
        // and any other value clears the queue and then passes true. A null or empty list does
        // nothing.
        if (songList != null && songList.length > 0) {
            if (itemClickActionDo == 0) {
                MusicUtils.playAll(getContext(), songList, -1, false);
            } else if (itemClickActionDo == 1) {
                MusicUtils.playAll(getContext(), songList, -1, true);
            } else {
                MusicUtils.clearQueue();
                MusicUtils.playAll(getContext(), songList, -1, true);
            }
        }
    }

    @Override
    public void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        // A null list keeps the previous adapter on screen but still replaces the field.
        if (playlists != null) {
            playlistAdapter = new PlaylistAdapter(this, this, playlists);
            recyclerView.setAdapter(playlistAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        loadPlaylists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppUtils.isActivityAlive(getActivity())) {
            switch (resultCode) {
                // -1 is Activity.RESULT_OK; other result codes leave the flag unchanged.
                case -1:
                    resultOk = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPlaylistActionListener, otherwise attaching fails
        // with a RuntimeException.
        if (!(context instanceof OnPlaylistActionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
        actionListener = (OnPlaylistActionListener) context;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfoIn) {
        if (!(menuInfoIn instanceof AdapterView.AdapterContextMenuInfo)) {
            return;
        }
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfoIn;
        // Example: an id of -1 gets play and edit, an id of 3 gets play, delete and rename, and an
        // id of -2 gets play only.
        menu.add(0, 5, 0, ResourceIds.play_selection);
        if (mi.id >= 0) {
            menu.add(0, 15, 0, ResourceIds.delete_playlist_menu);
        }

        if (mi.id == -1) {
            menu.add(0, 16, 0,ResourceIds.edit_playlist_menu);
        }

        if (mi.id >= 0) {
            menu.add(0, 17, 0,ResourceIds.rename_playlist_menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.playlistfragment, container, false);
        recyclerView = root.findViewById(ResourceIdConstants.play_listView);
        recyclerView.setOnCreateContextMenuListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach onListItemClick returns early, because it checks for a live activity before
        // using the listener.
        actionListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in other screens, such as a rename or a newly
        // created playlist, show up on return.
        loadPlaylists();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRenameComplete() {

    }

    public void showDeleteConfirmation(final long id, final int position) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The layout is inflated with no parent; the dialog supplies the window it is shown in.
        final View deleteFragment = inflater.inflate(LayoutIds.confirm_delete, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(deleteFragment);
        deleteFragment.findViewById(ResourceIdConstants.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    // The name is read before deletePlaylist removes the row, since afterwards the
                    // same position points at a different playlist. Without an activity, the
                    // database delete is skipped but the row is still removed from the list.
                    RenameUtilsKt.removePlaylistFromDatabase(playlists.get(position).name, getActivity());
                }
                deletePlaylist(position);
                alertDialog.dismiss();

            }
        });


        deleteFragment.findViewById(ResourceIdConstants.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }

    public void loadPlaylists() {
        if (AppUtils.isActivityAlive(getActivity()) && isAdded()) {
            // The true flag and this fragment are passed to the task, which reports back through
            // setPlaylists.
            new PlaylistLoadTask(this, true).execute();
        }
    }

    public void handlePlaylistMenuAction(long selectedPlaylistId, int itemClickActionThree, int itemClickActionDo) {
        // Negative ids are the built-in smart playlists
        if (selectedPlaylistId < 0) {

            // Same action codes as onItemsChanged: 0 plays in order, 1 shuffles, and any other
            // value clears the queue and then shuffles.
            if (itemClickActionDo == 0) {
                this.playPlaylistTracks(selectedPlaylistId, false);
            } else if (itemClickActionDo == 1) {
                playPlaylistTracks(selectedPlaylistId, true);
            } else {
                MusicUtils.clearQueue();
                playPlaylistTracks(selectedPlaylistId, true);
            }
        } else {
            if (getContext() != null) {
                // For user playlists, the itemClickActionThree argument is the list index used to
                // look up the name. This fragment and the action code are passed on, and the ids
                // arrive through onItemsChanged, which takes the same action codes.
                RenameUtilsKt.getSongIdArrayForPlaylist(playlists.get(itemClickActionThree).name, getContext(), this, itemClickActionDo);
            }
        }
    }

    private void playPlaylistTracks(long selectedPlaylistId, boolean value) {
        Cursor cursor = null;
        // Only the three built-in ids give a cursor; any other negative id falls through to the
        // empty-playlist toast.
        if (selectedPlaylistId == PlaylistUtils.PlaylistType.RecentlyPlayed.id) {
            cursor = (new TopTracksLoader(getContext(), TopTracksLoader.QueryType.RecentSongs)).getCursor();
        } else if (selectedPlaylistId == PlaylistUtils.PlaylistType.TopTracks.id) {
            cursor = (new TopTracksLoader(getContext(), TopTracksLoader.QueryType.TopTracks)).getCursor();
        } else if (selectedPlaylistId == PlaylistUtils.PlaylistType.LastAdded.id) {
            cursor = RecentTrackLoader.loadRecentTracks(getContext());
        }

        if (cursor != null && cursor.getCount() != 0) {
            try {

                // get the number of songs in the cursor and create a
                // long[] for the ids.
                int len = cursor.getCount();
                long[] list = new long[len];

                for (int i = 0; i < len; i++) {
                    // Moves forward from before the first row, so after len steps every row has
                    // been read once; column 0 is taken as the song id. For example, 3 rows give a
                    // 3-element id array.
                    cursor.moveToNext();
                    list[i] = cursor.getLong(0);
                }
                // true shuffles the ids and false plays them in order, in both cases starting from
                // index 0.
                if (value) {
                    MusicUtils.shuffleAll(getActivity(), list, 0);
                } else {
                    MusicUtils.playAll(getActivity(), list, 0);
                }

            } catch (SQLiteException ignored) {
            } finally {
                // The cursor is closed on every path, including after a swallowed SQLiteException
                // that skips playback.
                cursor.close();
            }


        } else {
            if (cursor != null) {
                cursor.close();
            }
            Toast toast = es.dmoral.toasty.Toasty.error(getContext(), ResourceIds.emptyplaylist, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    private void deletePlaylist(int position) {
        es.dmoral.toasty.Toasty.success(getActivity(), ResourceIds.playlist_deleted_message, Toast.LENGTH_SHORT).show();
        // The bounds check lets an out-of-range position skip the removal, but the success toast
        // above has already been shown and the adapter is still refreshed.
        if (position < playlists.size()) {
            playlists.remove(position);
        }
        playlistAdapter.setPlaylists(playlists);
    }

    public void renamePlaylist(long selectedPlaylistId, int itemClickActionDo) {
        // -1 is refused with a warning, ids above zero open the rename screen, and 0 or other
        // negative ids do nothing.
        if (selectedPlaylistId == -1) {
            es.dmoral.toasty.Toasty.warning(getActivity(), "Sorry ! You cannot Rename this playlist", Toast.LENGTH_LONG).show();
        } else if (selectedPlaylistId > 0) {
            final Intent intent = new Intent();
            intent.setClass(getActivity(), RenamePlaylistAboveQ.class);
            // The name is looked up using itemClickActionDo as the index into playlists, so the
            // caller must pass a row position in that argument.
            intent.putExtra("mp3_playListName", playlists.get(itemClickActionDo).name);
            startActivityForResult(intent, 17);
        }
    }

    public interface OnPlaylistActionListener {
        void onPlaylistClicked(String mPlaylistName, long playlistId, String imagePath);
    }
}
