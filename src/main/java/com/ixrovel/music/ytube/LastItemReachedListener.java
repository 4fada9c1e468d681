/*
 * Interface with three callbacks: one takes a page number and a page token, one takes a position,
 * and one takes no arguments.
 */
package com.ixrovel.music.ytube;

public interface LastItemReachedListener {
     void onLastItem(int page, String pageToken);
     void nextVideoPosition(int pos);
     void playAll();
    }
