/*
 * Declares callbacks for now-playing metadata, duration and current position, video details, the
 * play, pause, previous and next controls, and a service-unbound notice.
 */
package com.ixrovel.music.ytube;

import android.graphics.Bitmap;

import com.google.api.services.youtube.model.Video;
public interface YoutubeNowPlayingListener {
     void onNowPlaying(Bitmap thumbnail, String title);
     void unBoundedService();
     void updateUIWithVideoItemData(Video videoItem);
     void playPrevious();
     void play();
     void pause();
     void playNext();
     void setDuration(int duration);
     void setPlayerCurrentTime(int time);
}
