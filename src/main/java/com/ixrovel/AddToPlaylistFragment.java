/*
 * Shows the now-playing queue as a checkable list so the user can pick songs and add them to a
 * playlist. onCreateView inflates the layout and wires the select-all checkbox, its row and the
 * add button; onActivityCreated then wraps a NowPlayingCursor in a SongCursorAdapter, so the list
 * must exist first. Taps reach onIndexPicked, which toggles rows in the selectedPositions map that
 * the adapter also draws from. The add button copies the selected rows into selectedSongs and
 * opens the playlist dialog with request code 20. The chosen name returns through onPlaylistNamed,
 * and onSongsAdded closes the loading dialog and goes back.
 */
package com.ixrovel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.SongCursorAdapter;
import com.ixrovel.callback.CompositeListener;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.cursor.NowPlayingCursor;
import com.ixrovel.playback.PlaybackStateListener;
import com.ixrovel.model.NowPlayingQueueModel;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class AddToPlaylistFragment extends Fragment implements View.OnLongClickListener, ItemClickListener, CompositeListener,
        PlaybackStateListener, ActionMode.Callback, MusicUtils.OnSongsAddedListener, PlaylistNameListener {
    private SongCursorAdapter adapter;
    private View rootView;
    private RecyclerView recyclerView;
    private View selectAllLayout;
    private ActionMode actionMode;
    /**
     * Keys are cursor row positions. Deselecting deletes the key instead of storing false, so
     * size() is the number of selected rows, which selectPosition and addSelectedToPlaylist both
     * depend on.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Built in onActivityCreated, and null when no playback service is bound; closed and set to
     * null again in onDestroyView.
     */
    private Cursor cursor;
    private TextView selectText;
    private CheckBox selectAllCheckBox;
    /**
     * Set once every row is selected; onIndexPicked reads it to uncheck the select-all box when a
     * row is later deselected.
     */
    boolean allSelected = false;
    private RelativeLayout addToPlaylistContainer;
    /**
     * Rebuilt on each press of the add button and read later in onPlaylistNamed, so it must stay
     * unchanged while the playlist dialog is open.
     */
    ArrayList<MediaPlaylistDbModel> selectedSongs = new ArrayList<>();
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Overriding getMovementFlags means the drag and swipe directions come from that method, not
     * from the constructor's LEFT swipe.
     */
    ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Moves between rows of different view types are refused, so the adapter only reorders
            // rows of the same kind.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid allows dragging in all four directions with no swipe; a list allows vertical
            // dragging and swiping toward start or end.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only the holder's foreground view is reset, drawn and drawn over by the default UI
            // helper, so anything behind it in the row stays in place; a holder with no foreground
            // gets nothing.
            View v = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (null != v) {
                getDefaultUIUtil().clearView(v);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            View v = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (null != v) {
                getDefaultUIUtil().onDraw(c, recyclerView, v, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
            View foregroundView = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (null != foregroundView) {
                getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragment_save, container, false);
        recyclerView = rootView.findViewById(ResourceIdConstants.songList);
        // selectText assigns addToPlaylistContainer, so it has to run before the click listener
        // below is attached to it.
        selectText(rootView);
        // Created here, before onActivityCreated builds the adapter, so the adapter and this
        // fragment share the same map instance.
        selectedPositions = new SparseBooleanArray();
        LinearLayoutManager lLayout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setOnCreateContextMenuListener(this);
        // Touches are dropped while another visible window covers the list.
        recyclerView.setFilterTouchesWhenObscured(true);
        addToPlaylistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           addSelectedToPlaylist();
            }
        });

        return rootView;
    }

    /**
     * Looks up the header views and wires the select-all controls. A click on the checkbox has
     * already flipped it, so its listener reads the new state; a click on the surrounding row
     * reads the old state and sets the checkbox itself.
     */
    private void selectText(View rootView) {
        selectText = rootView.findViewById(ResourceIdConstants.select_tex);
        selectAllCheckBox = rootView.findViewById(ResourceIdConstants.select_al);
        selectAllLayout = rootView.findViewById(ResourceIdConstants.layoutSelectAll);
        addToPlaylistContainer = (RelativeLayout)rootView.findViewById(ResourceIdConstants.add_to_playlist_container);

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectAllCheckBox.isChecked()) {
                    selectAll();
                    allSelected = true;
                } else {
                    clearSelection();
                }
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!selectAllCheckBox.isChecked()) {
                    selectAll();
                    allSelected = true;
                    selectAllCheckBox.setChecked(true);
                } else {
                    clearSelection();
                    selectAllCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Pushes the updated map to the adapter and redraws every row.
     */
    private void deselectPosition(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        }
        adapter.setSelectedItems(selectedPositions);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the service to refresh its queue, ignoring any failure. Then it removes the row from
     * the cursor and rebinds the adapter, but only when the cursor is a NowPlayingCursor and the
     * removal succeeds.
     */
    private void deleteSong(int position) {
        try {
            if (MusicUtils.playbackService != null) {
                MusicUtils.playbackService.refreshQueue();
            }
        } catch (Exception ignored) {
        }

        if (cursor != null && cursor instanceof NowPlayingCursor) {
            if (((NowPlayingCursor) cursor).removeItem(position)) {
                adapter.changeCursor(cursor);
            }
        }
    }

    @Override
    public void onIndexPicked(int index) {

        // Only toggles rows when no action mode exists; as onCreateActionMode returns false,
        // actionMode normally stays null.
        if (actionMode == null && null != selectedPositions) {

            if (selectedPositions.get(index)) {
                deselectPosition(index);
                // When all rows had been selected, deselecting one also unchecks the select-all
                // box.
                if(allSelected){
                    selectAllCheckBox.setChecked(false);
                }
            } else {
                selectPosition(index);
            }
        }
    }

    private void selectAll() {
        if (cursor != null && selectedPositions != null) {
            // Marks rows 0 to count-1; a five-row cursor gives keys 0–4 and size 5.
            for (int i = 0; i < cursor.getCount(); i++) {
                selectedPositions.put(i, true);
            }
            if (adapter != null) {
                adapter.setSelectedItems(selectedPositions);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * The early return keeps a second action mode from starting. It hides drag handles and puts
     * the adapter into selection mode.
     */
    private void startActionMode() {
        if (actionMode != null) {
            return;
        }
        // Start the CAB with this fragment as its ActionMode.Callback
        actionMode = ((AppCompatActivity) getContext()).startSupportActionMode(this);
        if (null != adapter) {

            adapter.setHideDragHandle(true);
        }
        updateAdapterSelection();
    }

    /**
     * Empties the map in place, so the adapter's reference sees the change. It neither unchecks
     * the select-all box nor resets allSelected.
     */
    public void clearSelection() {

        if (null != selectedPositions) {

            selectedPositions.clear();
        }
        if (null != adapter) {

            adapter.setSelectedItems(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateAdapterSelection() {
        if (null != adapter) {
            adapter.setSelectedItems(selectedPositions);
            adapter.setSelectionMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    private void addSelectedToPlaylist() {
        selectedSongs.clear();
        if (selectedPositions != null && selectedPositions.size() > 0) {
            // SparseBooleanArray keeps keys sorted, so songs are collected in list order. For
            // selected rows {1, 4}, the cursor visits rows 1 and 4 and two models are built.
            for (int i = 0; i < selectedPositions.size(); i++) {
                if(cursor != null) {
                    int k = selectedPositions.keyAt(i);
                    cursor.moveToPosition(k);
                    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks
                    // any of these columns.
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    // A missing artist or the "<unknown>" placeholder becomes "unknown".
                    if (artist == null || artist.equals("<unknown>")) artist = "unknown";
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                    String data_path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    MediaPlaylistDbModel model = new MediaPlaylistDbModel(id, albumId, artist, title, data_path, "");
                    selectedSongs.add(model);
                }
            }
            if(selectedSongs.size() > 0) {
                // The 20 here is the request code that onPlaylistNamed checks before adding songs.
                MusicUtils.showPlaylistDialog(getActivity(),this, 20);
            }
        } else {
            // With nothing selected, the user only sees an error toast and no dialog opens.
            es.dmoral.toasty.Toasty.error(getActivity(),"Please select something ").show();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onStopDrag(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onPairSelected(int current, int destination) {

    }

    @Override
    public void onListItemClick(int position) {

    }

    @Override
    public void onPlaylistSelected(NowPlayingQueueModel queue) {

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning false aborts the action mode, so startSupportActionMode returns null and
        // actionMode stays null.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }
    /**
     * Returns null when the playback service isn't bound; onActivityCreated handles that case.
     */
    public Cursor createSongCursor() {
        if (null != MusicUtils.playbackService) {

            return new NowPlayingCursor(getActivity(), MusicUtils.playbackService, CursorColumns.nowPlayingColumns);

        }
        return null;
    }
    @Override
    public void onIndexChanged(int mPlayPos) {

        // Treats the reported play position as the row to remove, then redraws the list.
        deleteSong(mPlayPos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongsAdded() {
        // Posts to the calling thread's Looper, so this callback must arrive on a thread that has
        // one. After 200 ms it closes the loading dialog and goes back, if the fragment is still
        // attached.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }, 200);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is handled. The new name, taken from
        // "mp3_playListName", is replayed through onPlaylistNamed with the request code saved
        // earlier.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String newPlaylistName = data.getStringExtra("mp3_playListName");
                if (!TextUtils.isEmpty(newPlaylistName)) {
                    if (pendingRequestCode != -1)
                        onPlaylistNamed(newPlaylistName, pendingRequestCode);
                }
            }
        }
    }

    /**
     * -1 means no playlist creation is pending; onPlaylistNamed sets it when the user chooses
     * "Create Playlist".
     */
    private int pendingRequestCode = -1;
    @Override
    public void onPlaylistNamed(String text, int requestCode) {
        // "Create Playlist", in any case, opens playlist creation instead of naming a playlist.
        // With request code 20, any other non-empty name such as "Favorites" shows the loading
        // dialog and adds selectedSongs; other request codes do nothing.
        if (text.equalsIgnoreCase("Create Playlist")) {
            pendingRequestCode = requestCode;
            MusicUtils.openCreatePlaylist(getActivity());
        } else {
            if (requestCode==20) {
                if (!TextUtils.isEmpty(text)) {
                    showDialog();
                    MusicUtils.addSongsToPlaylist(getContext(), text, selectedSongs, this);
                } else {
                    es.dmoral.toasty.Toasty.error(getContext(),"Something went wrong").show();
                }
            }
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Resets the adapter's modes and the selection. Clearing the recycled view pool keeps view
        // holders made under the old mode from being reused.
        this.actionMode = null;

        adapter.setHideDragHandle(false);
        adapter.setSelectionMode(false);

        clearSelection();
        recyclerView.getRecycledViewPool().clear();

    }

    private void selectPosition(int positions) {

        if (null != selectedPositions) {
            selectedPositions.put(positions, true);
        }
        // Full selection is checked against the adapter's item count and also against the cursor's
        // row count. With a three-row cursor, selecting the third row makes size 3 and checks the
        // box.
        if (adapter.getItemCount() == selectedPositions.size()) {
            selectAllCheckBox.setChecked(true);
            allSelected = true;
        }
        if (cursor.getCount() > 0 && cursor.getCount() == selectedPositions.size()) {
            selectAllCheckBox.setChecked(true);
            allSelected = true;
        }
        if (adapter != null) {
            adapter.setSelectedItems(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, since it uses recyclerView. Without a cursor, the empty case is
        // passed to MusicUtils.handleEmptyCursor.
        cursor = createSongCursor();
        if (cursor != null) {
            adapter = new SongCursorAdapter(getActivity(), cursor, this);
            adapter.setSelectionMode(true);
            recyclerView.setAdapter(adapter);
            startActionMode();
        } else {
            MusicUtils.handleEmptyCursor(getActivity());
        }
    }
    /**
     * At most one loading dialog at a time: showDialog dismisses any earlier one before creating a
     * new one.
     */
    private LoadingDialog dialog;
    private void dismissDialog() {
        // Only touches the dialog while the host activity is alive.
        if (AppUtils.isActivityAlive(getActivity())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    private void showDialog() {
        // Exceptions are swallowed, so a dialog that fails to show does not stop songs being
        // added. The user can cancel it with back or a touch outside.
        try {
            dismissDialog();
            if (AppUtils.isActivityAlive(getActivity())) {
                dialog = new LoadingDialog(getActivity());
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Closes the cursor with the view; setting it to null makes selectAll skip its work
        // afterward.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button finishes the host activity; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions with this fragment as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
