/*
 * Shows the device's genres in a list filled by a loader and turns taps into genre selections for
 * the host activity. onCreateView builds the list, and onActivityCreated attaches the adapter and
 * starts loader 0. onLoadFinished then swaps the resulting cursor into the adapter and into the
 * public cursor field, which the context menu reads. A row tap arrives at onListItemClick with a
 * cursor row. The adapter's menu button opens showBottomSheet, whose actions play, shuffle or
 * queue the genre's songs through MusicUtils.
 */
package com.ixrovel.music.genres;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.Styles;
import com.ixrovel.themelibrary.BridgeBaseFragment;

import es.dmoral.toasty.Toasty;

import query.MediaProjections;
import query.QueryColumns;
import query.QueryLoader;
import query.QueryType;

public class GenreFragment extends BridgeBaseFragment implements ItemClickListener, View.OnCreateContextMenuListener, LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Created in onActivityCreated; the loader callbacks use it, which works because the
         * loader starts only after it is set.
         */
        private GenreCursorAdapter genreAdapter;
        RecyclerView recyclerView;
        ImageView emptyImage;
        /**
         * Set in onAttach and cleared in onDetach; onListItemClick calls it, so taps are handled
         * only while the fragment is attached.
         */
        private OnGenreInteractionListener listener;
        /**
         * Passed to the query loader as its last argument; the shown code never assigns it, so it
         * stays null.
         */
        private String genreFilter = null;
        /**
         * Holds the last sheet opened by showBottomSheet; each call replaces it, and
         * dismissBottomSheet acts only on this one.
         */
        BottomSheetDialog bottomSheet = null;

        /**
         * Never assigned in the shown code, so it keeps false and the context menu is always
         * built.
         */
        private boolean contextMenuDisabled;

        /**
         * Mirrors the adapter's cursor and is set in onLoadFinished; before the first load it is
         * null, which is also what the adapter is first built with.
         */
        public Cursor cursor;

        public interface OnGenreInteractionListener {
        void onGenreSelected(String genreName, String genreId);
    }

    public static GenreFragment newInstance() {
        GenreFragment fragment = new GenreFragment();
        // The bundle is empty; it only gives the fragment an arguments object.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onListItemClick(int position) {

        // Reads the adapter's own cursor; a null one means no load has finished yet or the loader
        // was reset.
        final Cursor cursor = this.genreAdapter.getCursor();
        if (cursor == null) {
            return;
        }
        // position is already the cursor row translated by the adapter, so it is used as is.
        cursor.moveToPosition(position);
        String genreId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
        String genreName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

        // A row with an empty id gives a warning toast instead of a selection.
        if (!TextUtils.isEmpty(genreId)) {
            listener.onGenreSelected(genreName, genreId);
        }else {
            Toasty.warning(getContext(),"No track found in genre").show();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // Runs after onCreateView, so recyclerView exists; on a first creation the cursor field is
        // still null, so the list starts empty until the loader delivers.
        genreAdapter = new GenreCursorAdapter(this, cursor,getActivity());

        recyclerView.setAdapter(genreAdapter);


        // Loader id 0 leads to onCreateLoader and then onLoadFinished; initLoader reuses an
        // existing loader with that id rather than starting a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot take genre selections, because onListItemClick
        // calls the listener directly.
        if (context instanceof OnGenreInteractionListener) {
            listener = (OnGenreInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {


        if (contextMenuDisabled) {
            return;
        }

        // Only adapter-view menu info carries the row position and id used below; any other kind
        // gets no menu.
        if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
            return;
        }
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;




        // Item ids: 5 always, 15 and 17 when the row id is zero or more, 16 only when it is -1.
        // For example, id 3 gives 5, 15 and 17, while id -1 gives 5 and 16.
        menu.add(0, 5, 0, ResourceIds.play_selection);


        if (mi.id >= 0) {
            menu.add(0, 15, 0, ResourceIds.delete_playlist_menu);
        }

        if (mi.id == -1) {
            menu.add(0, 16, 0, ResourceIds.edit_playlist_menu);
        }

        if (mi.id >= 0) {
            menu.add(0, 17, 0, ResourceIds.rename_playlist_menu);
        }

        // The header title comes from the fragment's cursor field, moved to the row position and
        // read by the playlist name column.
        cursor.moveToPosition(mi.position);

        menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME)));
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries with the genre projection, columns and query type, passing genreFilter through
        // unchanged.
        return new QueryLoader(getActivity(), MediaProjections.GENRES,
                QueryColumns.GENRES, QueryType.GENERE, genreFilter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.playlistfragment, container, false);

        // Initialize the list view
        recyclerView = rootView.findViewById(ResourceIdConstants.play_listView);
        emptyImage=rootView.findViewById(ResourceIdConstants.zrp_image);

        // Registers this fragment as the list's context menu source, so onCreateContextMenu is
        // called for it.
        recyclerView.setOnCreateContextMenuListener(this);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor from the adapter; the adapter's column lookup skips a null cursor.
        genreAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Item 8 toggles party shuffle and still falls through to the superclass, which receives
        // every item.
        if (item.getItemId() == 8) {
            MusicUtils.togglePartyShuffle();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showBottomSheet(View view, final long id, final String name) {
        LinearLayout addQueueLayout;
        LinearLayout shuffleLayout;
        LinearLayout playAllLayout;
        TextView genreName;

        View layout = getLayoutInflater().inflate(LayoutIds.genere_bottom_sheet_layout, null);
        // A new dialog is built on each call; its views are looked up after setContentView, so
        // they exist.
        bottomSheet = new BottomSheetDialog(getActivity(), Styles.CustomBottomSheetDialogTheme);
        bottomSheet.setContentView(layout);
        bottomSheet.show();

        bottomSheet.setCanceledOnTouchOutside(true);
        shuffleLayout = bottomSheet.findViewById(ResourceIdConstants.action_shuffle_all);
        addQueueLayout = bottomSheet.findViewById(ResourceIdConstants.action_add_queue);
        playAllLayout = bottomSheet.findViewById(ResourceIdConstants.action_play_all);
        genreName = bottomSheet.findViewById(ResourceIdConstants.song_name);

        genreName.setText(name);

        // Each action uses the id captured from the row and closes the sheet afterwards.
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllInGenre(id);
                dismissBottomSheet();
            }
        });

        shuffleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleAllInGenre(id);
                dismissBottomSheet();
            }
        });

        addQueueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGenreToQueue(id);
                dismissBottomSheet();
            }
        });
    }

    private void dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {


        // Stored first, so the context menu reads the same cursor the adapter now shows.
        cursor=data;
        genreAdapter.swapCursor(data);
        // Redraws every row after the swap.
        genreAdapter.notifyDataSetChanged();

        // A null cursor or one with zero rows hides the list and shows the empty image in its
        // place.
        if(cursor!=null&&cursor.getCount()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    public void playAllInGenre(long id) {
        MusicUtils.playGenre(getActivity(), id);
    }

    public void shuffleAllInGenre(long id) {
        MusicUtils.shuffleGenre(getActivity(), id);
    }

    private void addGenreToQueue(long id) {
        // Fetches the genre's song ids first, then hands the whole array to the queue.
        long[] listOfIds = MusicUtils.getSongListForGenre(getActivity(), id);
        MusicUtils.addToQueue(getActivity(), listOfIds);
    }
}
