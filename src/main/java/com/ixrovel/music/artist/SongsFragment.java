/*
 * Shows a list of songs from a cursor that QueryLoader produces, in a fast-scroll RecyclerView
 * bound through AlbumDetailAdapter. Tapping a row plays it, and a long press starts an ActionMode
 * that can play, queue, share, delete or remove the selected songs, or add them to a playlist.
 * onCreateView reads the arguments and onActivityCreated builds the adapter and starts loader 0;
 * onLoadFinished then swaps in each new cursor. The selection lives in selectedPositions as cursor
 * row positions and is shared with the adapter; every bulk action turns those positions into track
 * ids through the current cursor. The sort choice is stored as the preference "MUSIC_SORT_BY" (0
 * to 7) and becomes the sortOrder string that each loader restart passes to the query.
 */
package com.ixrovel.music.artist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.activity.AddSongPlaylistActivity;
import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.cursor.NowPlayingCursor;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MenuRes;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.Styles;
import com.ixrovel.music.fragment.searchmusic.MusicSearchActivity;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PermissionConstants;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import query.HeaderType;
import query.MediaProjections;
import query.QueryColumns;
import query.QueryLoader;
import query.QueryType;

import es.dmoral.toasty.Toasty;

/**
 * Implements the callbacks of the action mode, runtime permissions, the loader, the adapter's row
 * and sort events, and the playlist-naming and songs-added flows, so every one of these events
 * comes back to this fragment.
 */
public class SongsFragment extends BridgeBaseFragment implements com.ixrovel.themelibrary.ColorPickerListener,
        ActionMode.Callback,
        EasyPermissions.PermissionCallbacks,
        MenuEventListener,
        View.OnCreateContextMenuListener,
        SearchView.OnQueryTextListener,
        ItemClickListener,
        AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,AlbumDetailAdapter.SongCallback, MusicUtils.OnSongsAddedListener,PlaylistNameListener {
    /**
     * Bundle keys for the factory methods and onCreateView. Only ARG_ID and ARG_TOOLBAR_TITLE are
     * also written to saved state; after a restore the other values are read again from the
     * arguments.
     */
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_QUERY_TYPE = "ARG_QUERY_TYPE";
    private static final String ARG_HEADER_TYPE = "ARG_HEADER_TYPE";
    private static final String ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE";
    private static final String ARG_IS_SONGS_TAB = "ARG_IS_SONGS_TAB";
    //a public boolean for add mode
    public boolean isAddMode = false;
    /**
     * Last cursor passed to onLoadFinished, or null before the first load. Bulk actions move its
     * position, so it should not be assumed to sit on any particular row between calls.
     */
    public Cursor cursor;
    //declare instance of recycler view
    private FastScrollRecyclerView recyclerView;
    /**
     * The sort bottom sheet currently built by showSortDialog. reloadAndDismissDialog reloads only
     * while this dialog is showing.
     */
    Dialog dialog;
    private AlbumDetailAdapter adapter;
    private ActionMode actionMode;
    private View rootView;
    /**
     * Defaults that onCreateView replaces with the values from the arguments.
     */
    private QueryType queryType = QueryType.ALl_TRACK;
    private HeaderType headerType = HeaderType.ALBUM_DETAIL_TYPE;
    /**
     * Id from the arguments. It is passed to QueryLoader and to the adapter as the playlist id,
     * and removeSelectedFromPlaylist uses it as the playlist to remove from.
     */
    private long id;
    private String comingFrom;
    /**
     * Text of the search filter given to QueryLoader. onQueryTextChange stores null, never an
     * empty string.
     */
    String searchQuery;
    private Boolean defaultSongsTab = false;
    /**
     * Stays false until onCreateView reads ARG_IS_SONGS_TAB. It is passed to the adapter and
     * decides the "Songs" analytics tag.
     */
    private Boolean isSongsTab = defaultSongsTab;
    /**
     * Maps selected row positions to true. Deselecting deletes the key instead of storing false,
     * so size() always equals the number of selected rows. It is created in onActivityCreated and
     * is null before then.
     */
    private SparseBooleanArray selectedPositions;
    private String toolbarTitle;
    ImageView emptyImage;
    /**
     * Rebuilt by each call to addSelectedToPlaylist and read later when a playlist name arrives
     * for request type 20.
     */
    ArrayList<MediaPlaylistDbModel> selectedSongs = new ArrayList<>();

    /**
     * Single song set through onSongAdded. onPlaylistNamed writes the chosen name onto it for
     * request type 1.
     */
    MediaPlaylistDbModel selectedPlaylist;
    /**
     * Receives onSongsAdded after this fragment has closed its own action mode.
     */
    public MusicUtils.OnSongsAddedListener listener;
    View addSongButton;
    /**
     * Request type remembered while the user creates a new playlist, or -1 when none is pending.
     * The result for request code 4 replays onPlaylistNamed with this type.
     */
    int pendingRequestCode = -1;
    /**
     * The ids deleteSelectedApi30 asked the system to delete; request 20108 allowed forgets them.
     */
    private long[] pendingDeleteIds;

    /**
     * Android 11+ delete path. It gathers the track ids of the selected rows from the highest
     * position down, stores them in pendingDeleteIds and hands them to
     * MusicUtils.requestDeleteTracks. It neither ends the action mode nor reloads; both happen
     * once the system result reaches onActivityResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteSelectedApi30() {
        if (selectedPositions == null || selectedPositions.size() <= 0) {
            return;
        }
        // Copies the selected keys and orders them from highest to lowest, for example keys {2, 5,
        // 7} become [7, 5, 2]. ids[i] follows that same order.
        ArrayList tempPositions = new ArrayList();
        for (int i = 0; i < selectedPositions.size(); i++) {
            tempPositions.add(selectedPositions.keyAt(i));
        }
        Collections.sort(tempPositions);
        Collections.reverse(tempPositions);
        int columnIndex = getIdColumnIndex();
        long[] ids = new long[tempPositions.size()];
        for (int i = 0; i < tempPositions.size(); i++) {
            // A row that throws is skipped and its slot keeps the array default of 0.
            if (cursor != null) {
                try {
                    int position = (int) tempPositions.get(i);
                    cursor.moveToPosition(position);
                    ids[i] = cursor.getLong(columnIndex);
                } catch (Exception e) {
                }
            }
        }
        pendingDeleteIds = ids;
        MusicUtils.requestDeleteTracks(getContext(), ids);
    }

    /**
     * Stores the model the adapter reports so that a later onPlaylistNamed with request type 1 can
     * add it.
     */
    @Override
    public void onSongAdded(MediaPlaylistDbModel mdl) {
        selectedPlaylist = mdl;
    }

    /**
     * Does nothing when no rows are selected or the activity is gone. On Android 11+ it goes
     * straight to the system delete request; on older versions it first asks the user to confirm
     * in a dialog.
     */
    private void confirmDeleteSelected() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            if (AppUtils.isActivityAlive(getActivity())) {
                if (AppUtils.isAndroid11OrLater()) {
                    deleteSelectedApi30();
                } else {
                    showDeleteDialog(getActivity());
                }
            }
        }
    }

    /**
     * Runs whenever the action mode ends. It shows the row menus again, hides the checkboxes and
     * empties the selection, then clears the recycled view pool so that recycled rows are bound
     * again without the check state. In add mode, ending the selection also finishes the host
     * activity.
     */
    private void resetActionMode() {
        actionMode = null;
        adapter.setMenuHidden(false);
        adapter.setCheckVisible(false);
        clearSelection();
        recyclerView.getRecycledViewPool().clear();
        if (isAddMode) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * Number of selected rows, or 0 when the selection map does not exist yet. Used as the action
     * mode title.
     */
    public int getSelectedCount() {
        return selectedPositions != null ? selectedPositions.size() : 0;
    }

    /**
     * Playlist rows keep the track id in "audio_id", while every other query uses _ID. Throws if
     * that column is missing from the cursor, and needs a non-null cursor.
     */
    private int getIdColumnIndex() {
        return (queryType == QueryType.PLAYLIST_DATA) ? cursor.getColumnIndexOrThrow("audio_id") : cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
    }

    /**
     * Opens the separate search screen instead of filtering in place. Returns true to consume the
     * click.
     */
    private boolean onSearchClicked(MenuItem item) {
        AnalyticsLogger.logSelectItem(getContext(), "SUGGESTED_SEARCH", "SUGGESTED_SEARCH_CLICK");
        startActivity(new Intent(getContext(), MusicSearchActivity.class));
        return true;
    }

    private void onAddSongClicked(View view) {
        addSelectedToPlaylist();
    }

    /**
     * The int id is widened to long. This is the only factory that stores a header type.
     */
    public static SongsFragment newInstance(QueryType type, int id, String toolbarTitle, HeaderType headerType, Boolean isSongsTab) {
        SongsFragment trackFragment = new SongsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_QUERY_TYPE, type);
        bundle.putSerializable(ARG_HEADER_TYPE, headerType);
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_TOOLBAR_TITLE, toolbarTitle);
        bundle.putBoolean(ARG_IS_SONGS_TAB, isSongsTab);
        trackFragment.setArguments(bundle);
        return trackFragment;
    }

    /**
     * Same as newInstance without a header type, plus the comingFrom tag that onListItemClick
     * reports to analytics.
     */
    public static SongsFragment newInstanceFromSource(QueryType type, long id, String toolbarTitle, Boolean isSongsTab, String comingFrom) {
        SongsFragment trackFragment = new SongsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_QUERY_TYPE, type);
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_TOOLBAR_TITLE, toolbarTitle);
        bundle.putBoolean(ARG_IS_SONGS_TAB, isSongsTab);
        bundle.putString("ARG_COMING_FROM", comingFrom);
        trackFragment.setArguments(bundle);
        return trackFragment;
    }

    /**
     * Plays the selected songs from the first one. SparseBooleanArray keys come out in ascending
     * order, so if rows 4 and 1 are selected the list is [id of row 1, id of row 4]. Ending the
     * action mode afterwards clears the selection through onDestroyActionMode.
     */
    private void playSelectedSongs() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            int size = selectedPositions.size();
            long[] songList = new long[size];
            int idColIndex = getIdColumnIndex();
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (cursor != null) {
                    int position = selectedPositions.keyAt(i);
                    cursor.moveToPosition(position);
                    long curId = cursor.getLong(idColIndex);
                    songList[i] = curId;
                }
            }

            if (size > 0) {
                MusicUtils.playAll(getContext(), songList, 0);
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        }
    }

    /**
     * The restart uses whatever sortOrder the click handler has just set, so the handler must
     * assign it before calling this method.
     */
    private void reloadAndDismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            getLoaderManager().restartLoader(0, null, SongsFragment.this);
            dialog.dismiss();
        }
    }

    /**
     * Builds a new bottom sheet each time it is called, with eight sort rows and a checkbox for
     * each. Preference values map as 0 title ascending, 1 title descending, 2 and 3 date modified
     * oldest and newest, 4 and 5 file size smallest and largest, 6 and 7 duration shortest and
     * longest. A row changes the sort and saves the preference only while the cursor has rows;
     * either way it then reloads and closes the sheet.
     */
    private void showSortDialog() {
        View mybottomss = getActivity().getLayoutInflater().inflate(com.ixrovel.music.LayoutIds.short_music_bottom, null);
        dialog = new BottomSheetDialog(getActivity(), com.ixrovel.music.Styles.CustomBottomSheetDialogTheme);
        dialog.setContentView(mybottomss);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        CheckBox cba_to_z = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_a_to_z);
        CheckBox cbz_to_a = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_z_to_a);
        CheckBox cb_old = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_dateold);
        CheckBox cb_new = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_datenew);
        CheckBox cb_fsmall = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_fileSizeSmall);
        CheckBox cb_flarge = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_fileSizeLarge);
        CheckBox cb_dsmall = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_durationSmall);
        CheckBox cb_dlarge = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.checkbox_durationLarge);



        RelativeLayout onchange_a_to_z = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byname_a_to_z);
        RelativeLayout onchange_z_to_a = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byname_z_to_a);
        RelativeLayout onchange_old = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.bydateold);
        RelativeLayout onchange_new = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.bydatenew);
        RelativeLayout onchange_fsmall = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byFileSizeSmall);
        RelativeLayout onchange_flarge = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byFileSizeLarge);
        RelativeLayout onchange_dsmall = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byDurationSmall);
        RelativeLayout onchange_dlarge = dialog.findViewById(com.ixrovel.music.ResourceIdConstants.byDurationLarge);




        try {
            // Ticks the box of the saved choice. A value outside 0 to 7 leaves every box clear,
            // and any exception is swallowed so the sheet still opens.
            switch (PrefUtils.getInt(getActivity().getApplicationContext(), "MUSIC_SORT_BY")) {
                case 0:
                    cba_to_z.setChecked(true);
                    break;
                case 1:
                    cbz_to_a.setChecked(true);
                    break;
                case 2:
                    cb_old.setChecked(true);
                    break;
                case 3:
                    cb_new.setChecked(true);
                    break;
                case 4:
                    cb_fsmall.setChecked(true);
                    break;
                case 5:
                    cb_flarge.setChecked(true);
                    break;
                case 6:
                    cb_dsmall.setChecked(true);
                    break;
                case 7:
                    cb_dlarge.setChecked(true);
                    break;
            }
        } catch (Exception ignored) {
        }
        // Every row handler below follows the same steps: set sortOrder, save its index, show a
        // toast, then reload and close.
        onchange_a_to_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "title ASC";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 0);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by A to Z name").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_z_to_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = "title DESC";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 1);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by Z to A name").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    // A column name with no direction keyword sorts in SQL's default ascending
                    // order.
                    sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " ";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 2);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by oldest").show();
                }
                reloadAndDismissDialog();
            }
        });
        onchange_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " " + "DESC";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 3);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by newest").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_fsmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = MediaStore.Audio.Media.SIZE + " ";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 4);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by smallest file size").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_flarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = MediaStore.Audio.Media.SIZE + " " + "DESC";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 5);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by largest file size").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_dsmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = MediaStore.Audio.Media.DURATION + " ";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 6);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by smallest duration").show();
                }
                reloadAndDismissDialog();
            }
        });

        onchange_dlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cursor != null && cursor.getCount() > 0) {
                    sortOrder = MediaStore.Audio.Media.DURATION + " " + "DESC";
                    if (getContext() != null) {
                        PrefUtils.putInt(getContext(), "MUSIC_SORT_BY", 7);
                    }
                    Toasty.info(SongsFragment.this.getContext(), "Sorted by largest duration").show();
                }
                reloadAndDismissDialog();
            }
        });
    }

    /**
     * ORDER BY clause passed to QueryLoader. loadSortPreference replaces this default before the
     * first load.
     */
    public String sortOrder = "title ASC";


    /**
     * Same 0 to 7 mapping as the sort sheet, so the first query uses the saved sort. A missing or
     * out-of-range value keeps the current sortOrder, and exceptions are ignored.
     */
    private void loadSortPreference() {
        try {
            switch (PrefUtils.getInt(getActivity().getApplicationContext(), "MUSIC_SORT_BY")) {
                case 0:
                    sortOrder = "title ASC";
                    break;
                case 1:
                    sortOrder = "title DESC";
                    break;
                case 2:
                    sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " ";
                    break;
                case 3:
                    sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " " + "DESC";
                    break;

                case 4:
                    sortOrder = MediaStore.Audio.Media.SIZE + " ";
                    break;
                case 5:
                    sortOrder = MediaStore.Audio.Media.SIZE + " " + "DESC ";
                    break;

                case 6:
                    sortOrder = MediaStore.Audio.Media.DURATION + " ";
                    break;
                case 7:
                    sortOrder = MediaStore.Audio.Media.DURATION + " " + "DESC";
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Track id stored by onMenuItemClickListener for type 2. It is used to set the ringtone once
     * request 543 returns with write-settings permission.
     */
    private long pendingId = 0L;

    //add selected song to playlist
    private void addSelectedToPlaylist() {
        if (selectedSongs != null) {
            selectedSongs.clear();
        } else {
            selectedSongs = new ArrayList<>();
        }

        if (selectedPositions != null && selectedPositions.size() > 0) {
            // Everything is ok so far. Fetch selected tracks
            for (int i = 0; i < selectedPositions.size(); i++) {
                int curPosition = selectedPositions.keyAt(i);
                // Negative positions are skipped so that moveToPosition is only called with a real
                // row index.
                if (cursor != null && curPosition >= 0) {
                    cursor.moveToPosition(curPosition);
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                    if ((artist == null) || (artist.equals(MediaStore.UNKNOWN_STRING))) {
                        artist = "unknown";
                    }

                    long id = cursor.getLong(getIdColumnIndex());
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.ALBUM_ID));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));


                    MediaPlaylistDbModel newSong = new MediaPlaylistDbModel(id, albumId, artist, name, data, "");
                    selectedSongs.add(newSong);
                }
            }
            if (selectedSongs.size() > 0 && !isAddMode) {
                MusicUtils.showPlaylistDialog(getActivity(), this, 20);
            } else {
                if (getActivity() != null) {
                    String name = ((AddSongPlaylistActivity) getActivity()).playlistName;
                    if (name != null && !TextUtils.isEmpty(name)) {
                        MusicUtils.addSongsToPlaylist(getContext(), name, selectedSongs, listener);
                    }
                }

            }
        }
    }

    /**
     * Called with the picked name and the request type that opened the picker. The
     * case-insensitive "Create Playlist" entry opens the creation screen and keeps the type until
     * result code 4 brings the new name back here. Type 1 adds the single selectedPlaylist and
     * type 20 adds the batch in selectedSongs; any other type does nothing.
     */
    @Override
    public void onPlaylistNamed(String playlistName, int requestType) {
        if (playlistName.equalsIgnoreCase("Create Playlist")) {
            pendingRequestCode = requestType;
            MusicUtils.openCreatePlaylist(getActivity());
            return;
        }
        if (requestType == 1) {
            selectedPlaylist.playlistName = playlistName;
            if (!TextUtils.isEmpty(playlistName)) {
                MusicUtils.addSongToPlaylist(getContext(), selectedPlaylist, this);
            } else {
                Toasty.error(getContext(), "Something went wrong").show();
            }
        }
        if (requestType == 20) {
            if (!TextUtils.isEmpty(playlistName)) {
                MusicUtils.addSongsToPlaylist(getContext(), playlistName, selectedSongs, this);
            } else {
                Toasty.error(getContext(), "Something went wrong").show();
            }
        }
    }

    /**
     * A value of 2 inserts the songs to play next, and any other value appends them to the queue;
     * the action menu passes 3. Ids go in ascending row order.
     */
    private void queueSelectedSongs(int playNext) {
        if (selectedPositions != null && selectedPositions.size() > 0) {

            long[] songList = new long[selectedPositions.size()];

            int idColIndex = getIdColumnIndex();

            for (int i = 0; i < selectedPositions.size(); i++) {
                if (cursor != null) {
                    int position = selectedPositions.keyAt(i);
                    cursor.moveToPosition(position);
                    long curId = cursor.getLong(idColIndex);
                    songList[i] = curId;
                }
            }

            if (playNext == 2) {
                MusicUtils.playNext(getActivity(), songList);
            } else {
                MusicUtils.addToQueue(getActivity(), songList);
            }

            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * Delete path used before Android 11, run once the confirm dialog is accepted. Only rows that
     * moveToPosition actually reaches are counted, and the array is trimmed to that count. For
     * example, 3 selected rows with one position past the end give 2 ids, and the toast starts
     * with "2".
     */
    private void deleteSelectedSongs() {
        if (selectedPositions == null || selectedPositions.size() <= 0) {
            return;
        }
        ArrayList tempPositions = new ArrayList();
        int i;
        for (i = 0; i < selectedPositions.size(); i++) {
            tempPositions.add(selectedPositions.keyAt(i));
        }
        Collections.sort(tempPositions);
        Collections.reverse(tempPositions);
        int columnIndex = getIdColumnIndex();
        long[] ids = new long[tempPositions.size()];
        int count = 0;
        for (i = 0; i < tempPositions.size(); i++) {
            if (cursor != null) {
                try {
                    int position = (int) tempPositions.get(i);
                    if (cursor.moveToPosition(position)) {
                        ids[count] = cursor.getLong(columnIndex);
                        count++;
                    }
                } catch (Exception e) {
                }
            }
        }
        ids = Arrays.copyOf(ids, count);
        MusicUtils.deleteTracks(getContext(), ids);
        Toasty.success(getContext(), ids.length + getContext().getResources().getString(ResourceIds.song_delete_success), Toast.LENGTH_SHORT, true).show();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Does nothing on a null or empty cursor. If the cursor is the now-playing queue, only the
     * queue position is changed, and an exception there falls through to a full playAll. The
     * analytics tag is comingFrom when it is set; otherwise "Songs" is logged only on the songs
     * tab.
     */
    @Override
    public void onListItemClick(int position) {
        if (cursor == null || (cursor != null && cursor.getCount() == 0)) {
            return;
        }

        // If playing from a list, pick up queue based on the NowPlayingCursor
        if (cursor instanceof NowPlayingCursor && MusicUtils.playbackService != null) {
            try {
                MusicUtils.playbackService.setQueuePosition(position);
                return;
            } catch (Exception ignored) {
            }
        }

        if (cursor != null) {
            // Moves the cursor only for a valid index on an open cursor before handing it to
            // playAll.
            if (!cursor.isClosed() && position > -1 && position < cursor.getCount())
                cursor.moveToPosition(position);
        }

        MusicUtils.playAll(this.getActivity(), cursor, position);
        if (!TextUtils.isEmpty(comingFrom)){
            AnalyticsLogger.logEventParam(getActivity(),"Music_Playing","From",comingFrom);
        }else {
            if (isSongsTab) {
                AnalyticsLogger.logEventParam(getActivity(), "Music_Playing", "From", "Songs");
            }
        }
    }

    /**
     * Ends selection first, then tells the outer listener that the songs were added.
     */
    @Override
    public void onSongsAdded() {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (listener != null) {
            listener.onSongsAdded();
        }
    }

    /**
     * Stores the cursor before anything else so that later bulk actions read the new rows. A null
     * or empty result hides the list and shows the empty image, and in add mode the add button
     * follows the list's visibility. The cursor is then swapped into the adapter; if there is no
     * adapter, a warning toast is shown instead.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        cursor = data;
        if (data != null && data.getCount() > 0) {
            recyclerView.setVisibility(ViewGroup.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            if (isAddMode) {
                if (addSongButton != null) {
                    addSongButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            recyclerView.setVisibility(ViewGroup.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            if (isAddMode) {
                if (addSongButton != null) {
                    addSongButton.setVisibility(View.GONE);
                }
            }
        }

        if (adapter != null) {

            // Set to true on every load that reaches the adapter.
            RateUsDialog.forceShow = true;
            adapter.swapCursor(cursor);
            adapter.notifyDataSetChanged();

        } else {
            Toasty.warning(getActivity(), "Null Adapter", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the list after songs are removed. Without storage permission it requests it with
     * code 122, and the grant callback starts the loader.
     */
    @Override
    public void onSongsRemoved() {
        if (EasyPermissions.hasPermissions(getContext(), PermissionConstants.STORAGE)) {
            getLoaderManager().restartLoader(0, null, this);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(ResourceIds.read_extrenal), 122, PermissionConstants.STORAGE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {

    }


    /**
     * Removes the key so the selection count falls. The title is the count followed by a space,
     * and the whole adapter is notified.
     */
    public void deselectPosition(int pos) {
        if (selectedPositions.get(pos, false)) {
            selectedPositions.delete(pos);
        }
        String title = getSelectedCount() + " ";
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
        adapter.setSelectedPositions(selectedPositions);
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens the action mode with no row selected and shows the checkboxes. Add mode calls this
     * from onActivityCreated. requireActivity throws if the fragment is not attached.
     */
    public void startSelectionMode() {
        actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
        adapter.setMenuHidden(true);
        adapter.setCheckVisible(true);
    }

    /**
     * The checked flag is ignored: the row is toggled from the state held in selectedPositions.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {

        if (position < 0) {
            return;
        }

        if (selectedPositions.get(position)) {
            deselectPosition(position);
        } else {
            selectPosition(position);
        }

    }

    /**
     * Sends each menu id to its action. Both playlist items share addSelectedToPlaylist, and queue
     * versus play-next is chosen by passing 3 or 2. Always returns false.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final int id = item.getItemId();

        if (id == ResourceIdConstants.action_delete) {
            confirmDeleteSelected();
        } else if (id == ResourceIdConstants.action_share) {
            shareSelectedSongs();
        } else if (id == ResourceIdConstants.action_remove_from_playlist) {
            confirmRemoveFromPlaylist();
        } else if (id == ResourceIdConstants.action_play) {
            playSelectedSongs();
        } else if (id == ResourceIdConstants.selectall) {
            selectAllSongs();
        } else if (id == ResourceIdConstants.addtoqueue) {
            queueSelectedSongs(3);
        } else if (id == ResourceIdConstants.action_mode_playnext) {
            queueSelectedSongs(2);
        } else if (id == ResourceIdConstants.addtoplaylist) {
            addSelectedToPlaylist();
        } else if (id == ResourceIdConstants.action_addlist) {
            addSelectedToPlaylist();
        }

        return false;
    }

    /**
     * Returning false tells the framework that the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * The title counts the selected rows, for example "Delete 3 files" built from the string
     * resources. Only the positive button deletes; the negative button has an empty handler.
     */
    private void showDeleteDialog(final Activity activity) {

        new MaterialDialog.Builder(activity).
                title(getContext().getResources().getString(ResourceIds.delete)
                        + " "
                        + selectedPositions.size()
                        + " "
                        + getContext().getResources().getString(ResourceIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.delete_dialog_warning)
                .positiveText(ResourceIds.delete)
                .negativeText(ResourceIds.cancel)
                .onPositive((dialog, which) -> deleteSelectedSongs())
                .onNegative((dialog, which) -> {
                })
                .show();
    }

    /**
     * Opens the removal dialog only when rows are selected and the activity is still alive.
     */
    private void confirmRemoveFromPlaylist() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            if (AppUtils.isActivityAlive(getActivity())) {
                showRemoveDialog(getActivity());
            }
        }
    }

    private void shareSelectedSongs() {
        ArrayList<String> selectedSongs = new ArrayList<>();
        if (selectedPositions != null && selectedPositions.size() > 0) {
            ArrayList tmpPositions = new ArrayList();
            int i;
            for (i = 0; i < selectedPositions.size(); i++) {
                tmpPositions.add(selectedPositions.keyAt(i));
            }
            final int length = tmpPositions.size();
            Collections.sort(tmpPositions);
            Collections.reverse(tmpPositions);
            int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            for (i = 0; i < length; i++) {
                if (cursor != null) {
                    try {
                        int position = (int) tmpPositions.get(i);
                        cursor.moveToPosition(position);
                        String filePath = cursor.getString(dataIdx);
                        selectedSongs.add(filePath);
                    } catch (Exception e) {
                        //nothing to do
                    }
                }
            }
            MusicUtils.shareFiles(getActivity(), selectedSongs, "audio/*");
        }
    }

    /**
     * Removes the selected track ids from the playlist given by this fragment's id. The toast
     * reports the number of selected rows, not the number of ids actually read.
     */
    private void removeSelectedFromPlaylist() {
        if (selectedPositions == null || selectedPositions.size() <= 0) {
            return;
        }
        ArrayList tempPositions = new ArrayList();
        int i;
        for (i = 0; i < selectedPositions.size(); i++) {
            tempPositions.add(selectedPositions.keyAt(i));
        }
        Collections.sort(tempPositions);
        Collections.reverse(tempPositions);
        int columnIndex = getIdColumnIndex();
        int totalSongs = tempPositions.size();
        long[] ids = new long[totalSongs];
        for (i = 0; i < tempPositions.size(); i++) {
            if (cursor != null) {
                try {
                    int position = (int) tempPositions.get(i);
                    cursor.moveToPosition(position);
                    ids[i] = cursor.getLong(columnIndex);
                } catch (Exception e) {

                }
            }
        }
        MusicUtils.removeSongsFromPlaylist(getContext(), id, ids);
        Toasty.success(getContext(), totalSongs + getContext().getResources().getString(ResourceIds.song_delete_success), Toast.LENGTH_SHORT, true).show();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Marks every row from 0 to count-1, for example 0 to 41 for 42 rows, and shows that count as
     * the title. Needs both the cursor and the selection map to exist.
     */
    private void selectAllSongs() {
        if (cursor != null && selectedPositions != null) {
            int size = cursor.getCount();
            for (int i = 0; i < size; i++) {
                selectedPositions.put(i, true);
            }
            String title = getSelectedCount() + "";
            if (actionMode != null) {
                actionMode.setTitle(title);
            }
            if (adapter != null) {
                adapter.setSelectedPositions(selectedPositions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same form as the delete dialog, but the positive button runs removeSelectedFromPlaylist.
     */
    private void showRemoveDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(getContext().getResources().getString(ResourceIds.remove)
                        + " "
                        + selectedPositions.size()
                        + " "
                        + getContext().getResources().getString(ResourceIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.remove_from_playlist)
                .positiveText(ResourceIds.remove)
                .negativeText(ResourceIds.cancel)
                .onPositive((dialog, which) -> removeSelectedFromPlaylist())
                .onNegative((dialog, which) -> {
                }).show();
    }

    /**
     * The order matters. The sort preference is loaded before any loader starts so the first query
     * uses it, and the selection map exists before the adapter can report taps. The adapter is
     * attached to the recycler view that onCreateView created. The loader starts only when storage
     * permission is held; otherwise a permission request is made, and onPermissionsGranted starts
     * the loader later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppUtils.isActivityAlive(getActivity()))
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        loadSortPreference();
        setHasOptionsMenu(true);
        selectedPositions = new SparseBooleanArray();
        adapter = new AlbumDetailAdapter(
                this,
                getActivity(),
                null,
                this,
                this,
                queryType,
                headerType,
                isSongsTab, this);
        adapter.menuActivity = this;
        adapter.setPlaylistId(id);
        // The sort control in the list header opens the same bottom sheet as the menu item.
        adapter.setSortListener(new AlbumDetailAdapter.SortListener() {
            @Override
            public void onSortClick() {
                showSortDialog();
            }
        });
        recyclerView.setAdapter(adapter);
        if (AppUtils.checkStoragePermissions(getContext())) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
        // In add mode, selection starts right away
        if (isAddMode) {
            startSelectionMode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1312 and 20108 are handled the same way: on success toast, end selection and reload
            // (20108 also takes the deleted songs out of the queue, the app playlists and the top
            // tracks); otherwise a "Permission Required" toast.
            case 1312: {
                if (resultCode == Activity.RESULT_OK) {
                    Toasty.success(getActivity(), getContext().getResources().getString(ResourceIds.song_delete_success), Toast.LENGTH_SHORT, true).show();
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    getLoaderManager().restartLoader(0, null, this);
                } else {
                    Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The ringtone is set only if write-settings permission was granted on return (Android
            // M+), using the id stored in pendingId.
            case 543:
                if (requestCode == 543 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(getContext())) {
                    MusicUtils.setRingtone(getActivity(), pendingId);
                }
                break;
            // Cancelling this request closes the host activity.
            case 11: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    getActivity().finish();
                }
                break;
            }
            case 20108:
                if (resultCode == Activity.RESULT_OK) {
                    // The ids are cleared after use so a later result cannot act on them again.
                    if (pendingDeleteIds != null) {
                        MusicUtils.forgetTracks(getContext(), pendingDeleteIds);
                        pendingDeleteIds = null;
                    }
                    Toasty.success(getActivity(), getContext().getResources().getString(ResourceIds.song_delete_success), Toast.LENGTH_SHORT, true).show();
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    getLoaderManager().restartLoader(0, null, this);
                } else {
                    Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
                }
                break;
            // Result of the create-playlist screen. A non-empty name replays the deferred
            // onPlaylistNamed with the remembered request type.
            case 4:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String playlist = data.getStringExtra("mp3_playListName");
                    if (!TextUtils.isEmpty(playlist))
                        if (pendingRequestCode != -1) {
                            onPlaylistNamed(playlist, pendingRequestCode);
                        }
                }
                break;
        }
    }

    /**
     * Ends selection when the fragment stops, except in add mode, where ending it would finish the
     * host activity through resetActionMode.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (actionMode != null) {
            if (!isAddMode) {
                actionMode.finish();
            }
        }
    }

    /**
     * Playlist lists get the menu that includes removing from the playlist. In add mode any other
     * list gets no menu at all, so the add button is the only action. Returns true so the mode
     * starts.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        if (queryType == QueryType.PLAYLIST_DATA) {
            inflater.inflate(MenuRes.action_music_playlist_multiselect, menu);
        } else {
            if (!isAddMode) {
                inflater.inflate(MenuRes.action_music_multiselect, menu);
            }
        }
        return true;
    }

    /**
     * Taps toggle a row only while the action mode is active; otherwise the tap is ignored here.
     */
    @Override
    public void onPositionSelected(int pos) {
        if (actionMode == null) {
            return;
        }
        if (selectedPositions != null && pos >= 0) {
            if (selectedPositions.get(pos)) {
                deselectPosition(pos);
            } else {
                selectPosition(pos);
            }
        }
    }

    /**
     * Adds the row, shows the new count as the title and gives the updated map to the adapter.
     */
    public void selectPosition(int pos) {
        if (selectedPositions != null) {
            selectedPositions.put(pos, true);
        }
        String title = getSelectedCount() + "";
        if (actionMode != null) {
            actionMode.setTitle(title);
        }

        if (adapter != null) {
            adapter.setSelectedPositions(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the list until onLoadFinished decides what to show. The parameter id is the loader id
     * and hides the field, so this.id is what filters the query.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (recyclerView != null) {
            if (recyclerView.getVisibility() == ViewGroup.VISIBLE) {
                recyclerView.setVisibility(ViewGroup.GONE);
            }
        }

        // Every restart rebuilds the query from the current queryType, searchQuery, id and
        // sortOrder.
        return new QueryLoader(
                getActivity(),
                MediaProjections.SONGS,
                QueryColumns.SONGS,
                queryType,
                searchQuery,
                this.id,
                sortOrder);
    }

    /**
     * A long press while no action mode is running opens one and selects the pressed row; a long
     * press during selection does nothing.
     */
    @Override
    public void onItemLongPressed(View view, int position) {
        if (actionMode != null) {
            return;
        }
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        adapter.setMenuHidden(true);
        adapter.setCheckVisible(true);
        selectPosition(position);
    }

    /**
     * Empties the selection and refreshes the adapter so no row stays checked.
     */
    public void clearSelection() {
        if (selectedPositions != null) {
            this.selectedPositions.clear();
        }
        if (adapter != null) {
            adapter.setSelectedPositions(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search action bar item
        inflater.inflate(MenuRes.menu_track, menu);
        // The search item opens a separate activity. If the item is missing, that is logged
        // instead.
        MenuItem searchMenu = menu.findItem(ResourceIdConstants.action_search);
        if (searchMenu != null) {
            searchMenu.setOnMenuItemClickListener(item -> onSearchClicked(item));
        } else {
            CrashReporter.logException(new Throwable("SearchView is Null in TrackFragment"));
        }
    }

    /**
     * On a fresh start everything comes from the arguments. On a restore, id and title come from
     * saved state and the rest from the arguments again. The host must set isAddMode before this
     * runs, since it decides whether the add button is shown.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.songsfragment, container, false);

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                id = getArguments().getLong(ARG_ID, 0);
                queryType = (QueryType) getArguments().getSerializable(ARG_QUERY_TYPE);
                headerType = (HeaderType) getArguments().getSerializable(ARG_HEADER_TYPE);
                toolbarTitle = getArguments().getString(ARG_TOOLBAR_TITLE);
                isSongsTab = getArguments().getBoolean(ARG_IS_SONGS_TAB);
                // Defaults to empty, so onListItemClick falls back to the songs-tab analytics check.
                comingFrom = getArguments().getString("ARG_COMING_FROM", "");
            }
        } else {
            id = savedInstanceState.getLong(ARG_ID);
            toolbarTitle = savedInstanceState.getString(ARG_TOOLBAR_TITLE);
            headerType = (HeaderType) getArguments().getSerializable(ARG_HEADER_TYPE);
            queryType = (QueryType) getArguments().getSerializable(ARG_QUERY_TYPE);
            isSongsTab = getArguments().getBoolean(ARG_IS_SONGS_TAB);
            comingFrom = getArguments().getString("ARG_COMING_FROM", "");
        }
        recyclerView = (FastScrollRecyclerView) rootView.findViewById(ResourceIdConstants.songList);
        emptyImage = (ImageView) rootView.findViewById(ResourceIdConstants.zrp_image);
        addSongButton = rootView.findViewById(ResourceIdConstants.add_song_button);
        if (isAddMode) {
            addSongButton.setVisibility(View.VISIBLE);
        } else {
            addSongButton.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnCreateContextMenuListener(this);
        // Touches are ignored while another window covers the list.
        recyclerView.setFilterTouchesWhenObscured(true);
        //Add song button
        addSongButton.setOnClickListener(this::onAddSongClicked);
        return rootView;
    }

    /**
     * Every actionMode.finish() call ends here, and the shared selection state is reset.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        resetActionMode();
    }

    /**
     * Same play logic as onListItemClick for AdapterView clicks. When the playback service is
     * missing it shows a warning toast and then still calls playAll.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        if (cursor.getCount() == 0) {
            return;
        }
        // If playing from a list, pick up queue based on the NowPlayingCursor
        if (cursor instanceof NowPlayingCursor && MusicUtils.playbackService != null) {
            try {
                MusicUtils.playbackService.setQueuePosition(position);
                return;
            } catch (Exception ignogred) {
            }
        }
        if (MusicUtils.playbackService != null) {
            MusicUtils.playAll(getActivity(), cursor, position);
        } else {
            Toasty.warning(getContext(), getContext().getResources().getString(ResourceIds.service_null), Toast.LENGTH_SHORT).show();
            MusicUtils.playAll(getActivity(), cursor, position);
        }
    }

    /**
     * Only type 2 is acted on here; it stores the track id for the ringtone request.
     */
    @Override
    @AfterPermissionGranted(121)
    public void onMenuItemClickListener(long id, int type) {
        if (type == 2) {
            pendingId = id;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_shuffle item opens the sort sheet rather than shuffling.
        if (item.getItemId() == com.ixrovel.music.ResourceIdConstants.action_shuffle) {
            showSortDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called for any granted request. initLoader reuses loader 0 if it already exists instead of
     * querying again.
     */
    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Each change restarts the loader with the new filter, and an empty query clears the filter by
     * storing null. Exceptions are logged and false is returned.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        try {
            searchQuery = TextUtils.isEmpty(query) ? null : query;
            if (getActivity() != null && !isDetached()) {
                getLoaderManager().restartLoader(0, null, this);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        }

        return true;
    }

    /**
     * Filtering already happens as the text changes, so submitting only consumes the event.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only id and the toolbar title are saved; onCreateView reads the other settings from the
     * arguments again.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_ID, id);
        outState.putString(ARG_TOOLBAR_TITLE, toolbarTitle);
    }

    /**
     * The play-next callback from the adapter is accepted but does nothing here.
     */
    @Override
    public void onSongPlayNext(MediaPlaylistDbModel model) {
    }

}
