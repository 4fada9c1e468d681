/*
 * Callback delivering a chosen playlist name with its menu position.
 */
package com.ixrovel.callback;

public interface PlaylistNameListener {
    void onPlaylistNamed(String name,int position);
}
