package com.ixrovel.music.ytube;

import android.graphics.Bitmap;

import d.b.b.b.a.c.a0;

/**
 * Callbacks the now-playing UI implements for playback state and player controls.
 */
public interface YoutubeNowPlayingListener {
     void nowPlayingListener(Bitmap bitmap, String listId);
     void unBoundedService();
     void updateUIWithVideoItemData(a0 videoItem);
     void playPrevious();
     void play();
     void pause();
     void playNext();
     void setDuration(int duration);
     void setPlayerCurrentTime(int time);
}
