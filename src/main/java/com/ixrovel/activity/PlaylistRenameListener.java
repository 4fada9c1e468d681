package com.ixrovel.activity;

/** Results of the playlist helpers in RenameUtils.kt. */
public interface PlaylistRenameListener {
    /** The playable song ids of a playlist, with the caller's action code. */
    void onItemsChanged(long[] songList, int action);

    /** A playlist was renamed. */
    void onRenameComplete();
}
