package com.ixrovel.task;

import com.ixrovel.music.playlist.Playlist;

import java.util.ArrayList;

/** Receives the playlists PlaylistLoadTask loaded. */
public interface PlaylistActionCallback {
    void setPlaylists(ArrayList<Playlist> playlists);
}
