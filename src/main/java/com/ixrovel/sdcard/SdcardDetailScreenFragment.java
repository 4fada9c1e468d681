/*
 * Lists the audio files that sit directly in one folder, read from MediaStore, with play-all,
 * shuffle-all and per-song playback. The folder path arrives through newInstance arguments, or
 * through saved state after recreation, and onCreateLoader turns it into a CursorLoader query.
 * onActivityCreated must create the adapter before starting the loader, because each delivered
 * cursor goes through bindCursor into the adapter and into the cursor field. That field is what
 * playAll, shuffleAll and onSongClick read. When comingFrom is "MP3CONVERTER" the screen shows its
 * own toolbar and closes the host activity once playback starts.
 */
package com.ixrovel.sdcard;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.SdcardSongAdapter;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.listener.ItemClickListener;
import com.ixrovel.listener.ItemSelectionListener;
import com.ixrovel.service.MusicService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;

import ui.toast.util.Toaster;

public class SdcardDetailScreenFragment extends Fragment implements View.OnCreateContextMenuListener, LoaderManager.LoaderCallbacks, ItemClickListener, ItemSelectionListener {
    View rootView;
    private RecyclerView recyclerView;
    private SdcardSongAdapter songAdapter;
    private Cursor cursor;
    private String folderPath;
    private String folderName;
    private String comingFrom = "";
    /**
     * Columns fetched for each song; DATA is the column the selection filters on and DATE_MODIFIED
     * is the sort key used in createLoader.
     */
    private String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID
    };

    /**
     * The first placeholder keeps paths under the folder and the second drops paths in any
     * subfolder; createLoader supplies both arguments.
     */
    private String selection = MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";

    public SdcardDetailScreenFragment() {

    }

    /**
     * Stores the path and name under the same keys onCreate reads; no ARG_COMING_FROM is set here,
     * so onCreate gets null for it, and every later check goes through TextUtils.isEmpty first.
     */
    public static SdcardDetailScreenFragment newInstance(String folderPath, String folder_name) {
        SdcardDetailScreenFragment songDetailFragment = new SdcardDetailScreenFragment();
        Bundle args = new Bundle();
        args.putString("ARG_FOLDER_PATH", folderPath);
        args.putString("ARG_FOLDER_NAME", folder_name);
        args.putString("ARG_FOLDER_NAME", folder_name);
        songDetailFragment.setArguments(args);
        return songDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(ResourceIds.Layout.fragment_sdcard_detail_screen, container, false);

        recyclerView = rootView.findViewById(ResourceIds.Id.songList);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setOnCreateContextMenuListener(this);
        // Android drops touches on the list while another visible window covers it.
        recyclerView.setFilterTouchesWhenObscured(true);

        rootView.findViewById(ResourceIds.Id.shuffleAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleAll();
            }
        });

        rootView.findViewById(ResourceIds.Id.playAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAll();
            }
        });


        return rootView;
    }

    /**
     * Does nothing until the loader has delivered a cursor; otherwise it turns every row into a
     * song id array and starts playback at index 0.
     */
    private void playAll() {
        if (cursor != null) {

            long[] list = MusicUtils.getSongListForCursor(cursor);

            MusicUtils.playAll(getActivity(), list, 0);

            Toaster.info(getContext(), "Playing songs...").show();
        }
    }

    /**
     * Same guard and id list as playAll, but handed to the shuffle call.
     */
    private void shuffleAll() {
        if (cursor != null) {

            long[] list = MusicUtils.getSongListForCursor(cursor);

            MusicUtils.shuffleAll(getActivity(), list,0);

            Toaster.info(getContext(), "Playing songs in shuffle mode").show();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the arguments, and a recreation reads what onSaveInstanceState
        // wrote; comingFrom is not saved, so after recreation it keeps its initial empty value.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no cursor and is filled by bindCursor; it must exist before
        // initLoader, since bindCursor calls songAdapter directly.
        songAdapter = new SdcardSongAdapter(this, getActivity(), null, this);
        recyclerView.setAdapter(songAdapter);

        // LoaderManager reuses an existing loader with id 10, for example after a rotation,
        // instead of running the query again.
        getLoaderManager().initLoader(10, null, this);

        // equalsIgnoreCase lets "mp3converter" in any letter case switch on the converter toolbar.
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {
            rootView.findViewById(ResourceIds.Id.tootbarformp3).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.Id.menuButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }


    /**
     * Tries to play the clicked position through the running service first; if that branch is
     * skipped or throws, it builds playback from the loaded cursor at the same position.
     */
    @Override
    public void onSongClick(int position) {

        if (cursor.getCount() == 0) {
            return;
        }
        // The return after playAtPosition keeps the cursor-based start below from running a second
        // time; a thrown exception is swallowed so control falls through to it.
        if (cursor != null && cursor instanceof MusicService && MusicUtils.sService != null) {
            try {
                MusicUtils.sService.playAtPosition(position);
                if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {
                    Toaster.info(getContext(), "Song is playing in background").show();
                    getActivity().finish();
                }
                return;
            } catch (Exception ignored) {

            }
        }
        // Start playback from the cursor when the service could not be used
        MusicUtils.playAllFromCursor(getActivity(), cursor, position);
        // In converter mode the host activity is closed so playback goes on without this screen.
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("MP3CONVERTER")) {
            getActivity().finish();
        }
    }

    private Loader<Cursor> createLoader(String path) {
        // The trailing slash stops sibling folders from matching: for "/sdcard/Music" the
        // arguments are "/sdcard/Music/%" and "/sdcard/Music/%/%", so "/sdcard/Music/a.mp3" is
        // kept, while "/sdcard/Music/Live/b.mp3" and "/sdcard/Music2/c.mp3" are not.
        path = path + "/";
        String[] selectionArgs = {
                path + "%",
                path + "%/%"
        };

        // Most recently modified files come first.
        String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks types make this cast to Cursor necessary.
        bindCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(folderPath);
    }

    /**
     * Keeps the delivered cursor for the play and click handlers, refreshes the adapter, and
     * writes the count header: 3 rows give "3 Songs", while 1 or 0 rows take the singular branch,
     * for example "1 Song".
     */
    public void bindCursor(Loader<Cursor> loader, Cursor data) {
        cursor = data;
        songAdapter.setCursor(cursor);
        songAdapter.notifyDataSetChanged();

        TextView textView = rootView.findViewById(ResourceIds.Id.artist);
        if (cursor != null) {
            if (cursor.getCount() > 1) {
                textView.setText(cursor.getCount() + " Songs");
            } else {
                textView.setText(cursor.getCount() + " Song");
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("ARG_FOLDER_PATH", folderPath);
        outState.putString("ARG_FOLDER_NAME", folderName);

        super.onSaveInstanceState(outState);
    }

    /**
     * Row id from the most recent menu item click, read when the write-settings screen returns; it
     * stays 0 until a menu item is clicked.
     */
    private long selectedId = 0;

    @Override
    public void onMenuItemClickListener(long rowId, int selectedPos) {
        selectedId = rowId;
    }

    /**
     * Request 543 sets the ringtone for selectedId only if write-settings permission is now
     * granted, and that check exists only on API 23 and later. Request 1 adds one song to the
     * playlist the picker returned; both extras default to 0 when absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 543:
                if (requestCode == 543) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Settings.System.canWrite(getContext())) {
                            MusicUtils.setRingtone(getActivity(), selectedId);
                        }
                    }
                }
                break;
            case 1:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    long playlistId = data.getLongExtra("PLAYLIST", 0);
                    // The song id is read as an int extra and widened to long for the playlist
                    // call.
                    long[] mPlayList = new long[]{data.getIntExtra("ID", 0)};
                    MusicUtils.addToPlaylist(getActivity(), mPlayList, playlistId);
                }
                break;
        }

    }


}
