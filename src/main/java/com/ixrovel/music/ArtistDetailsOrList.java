/*
 * Shows the songs for one artist entry under a collapsing toolbar and lets the user play, shuffle,
 * search them and add them to playlists. onCreate reads the name and key from the launching intent
 * and builds the AlbumDetailAdapter. It starts loader 0 once storage permission is held.
 * onLoadFinished hands each new cursor to the adapter and refreshes the title and song count
 * through updateHeader, and search text restarts the same loader with the typed query. Results
 * from the playlist creation, ringtone permission and deletion screens come back through
 * onActivityResult, and the adapter, row taps and the shuffle menu item all work on the same
 * songCursor.
 */
package com.ixrovel.music;

import com.ixrovel.themelibrary.CrashReporter;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.model.MediaHeaderData;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.colors.PaletteExtractor;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.utils.FileShare;
import com.ixrovel.utils.StringUtils;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ArtistDetailsOrList extends BaseActivityParent implements EasyPermissions.PermissionCallbacks, MenuEventListener, SearchView.OnQueryTextListener, ItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, AlbumDetailAdapter.SongCallback, PlaylistNameListener

{

    /**
     * Song id recorded by onMenuItemClickListener for menu type 2 and passed to setRingtone when
     * the write-settings request returns; it stays 0 until such a menu sets it.
     */
    private long selectedItemId = 0;

    /**
     * Filled from the same EXTRA_NAME extra as artistName, so the header title shows the artist
     * name.
     */
    private String albumTitle;
    private String artistKey;
    private String artistName;

    /**
     * Decoded from the artist placeholder drawable in onCreate and used only to pick the toolbar
     * scrim color; it stays null if both decode attempts run out of memory.
     */
    private Bitmap placeholderBitmap;

    /**
     * Latest cursor delivered by the loader, shared by the adapter, row taps and the shuffle menu
     * item; it is null until the first load finishes.
     */
    private Cursor songCursor;

    /**
     * Swatch color taken from the placeholder bitmap; 0 means no usable color, and the scrim is
     * then left at the layout default.
     */
    private int dominantColor;

    private RecyclerView trackList;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView albumNameView, songCountView;
    private AppBarLayout appBar;
    private TextView playAllButton;
    private TextView shuffleButton;
    Toolbar toolbar;

    /**
     * Current search text, or null when the search box is empty; onCreateLoader reads it, so each
     * loader restart filters by the latest query.
     */
    private String searchQuery;

    private AlbumDetailAdapter adapter;

    /**
     * Publishes the artist name and key to static fields in StringUtils, clears the selected album
     * key, and creates the adapter only once, so repeated calls keep the existing adapter. It must
     * run after trackList has been found, because it attaches the adapter to it.
     */
    private void setupAdapter() {
        // These are set before onCreate calls initLoader, so they already hold this artist's
        // values when the first load is created.
        StringUtils.artistName = this.artistName;
        StringUtils.artistKey = this.artistKey;
        StringUtils.selectedAlbumKey = null;
        if (this.adapter == null) {
            AlbumDetailAdapter albumDetailAdapter = new AlbumDetailAdapter(this, this, null, this, this);
            this.adapter = albumDetailAdapter;
            albumDetailAdapter.menuActivity = this;
            this.trackList.setAdapter(albumDetailAdapter);
        }
    }

    /**
     * Playlist entry handed over by onSongAdded; onPlaylistNamed fills in its name and saves it,
     * so onSongAdded must have run before a name arrives with position 1.
     */
    MediaPlaylistDbModel currentPlaylist;
    /**
     * Position parked while the create-playlist screen is open; -1 means nothing is pending, and
     * onActivityResult replays onPlaylistNamed only when it holds a real position.
     */
    private int pendingPlaylistPosition = -1;
    private MediaPlaybackService playbackService = null;
    /**
     * Reads album_id from the first row to build an album-art Uri, then writes the song count and
     * title into the header views. It does nothing once the activity is no longer alive or while
     * the cursor is null, and any exception, such as a missing album_id column, is logged and
     * leaves the header unchanged.
     */
    private void updateHeader() {
        if (AppUtils.isActivityAlive(this)) {
            try {
                if (this.songCursor != null) {
                    // This moves the shared cursor to its first row; on an empty cursor the
                    // following read fails and the catch below absorbs it.
                    this.songCursor.moveToFirst();
                    long albumId = this.songCursor.getLong(this.songCursor.getColumnIndexOrThrow("album_id"));
                    Uri albumUri = ContentUris.withAppendedId(MusicUtils.albumArtUri, albumId);
                    MediaHeaderData headerData = new MediaHeaderData();
                    headerData.title = this.albumTitle;
                    headerData.artistName = this.artistName;
                    headerData.artUri = albumUri;
                    if (this.songCursor != null) {
                        headerData.songCount = this.songCursor.getCount() + "";
                        // Only counts above one get the plural: 5 shows "5 Songs", 1 shows "1
                        // Song", and 0 also shows "0 Song".
                        if (this.songCursor.getCount() > 1) {
                            this.songCountView.setText(this.songCursor.getCount() + " Songs");
                        } else {
                            this.songCountView.setText(this.songCursor.getCount() + " Song");
                        }
                    }
                    // A missing or empty name extra keeps whatever title the layout already shows.
                    if (!TextUtils.isEmpty(headerData.title)) {
                        this.albumNameView.setText(headerData.title);
                    }
                }
            } catch (Exception e) {
                com.google.android.exoplayer2.util.Log.e("Error in setting image", e.toString());
            }

        }
    }

    @Override
    public void onSongAdded(MediaPlaylistDbModel playlist) {
        currentPlaylist = playlist;
    }

    @Override
    public void onListItemClick(int i) {
        AnalyticsLogger.logEventParam(this, "Music_Playing", "From", "Artists");
        MusicUtils.playAll(this, this.songCursor, i);
        finish();
    }

    @Override
    public void onPlaylistNamed(String playlistName, int position) {


        if (playlistName.equalsIgnoreCase("Create Playlist")) {

            pendingPlaylistPosition = position;
            MusicUtils.openCreatePlaylist(ArtistDetailsOrList.this);

        } else if (position == 1) {
            // The name is stored before the empty check, so an empty name still lands in
            // currentPlaylist even though nothing is saved.
            currentPlaylist.playlistName = playlistName;
            if (!TextUtils.isEmpty(playlistName)) {
                MusicUtils.addToPlaylist(ArtistDetailsOrList.this, currentPlaylist);

            } else {
                Toasty.error(this, "Something went wrong").show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode != 4) {
            if (requestCode == 543) {
                if (requestCode == 543 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        MusicUtils.setRingtone(this, this.selectedItemId);

                    }
                }
            } else if (requestCode == 20103 || requestCode == 20108) {

                // Restarting loader 0 queries the songs again, so changed or removed tracks show
                // up in the list.
                getSupportLoaderManager().restartLoader(0, null, this);

            }
        } else if (resultCode == RESULT_OK && intent != null) {
            if (intent != null) {
                String playList = intent.getStringExtra("mp3_playListName");
                // When no add is pending the position is -1, so a returned name alone adds
                // nothing.
                if (!TextUtils.isEmpty(playList) && pendingPlaylistPosition != -1)
                    onPlaylistNamed(playList, pendingPlaylistPosition);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Before Lollipop it plays a custom exit animation and finishes; from Lollipop on,
     * supportFinishAfterTransition lets any return transition run first.
     */
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            finish();
            return;
        }
        supportFinishAfterTransition();
    }

    protected void onCreate(Bundle savedInstanceState) {

        FileShare.init(getApplicationContext());
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // A transparent status bar lets the collapsing toolbar's status-bar scrim color show
            // through.
            window.setStatusBarColor(Color.TRANSPARENT);

        }


        setContentView(R.layout.album_detail_screen_2);
        // On OutOfMemoryError it asks for a GC and retries once; a second failure is reported and
        // leaves placeholderBitmap null, which skips the palette step at the end.
        try {
            placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_artist);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_artist);
            } catch (OutOfMemoryError e1) {
                CrashReporter.logException(e);
            }
        }
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsingLayout);
        appBar = findViewById(R.id.appbar);
        trackList = findViewById(R.id.tracklistView2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        trackList.setLayoutManager(mLayoutManager);
        albumNameView = findViewById(R.id.album_item_name);
        songCountView = findViewById(R.id.album_item_song_count);
        playAllButton = findViewById(R.id.playallbutton);
        shuffleButton = findViewById(R.id.shuffle);
        toolbar.setNavigationIcon(R.drawable.round_arrow_back_white_24dp);
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.playAll();
                }

            }
        });


        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.shuffleAll();
                }

            }
        });


        CrashReporter.applyFont2(albumNameView);

        // Both artistName and albumTitle come from EXTRA_NAME, while artistKey comes from
        // EXTRA_ID.
        this.artistName = getIntent().getStringExtra(CursorColumns.EXTRA_NAME);
        this.artistKey = getIntent().getStringExtra(CursorColumns.EXTRA_ID);
        this.albumTitle = getIntent().getStringExtra(CursorColumns.EXTRA_NAME);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The adapter has to exist before loading starts, because onLoadFinished skips the swap
        // while it is null.
        setupAdapter();


        // Without permission, loading waits until onPermissionsGranted calls initLoader.
        if (AppUtils.checkStoragePermissions(ArtistDetailsOrList.this)) {
            getSupportLoaderManager().initLoader(0, null, this);
        } else {
            AppUtils.requestStoragePermission(this);
        }


        if (this.placeholderBitmap != null) {
            Palette swatch = Palette.from(this.placeholderBitmap).generate();
            this.dominantColor = PaletteExtractor.Companion.getSwatchColor(swatch, false);
            // A swatch color of 0 leaves both scrims at their layout defaults.
            if (this.dominantColor != 0) {
                this.collapsingToolbar.setContentScrimColor(this.dominantColor);
                this.collapsingToolbar.setStatusBarScrimColor(this.dominantColor);
            }

        }
    }

    /**
     * The id and bundle are not used; searchQuery alone decides the filter, and null loads every
     * song.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (this.searchQuery != null) {
            return StringUtils.createSongLoader(this, this.searchQuery);
        }
        return StringUtils.createSongLoader(this, null);
    }

    /**
     * Inflates the search menu, tints the close button white, sets the hint text and routes query
     * changes to this activity.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_view_dark, menu);
        MenuItem findItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) findItem.getActionView();
        ImageView imageview = searchView.findViewById(R.id.search_close_btn);

        imageview.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        StringUtils.setSearchHint(searchView, getApplicationContext().getResources().getString(R.string.Search_songs));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    public void onDestroy() {

        super.onDestroy();


    }

    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset the adapter drops its cursor so it no longer reads data the loader is
        // releasing.
        this.adapter.swapCursor(null);
    }

    public void onMenuItemClickListener(long id, int menuType) {
        // Only menu type 2 records the id, and that is the id later used for the ringtone.
        if (menuType == 2) {
            this.selectedItemId = id;
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The home (up) button takes the same exit as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (menuItem.getItemId() == R.id.action_shuffle) {
            // Builds the id array from the current cursor, shuffles it starting at index 0 and
            // closes this screen.
            long[] ids = MusicUtils.getSongListForCursor(this.songCursor);
            MusicUtils.shuffleAll(this, ids, 0);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only a permanent denial opens the app settings dialog; a plain denial leaves the list
        // empty.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Starts the loader that onCreate skipped while permission was missing.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public boolean onQueryTextChange(String str) {
        // Each keystroke restarts loader 0, so onCreateLoader builds a new loader with the latest
        // text; clearing the box sets the query to null and shows every song again.
        this.searchQuery = TextUtils.isEmpty(str) ? null : str;
        getSupportLoaderManager().restartLoader(0, null, this);
        return true;
    }

    public boolean onQueryTextSubmit(String str) {
        // Submitting does nothing more, because results already follow each change.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSongsRemoved() {

    }

    public void onResume() {
        super.onResume();
    }

    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The cursor is stored even when it is null, but the adapter swap and header refresh
        // happen only for a non-null cursor with an adapter present.
        this.songCursor = cursor;
        AlbumDetailAdapter albumDetailAdapter = this.adapter;
        if (albumDetailAdapter != null && cursor != null) {
            albumDetailAdapter.swapCursor(cursor);
            this.adapter.notifyDataSetChanged();
            updateHeader();
        }
    }

    @Override
    public void onSongPlayNext(MediaPlaylistDbModel mediaPlaylistDbModel) {

    }



}
