package com.ixrovel.music.callback;

/**
 * Result of a RecentVideoScanTask: the number of videos added since the previous scan, then the
 * end of the scan.
 */
public interface VideoScanListener {
    void onVideosFound(int videoCount);

    void onScanComplete();
}
