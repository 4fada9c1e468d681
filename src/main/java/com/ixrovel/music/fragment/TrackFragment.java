/*
 * Shows a list of audio tracks loaded from the media store through a cursor loader, and lets the
 * user play, search, sort and act on a multi-selection of them. The newInstance factories store
 * the query type, header type, id and title as arguments, and onCreateView reads them back.
 * onActivityCreated builds the adapter and starts loader 0 once storage permission is held, and
 * onCursorLoaded hands each new cursor to the adapter. Search text and sort choices reach
 * onCreateLoader through the searchQuery and sortOrder fields, and take effect by restarting
 * loader 0. A long press starts an action mode; the selected row positions kept in
 * selectedPositions are turned into audio ids from the current cursor for the play, queue, share,
 * playlist, remove and delete actions.
 */
package com.ixrovel.music.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.adapter.SdcardSongAdapter;
import com.ixrovel.listener.ItemClickListener;
import com.ixrovel.listener.ItemSelectionListener;
import com.ixrovel.utils.MusicService;
import com.ixrovel.utils.SearchViewUtils;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.playlist.AddToPlayListActivity;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.FragmentCallbacks;
import com.ixrovel.themelibrary.ListState;
import com.ixrovel.themelibrary.PermissionConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import ui.toast.widget.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import query.HeaderType;
import query.MediaCursorLoader;
import query.MediaUris;
import query.QueryColumns;
import query.QueryType;

/**
 * Acts as its own loader, search, action-mode, permission and adapter callback, so the adapter,
 * loader and permission code all call back into this one instance.
 */
public class TrackFragment extends BridgeBaseFragment implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, ActionMode.Callback,
        SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks, ItemClickListener, ItemSelectionListener,
        FragmentCallbacks, EasyPermissions.PermissionCallbacks {

    private final static String ARG_ID = "ARG_ID";
    private final static String ARG_QUERY_TYPE = "ARG_QUERY_TYPE";
    private final static String ARG_HEADER_TYPE = "ARG_HEADER_TYPE";
    private final static String ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE";
    /**
     * Holds the sort bottom sheet so that reloadSortedList and onDestroyView can dismiss it after
     * showSortDialog has returned.
     */
    Dialog bottomSheetDialog;
    /**
     * The cursor last delivered by the loader; every position in selectedPositions is a row index
     * into this cursor, so a reload can change which track a stored position points at.
     */
    public Cursor cursor;
    private View rootView;
    private QueryType queryType = QueryType.ALl_TRACK;
    private HeaderType headerType = HeaderType.ALBUM_DETAIL_TYPE;
    private SdcardSongAdapter adapter;
    private FastScrollRecyclerView recyclerView;
    private String toolbarTitle;
    String searchQuery;
    /**
     * Media id from the arguments; it is passed to the loader and the adapter, and
     * removeSongsFromPlaylist uses it as the playlist id.
     */
    private long id;
    private ActionMode actionMode;
    /**
     * Keys are selected row positions; deselectItem deletes keys rather than storing false, so
     * size() equals the selection count.
     */
    private SparseBooleanArray selectedPositions;

    /**
     * Set only when onMenuItemClickListener reports position 2, and read by the ringtone branch
     * for request code 543.
     */
    private long selectedPlaylistId = 0;

    /**
     * ORDER BY clause handed to MediaCursorLoader; the default matches sort index 0, title
     * ascending.
     */
    public String sortOrder = "title ASC";

    /**
     * The callbacks interface is implemented without a type argument, so the loader and the data
     * are cast here; the data is the Cursor that MediaCursorLoader produces.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded((Loader<Cursor>) loader, (Cursor) data);
    }

    /**
     * Stores no header type, so onCreateView reads null for it from the arguments and replaces the
     * field's default.
     */
    public static TrackFragment newInstance(QueryType queryType, long id, String s) {
        TrackFragment allSongFragment = new TrackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_QUERY_TYPE, queryType);
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_TOOLBAR_TITLE, s);
        allSongFragment.setArguments(bundle);
        return allSongFragment;
    }

    /**
     * The int id is widened and stored as a long, so onCreateView reads both factories' ids back
     * the same way with getLong.
     */
    public static TrackFragment newInstance(QueryType queryType, int id, String s, HeaderType headerType) {
        TrackFragment allSongFragment = new TrackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_QUERY_TYPE, queryType);
        bundle.putSerializable(ARG_HEADER_TYPE, headerType);
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_TOOLBAR_TITLE, s);
        allSongFragment.setArguments(bundle);
        return allSongFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.Layout.songsfragment, container, false);

        // On restore, id and title also come from the arguments. Query and
        // header types always come from the arguments.
        if (savedInstanceState != null) {
            // A missing id falls back to 0.
            id = getArguments().getLong(ARG_ID, 0);
            toolbarTitle = getArguments().getString(ARG_TOOLBAR_TITLE);
            headerType = (HeaderType) getArguments().getSerializable(ARG_HEADER_TYPE);
            queryType = (QueryType) getArguments().getSerializable(ARG_QUERY_TYPE);

        } else {
            // Without arguments the field defaults stay in place: all-track query, album detail
            // header and id 0.
            if (getArguments() != null) {
                id = getArguments().getLong(ARG_ID, 0);
                queryType = (QueryType) getArguments().getSerializable(ARG_QUERY_TYPE);
                headerType = (HeaderType) getArguments().getSerializable(ARG_HEADER_TYPE);
                toolbarTitle = getArguments().getString(ARG_TOOLBAR_TITLE);
            }
        }

        recyclerView = rootView.findViewById(ResourceIds.Id.songList);

        // Fixes the size, keeps up to 20 off-screen item views cached and turns on the drawing
        // cache so that scrolling long lists rebinds fewer rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Routes context-menu creation for list rows to this fragment.
        recyclerView.setOnCreateContextMenuListener(this);
        // Drops touches that arrive while another window covers the list.
        recyclerView.setFilterTouchesWhenObscured(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        if (AppUtils.isActivityAlive(getActivity())) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        // Must run before the loader is created, because onCreateLoader reads sortOrder.
        loadSortPreference();
        setHasOptionsMenu(true);
        // Created before the adapter so that selection calls never see a null array once the
        // adapter exists.
        selectedPositions = new SparseBooleanArray();
        // The adapter starts with no cursor; onCursorLoaded supplies one when the first query
        // finishes.
        adapter = new SdcardSongAdapter(this,
                getActivity(), null, this, this, queryType, headerType);
        adapter.setId(id);
        // The adapter's sort control opens the same bottom sheet as the options-menu item.
        adapter.setOnSortRequestListener(new SdcardSongAdapter.OnSortRequestListener() {
            @Override
            public void onSortRequest() {
                showSortDialog();
            }
        });
        recyclerView.setAdapter(adapter);
        // With storage permission the query starts at once; otherwise EasyPermissions asks with
        // code 122, and onPermissionsGranted starts the same loader after the user accepts.
        if (EasyPermissions.hasPermissions(getContext(),
                PermissionConstants.STORAGE)) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(ResourceIds.StringIds.read_extrenal), 122, PermissionConstants.STORAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches on the request code used when the child activity was started; unknown codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FragmentActivity activity = getActivity();
        switch (requestCode) {
            // The returned uri's last path segment is parsed as the track id and used both as the
            // one-element id list and as the ringtone id, e.g. a segment of 42 gives the list [42]
            // and id 42.
            case 4:
                if (resultCode == FragmentActivity.RESULT_OK) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        long[] alist = new long[]{Integer.parseInt(uri.getLastPathSegment())};
                        MusicUtils.setAsRingtone(activity, alist, Integer.valueOf(uri.getLastPathSegment()));
                    }
                }
                break;
            case 11:
                // Cancelling this request finishes the host activity.
                if (resultCode == FragmentActivity.RESULT_CANCELED) activity.finish();
                break;
            case 1:
                // A playlist is added to only when the PLAYLIST extra is above 0; the single track
                // id comes from the ID extra read as an int.
                if (resultCode == FragmentActivity.RESULT_OK) {
                    long playlistId = intent.getLongExtra("PLAYLIST", 0);
                    if (playlistId > 0) {
                        long songId = intent.getIntExtra("ID", 0);
                        MusicUtils.addToPlaylist(activity, new long[]{songId}, playlistId);
                    }
                }
                break;
            case 543:
                if (requestCode == 543) {
                    // The ringtone is set only on API 23 and above, and only after the user has
                    // granted the write-settings permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(getContext())) {
                            MusicUtils.setRingtone(getActivity(), selectedPlaylistId);
                        }
                    }
                }
                break;

            case 16:
                if (resultCode == FragmentActivity.RESULT_OK) {
                    Uri uri = intent.getData();

                    // Passes the ids of every row in the current cursor together with the id
                    // picked from the returned uri.
                    if (uri != null && cursor != null) {
                        long[] alist = MusicUtils.getIdArray(cursor);
                        long id = Integer.parseInt(uri.getLastPathSegment());
                        MusicUtils.setAsRingtone(activity, alist, id);
                    }
                }

                break;
            case 20:

                // Request code 20 is the one addSelectedToPlaylist uses; its IDLIST extra carries
                // the selected audio ids, and a missing list shows a no-songs toast instead.
                if (resultCode == FragmentActivity.RESULT_OK) {
                    long playlistId = intent.getLongExtra("PLAYLIST", 0);
                    if (playlistId > 0) {

                        // Get song IDs array
                        long[] songIds = intent.getLongArrayExtra("IDLIST");

                        if (songIds != null)
                            MusicUtils.addToPlaylist(activity, songIds, playlistId);

                        else
                            Toaster.b(getContext(), getContext().getResources().getString(ResourceIds.StringIds.No_Songs_Found), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns early when there is no cursor or it has no rows. A MusicService cursor is played by
     * position through the bound service, and any exception from that falls through to the generic
     * path. The cursor is moved only when i lies in 0..count-1 and the cursor is still open, and
     * then playFromCursor is called with the same index.
     */
    @Override
    public void playAt(int i) {
        if (this.cursor == null || this.cursor != null && this.cursor.getCount() == 0) {
            return;
        }
        if (this.cursor instanceof MusicService && MusicUtils.service != null) {
            try {
                MusicUtils.service.playPosition(i);
                return;
            } catch (Exception exception) {
            }
        }
        if (this.cursor != null && !this.cursor.isClosed() && i > -1 && i < this.cursor.getCount()) {
            this.cursor.moveToPosition(i);
        }
        MusicUtils.playFromCursor(getActivity(), this.cursor, i);
    }

    /**
     * Hides the list while a query runs; onCursorLoaded makes it visible again. The current
     * searchQuery, id and sortOrder are read at each call, so a restart of loader 0 picks up new
     * search text or a new sort order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loader, Bundle args) {

        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.setVisibility(View.GONE);

        return new MediaCursorLoader(getActivity(), MediaUris.AUDIO_URI, QueryColumns.TRACK_PROJECTION,
                queryType, searchQuery, id, sortOrder);
    }

    /**
     * Marks data as loaded in the shared ListState flag before swapping the cursor into the
     * adapter; if the adapter is not yet built, the cursor is still kept and only a toast is
     * shown.
     */
    public void onCursorLoaded(final Loader<Cursor> loader, final Cursor cursor) {
        if (recyclerView != null && recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);

        this.cursor = cursor;
        if (adapter != null) {
            ListState.isDataLoaded = true;
            adapter.swapCursor(cursor);
            adapter.notifyDataSetChanged();
        }
        else
            Toaster.d(getActivity(),"Null Adapter", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing on reset, so the adapter keeps the cursor it was last given.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Assumes a cursor has already been loaded. A MusicService cursor is played through the
     * service when that succeeds; otherwise both branches call playFromCursor, and a missing
     * service only adds a toast first.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (cursor.getCount() == 0)
            return;

        if (cursor instanceof MusicService && MusicUtils.service != null) {
            try {
                MusicUtils.service.playPosition(position);
                return;
            } catch (Exception e) {

            }
        }

        if (MusicUtils.service != null) {
            MusicUtils.playFromCursor(getActivity(), cursor, position);
        } else {
            Toaster.d(getContext(), getContext().getResources().getString(ResourceIds.StringIds.service_null), Toast.LENGTH_SHORT).show();

            MusicUtils.playFromCursor(getActivity(), cursor, position);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Wires the search action view to this fragment's query listener; a missing SearchView is
        // reported to the crash reporter rather than thrown.
        inflater.inflate(ResourceIds.Menu2.menu_track, menu);
        MenuItem item = menu.findItem(ResourceIds.Id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
            SearchViewUtils.setSearchHint(searchView, getContext().getResources().getString(ResourceIds.StringIds.search));

        } else {
            CrashReporter.logException(new Throwable("SearchView is Null in TrackFragment"));
        }
    }

    /**
     * Submitting does nothing extra because filtering already happens on every text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return true;
    }

    /**
     * Empty text is stored as null so the next query carries no search filter. The loader restarts
     * only while the fragment is attached to an activity, and any exception is logged and reported
     * as unhandled by returning false.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            searchQuery = TextUtils.isEmpty(newText) ? null : newText;
            if (getActivity() != null && !isDetached()) {
                getLoaderManager().restartLoader(0, null, this);
            }

            return true;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * The action_shuffle item opens the sort sheet rather than shuffling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds.Id.action_shuffle) {
            showSortDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @AfterPermissionGranted(121)
    public void onMenuItemClickListener(final long id, int position) {
        if (position == 2)
            selectedPlaylistId = id;
    }


    /**
     * Any granted request starts loader 0; initLoader reuses an existing loader rather than
     * creating a second one.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Playlist listings get a menu that includes removal from the playlist; every other query type
     * gets the general multi-select menu.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        if (queryType == QueryType.PLAYLIST_DATA)
            inflater.inflate(ResourceIds.Menu2.action_music_playlist_multiselect, menu);
        else
            inflater.inflate(ResourceIds.Menu2.action_music_multiselect, menu);

        return true;
    }

    /**
     * Returning false tells the action mode that the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Every branch returns false; each helper decides for itself whether to finish the action
     * mode. Both addtoplaylist and action_addlist open the same playlist picker.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ResourceIds.Id.action_delete) {
            deleteSelected();
            return false;
        } else if (itemId == ResourceIds.Id.action_share) {
            shareSelected();
            return false;
        } else if (itemId == ResourceIds.Id.action_remove_from_playlist) {
            removeSelectedFromPlaylist();
            return false;
        } else if (itemId == ResourceIds.Id.action_play) {
            playSelected();
            return false;
        } else if (itemId == ResourceIds.Id.selectall) {
            selectAll();
            return false;
        } else if (itemId == ResourceIds.Id.addtoqueue) {
            queueSelected(3);
            return false;
        } else if (itemId == ResourceIds.Id.action_mode_playnext) {
            queueSelected(2);
            return false;
        } else if (itemId == ResourceIds.Id.addtoplaylist) {
            addSelectedToPlaylist();
            return false;
        } else if (itemId == ResourceIds.Id.action_addlist) {
            addSelectedToPlaylist();
            return false;
        }
        return false;
    }

    /**
     * Copies the selected positions into a list sorted highest first and reads each row's file
     * path from the DATA column. A row whose read throws is skipped, so fewer paths than
     * selections may be shared. Nothing is shared when no rows are selected.
     */
    private void shareSelected() {
        ArrayList<String> multipleSharingPaths = new ArrayList<String>();
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < this.selectedPositions.size(); i++) {
                list.add(this.selectedPositions.keyAt(i));
            }

            int size = list.size();
            Collections.sort(list);
            Collections.reverse(list);

            int dataColumn = this.cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);

            for (int i = 0; i < size; i++) {
                if (cursor != null) {
                    try {
                        cursor.moveToPosition(list.get(i));
                        String data = cursor.getString(dataColumn);
                        multipleSharingPaths.add(data);
                    } catch (Exception e) {
                    }
                }
            }
            MusicUtils.shareFiles(getActivity(), multipleSharingPaths, "audio/*");
        }
    }

    /**
     * Playlist member rows carry the track id in AUDIO_ID, while other queries carry it in _ID;
     * getColumnIndexOrThrow throws if the cursor lacks the expected column.
     */
    private int getAudioIdColumn() {

        int audioIdColumn;
        if (queryType == QueryType.PLAYLIST_DATA)
            audioIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        else
            audioIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

        return audioIdColumn;
    }

    /**
     * Gathers audio ids in ascending position order, since keyAt on a SparseBooleanArray walks
     * keys from lowest to highest. The NAME extra shows the count, e.g. 3 selections give "3
     * Songs". The picker is started from the host activity with request code 20 and the ids in
     * IDLIST.
     */
    private void addSelectedToPlaylist() {
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            long[] list = new long[this.selectedPositions.size()];
            int audioIdColumn = getAudioIdColumn();

            for (int i = 0; i < this.selectedPositions.size(); i++) {
                if (this.cursor != null) {
                    int position = this.selectedPositions.keyAt(i);
                    cursor.moveToPosition(position);
                    list[i] = this.cursor.getLong(audioIdColumn);
                }
            }

            if (list.length > 0) {
                Intent intent = new Intent(getActivity(), AddToPlayListActivity.class);
                intent.putExtra("NAME", this.selectedPositions.size() + " Songs");
                intent.putExtra("ID", "12345");
                intent.putExtra("IDLIST", list);
                getActivity().startActivityForResult(intent, 20);
            }
        }
    }

    /**
     * Mode 2 inserts the selected tracks to play next; any other mode, including the 3 used by
     * addtoqueue, appends them to the queue. The action mode is closed afterwards, which clears
     * the selection.
     */
    private void queueSelected(int mode) {
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            long[] list = new long[this.selectedPositions.size()];
            int audioIdColumn = getAudioIdColumn();

            for (int i = 0; i < this.selectedPositions.size(); i++) {
                if (this.cursor != null) {
                    int position = this.selectedPositions.keyAt(i);
                    cursor.moveToPosition(position);
                    list[i] = this.cursor.getLong(audioIdColumn);
                }
            }

            if (mode == 2)
                MusicUtils.playNext(getActivity(), list);
            else
                MusicUtils.addToQueue(getActivity(), list);

            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * Marks every row from 0 to count-1 as selected, e.g. 40 rows give the title "40", then pushes
     * the full selection to the adapter.
     */
    private void selectAll() {
        if (this.cursor != null && this.selectedPositions != null) {
            int itemCount = this.cursor.getCount();

            for (int i = 0; i < itemCount; i++) {
                this.selectedPositions.put(i, true);
            }

            String title = "" + getSelectedCount();
            if (actionMode != null)
                this.actionMode.setTitle(title);

            if (adapter != null) {
                adapter.setSelectedPositions(selectedPositions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts playback of the selected ids at index 0 of the list, i.e. the lowest selected
     * position, then closes the action mode.
     */
    private void playSelected() {
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            long[] list = new long[this.selectedPositions.size()];
            int audioIdColumn = getAudioIdColumn();

            for (int i = 0; i < this.selectedPositions.size(); i++) {
                if (this.cursor != null) {
                    int position = this.selectedPositions.keyAt(i);
                    cursor.moveToPosition(position);
                    list[i] = this.cursor.getLong(audioIdColumn);
                }
            }

            if (list.length > 0) {
                MusicUtils.playSongs(getContext(), list, 0);
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        }
    }

    /**
     * Checks that there is a selection and a live activity before asking for confirmation; the
     * delete itself runs only from the dialog's positive button.
     */
    private void deleteSelected() {
        if (this.selectedPositions == null || this.selectedPositions.size() == 0) return;

        FragmentActivity fragmentActivity = getActivity();
        if (!AppUtils.isActivityAlive(fragmentActivity)) return;

        showDeleteConfirm(fragmentActivity);
    }

    /**
     * Same guards as deleteSelected, leading to the playlist-removal confirmation instead.
     */
    private void removeSelectedFromPlaylist() {
        if (this.selectedPositions == null || this.selectedPositions.size() == 0) return;

        FragmentActivity fragmentActivity = getActivity();
        if (!AppUtils.isActivityAlive(fragmentActivity)) return;
        showRemoveConfirm(fragmentActivity);
    }

    /**
     * Runs whether the user closes the action mode or code calls finish(), so every exit path
     * resets selection mode and clears the selection.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        finishSelection();
    }

    /**
     * Clearing the recycled view pool stops views bound while checkboxes were visible from being
     * reused in the plain list.
     */
    private void finishSelection() {
        actionMode = null;
        adapter.setSelectionMode(false);
        adapter.setCheckboxVisible(false);
        clearSelectedItems();
        recyclerView.getRecycledViewPool().clear();
    }

    /**
     * Ignored while an action mode is already active; otherwise starts one, shows checkboxes and
     * selects the pressed row as the first item.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        if (actionMode != null) return;

        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        adapter.setSelectionMode(true);
        adapter.setCheckboxVisible(true);
        selectItem(position);
    }

    /**
     * Taps are treated as selection toggles only while the action mode is active.
     */
    @Override
    public void onItemSelectionToggle(int position) {
        if (actionMode == null || selectedPositions == null) return;

        if (selectedPositions.get(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * Flips the stored state of the position; the isChecked value passed in is not consulted.
     */
    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        if (selectedPositions.get(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * Updates the action-mode title to the new count, e.g. "3" after a third selection, and pushes
     * the array to the adapter so checkboxes redraw.
     */
    public void selectItem(int position) {
        if (this.selectedPositions != null) {
            this.selectedPositions.put(position, true);
        }

        String title = "" + this.getSelectedCount();

        if (this.actionMode != null)
            this.actionMode.setTitle(title);

        if (adapter != null) {
            adapter.setSelectedPositions(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Equals the number of selected rows because only true entries are ever stored.
     */
    public int getSelectedCount() {
        return this.selectedPositions != null ? this.selectedPositions.size() : 0;
    }

    /**
     * Clears the shared array and pushes the now-empty array to the adapter.
     */
    public void clearSelectedItems() {
        if (this.selectedPositions != null) {
            this.selectedPositions.clear();
        }

        if (adapter != null) {
            adapter.setSelectedPositions(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the key only when it is present and selected, then refreshes the title and the
     * adapter.
     */
    public void deselectItem(int position) {
        if (this.selectedPositions.get(position, false)) {
            this.selectedPositions.delete(position);
        }
        String title = getSelectedCount() +" ";
        if(this.actionMode!=null)
            this.actionMode.setTitle(title);

        adapter.setSelectedPositions(selectedPositions);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finishing the action mode here triggers onDestroyActionMode, so a selection never survives
     * the fragment leaving the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * The title joins the delete string, the selection count and the files string, e.g. a count of
     * 3 sits between the two words; the positive button runs deleteSongs, and the negative button
     * only closes the dialog.
     */
    private void showDeleteConfirm(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(getContext().getResources().getString(ResourceIds.StringIds.delete) + " " + selectedPositions.size() + " " + getContext().getResources().getString(ResourceIds.StringIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.StringIds.delete_dialog_warning)
                .positiveText(ResourceIds.StringIds.delete)
                .negativeText(ResourceIds.StringIds.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        deleteSongs();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Mirrors showDeleteConfirm, but the positive button runs removeSongsFromPlaylist.
     */
    private void showRemoveConfirm(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(getContext().getResources().getString(ResourceIds.StringIds.remove) + " " + selectedPositions.size() + " " + getContext().getResources().getString(ResourceIds.StringIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.StringIds.remove_from_playlist)
                .positiveText(ResourceIds.StringIds.remove)
                .negativeText(ResourceIds.StringIds.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        removeSongsFromPlaylist();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Reads audio ids highest position first and removes them from the playlist identified by the
     * fragment's id field. If reading a row throws, its slot in the array stays 0 and is still
     * passed on. The toast reports the array length, then the action mode is closed.
     */
    private void removeSongsFromPlaylist() {
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < this.selectedPositions.size(); i++) {
                list.add(this.selectedPositions.keyAt(i));
            }
            Collections.sort(list);
            Collections.reverse(list);

            int audioIdColumn = getAudioIdColumn();

            long[] longs = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (this.cursor != null)
                    try {
                        cursor.moveToPosition(list.get(i));
                        longs[i] = cursor.getLong(audioIdColumn);
                    } catch (Exception e) {

                    }
            }

            MusicUtils.removeFromPlaylist(getContext(), id, longs);
            Toaster.b(getContext(), longs.length + getContext().getResources().getString(ResourceIds.StringIds.song_delete_success), Toast.LENGTH_SHORT, true).show();

            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * Builds the id array exactly as removeSongsFromPlaylist does and passes it to deleteTracks,
     * then toasts the count and closes the action mode.
     */
    private void deleteSongs() {

        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < this.selectedPositions.size(); i++) {
                list.add(this.selectedPositions.keyAt(i));
            }
            Collections.sort(list);
            Collections.reverse(list);

            int audioIdColumn = getAudioIdColumn();

            long[] longs = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (this.cursor != null)
                    try {
                        cursor.moveToPosition(list.get(i));
                        longs[i] = cursor.getLong(audioIdColumn);
                    } catch (Exception e) {

                    }
            }
            MusicUtils.deleteTracks(getContext(), longs);
            Toaster.b(getContext(), longs.length + getContext().getResources().getString(ResourceIds.StringIds.song_delete_success), Toast.LENGTH_SHORT, true).show();

            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishes any open action mode as onPause does, in case the fragment stops without an
        // earlier pause finishing it.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses an open sort sheet before the view goes away, so the dialog's window does not
        // outlive the fragment's view.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The sheet is given its content and shown before any lookups, so findViewById on the dialog
     * can find the checkbox and row views from the inflated layout.
     */
    private void showSortDialog() {

        View v = getActivity().getLayoutInflater().inflate(ResourceIds.Layout.short_music_bottom, null);
        bottomSheetDialog = new BottomSheetDialog(getActivity(), ResourceIds.StyleIds.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(v);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        CheckBox a_to_z = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_a_to_z);
        CheckBox z_to_a = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_z_to_a);
        CheckBox oldest = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_dateold);
        CheckBox newest = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_datenew);
        CheckBox sizeSmall = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_fileSizeSmall);
        CheckBox fileSizeLarge = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_fileSizeLarge);
        CheckBox durationSmall = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_durationSmall);
        CheckBox durationLarge = (CheckBox) bottomSheetDialog.findViewById(ResourceIds.Id.checkbox_durationLarge);

        RelativeLayout aToZ = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byname_a_to_z);
        RelativeLayout zToA = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byname_z_to_a);
        RelativeLayout byDateOldTONew = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.bydateold);
        RelativeLayout byDateNewTOOld = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.bydatenew);
        RelativeLayout byFileSizeSmall = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byFileSizeSmall);
        RelativeLayout byFileSizeLarge = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byFileSizeLarge);
        RelativeLayout byDurationSmall = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byDurationSmall);
        RelativeLayout byDurationLarge = (RelativeLayout) bottomSheetDialog.findViewById(ResourceIds.Id.byDurationLarge);

        try {

            // Checks the box that matches the stored sort index 0 to 7; another index checks none,
            // and any exception, such as a missing view, is ignored.
            int musicSortby = PrefUtils.getInt(getActivity().getApplicationContext(), "MUSIC_SORT_BY");

            switch (musicSortby) {

                case 0:
                    a_to_z.setChecked(true);
                    break;

                case 1:
                    z_to_a.setChecked(true);
                    break;

                case 2:
                    oldest.setChecked(true);
                    break;

                case 3:
                    newest.setChecked(true);
                    break;
                case 4:
                    sizeSmall.setChecked(true);
                    break;
                case 5:
                    fileSizeLarge.setChecked(true);
                    break;
                case 6:
                    durationSmall.setChecked(true);
                    break;

                case 7:
                    durationLarge.setChecked(true);
                    break;
            }
        } catch (Exception e) {

        }

        // Each row follows the same pattern: only when the current cursor has rows does it set
        // sortOrder, store its index in MUSIC_SORT_BY and toast. reloadSortedList is called either
        // way; it restarts the loader with the current sortOrder and closes the sheet.
        aToZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cursor != null && cursor.getCount() > 0) {

                    sortOrder = "title ASC";
                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 0);
                    Toaster.c(getContext(),"Sorted by A to Z name").show();
                }
                reloadSortedList();
            }
        });

        zToA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "title DESC";

                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 1);
                    Toaster.c(getContext(),"Sorted by Z to A name").show();
                }
                reloadSortedList();
            }
        });

        byDateOldTONew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    // With no direction given, the SQL ORDER BY defaults to ascending, so this
                    // lists the oldest first.
                    sortOrder = "date_modified ";

                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 2);
                    Toaster.c(getContext(),"Sorted by oldest").show();
                }
                reloadSortedList();
            }
        });

        byDateNewTOOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "date_modified DESC";
                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 3);
                    Toaster.c(getContext(),"Sorted by newest").show();
                }
                reloadSortedList();
            }
        });

        byFileSizeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    // Sorts by the media store SIZE column with no direction, i.e. smallest first.
                    sortOrder = MediaStore.Audio.Media.SIZE +" ";

                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 4);
                    Toaster.c(getContext(),"Sorted by smallest file size").show();
                }
                reloadSortedList();
            }
        });

        byFileSizeLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "_size DESC";
                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 5);
                    Toaster.c(getContext(),"Sorted by largest file size").show();
                }
                reloadSortedList();
            }
        });

        byDurationSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    // No direction given, so the shortest tracks come first.
                    sortOrder = "duration ";
                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 6);
                    Toaster.c(getContext(),"Sorted by smallest duration").show();
                }
                reloadSortedList();
            }
        });

        byDurationLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "duration DESC";
                    PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 7);
                    Toaster.c(getContext(),"Sorted by largest duration").show();
                }
                reloadSortedList();
            }
        });
    }

    /**
     * Acts only while the sort sheet is showing, so the loader is restarted once for each click
     * that came from the open sheet.
     */
    private void reloadSortedList() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            getLoaderManager().restartLoader(0, null, this);
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Maps the stored index to the same clauses the sort sheet writes, e.g. 3 gives "date_modified
     * DESC". An index outside 0 to 7 leaves sortOrder unchanged, and exceptions from reading the
     * preference are ignored.
     */
    private void loadSortPreference() {
        try {

            int musicSortby = PrefUtils.getInt(getActivity().getApplicationContext(), "MUSIC_SORT_BY");

            switch (musicSortby) {

                case 0:
                    sortOrder = "title ASC";
                    break;

                case 1:
                    sortOrder = "title DESC";
                    break;

                case 2:
                    sortOrder = "date_modified ";
                    break;

                case 3:
                    sortOrder = "date_modified DESC";
                    break;

                case 4:
                    sortOrder = MediaStore.Audio.Media.SIZE+" ";
                    break;

                case 5:
                    sortOrder = "_size DESC ";
                    break;

                case 6:
                    sortOrder = "duration ";
                    break;
                case 7:
                    sortOrder = "duration DESC";
                    break;
            }

        } catch (Exception e) {

        }
    }


}
