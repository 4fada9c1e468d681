package ralsalix.loremar.lmvideodownloader.browsing_feature;

import android.graphics.Bitmap;

/**
 * What is known of a video found while browsing: title, duration, bit rate, size in bytes and as
 * text, and its thumbnail (as a bitmap, a cached file and an address).
 */
public class BrowserEventType {
    public String title;
    public String duration;
    public String bitrate;
    public String size;
    public String sizeText;
    public Bitmap thumbnail;
    public String thumbnailPath;
    public String thumbnailUrl;
}
