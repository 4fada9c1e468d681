/*
 * Declares the one callback through which browsing code reports a found video URL, along with its
 * page URL, its flags and an id.
 */
package ralsalix.loremar.lmvideodownloader;

import ralsalix.loremar.lmvideodownloader.browsing_feature.BrowserEventType;

public interface BrowserCallback {
    void onVideoFound(String url, BrowserEventType eventType, String pageUrl, boolean alerted,
                      boolean askNote, String videoId);
}
