/*
 * Shows the music service's playback queue in a RecyclerView backed by a cursor and lets the user
 * drag rows to reorder them or swipe them away. onCreateView inflates the layout and calls
 * initRecyclerView, which asks loadCursor for a NowPlayingCursor; when no cursor comes back the
 * list stays without an adapter or touch helper. The ItemTouchHelper sends drags to onItemMove and
 * swipes to removeSong through the ItemTouchListener callbacks. Both edit the shared cursor and
 * then refresh the adapter. The cursor is closed in onDestroyView.
 */
package com.ixrovel.music.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.NowPlayingAdapter;
import com.ixrovel.helper.ItemTouchCallback;
import com.ixrovel.listeners.ItemTouchListener;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.utils.ActivityHelper;
import com.ixrovel.utils.NowPlayingCursor;
import com.ixrovel.utils.QueryColumns;

/* This class have the array of a current songs which you see when you go to next/previous */
public class NowPlayingFragment extends Fragment implements ItemTouchListener {
    /**
     * The value "nowplaying" makes loadCursor build the queue cursor, while the non-queue branches
     * in removeSong and onItemMove parse this field as a numeric playlist id.
     */
    String playlistId = "nowplaying";
    public Cursor cursor;
    private RecyclerView recyclerView;
    private View rootView;
    private NowPlayingAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Set to true by a reorder, or by a removal of any row other than the one the service reports
     * as its current queue position.
     */
    private boolean queueChanged;

    /* The main intent of oncreateview is to inflate the R.layout inside the class */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ActivityHelper.prepare(getActivity());
        rootView = inflater.inflate(ResourceIds.Layout.fragment_now_playing, container, false);
        initRecyclerView();
        return rootView;
    }

    /* Load and Return the Cursor of Current Songs List*/
    public Cursor loadCursor() {
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.TITLE + " != ''");
        Cursor cursor = null;

        // Returns null while MusicUtils.service is not bound, and initRecyclerView then leaves the
        // list empty.
        if ((playlistId != null) && (playlistId.equals("nowplaying")) && (MusicUtils.service != null)) {

            cursor = new NowPlayingCursor(getActivity(), MusicUtils.service, QueryColumns.nowPlayingColumns);
        }

        return cursor;
    }

    /* Initialize Recycler view for Current Songs List */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(ResourceIds.Id.songList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnCreateContextMenuListener(this);
        recyclerView.setFilterTouchesWhenObscured(true);
        // The cursor is loaded each time the view is created, and onDestroyView closes it, so each
        // view owns its own cursor.
        final Cursor np_cursor = loadCursor();
        if (np_cursor == null)
            return; // Empty List
        np_cursor.moveToFirst();
        cursor = np_cursor;
        adapter = new NowPlayingAdapter(getActivity(), cursor, this);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // touchHelper is only created when a cursor exists, and startDrag relies on it having been
        // set here.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

    }

    /* Remove the song from the current songs list */
    private void removeSong(int adapterPosition) {
        try {
            // Removing the row that is currently playing leaves queueChanged unchanged. For
            // example, with queue position 3, swiping row 3 keeps it false and swiping row 5 sets
            // it.
            if (MusicUtils.service != null && adapterPosition != MusicUtils.service.getQueuePosition()) {
                queueChanged = true;
            }
        } catch (Exception ignored) {
            // If the service call throws, the removal is still counted as a queue change.
            queueChanged = true;
        }

        if (cursor instanceof NowPlayingCursor) {
            // The adapter is given the cursor again only when removeItem reports that it removed
            // the row.
            if (((NowPlayingCursor) cursor).removeItem(adapterPosition)) {
                adapter.updateCursor(cursor);
            }
        } else {
            // For a plain playlist cursor, the member _ID is read at the swiped row and that
            // member row is deleted through the ContentResolver.
            int cx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members._ID);
            cursor.moveToPosition(adapterPosition);
            long id = cursor.getLong(cx);

            final Uri mUri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(playlistId));

            final ContentResolver resolver = getActivity().getContentResolver();
            Uri uri = ContentUris.withAppendedId(mUri, id);
            resolver.delete(uri, null, null);


        }


    }

    /* begin for re-ordering */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);

    }

    /**
     * Rearranges the song list
     */
    @Override
    public void onItemMove(int fromPostion, int toPosition) {

        // Takes a local copy so that the type check and the cast act on the same cursor object.
        final Cursor cursor = this.cursor;
        if (cursor instanceof NowPlayingCursor) {
            ((NowPlayingCursor) cursor).moveItem(fromPostion, toPosition);
            queueChanged = true;

        } else {
            final Context context = getActivity();
            MediaStore.Audio.Playlists.Members.moveItem(context.getContentResolver(), Long.valueOf(playlistId),
                    fromPostion, toPosition);
        }
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemSwiped(int position) {

        removeSong(position);

    }


    @Override
    public void onItemRemoved(int position) {
        // Moves the service to the given position and restarts playback from the shared cursor at
        // that index. After that, any adapter that exists is told to redraw all rows.
        MusicUtils.service.setQueuePosition(position);
        MusicUtils.playAllFromCursor(getActivity(), cursor, position);
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    /* end for re-ordering */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here releases the cursor when the view goes away, and the field is nulled so the
        // closed cursor is not reused.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void onQueueRefresh() {

    }
}
