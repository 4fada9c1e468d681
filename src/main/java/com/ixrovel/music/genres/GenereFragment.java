/*
 * Lists the device's audio genres in a RecyclerView, loads them through a cursor loader, and
 * passes taps on a genre to the hosting activity. onCreateView builds the recycler view, and
 * onActivityCreated then attaches the adapter to it and starts the loader, so that order is
 * required. Each loaded cursor is stored both in the public cursor field and in the adapter, and
 * the context menu and click handlers read rows from these. A bottom sheet offers play, shuffle
 * and queue actions for one genre, and each action closes the sheet when done.
 */
package com.ixrovel.music.genres;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.toast.Toaster;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.listener.ItemClickListener;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.BridgeBaseFragment;

import query.MediaCursorLoader;
import query.MediaUris;
import query.QueryColumns;
import query.QueryType;

public class GenereFragment extends BridgeBaseFragment implements View.OnCreateContextMenuListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        ItemClickListener {

    /**
     * Null until the first load finishes; the context menu reads row titles from it.
     */
    public Cursor cursor;
    RecyclerView recyclerView;

    private GenreAdapter adapter;
    /**
     * Null here, so the loader gets no extra filter.
     */
    private String selection = null;
    /**
     * When true, onCreateContextMenu returns before adding any item.
     */
    private boolean contextMenuDisabled;
    private OnGenreSelectedListener listener;


    public static GenereFragment newInstance() {
        GenereFragment fragment = new GenereFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // On first creation the cursor is still null, so the adapter starts empty until
        // updateCursor supplies data.
        adapter = new GenreAdapter(this, cursor);
        recyclerView.setAdapter(adapter);
        // Loader id 0 lets the LoaderManager reuse an existing loader, which delivers its last
        // cursor to onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback interface, or attaching throws at once instead of
        // failing later on a click.
        if (context instanceof OnGenreSelectedListener) {
            listener = (OnGenreSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referencing the activity after detach.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(ResourceIds.Layout.playlistfragment, container, false);
        recyclerView = rootView.findViewById(ResourceIds.Id.play_listView);
        recyclerView.setOnCreateContextMenuListener(GenereFragment.this);
        WrapContentLinearLayoutManager LayoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(LayoutManager);
        return rootView;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the genres URI with the genre projection, passing the current selection as the
        // filter.
        return new MediaCursorLoader(getActivity(),
                MediaUris.GENRES,
                QueryColumns.GENRE_PROJECTION,
                QueryType.GENERE, selection);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter stops reading one the loader is releasing.
        adapter.setCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        updateCursor(loader, data);
    }


    /**
     * Keeps the field and the adapter on the same cursor, then redraws every row because no
     * per-item change is computed.
     */
    public void updateCursor(Loader<Cursor> loader, Cursor data) {
        cursor = data;
        adapter.setCursor(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 8 triggers the shared menu action, and the result from super is always
        // returned.
        if (item.getItemId() == 8) {
            MusicUtils.handleMenuAction();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfoIn) {
        // Do not open context menu now
        if (contextMenuDisabled) return;
        // Only adapter-style menu info carries the row id and position used below.
        if (!(menuInfoIn instanceof AdapterView.AdapterContextMenuInfo)) return;
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfoIn;
        menu.add(0, 5, 0, ResourceIds.StringIds.play_selection);
        // With id 3 the menu is play, delete and rename; with id -1 it is play and edit; any other
        // negative id gives play alone.
        if (mi.id >= 0) {
            menu.add(0, 15, 0, ResourceIds.StringIds.delete_playlist_menu);
        }
        if (mi.id == -1) {
            menu.add(0, 16, 0, ResourceIds.StringIds.edit_playlist_menu);
        }
        if (mi.id >= 0) {
            menu.add(0, 17, 0, ResourceIds.StringIds.rename_playlist_menu);
        }
        // The header is read from the shared cursor at the pressed row, and getColumnIndexOrThrow
        // throws if the projection lacks that column.
        cursor.moveToPosition(mi.position);
        menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow(Playlists.NAME)));
    }




    public void playGenre(int genreId) {
        MusicUtils.playGenre(getActivity(), genreId);
    }

    @Override
    public void onItemClick(int position) {

        Cursor tempCursor = adapter.getCursor();
        // Before the first load or after a reset there is no cursor, so the click is ignored.
        if(tempCursor==null)return;
        tempCursor.moveToPosition(position);
        String genreId = tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
        String genreName = tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

        // A genre with a non-empty id goes to the host; an empty or null id shows a toast instead.
        if(!TextUtils.isEmpty(genreId))
            listener.onGenreClicked(genreName, genreId);
        else
            Toaster.makeToast(getContext(), "No track found in genre").show();


    }

    /**
     * Kept in a field so dismissBottomSheet can close it from the click handlers.
     */
    BottomSheetDialog bottomSheetDialog = null;

    public void showBottomSheet(View view, int position, String name) {
        View showViewBottom = getLayoutInflater().inflate(
                ResourceIds.Layout.genere_bottom_sheet_layout, null);
        bottomSheetDialog = new BottomSheetDialog(getActivity(), ResourceIds.Style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(showViewBottom);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // Looked up on the dialog after setContentView, since the inflated layout is only
        // reachable through it.
        LinearLayout custom_shuffle = (LinearLayout) bottomSheetDialog.findViewById(ResourceIds.Id.action_shuffle_all);
        LinearLayout custom_queue = (LinearLayout) bottomSheetDialog.findViewById(ResourceIds.Id.action_add_queue);
        LinearLayout custom_play = (LinearLayout) bottomSheetDialog.findViewById(ResourceIds.Id.action_play_all);
        TextView file_name =  bottomSheetDialog.findViewById(ResourceIds.Id.song_name);
        file_name.setText(name);
        custom_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three actions receive the same position argument that showBottomSheet was
                // given.
                playGenre(position);
                dismissBottomSheet();
            }
        });

        custom_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleGenre(position);
                dismissBottomSheet();
            }
        });

        custom_queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGenreToQueue(position);
                dismissBottomSheet();
            }
        });
    }

    private void dismissBottomSheet() {
        // Skips a dialog that was never created or is already closed.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private void addGenreToQueue(int position) {
        // Gets the song ids for the given value, then appends them to the play queue.
        long[] toQueue = MusicUtils.getSongListForGenre(getActivity(), position);
        MusicUtils.addToQueue(getActivity(), toQueue);
    }



    public void shuffleGenre(int genreId) {
        MusicUtils.shuffleGenre(getActivity(), genreId);
    }

    public interface OnGenreSelectedListener {
        void onGenreClicked(String genreName, String genreId);
    }
}
