package com.ixrovel.themelibrary;

/** A song list screen that can start playback at a row of its list. */
public interface FragmentCallbacks {
    void playAt(int position);
}
