/*
 * Shows the device's artists in a RecyclerView and runs actions on a chosen row: play, shuffle,
 * enqueue, delete, add to playlist, open details or show tracks. onCreateView finds the views and
 * onActivityCreated builds the adapter and starts loader 0. onCreateLoader shows the progress bar,
 * and onLoadFinished swaps in the cursor and picks between the list and the empty image. Row
 * actions move the adapter's cursor to the row and read its _ID. Adding to a playlist takes two
 * steps: promptAddToPlaylist stores pendingSong and opens a dialog, and the chosen name comes back
 * through onPlaylistNamed, or through onActivityResult when a new playlist is created.
 */
package com.ixrovel.music.artist;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.PlaylistSongsFragment;
import com.ixrovel.adapter.ArtistAdapter;
import com.ixrovel.callback.ImageLoadListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.music.AnimationRes;
import com.ixrovel.music.ArtistDetailsOrList;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MenuRes;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.fragment.searchmusic.MusicSearchActivity;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;

import es.dmoral.toasty.Toasty;

import query.MediaProjections;
import query.QueryLoader;
import query.QueryType;

public class ArtistFragment extends BridgeBaseFragment implements View.OnCreateContextMenuListener, ImageLoadListener, SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, PlaylistNameListener {
    RecyclerView recyclerView;
    ImageView emptyImage;
    private ArtistAdapter adapter;
    /**
     * Artist id read from the row by the most recent row action. Each action overwrites it before
     * use.
     */
    private String selectedId;
    /**
     * Id used by play, enqueue and delete in place of selectedId when the row's _ID is null.
     */
    private String fallbackId;
    /**
     * Holds the artist's first song, built in promptAddToPlaylist, until a playlist name arrives
     * in onPlaylistNamed.
     */
    MediaPlaylistDbModel pendingSong;
    /**
     * -1 means no create-playlist flow is waiting. Otherwise it holds the dialog key to replay
     * once the new playlist's name returns.
     */
    int pendingPosition = -1;

    ProgressBar progressBar;

    /**
     * Latest loader result; the adapter is given the same cursor.
     */
    public Cursor cursor;

    /**
     * Artist filter passed to QueryLoader; null means no filter.
     */
    private String searchQuery;


    /**
     * Logs the click and opens MusicSearchActivity. Returning true consumes the menu click.
     */
    private boolean openSearch(MenuItem item) {
        AnalyticsLogger.logSelectItem(getContext(), "SUGGESTED_SEARCH", "SUGGESTED_SEARCH_CLICK");
        startActivity(new Intent(getContext(), MusicSearchActivity.class));
        return true;
    }


    /**
     * Moves the adapter's shared cursor to the row, reads the artist id, fetches that artist's
     * song ids and plays them from index 0.
     */
    public void playArtistAt(int position) {
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(position);
        selectedId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(AudioColumns._ID));
        long[] list = (selectedId != null)
                ? MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedId))
                : MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(fallbackId));

        MusicUtils.playAll(getActivity(), list, 0);
    }

    /**
     * Shuffles every song of the artist at this row.
     */
    public void shuffleArtistAt(int position) {
        // Reads the id the same way as playArtistAt, but parses selectedId with no fallbackId
        // branch.
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(position);
        selectedId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(AudioColumns._ID));
        long[] list = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedId));
        MusicUtils.shuffleAll(getActivity(), list, 0);
    }

    /**
     * tKey is the key given to showPlaylistDialog; promptAddToPlaylist uses 1. Choosing the
     * literal "Create Playlist" saves that key and opens the create screen, and the result later
     * re-enters here with the new name. Any other name with key 1 is set on pendingSong, which is
     * then added; an empty name only shows an error toast.
     */
    @Override
    public void onPlaylistNamed(String playlistName, int tKey) {
        if (playlistName.equalsIgnoreCase("Create Playlist")){
            pendingPosition = tKey;
            MusicUtils.openCreatePlaylist(getActivity());
        }else if (tKey == 1){
            pendingSong.playlistName = playlistName;
            if(!TextUtils.isEmpty(playlistName)){
                MusicUtils.addToPlaylist(getContext(),pendingSong);
            }else Toasty.error(getContext(),"Something went wrong").show();



        }

    }


    /**
     * Opens the artist details screen for the row and also passes the row position as POSITION. On
     * Lollipop and later, the tapped image is paired with the shared transition name, so it
     * animates into the new screen; older versions start the activity plainly.
     */
    @Override
    public void onImageLoaded(int adapterPosition, ImageView imageView) {
        Intent intent = new Intent(getActivity(), ArtistDetailsOrList.class);
        final Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(adapterPosition);
        String id = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
        String artistName = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        intent.putExtra("POSITION", adapterPosition);
        intent.putExtra(CursorColumns.EXTRA_ID, id);
        intent.putExtra(CursorColumns.EXTRA_NAME, artistName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair[] pairs = new Pair[1];
            pairs[0] = Pair.create(imageView, getActivity().getResources().getString(ResourceIds.transition_album_art));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            startActivity(intent, options.toBundle());

        } else {
            startActivity(intent);

        }
        // Applies the fade animation on both branches, after the activity start.
        getActivity().overridePendingTransition(AnimationRes.fade_in, AnimationRes.fade_out);
    }

    /**
     * The adapter must exist before initLoader, because onLoadFinished calls swapCursor on it.
     * recyclerView was set in onCreateView. Loader id 0 is the same id that onQueryTextChange
     * restarts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = new ArtistAdapter(getActivity(),this, null);
        recyclerView.setAdapter(adapter);
        getLoaderManager().initLoader(0, null, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly created playlist: continue the pending add with its name
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            // Request code 4 is read as the create-playlist screen; its result carries the new
            // name under mp3_playListName.
            String ret = data.getStringExtra("mp3_playListName");
            // Resumes only when a flow was started through "Create Playlist". The name is replayed
            // with the saved key, e.g. 1, so it reaches the add branch.
            if (!TextUtils.isEmpty(ret) && pendingPosition!=-1){
                onPlaylistNamed(ret,pendingPosition);
            }
        }
    }

    /**
     * Runs on the first load and on every restart. Each new search therefore shows the progress
     * bar and hides the list until onLoadFinished. The query captures searchQuery at this moment.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        if (recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.setVisibility(View.GONE);
        return new QueryLoader(getActivity(), MediaProjections.ARTISTS, null, QueryType.ARTISTS, searchQuery);
    }

    /**
     * Does nothing, so the adapter keeps its current cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Reuses the track menu and hides its shuffle item. The search item opens MusicSearchActivity
     * instead of filtering in place. If the item is missing or the activity is finishing, an
     * exception is logged instead.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuRes.menu_track, menu);

        MenuItem searchItem = menu.findItem(ResourceIdConstants.action_search);
        MenuItem shuffle = menu.findItem(ResourceIdConstants.action_shuffle);
        if(shuffle != null)
        {
            shuffle.setVisible(false);
        }
         if (searchItem != null && getActivity() != null && !getActivity().isFinishing()) {
            searchItem.setOnMenuItemClickListener(menuItem -> {
                return openSearch(menuItem);
            });
         }else {
            CrashReporter.logException(new Throwable("Null Search View ArtistFragment"));
        }
    }

    /**
     * Routes the hardware volume keys to the music stream while this screen is shown, and lays the
     * list out vertically.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.artistfragment, container, false);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        recyclerView = (RecyclerView) v.findViewById(ResourceIdConstants.album_listView);
        emptyImage = (ImageView) v.findViewById(ResourceIdConstants.zrp_image);
        progressBar=(ProgressBar)v.findViewById(ResourceIdConstants.progressBarw);
        recyclerView.setOnCreateContextMenuListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return v;
    }



    /**
     * Opens artist details like openArtist, without a transition or the POSITION extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ArtistDetailsOrList.class);
        final Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(position);
        String artistId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
        String artistName = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        intent.putExtra(CursorColumns.EXTRA_ID, artistId);
        intent.putExtra(CursorColumns.EXTRA_NAME, artistName);
        startActivity(intent);
        getActivity().overridePendingTransition(AnimationRes.fade_in, AnimationRes.fade_out);

    }


    /**
     * Empty text becomes null, so the loader returns every artist; e.g. typing "a" then clearing
     * it restores the full list. Restarting loader 0 rebuilds the query through onCreateLoader.
     * Any exception is swallowed and false is returned.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            searchQuery = TextUtils.isEmpty(newText) ? null : newText;
            getLoaderManager().restartLoader(0, null, this);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Nothing to do on submit, since filtering already happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows only when the adapter exists and MusicUtils.playbackService is set.
        if (adapter != null &&  MusicUtils.playbackService !=null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Appends all of the artist's songs to the play queue without starting playback.
     */
    public void enqueueArtistAt(int adapterPosition) {
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(adapterPosition);
        selectedId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(AudioColumns._ID));
        long[] list = (selectedId != null)
                ? MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedId))
                : MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(fallbackId));


        MusicUtils.addToQueue(getActivity(), list);

    }

    /**
     * Reads the artist's track count from the row at that position.
     */
    public int getTrackCount(int adapterPosition) {
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(adapterPosition);
        return artistCursor.getInt(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
    }

    /**
     * Replaces the main container with PlaylistSongsFragment showing the artist's songs, on the
     * "playlist" back stack. commitAllowingStateLoss lets the commit run even after the activity
     * has saved its state.
     */
    public void showArtistTracks(int position) {
        Cursor cursor = adapter.getCursor();

        // Returns early if no cursor has been loaded yet.
        if (cursor==null){
            return;
        }


        cursor.moveToPosition(position);
        String idFromCursor = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
        String nameFromCursor = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        PlaylistSongsFragment selectedFragment = PlaylistSongsFragment.newInstance(QueryType.COMMON_ARTISTS_DATA, idFromCursor,"", 0L, nameFromCursor);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIdConstants.container, selectedFragment).addToBackStack("playlist");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Example: a search that matches nothing returns a count of 0, so the list is hidden and the
     * empty image is shown. A null cursor is handled the same way.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (progressBar!=null)
        progressBar.setVisibility(View.GONE);
        cursor = data;
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
        if (cursor != null && cursor.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only the first song of the artist becomes pendingSong. A null or unknown artist tag is
     * stored as "unknown", and the playlist name stays empty until the dialog answers. Dialog key
     * 1 matches the add branch in onPlaylistNamed. The songs cursor is closed whether or not it
     * had rows.
     */
    public void promptAddToPlaylist(int position) {
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(position);
        selectedId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(AudioColumns._ID));
        if (selectedId!=null){

            Cursor cursor = MusicUtils.getArtistSongsCursor(getContext(),Long.parseLong(selectedId));
            if (cursor != null && cursor.moveToFirst()) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                if (artist == null || artist.equals(MediaStore.UNKNOWN_STRING)) {
                    artist = "unknown";
                }
                long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                pendingSong = new MediaPlaylistDbModel(songId,albumId,artist,title,data,"");
                MusicUtils.showPlaylistDialog(getActivity(),this,1);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Opens the details screen for the row with its artist id and name, and fades between screens.
     */
    public void openArtist(int position) {
        Intent intent = new Intent(getActivity(), ArtistDetailsOrList.class);
        final Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(position);
        String id = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
        String artistName = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        intent.putExtra(CursorColumns.EXTRA_ID, id);
        intent.putExtra(CursorColumns.EXTRA_NAME, artistName);
        startActivity(intent);
        getActivity().overridePendingTransition(AnimationRes.fade_in, AnimationRes.fade_out);
    }

    /**
     * Collects every song id of the artist and passes the list to MusicUtils.deleteTracks.
     */
    public void deleteArtistTracks(int adapterPosition) {
        Cursor artistCursor = adapter.getCursor();
        artistCursor.moveToPosition(adapterPosition);
        selectedId = artistCursor.getString(artistCursor.getColumnIndexOrThrow(AudioColumns._ID));
        long[] list = (selectedId != null)
                ? MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedId))
                : MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(fallbackId));
        MusicUtils.deleteTracks(getActivity(), list);

    }

}
