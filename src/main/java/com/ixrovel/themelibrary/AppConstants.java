/*
 * Holds fixed lookup tables used across the library: ascending size and step series, extension
 * lists for sorting files into images and videos, drawable ids used as placeholders, and a base
 * address for query suggestions with related string keys. Nothing here is computed. The arrays and
 * ids are final, but the plain String fields can be reassigned at runtime.
 */
package com.ixrovel.themelibrary;

public class AppConstants {

    /**
     * Both numeric series are in strictly ascending order: nine sizes from 20 to 500, and nineteen
     * steps from 2 to 54.
     */
    public static final Integer[] imageSizes = {20, 40, 90, 140, 250, 310, 370, 430, 500};
    public static final Integer[] stepValues = {2, 4, 6, 8, 10, 12, 15, 18, 21, 24, 27, 30, 34, 38, 41, 44, 47, 50, 54};
    /**
     * Extensions are lower-case with no leading dot, so an exact comparison needs the file suffix
     * in the same form, for example "png" rather than ".PNG".
     */
    public static final String[] imageExtensions = {"jpg", "jpeg", "png"};
    public static final String[] videoExtensions = {"mp4", "mp4v", "avi", "asf", "avchd", "dav", "arf", "ts", "mov", "qt", "trc",
            "dv4", "dv4", "mpg", "mpeg", "mpeg4", "webm", "ogv", "vp9", "vob", "3gp", "riff","m2ts","m3u","avc","mkv",
            "wav","flv", "wmv", "divx", "swf"  };

    public static final int smallPlaceholderRes = DrawableRes.ic_placeholder_small;

    public static final int videoPlaceholderRes = DrawableRes.video_placeholder;

    public static String suggestUrl = "https://suggestqueries.google.com/complete/";
    public static String youtubeKey = "youtube",firefoxKey= "firefox",ytKey = "yt";

    /**
     * Ten entries, so valid indices are 0 to 9; some drawables appear at more than one index.
     */
    public static final int[] placeholderThumbnails =  {
             DrawableRes.placeholder_thumbnail1,
             DrawableRes.placeholder_thumbnial7,
             DrawableRes.placeholder_thumbanail3,
             DrawableRes.placeholder_thumbnail4,
             DrawableRes.placeholder_thumbnail8,
             DrawableRes.placeholder_thumbnail6,
             DrawableRes.placeholder_thumbnial7,
             DrawableRes.placeholder_thumbnail8,
             DrawableRes.placeholder_thumbnail2,
             DrawableRes.placeholder_thumbnail5
    };
}
