/*
 * Screen listing the songs of the album and artist passed in the intent, with a header, search,
 * play, shuffle, playlist and ringtone actions. A cursor loader starts once storage permission is
 * held. Each finished load swaps the cursor into the adapter and rebuilds the header from the
 * first row. Search text restarts the loader. Creating a playlist is a round trip: the position is
 * kept in pendingPosition, and the name returned in onActivityResult is replayed through
 * onPlaylistNamed.
 */
package com.ixrovel.music;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.model.MediaHeaderData;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.utils.FileShare;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.utils.StringUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import es.dmoral.toasty.Toasty;

public class ArtistDetaiList extends BaseActivityParent implements EasyPermissions.PermissionCallbacks, MenuEventListener,
        SearchView.OnQueryTextListener, ItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, AlbumDetailAdapter.SongCallback, PlaylistNameListener {

    private AlbumDetailAdapter trackAdapter;
    private RecyclerView trackList;
    private String albumKey;
    private String searchQuery;
    private MediaPlaybackService playbackService = null;
    private Cursor songCursor;
    /**
     * Position saved when a new playlist is requested; -1 means nothing is pending, so request
     * code 4 results are then ignored.
     */
    private int pendingPosition = -1;


    /**
     * Song id taken from menu position 2; the ringtone is set to it when the write-settings result
     * comes back.
     */
    private long selectedId = 0;
    private String artistName;
    private String albumName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shared helpers and the theme are set up before super.onCreate so the theme applies when
        // the views inflate.
        FileShare.init(getApplicationContext());
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.album_detail_screen);
        trackList = (RecyclerView) findViewById(ResourceIdConstants.tracklistView2);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        trackList.setLayoutManager(linearLayoutManager1);

        trackList.setNestedScrollingEnabled(false);


        albumKey = getIntent().getStringExtra(CursorColumns.EXTRA_LIST_ID);
        artistName = getIntent().getStringExtra(CursorColumns.EXTRA_NAME);
        albumName = getIntent().getStringExtra(CursorColumns.EXTRA_TITLE);



        Toolbar toolbar = (Toolbar) findViewById(ResourceIdConstants.toolbar);
        setSupportActionBar(toolbar);
        setToolbarFont();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The adapter starts with no cursor; songs arrive through swapCursor in onLoadFinished.
        setupTrackAdapter();
        // Without storage permission the loader is not started here; onPermissionsGranted, or an
        // OK result for 20103 or 20108, starts it later.
        if (AppUtils.checkStoragePermissions(this))
            getSupportLoaderManager().initLoader(0, null, this);
        else
            AppUtils.requestStoragePermission(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_search_view, menu);
        MenuItem searchItem = menu.findItem(ResourceIdConstants.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        StringUtils.setSearchHint(searchView, this.getApplicationContext().getResources().getString(ResourceIds.Search_songs));
        searchView.setOnQueryTextListener(this);
        return true;
    }


    /**
     * Builds the header from the loaded cursor. The first row's album_id is appended to
     * MusicUtils.albumArtUri to form the art URI, and the row count becomes the song count text,
     * e.g. 12 rows give "12". It runs only while the activity is alive.
     */
    private void updateHeaderData() {

        if (AppUtils.isActivityAlive(this)) {
            try {
                if (songCursor != null) {
                    // This moves the shared cursor to its first row; on an empty cursor the column
                    // read throws and is caught below, so no header is set.
                    songCursor.moveToFirst();
                    long albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow("album_id"));

                    Uri uri = ContentUris.withAppendedId(MusicUtils.albumArtUri, albumId);

                    MediaHeaderData model = new MediaHeaderData();
                    model.title = albumName;
                    model.artistName = artistName;
                    model.artUri = uri;
                    if (songCursor != null) {
                        model.songCount = "" + songCursor.getCount();
                    }
                    if (trackAdapter != null) {
                        trackAdapter.setHeaderData(model);
                    }
                }
            } catch (Exception e) {
                com.google.android.exoplayer2.util.Log.e("Error in setting image", e.toString());
            }

        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text becomes null so the reloaded list is unfiltered; restarting the loader makes
        // onCreateLoader run again with the new query.
        searchQuery = TextUtils.isEmpty(newText) ? null : newText;
        getSupportLoaderManager().restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onSongsRemoved() {

    }
    @Override
    public void onBackPressed() {
        // Before Lollipop a custom exit animation is set and the activity finishes directly; later
        // versions finish with the return transition.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(AnimationRes.scale_to_center, AnimationRes.push_down_out);
            this.finish();
        } else {
            supportFinishAfterTransition();
        }

    }


    @Override
    public void onListItemClick(int position) {
        // Plays the whole loaded list starting at the tapped position, then closes this screen.
        AnalyticsLogger.logEventParam(this, "Music_Playing", "From", "Album");
        MusicUtils.playAll(this, songCursor, position);
        finish();
    }


  com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel playlistSelector;
    @Override
    public void onSongAdded(com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel model) {
        // Kept for the later add-to-playlist call in onPlaylistNamed, once a name is chosen.
        this.playlistSelector = model;

    }

    @Override
    public void onSongPlayNext(com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel model) {


    }
    @Override
    public void onPlaylistNamed(String playlistName,int position) {
        // The "Create Playlist" entry only records the position and opens the creation screen; the
        // new name comes back through onActivityResult and re-enters here. Another name at
        // position 1 is set on the saved model and added to that playlist. Other positions are
        // ignored. Example: "Create Playlist" at 1, then the result "Road", calls
        // onPlaylistNamed("Road", 1).
        if (playlistName.equalsIgnoreCase("Create Playlist")) {
            //Create a new Playlist
            this.pendingPosition = position;
            MusicUtils.openCreatePlaylist(this);
        } else if (position == 1) {
            //Add to existing PlayList
            playlistSelector.playlistName = playlistName;
            if (!TextUtils.isEmpty(playlistName)) {
                MusicUtils.addToPlaylist(this, playlistSelector);
            } else {
                Toasty.error(this, "Something went wrong").show();
            }
        }

    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        switch (requestCode) {
            case 4:
                // Only an OK result with a non-empty name and a pending position is replayed.
                if(resultCode == Activity.RESULT_OK && intent != null){
                    String playlistName = intent.getStringExtra("mp3_playListName");
                    if(!TextUtils.isEmpty(playlistName) && pendingPosition!=-1){
                        onPlaylistNamed(playlistName,pendingPosition);
                    }
                }
                break;
            case 20103:
            case 20108:
                // An OK result for either of these codes reloads the list; any other result shows
                // a short notice.
                if(resultCode == Activity.RESULT_OK){
                    getSupportLoaderManager().restartLoader(0, null, this);
                }else{
                    Toast.makeText(this,"Permission Required",Toast.LENGTH_SHORT).show();
                }
                break;
            case 543:
                if (requestCode == 543) {
                    // The write-settings check exists only from API 23, and the ringtone is set
                    // only once that permission is granted.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(getApplicationContext())) {
                            MusicUtils.setRingtone(this, selectedId);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }




    @Override
    public void onMenuItemClickListener(long id, int position) {
        if (position == 2) {
            selectedId = id;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == ResourceIdConstants.action_shuffle) {
            // Shuffle uses every song in the current cursor, starts at index 0 and closes the
            // screen.
            long[] allSongs = MusicUtils.getSongListForCursor(songCursor);
            MusicUtils.shuffleAll(ArtistDetaiList.this, allSongs, 0);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //Cursor Loader methods and its Overrides
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null query asks StringUtils for the unfiltered song loader.
        if (searchQuery != null) {
            return StringUtils.createSongLoader(
                    ArtistDetaiList.this, searchQuery);

        }
        return StringUtils.createSongLoader(
                ArtistDetaiList.this, null);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The cursor is kept even when no swap happens, because play and shuffle read songCursor
        // directly.
        songCursor = cursor;
        if (trackAdapter != null && cursor != null) {
            trackAdapter.swapCursor(cursor);
            trackAdapter.notifyDataSetChanged();
            updateHeaderData();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        trackAdapter.swapCursor(null);
    }

    private void setupTrackAdapter() {
        // The static fields are set before onCreate starts the loader. The adapter is built only
        // once, with a null cursor and this activity as its callbacks and menu owner.
        StringUtils.selectedAlbumKey = albumKey;
        StringUtils.selectedArtistName = artistName;
        if (trackAdapter == null) {
            trackAdapter = new AlbumDetailAdapter(this, this, null, this,this);
            trackAdapter.menuActivity = this;
            trackList.setAdapter(trackAdapter);
        }
    }


    @Override
    public void onPermissionsGranted(int i,@NonNull List<String> list) {
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onPermissionsDenied(int i,@NonNull List<String> list) {
        // If a denial is permanent, the settings dialog is the only way left to grant access.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            (new AppSettingsDialog.Builder(this)).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
