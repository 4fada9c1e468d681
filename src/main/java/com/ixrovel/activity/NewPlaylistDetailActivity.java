/*
 * Shows one app playlist's songs and keeps them current after each change. loadSongs reads the
 * playlist rows, keeps each song id once in row order, and gets a cursor in that order. It then
 * swaps that cursor into the adapter and builds the header from it. Taps and plays read the same
 * songCursor. Adding to another playlist takes two steps: onSongAdded parks the song in
 * pendingSong, then onPlaylistNamed or a request-4 result sets the target name and saves it.
 */
package com.ixrovel.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AlbumDetailAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.model.MediaHeaderData;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ToolbarActivity;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;

import java.util.ArrayList;

import query.MediaProjections;

/**
 * The songs of one app playlist (extras "playListName" and "playlist_thumbnail"), newest added
 * first: a tap plays the playlist from that song; the header plays or shuffles it; the track
 * menu adds a song to another playlist or removes it from this one. Finishing returns RESULT_OK
 * (request 909 in the hub).
 */
public class NewPlaylistDetailActivity extends ToolbarActivity implements ItemClickListener, MenuEventListener,
        AlbumDetailAdapter.SongCallback, PlaylistNameListener {

    private String playlistName;
    private String thumbnail;
    private RecyclerView trackList;
    private AlbumDetailAdapter adapter;
    private Cursor songCursor;
    private MediaPlaylistDbModel pendingSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before the layout is set.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.album_detail_screen);
        playlistName = getIntent().getStringExtra("playListName");
        thumbnail = getIntent().getStringExtra("playlist_thumbnail");
        setUpToolbar(ResourceIdConstants.toolbar, playlistName);
        trackList = findViewById(ResourceIdConstants.tracklistView2);
        trackList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlbumDetailAdapter(this, this, null, this, this);
        adapter.menuActivity = this;
        adapter.setPlaylistName(playlistName);
        trackList.setAdapter(adapter);
        loadSongs();
    }

    /** Reads the playlist's songs (rows with a song id) and shows them with a header. */
    private void loadSongs() {
        // Ids keep the DAO's row order. Rows with songId 0 and repeats are dropped, so songIds 5,
        // 0, 9, 5 give [5, 9].
        ArrayList<Long> ids = new ArrayList<>();
        if (playlistName != null) {
            for (MediaPlaylistDbModel row : MediaStorePlaylistDatabase.getInstance(this).playlistDao()
                    .getPlaylistSongs(playlistName)) {
                if (row.songId != 0 && !ids.contains(row.songId)) {
                    ids.add(row.songId);
                }
            }
        }
        // The old cursor is closed only after the adapter has the new one, so the adapter never
        // holds a closed cursor. The identity check keeps a reused cursor open.
        Cursor old = songCursor;
        songCursor = TopTracksLoader.songsInOrder(this, ids, MediaProjections.SONGS);
        adapter.swapCursor(songCursor);
        if (old != null && old != songCursor) {
            old.close();
        }
        MediaHeaderData header = new MediaHeaderData();
        header.title = playlistName;
        // This counts the cursor rows, not the playlist rows.
        header.songCount = String.valueOf(songCursor.getCount());
        // A stored thumbnail wins. Otherwise the first song's album art is used. An empty cursor
        // leaves artUri unset.
        if (!TextUtils.isEmpty(thumbnail)) {
            header.artUri = Uri.parse(thumbnail);
        } else if (songCursor.moveToFirst()) {
            long albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow("album_id"));
            header.artUri = ContentUris.withAppendedId(MusicUtils.albumArtUri, albumId);
        }
        adapter.setHeaderData(header);
    }

    @Override
    public void onListItemClick(int position) {
        // The whole cursor goes to the player, so the queue is this playlist, started at the
        // tapped position.
        MusicUtils.playAll(this, songCursor, position);
    }

    @Override
    public void onMenuItemClickListener(long id, int position) {
    }

    @Override
    public void onSongsRemoved() {
        loadSongs();
    }

    @Override
    public void onSongAdded(MediaPlaylistDbModel song) {
        // Nothing is saved yet; the song waits here until a target playlist name arrives.
        pendingSong = song;
    }

    @Override
    public void onSongPlayNext(MediaPlaylistDbModel song) {
    }

    @Override
    public void onPlaylistNamed(String name, int position) {
        // The "Create Playlist" entry opens playlist creation instead of adding. pendingSong stays
        // set so a later result can still use it.
        if ("Create Playlist".equalsIgnoreCase(name)) {
            MusicUtils.openCreatePlaylist(this);
        } else if (pendingSong != null && !TextUtils.isEmpty(name)) {
            pendingSong.playlistName = name;
            MusicUtils.addToPlaylist(this, pendingSong);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new playlist's name comes back in "mp3_playListName". The list reloads after every
        // result, whatever its request code or outcome.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null && pendingSong != null) {
            pendingSong.playlistName = data.getStringExtra("mp3_playListName");
            MusicUtils.addToPlaylist(this, pendingSong);
        }
        loadSongs();
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including back, so the caller always refreshes.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity owns the last cursor loadSongs made and closes it here.
        if (songCursor != null) {
            songCursor.close();
        }
    }
}
