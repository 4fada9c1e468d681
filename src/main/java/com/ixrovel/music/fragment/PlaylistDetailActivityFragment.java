/*
 * Shows the songs of one playlist or genre in a RecyclerView and starts playback from them. A
 * positive id is loaded through a MediaStore cursor loader, and any other id goes to
 * PlaylistDataLoader, which picks one of the built-in lists. Either way the result arrives in
 * onLoadFinished, and updateCursor stores it in the shared cursor field that the play, shuffle,
 * click and add-to-playlist paths all read. The id, title and genre flag come from the arguments
 * on first creation and from saved state afterwards, under the same three keys. PlaylistCursor
 * presents the playback queue as a cursor and removes queue entries the media store no longer
 * returns.
 */
package com.ixrovel.music.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.SdcardSongAdapter;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.listener.ItemClickListener;
import com.ixrovel.listener.ItemSelectionListener;
import com.ixrovel.loader.BaseAsyncLoader;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.R;
import com.ixrovel.music.playlist.PlaylistUtils;
import com.ixrovel.music.playlist.playlisttrackloader.RecentlyAddedLoader;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.themelibrary.FragmentCallbacks;

import message.toast.widget.Toaster;

import java.util.Arrays;

import query.MediaCursorLoader;
import query.MediaUris;
import query.QueryColumns;
import query.QueryType;

public class PlaylistDetailActivityFragment extends Fragment
        implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks, ItemClickListener,
        ItemSelectionListener, FragmentCallbacks {
    private long playlistId;
    private RecyclerView recyclerView;
    private String queryArg;
    /**
     * Latest loader result, shared by every play and add path; shuffleAll and playAll do nothing
     * while it is null.
     */
    public Cursor cursor;
    /**
     * Song picked from the item menu at position 2, kept until the write-settings screen returns
     * so the ringtone can be set for it.
     */
    private long pendingItemId = 0;
    private boolean isGenreQuery;
    private String toolbarTitle;
    private SdcardSongAdapter adapter;
    private View rootView;
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    /**
     * Packs the three values under the keys that onCreate and onSaveInstanceState also use, so the
     * framework can recreate the fragment without losing them.
     */
    public static PlaylistDetailActivityFragment newInstance(boolean isGenreQuery, long id, String title) {
        PlaylistDetailActivityFragment fragment = new PlaylistDetailActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_QUERY_TYPE", isGenreQuery);
        bundle.putLong("ARG_ID", id);
        bundle.putString("ARG_TOOLBAR_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments, and after recreation from the
        // saved state. If there are no arguments the id stays 0, which sends loading to
        // PlaylistDataLoader.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                playlistId = getArguments().getLong("ARG_ID", 0);
                isGenreQuery = getArguments().getBoolean("ARG_QUERY_TYPE");
                toolbarTitle = getArguments().getString("ARG_TOOLBAR_TITLE");
            }
        } else {
            playlistId = savedInstanceState.getLong("ARG_ID");
            toolbarTitle = savedInstanceState.getString("ARG_TOOLBAR_TITLE");
            isGenreQuery = savedInstanceState.getBoolean("ARG_QUERY_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdcard_detail_screen, container, false);
        // Hardware volume keys adjust the music stream while this screen is shown.
        PlaylistDetailActivityFragment.this.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        recyclerView = rootView.findViewById(R.id.songList);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(PlaylistDetailActivityFragment.this.getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        PlaylistDetailActivityFragment.this.recyclerView.setOnCreateContextMenuListener(this);
        // Touches on the list are discarded while another window covers it.
        recyclerView.setFilterTouchesWhenObscured(true);

        rootView.findViewById(R.id.shuffleAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistDetailActivityFragment.this.shuffleAll();
            }
        });


        rootView.findViewById(R.id.playAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistDetailActivityFragment.this.playAll();

            }
        });

        return rootView;
    }

    private void shuffleAll() {
        // Nothing happens before the first load; the song ids of every row go to the shuffle
        // helper starting at index 0.
        if (cursor != null) {
            long[] list = MusicUtils.getSongListForCursor(cursor);
            MusicUtils.shuffleAll(getActivity(), list, 0);
        }
    }

    private void playAll() {
        if (cursor != null) {
            long[] list = MusicUtils.getSongListForCursor(cursor);
            MusicUtils.playAll(getActivity(), list, 0);
            Toaster.success(getContext(),"Playing songs...").show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("ARG_ID", playlistId);
        outState.putString("ARG_TOOLBAR_TITLE", toolbarTitle);
        outState.putBoolean("ARG_QUERY_TYPE", isGenreQuery);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Positive ids get an adapter in playlist mode with the id set, and other ids get a plain
        // adapter. The cursor is supplied later through swapCursor, and loader 0 starts only after
        // the adapter is attached.
        if (playlistId > 0) {
            adapter = new SdcardSongAdapter(this, getActivity(), null,
                    this, this, QueryType.PLAYLIST_DATA);
            adapter.setPlaylistId(playlistId);
        } else {
            adapter = new SdcardSongAdapter(this, getActivity(), null,
                    this, this, QueryType.NONE);
        }
        PlaylistDetailActivityFragment.this.recyclerView.setAdapter(adapter);
        LoaderManager.getInstance(this).initLoader(0, null, this);

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 16 adds every loaded song to the playlist in the returned URI, 1 adds one
        // song to a playlist passed as extras, 11 closes the host activity on cancel, and 543
        // follows the write-settings screen.
        switch (requestCode) {
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        long[] list = MusicUtils.getSongListForCursor(PlaylistDetailActivityFragment.this.cursor);
                        // The playlist id is the URI's last path segment, so a URI ending in /7
                        // adds the songs to playlist 7; a non-numeric segment throws
                        // NumberFormatException.
                        int playlist = Integer.parseInt(uri.getLastPathSegment());
                        MusicUtils.addToPlaylist(getActivity(), list, (long) playlist);
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    long newPlaylist = data.getLongExtra("PLAYLIST", 0L);
                    long[] list = new long[1];
                    // The song id arrives as an int extra and is widened into a one-element list;
                    // missing extras give playlist 0 and song 0.
                    list[0] = data.getIntExtra("ID", 0);
                    MusicUtils.addToPlaylist(getActivity(), list, newPlaylist);
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_CANCELED) {
                    getActivity().finish();
                }
                break;
            // Returning from the write-settings permission screen
            case 543:
                if (requestCode == 543) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Writing system settings needs this grant on API 23 and above; without it
                        // the ringtone is left unchanged.
                        if (Settings.System.canWrite(getContext())) {
                            MusicUtils.setRingtone(getActivity(), pendingItemId);
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void playAt(int position) {
        // An empty result starts nothing; position indexes rows of the current cursor.
        if (cursor.getCount() == 0) {
            return;
        }
        MusicUtils.playAllFromCursor(getActivity(), cursor, position);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // For positive ids the genre flag chooses the query type: true gives PLAYLIST_DATA and
        // false gives GENERE_DATA. Any other id builds a PlaylistDataLoader.
        if (playlistId > 0) {
            QueryType queryType = QueryType.PLAYLIST_DATA;
            if (!isGenreQuery)
                queryType = QueryType.GENERE_DATA;

            return new MediaCursorLoader(getActivity(), MediaUris.AUDIO,
                    QueryColumns.PROJECTION, queryType, queryArg, playlistId,
                    QueryColumns.SORT_ORDER);
        } else {
            return new PlaylistDataLoader(getContext(),playlistId);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    public void updateCursor(Loader<Cursor> loader, Cursor data) {
        cursor = data;
        // The adapter gets the new cursor before the list redraws, then the count label is
        // refreshed; a null result leaves the label as it was.
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
        TextView cursorTextCount = rootView.findViewById(R.id.artist);
        if (cursor != null)
        {
            // Only counts above one use the plural, so 5 rows show "5 Songs" and 1 row shows "1
            // Song".
            if (cursor.getCount() > 1)
                cursorTextCount.setText(String.valueOf(cursor.getCount()+" Songs"));
            else
                cursorTextCount.setText(String.valueOf(cursor.getCount()+" Song"));
        }
    }

    @Override
    public void songRemoved(int position) {

    }

    @Override
    public void playbackStateChanged(boolean status, int position) {

    }

    @Override
    public void onMenuItemClickListener(long songId, int pos) {
        // Only menu position 2 is remembered; its song id waits for the write-settings result
        // handled under request code 543.
        if (pos == 2) {
            pendingItemId = songId;
        }

    }

    /**
     * Background loader for lists that are not MediaStore playlists; the id chooses which helper
     * builds the cursor.
     */
    private static class PlaylistDataLoader extends BaseAsyncLoader {
        /**
         * The id of the built-in playlist that this loader instance loads.
         */
        private final long playlistType;

        public PlaylistDataLoader(Context context,long id) {
            super(context);
            playlistType = id;
        }

        private Cursor loadPlaylistCursor(final Context context) {
            // Compares the id with each built-in type in turn; an id matching none yields a null
            // cursor, which updateCursor accepts without touching the count label.
            if (playlistType == PlaylistUtils.PlaylistType.LastAdded.id) {
                return RecentlyAddedLoader.getRecentlyAddedSongs(context);
            } else if (playlistType == PlaylistUtils.PlaylistType.RecentlyPlayed.id) {
                return new TopTracksLoader(context, TopTracksLoader.QueryType.RecentSongs).getCursor();
            } else if (playlistType == PlaylistUtils.PlaylistType.TopTracks.id) {
                return new TopTracksLoader(context, TopTracksLoader.QueryType.TopTracks).getCursor();
            }
            return null;
        }

        /**
         * Load cursor
         *
         * @return The Cursor
         */
        public Cursor loadCursor() {
            return loadPlaylistCursor(getContext());
        }

        @Override
        public Object loadInBackground() {
            // The loader framework calls this to produce the result later delivered to
            // onLoadFinished.
            return loadCursor();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // An empty list ignores the click. When the data is a PlaylistCursor its rows are the live
        // queue, so the click only moves the service's queue position. If the service is missing
        // or the call throws, the queue is rebuilt from the cursor at row i.
        if(cursor != null && cursor.getCount() == 0) {
           return;
        }
        if (cursor != null && cursor instanceof PlaylistCursor) {
            if (MusicUtils.service != null) {
                try {
                    MusicUtils.service.setQueuePosition(i);
                    return;
                } catch (Exception ignored) {
                }
            }

        }

        if(cursor != null) {
            MusicUtils.playAllFromCursor(getActivity(), cursor, i);
        }

    }

    @Override
    public void onItemButtonClick(View view, int position) {

    }

    /**
     * Presents the playback service's queue as a cursor. Rows follow the queue order, while column
     * values come from a MediaStore query sorted by id, and onMove translates between the two
     * orders.
     */
    private class PlaylistCursor extends AbstractCursor {

        /**
         * Media ids from the query in ascending order, the order binarySearch needs; null once the
         * pruned queue is empty.
         */
        private long[] sortedIds;
        private Cursor cursor;
        private int position;
        private String[] columnNames;
        private int count;
        private MediaPlaybackService playbackService;
        /**
         * Queue ids in play order; each row position indexes this array.
         */
        private long[] songIds;
        PlaylistDetailActivityFragment outerFragment;

        private void refresh() {
            // Dropping the old cursor first means an empty or failed queue leaves no stale rows
            // behind.
            cursor = null;

            try {
                songIds = playbackService.getQueue();
            } catch (Exception ps) {
                songIds = new long[0];
            }

            count = songIds.length;
            if (count == 0) {
                return;
            }

            // Builds a selection such as "_id IN (12,40,7)" from the queue, with a comma between
            // ids but none after the last.
            StringBuilder where = new StringBuilder();
            where.append(BaseColumns._ID + " IN (");
            for (int i = 0; i < count; i++) {
                where.append(songIds[i]);
                if (i < count - 1) {
                    where.append(",");
                }
            }
            where.append(")");

            // Sorting by _ID is what makes the id array filled below ascending.
            cursor = MusicUtils.query(outerFragment.getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columnNames, where.toString(), null, MediaStore.Audio.Media._ID);

            if (cursor == null) {
                count = 0;
                return;
            }

            int removed = 0;
            count = cursor.getCount();
            sortedIds = new long[count];

            // Ids are copied in cursor order, giving the sorted array; the cursor is then rewound
            // and the position reset to before the first row.
            cursor.moveToFirst();
            int colidx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            for (int i = 0; i < count; i++) {
                sortedIds[i] = cursor.getLong(colidx);
                cursor.moveToNext();
            }

            cursor.moveToFirst();
            position = -1;

            try {
                // Walks the queue from the end and asks the service to remove each id the query
                // did not return. For a queue of 12, 40, 7 where the store holds only 7 and 12, it
                // removes 40. The summed return values decide whether the queue must be read
                // again.
                for (int i = songIds.length - 1; i >= 0; i--) {
                    long id = songIds[i];
                    if (Arrays.binarySearch(sortedIds, id) >= 0) {
                        continue;
                    }

                    removed += playbackService.removeTrack(id);
                }

                // After removals the count follows the refreshed queue length, and an emptied
                // queue clears the sorted ids so onMove refuses further moves.
                if (removed > 0) {
                    songIds = playbackService.getQueue();
                    count = songIds.length;
                    if (count == 0) {
                        sortedIds = null;
                        return;
                    }
                }
            } catch (Exception exs) {
                // Any failure from the service leaves an empty queue array.
                songIds = new long[0];
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            if (oldPosition == newPosition) {
                return true;
            }

            // Moves fail until a refresh has filled both arrays, and fail past the end of the
            // queue.
            if (songIds == null || sortedIds == null || newPosition >= songIds.length) {
                return false;
            }

            // Row newPosition maps to the queue id at that index, and binarySearch finds that id's
            // row in the id-sorted cursor. For example, queue 40, 7, 12 against cursor rows 7, 12,
            // 40 sends row 0 to cursor row 2.
            long id = songIds[newPosition];
            int crsridx = Arrays.binarySearch(sortedIds, id);

            cursor.moveToPosition(crsridx);
            position = newPosition;
            return true;
        }

        @Override
        public String getString(int column) {
            // A failed read calls onChange(true) to notify observers and returns an empty string;
            // getInt and getLong do the same with 0, while the other getters let the exception
            // through.
            try {
                return cursor.getString(column);
            } catch (Exception ex) {
                onChange(true);
                return "";
            }
        }

        @Override
        public short getShort(int column) {
            return cursor.getShort(column);
        }

        @Override
        public int getInt(int column) {
            try {
                return cursor.getInt(column);
            } catch (Exception ex) {
                onChange(true);
                return 0;
            }
        }

        @Override
        public long getLong(int column) {
            try {
                return cursor.getLong(column);
            } catch (Exception ex) {
                onChange(true);
                return 0;
            }
        }

        @Override
        public float getFloat(int column) {
            return cursor.getFloat(column);
        }

        @Override
        public double getDouble(int column) {
            return cursor.getDouble(column);
        }

        @Override
        @SuppressLint("NewApi")
        public int getType(int column) {
            return cursor.getType(column);
        }

        @Override
        public boolean isNull(int column) {
            return cursor.isNull(column);
        }

        @Override
        public String[] getColumnNames() {
            return columnNames;
        }

        @Override
        public void deactivate() {
            if (cursor != null) {
                cursor.deactivate();
            }
        }

        @Override
        public boolean requery() {
            // Requery rebuilds the rows from the current queue and always reports success.
            refresh();
            return true;
        }
    }

}
