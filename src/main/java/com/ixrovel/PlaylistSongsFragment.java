/*
 * Shows the songs of one album or artist, lets the user tick songs, and adds the ticked songs to a
 * playlist. onCreateView reads the arguments into queryType, albumId and artistId and wires the
 * views. onActivityCreated then builds the adapter and, if storage permission is held, starts
 * loader 0; onLoadFinished passes the resulting cursor to the adapter. The selection lives in
 * selectedItems, keyed by cursor position, and each change refreshes the count label and the
 * adapter. Tapping the count label gathers the ticked rows into songs and opens the playlist
 * chooser with tag 20; onPlaylistNamed either opens the create screen or adds the songs, and
 * onSongsAdded then leaves the screen.
 */
package com.ixrovel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.PermissionConstants;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.ui.LoadingDialog;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import es.dmoral.toasty.Toasty;

import pub.devrel.easypermissions.EasyPermissions;

import query.MediaProjections;
import query.QueryColumns;
import query.QueryLoader;
import query.QueryType;

public class PlaylistSongsFragment extends BridgeBaseFragment implements ColorPickerListener, ActionMode.Callback,
        EasyPermissions.PermissionCallbacks, MenuEventListener, View.OnCreateContextMenuListener, SearchView.OnQueryTextListener,
        ItemClickListener, AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, MusicUtils.OnSongsAddedListener, PlaylistNameListener {

    /**
     * The click handlers change the selection only while this is null; onDestroyActionMode resets
     * it to null.
     */
    private ActionMode actionMode;

    /**
     * Created in onActivityCreated with no cursor; it gets the loader's cursor in onLoadFinished
     * and the shared selection array through setCheckedItems.
     */
    private SongCursorAdapter adapter;

    /**
     * Latest cursor from the loader; its row positions are the keys of selectedItems and are read
     * back in addSelectedToPlaylist.
     */
    public Cursor cursor;

    /**
     * Read from the GENERIC_ID argument and written back in onSaveInstanceState.
     */
    private long genericId;

    private View rootView;

    private FastScrollRecyclerView recyclerView;

    private String toolbarTitle;

    /**
     * Chooses the query in onCreateLoader; only ALBUMS_DATA and COMMON_ARTISTS_DATA build a
     * loader.
     */
    private QueryType queryType;

    String subtitle;
    TextView songCountView;
    CheckBox selectAllCheckBox;
    /**
     * Keys are cursor positions; deselecting deletes the key instead of storing false, so size()
     * equals the number of ticked rows. Null until onActivityCreated.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Set when every row becomes selected, so that untoggling one row also unticks the select-all
     * box.
     */
    boolean allSelected = false;
    private LoadingDialog progressDialog;

    /**
     * Removing the key keeps size() equal to the selected count, which becomes the label text; the
     * whole adapter is then rebound.
     */
    private void deselectItem(int position) {
        if (selectedItems.get(position, false)) {

            selectedItems.delete(position);
        }
        String title = "" + getSelectedCount();
        songCountView.setText(title);
        adapter.setCheckedItems(selectedItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks positions 0 to count-1, so a cursor of 5 rows gives keys 0..4 and the label "5". Does
     * nothing before a cursor or the selection array exists.
     */
    private void selectAllItems() {

        if (cursor != null) {
            if(selectedItems==null)
            {
                return;
            }
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                selectedItems.put(i, true);
            }

            String title = "" + getSelectedCount();

            songCountView.setText(title);
            if(adapter!=null) {
                adapter.setCheckedItems(selectedItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only touches the dialog while the activity is alive, and only if one is showing.
     */
    private void dismissDialog() {
        if (AppUtils.isActivityAlive(getActivity())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Closes any earlier dialog first so only one is referenced; exceptions from building or
     * showing it are swallowed. Back or an outside touch cancels it.
     */
    private void showDialog() {
        try {
            dismissDialog();
            if (AppUtils.isActivityAlive(getActivity())) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSongsAdded() {
        // Posts on the calling thread's looper; requireNonNull throws if that thread has none.
        // After 200 ms it closes the loading dialog and presses back to leave this screen.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }, 200);
    }



    /**
     * Toggles the tapped row; removing a row from a full selection also unticks the select-all
     * box.
     */
    @Override
    public void onListItemClick(int position) {
        if (actionMode == null) {
            if(selectedItems==null)
                return;
            if (selectedItems.get(position)) {
                deselectItem(position);
                if (allSelected) {
                    selectAllCheckBox.setChecked(false);
                }
            } else {
                selectItem(position);
            }

        }

    }

    /**
     * Same toggle as onListItemClick, for the other adapter callback.
     */
    @Override
    public void onPositionSelected(int position) {
        if (actionMode == null) {
            if(selectedItems==null)
                return;
            if (selectedItems.get(position)) {
                deselectItem(position);
                if (allSelected) {
                    selectAllCheckBox.setChecked(false);
                }
            } else {
                selectItem(position);
            }

        }

    }

    /**
     * Once the selected count equals the adapter's item count, the select-all box is ticked; with
     * 3 rows, the third tap makes size 3 match.
     */
    private void selectItem(int position) {
        if(selectedItems!=null)
            selectedItems.put(position, true);
        String title = "" + getSelectedCount();
        songCountView.setText(title);
        if (adapter.getItemCount() == selectedItems.size()) {
            selectAllCheckBox.setChecked(true);
            allSelected = true;
        }
        if(adapter!=null) {
            adapter.setCheckedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Songs gathered for the playlist chooser. Each call to addSelectedToPlaylist refills it,
     * and onDestroyActionMode also clears it.
     */
    ArrayList<MediaPlaylistDbModel> songs = new ArrayList<>();

    /**
     * Walks the selection keys, which SparseBooleanArray keeps in ascending order, so songs follow
     * list order. For each position it reads id, title, artist, album id and file path; a null
     * artist or MediaStore's unknown marker becomes "unknown". The chooser opens with tag 20 only
     * if at least one song was collected, and onPlaylistNamed acts on that tag.
     */
    private void addSelectedToPlaylist() {
        songs.clear();

        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (cursor == null) {
                    continue;
                }
                int index = selectedItems.keyAt(i);
                cursor.moveToPosition(index);
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                if (artist == null || artist.equals(MediaStore.UNKNOWN_STRING)) {
                    artist = "unknown";
                }
                long songID = cursor.getLong(idColumnIndex);
                long albumID = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                MediaPlaylistDbModel song = new MediaPlaylistDbModel(songID, albumID, artist, title, path, "");
                songs.add(song);
            }
            if (songs.size() > 0) {
                MusicUtils.showPlaylistDialog(getActivity(), this, 20);
            }

        }
    }

    /**
     * Album and artist ids travel as strings and are parsed to long in onCreateView;
     * Long.parseLong throws there if a non-empty value is not numeric.
     */
    public static PlaylistSongsFragment newInstance(QueryType queryType, String artistDataId, String albumDataId, long createdId, String toolbarTitle) {
        PlaylistSongsFragment fragment = new PlaylistSongsFragment();
        Bundle b = new Bundle();
        b.putSerializable("ARG_QUERY_TYPE", queryType);
        b.putString("ALBUMS_DATA_ID", albumDataId);
        b.putString("ARTISTS_DATA_ID", artistDataId);

        b.putLong("GENERIC_ID", createdId);
        b.putString("ARG_TOOLBAR_TITLE", toolbarTitle);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Runs after onCreateView, so recyclerView already exists when the adapter is attached. The
     * volume keys drive the music stream, and the title falls back to the genres string when none
     * was given. The loader starts only with storage permission; otherwise permission is requested
     * with code 122.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppUtils.isActivityAlive(getActivity())) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TextUtils.isEmpty(toolbarTitle) ? getContext().getResources().getString(ResourceIds.genres) : toolbarTitle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().closeOptionsMenu();
        setHasOptionsMenu(true);
        selectedItems = new SparseBooleanArray();
        adapter = new SongCursorAdapter(this, getActivity(), null, this, this, queryType);
        recyclerView.setAdapter(adapter);
        boolean canReadExtrenal = EasyPermissions.hasPermissions(getContext(), PermissionConstants.STORAGE);
        if (canReadExtrenal) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(ResourceIds.read_extrenal), 122, PermissionConstants.STORAGE);
        }

    }

    /**
     * Tag remembered when the user picks "Create Playlist", so the name returned from the create
     * screen can be replayed through onPlaylistNamed; -1 means none pending.
     */
    private int pendingPosition = -1;

    /**
     * Only request code 4 with RESULT_OK and a non-empty "mp3_playListName" extra continues the
     * pending add, reusing the remembered tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 4 && resultCode==Activity.RESULT_OK && data!=null) {
            String playlistName = data.getStringExtra("mp3_playListName");
            if (!TextUtils.isEmpty(playlistName) && pendingPosition != -1) {
                onPlaylistNamed(playlistName, pendingPosition);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    public interface SelectionListener {


    }

    /**
     * The "Create Playlist" entry, compared ignoring case, opens the create screen instead of
     * adding. Tag 20 is the one addSelectedToPlaylist passes: a loading dialog is shown and
     * addSongsToPlaylist reports back through onSongsAdded, while an empty name only shows a
     * toast.
     */
    @Override
    public void onPlaylistNamed(String playlistName, int tag) {
        if (playlistName.equalsIgnoreCase("Create Playlist")) {
            pendingPosition = tag;
            MusicUtils.openCreatePlaylist(getActivity());
            return;
        }
        if (tag == 20) {
            if (!TextUtils.isEmpty(playlistName)) {
                showDialog();
                MusicUtils.addSongsToPlaylist(getContext(), playlistName, songs, this);
            } else {
                Toasty.normal(getContext(), "Something went wrong").show();
            }
        }

    }

    /**
     * Parsed from the string arguments in onCreateView; they stay 0 when the argument is empty or
     * absent and are passed to QueryLoader.
     */
    long albumId;
    long artistId;

    /**
     * Cleared in onDetach.
     */
    private SelectionListener listener;

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onItemChecked(boolean checked, int position) {

    }

    @Override
    public void onItemLongPressed(View view, int position) {

    }

    @Override
    public void onMenuItemClickListener(long albumId, int position) {

    }


    /**
     * Hides the list while loading; onLoadFinished shows it again. Album queries filter by
     * albumId, artist queries by artistId, and both sort by the title key.
     */
    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.setVisibility(View.GONE);
        if (queryType == QueryType.ALBUMS_DATA) {
            return new QueryLoader(getActivity(),
                    MediaProjections.SONGS,
                    QueryColumns.SONGS,
                    queryType,
                    subtitle, albumId, MediaStore.Audio.AudioColumns.TITLE_KEY);
        }
        if (queryType == QueryType.COMMON_ARTISTS_DATA) {
            return new QueryLoader(getActivity(),
                    MediaProjections.SONGS,
                    QueryColumns.SONGS,
                    queryType,
                    subtitle, artistId, MediaStore.Audio.AudioColumns.TITLE_KEY);
        }
        // Other query types have no loader here
        return null;

    }

    /**
     * Stores the cursor so the selection and addSelectedToPlaylist read the same rows the adapter
     * shows.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (recyclerView != null && recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);
        cursor = data;
        if (adapter != null) {
            adapter.swapCursor(cursor);
            adapter.notifyDataSetChanged();
        } else {
            Toasty.normal(getActivity(), "Null Adapter", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returning false aborts starting an action mode, so the menu callbacks below are not used to
     * build one.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /**
     * Drops gathered songs, switches the adapter out of selectable and checkable mode, empties the
     * selection, and clears the recycled view pool so rows rebind unticked.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        songs.clear();
        actionMode = null;
        adapter.setSelectable(false);
        adapter.setCheckable(false);
        clearSelection();
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    /**
     * Uses the same keys as the arguments; onCreateView reads only the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("GENERIC_ID", genericId);
        outState.putString("ARG_TOOLBAR_TITLE", toolbarTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSongsRemoved() {

    }

    /**
     * Arguments are read before any view setup so queryType and the ids are ready for the loader.
     * The select-all box, the row around it, and the count label are wired as the selection
     * controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_common_create_playlist, container, false);
        if (getArguments() != null) {
            genericId = getArguments().getLong("GENERIC_ID", 0);
            queryType = (QueryType) getArguments().getSerializable("ARG_QUERY_TYPE");
            toolbarTitle = getArguments().getString("ARG_TOOLBAR_TITLE");
            String albumDataId = getArguments().getString("ALBUMS_DATA_ID");
            if (!TextUtils.isEmpty(albumDataId)) {
                albumId = Long.parseLong(albumDataId);
            }
            String artistDataId = getArguments().getString("ARTISTS_DATA_ID");
            if (!TextUtils.isEmpty(artistDataId)) {
                artistId = Long.parseLong(artistDataId);
            }
        }
        recyclerView = rootView.findViewById(ResourceIdConstants.songList);
        TextView select_text = rootView.findViewById(ResourceIdConstants.select_tex);
        selectAllCheckBox = rootView.findViewById(ResourceIdConstants.select_al);
        RelativeLayout linearLayout = rootView.findViewById(ResourceIdConstants.layoutSelectAll);
        songCountView = rootView.findViewById(ResourceIdConstants.select_song_count);
        recyclerView.setHasFixedSize(true);
        // Keeps 20 off-screen row views bound, beyond the default cache.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnCreateContextMenuListener(this);
        recyclerView.setFilterTouchesWhenObscured(true);
        // A CheckBox toggles before its click listener runs, so isChecked here is the new state.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                selectAllItems();
                allSelected = true;
            } else {
                clearSelection();
            }
        });
        // Tapping the row does not toggle the box, so the branch uses the old state and sets the
        // box by hand.
        linearLayout.setOnClickListener(v -> {
            if (!selectAllCheckBox.isChecked()) {
                selectAllItems();
                allSelected = true;
                selectAllCheckBox.setChecked(true);
            } else {
                clearSelection();
                selectAllCheckBox.setChecked(false);
            }
        });
        // The count label doubles as the add button; isClickAllowed limits repeated taps.
        songCountView.setOnClickListener(v -> {
            if (MusicUtils.isClickAllowed()) {
                addSelectedToPlaylist();
            }
        });
        return rootView;
    }

    /**
     * Empties the array but keeps the same instance the adapter holds, so the label reads "0".
     * Used by the select-all controls and onDestroyActionMode.
     */
    public void clearSelection() {
        if(selectedItems!=null)
            selectedItems.clear();
        String title = "" + getSelectedCount();
        songCountView.setText(title);
        if(adapter!=null) {
            adapter.setCheckedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns 0 before onActivityCreated creates the array.
     */
    public int getSelectedCount() {
        return selectedItems != null ? selectedItems.size() : 0;
    }
}
