/*
 * Plain snapshot of a play queue: the current song name and position, seek offset, repeat and
 * shuffle modes, the song array and a last-updated value. toString prints every field except
 * lastUpdated and expands the array with Arrays.toString.
 */
package com.ixrovel.model;

import java.util.Arrays;

//Model class representing Now Playing Queue of Music Player
public class NowPlayingQueueModel {
    public String songName;
    public long position;
    public long seekPosition;
    public int repeatMode;
    public int shuffleMode;
    public long [] songList;
    public long lastUpdated;

    public long[] getSongList(){
        return songList;
    }

    @Override
    public String toString() {
        return "NowPlayingQueueModel{" +
                "songsname='" + songName + '\'' +
                ", Postion=" + position +
                ", songList=" + Arrays.toString(songList) +
                ", seekPos=" + seekPosition +
                ", repeatMode=" + repeatMode +
                ", shuffleMode=" + shuffleMode +
                '}';
    }
}
