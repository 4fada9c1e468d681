/*
 * Lists the audio files stored directly in one folder and lets the user play, shuffle or pick
 * them, with the song count shown above the list. onCreate reads the folder path and name from the
 * arguments or the saved state. onCreateView builds the views, and onActivityCreated attaches an
 * adapter with no cursor yet and starts loader 10. onCreateLoader turns the folder path into a
 * MediaStore query, and onLoadFinished stores the resulting cursor, which the play, shuffle and
 * click handlers share. Playlist naming goes from onSongAdded to onPlaylistNamed, sometimes by way
 * of a create-playlist screen whose result comes back through onActivityResult.
 */
package com.ixrovel.folder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.cursor.NowPlayingCursor;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;

import es.dmoral.toasty.Toasty;

public class FolderSongsFragment extends Fragment implements MenuEventListener, ItemClickListener,
        View.OnCreateContextMenuListener, LoaderManager.LoaderCallbacks<Cursor>,
        AlbumDetailAdapter.SongCallback, PlaylistNameListener {
    /**
     * The DATA column is the file path that the selection's LIKE patterns match against.
     */
    private final String[] projection = new String[]{
            BaseColumns._ID, MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED, MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.ALBUM_ID};
    View rootView;
    MediaPlaylistDbModel playlistDialog;
    private RecyclerView recyclerView;
    private AlbumDetailAdapter adapter;
    /**
     * buildCursorLoader fills both placeholders: the first keeps every path under the folder and
     * the second drops any path with a further slash, which means it lies in a subfolder.
     */
    private String selection = "_data LIKE ? AND _data NOT LIKE ?";
    private Cursor cursor;
    public  String folderPath;
    public  String folderName;
    /**
     * onCreate may overwrite this with null when the arguments lack the key; every check goes
     * through TextUtils.isEmpty, so null and empty act the same. It is not saved in
     * onSaveInstanceState, so after a restore it keeps this empty default.
     */
    private String comingFrom = "";
    /**
     * Set by onMenuItemClickListener and read when request 543 returns, to set that song as the
     * ringtone.
     */
    private long menuItemId = 0L;
    /**
     * -1 means no create-playlist request is pending; otherwise it holds the flag to pass back to
     * onPlaylistNamed.
     */
    private int pendingPosition = -1;


    /**
     * For example, the path "/sdcard/Music" gives "/sdcard/Music/%" and "/sdcard/Music/%/%".
     * "/sdcard/Music/a.mp3" matches only the first and is kept, while "/sdcard/Music/Live/b.mp3"
     * matches both and is dropped. Rows come newest-modified first.
     */
    private Loader<Cursor> buildCursorLoader(String path) {
        String pathWithSeparator = path + "/";

        // Songs directly inside the folder, not in its subfolders
        String[] selectionArgs = {
                pathWithSeparator + "%",
                pathWithSeparator + "%/%"
        };

        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
    }

    /**
     * The keys must match the ones onCreate reads. ARG_COMING_FROM is not set here, so a fragment
     * built this way gets null for comingFrom.
     */
    public static FolderSongsFragment newInstance(String folderPath, String folderName) {
        FolderSongsFragment fragment = new FolderSongsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_FOLDER_PATH", folderPath);
        args.putString("ARG_FOLDER_NAME", folderName);
        args.putString("ARG_FOLDER_NAME", folderName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns the loaded cursor into an array of song ids and plays from index 0. The analytics
     * event is logged even when nothing has loaded yet.
     */
    private void playAllSongs() {
        if (cursor != null) {
            long[] shuffledList = MusicUtils.getSongListForCursor(cursor);
            MusicUtils.playAll(getActivity(), shuffledList, 0);
            Toasty.success(getContext(), "Playing songs...").show();
        }
        AnalyticsLogger.logEventParam(getContext(), "MusicFolder", "Action", "PlayAll");
    }

    /**
     * Same as playAllSongs, but hands the id list to shuffleAll.
     */
    private void shuffleAllSongs() {
        if (cursor != null) {
            long[] shuffledList = MusicUtils.getSongListForCursor(cursor);
            MusicUtils.shuffleAll(getActivity(), shuffledList, 0);
            Toasty.success(getContext(), "Playing songs in shuffle mode").show();
        }
        AnalyticsLogger.logEventParam(getContext(), "MusicFolder", "Action", "SuffleAll");
    }

    @Override
    public void onSongsRemoved() {

    }

    @Override
    public void onSongPlayNext(MediaPlaylistDbModel bean) {

    }

    /**
     * Keeps the model so that a later onPlaylistNamed call with flag 1 can give it a name and add
     * it. That path needs this call to come first.
     */
    @Override
    public void onSongAdded(MediaPlaylistDbModel bean) {
        this.playlistDialog = bean;
    }

    /**
     * Nothing happens for an empty cursor. A NowPlayingCursor with a live service only moves the
     * queue position. If setQueuePosition throws, control falls through and plays the whole cursor
     * from the clicked position instead.
     */
    @Override
    public void onListItemClick(int position) {

        if (cursor.getCount() == 0) {
            return;
        }

        if (cursor != null && cursor instanceof NowPlayingCursor) {
            if (MusicUtils.playbackService != null) {
                try {
                    MusicUtils.playbackService.setQueuePosition(position);
                    if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {
                        Toasty.success(getContext(), "Song is playing in background").show();
                        getActivity().finish();
                    }
                    return;
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        MusicUtils.playAll(getActivity(), cursor, position);
        AnalyticsLogger.logEventParam(getActivity(), "Music_Playing", "From", "Folder");
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {
            getActivity().finish();
        }
    }

    /**
     * The "Create Playlist" name is a marker rather than a real name. It stores the flag and opens
     * the create screen; request 4 later returns here with the name that was entered. With flag 1
     * the stored model is added under the name, and other flags do nothing.
     */
    @Override
    public void onPlaylistNamed(String playlistName, int flag) {
        if (playlistName.equalsIgnoreCase("Create Playlist")) {
            pendingPosition = flag;
            MusicUtils.openCreatePlaylist(getActivity());
        } else if (flag == 1) {
            playlistDialog.playlistName = playlistName;
            if (!TextUtils.isEmpty(playlistName)) {
                MusicUtils.addToPlaylist(getContext(), playlistDialog);
            } else {
                Toasty.error(getContext(), "Something went wrong").show();
            }
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts without a cursor; onLoadFinished swaps one in.
        adapter = new AlbumDetailAdapter(this, getActivity(), null, this, this);
        adapter.menuActivity = this;
        recyclerView.setAdapter(adapter);

        // Id 10 is reused by restartLoader in onActivityResult, so both refer to the same query.
        getLoaderManager().initLoader(10, null, this);
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {

            View toolbarlayout = rootView.findViewById(ResourceIdConstants.tootbarformp3);
            toolbarlayout.setVisibility(View.VISIBLE);
            View viewById = rootView.findViewById(ResourceIdConstants.menuButton);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extras) {
        super.onActivityResult(requestCode, resultCode, extras);
        switch (requestCode) {

            // The reply from the create-playlist screen; it completes the call that
            // onPlaylistNamed deferred.
            case 4:
                if (resultCode == Activity.RESULT_OK && extras != null) {
                    String stringExtra = extras.getStringExtra("mp3_playListName");
                    if (!TextUtils.isEmpty(stringExtra) && pendingPosition != -1) {
                        onPlaylistNamed(stringExtra, pendingPosition);
                    }
                }
                break;

            // The ringtone is set only on Android M and later, and only once system write
            // permission has been granted.
            case 543:
                if (requestCode == 543) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(getContext())) {
                            MusicUtils.setRingtone(getActivity(), menuItemId);
                        }
                    }
                }
                break;

            // Either code reruns the folder query when the result is OK and shows a toast
            // otherwise.
            case 20103:
            case 20108:
                if (resultCode == Activity.RESULT_OK) {
                    getLoaderManager().restartLoader(10, null, this);
                } else {
                    Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the arguments, while a restore reads the path and name saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                folderPath = getArguments().getString("ARG_FOLDER_PATH");
                folderName = getArguments().getString("ARG_FOLDER_NAME");
                comingFrom = getArguments().getString("ARG_COMING_FROM");
            }
        } else {
            folderPath = savedInstanceState.getString("ARG_FOLDER_PATH");
            folderName = savedInstanceState.getString("ARG_FOLDER_NAME");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return buildCursorLoader(folderPath);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * This sets rootView and recyclerView, which onActivityCreated and onLoadFinished rely on.
     * Filtering obscured touches drops taps made while another window covers the list.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutIds.fragment_sdcard_detail_screen, container, false);
        recyclerView = rootView.findViewById(ResourceIdConstants.songList);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnCreateContextMenuListener(this);
        recyclerView.setFilterTouchesWhenObscured(true);

        View viewById = rootView.findViewById(ResourceIdConstants.shuffleAll);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleAllSongs();
            }
        });

        View playAll = rootView.findViewById(ResourceIdConstants.playAll);
        playAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllSongs();
            }
        });
        return rootView;
    }

    @Override
    public void onMenuItemClickListener(long id, int position) {
        this.menuItemId = id;
    }

    /**
     * Saves under the same keys that onCreate reads back on restore.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("ARG_FOLDER_PATH", this.folderPath);
        outState.putString("ARG_FOLDER_NAME", this.folderName);
        super.onSaveInstanceState(outState);
    }

    /**
     * The count label is singular for 0 or 1 rows, so 0 shows "0 Song", 1 shows "1 Song" and 3
     * shows "3 Songs". A null cursor leaves the label unchanged.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        this.cursor = cursor;
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();

        TextView artistTextView = rootView.findViewById(ResourceIdConstants.artist);
        if (this.cursor != null) {
            if (this.cursor.getCount() > 1) {
                artistTextView.setText(this.cursor.getCount() + " Songs");
            } else {
                artistTextView.setText(this.cursor.getCount() + " Song");
            }
        }
    }
}
