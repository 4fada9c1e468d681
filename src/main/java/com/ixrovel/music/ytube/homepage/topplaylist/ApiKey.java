package com.ixrovel.music.ytube.homepage.topplaylist;

public class ApiKey

{
    public static final String Authorization = "YOUR_AUTHORIZATION_TOKEN";
    public static final String SHOW_SLIDE = "SHOW_SLIDE";
    public static final String AGAIN_SLIDE_SCREEN_OPEN = "AGAIN_SLIDE_SCREEN_OPEN";
    public static final String contentType = "application/json";
    public static final String TABLE_NAME = "youtubePlaylistId";
    public static final String PLAYLIST_IDS = "playlistIds";
    public static final String LOAD_POSITION = "loadsPosition";
    public static final String DB_NAME = "youtubeplaylistid";
    /**
     * Not final, so it can be assigned at runtime. Every YouTube request in these tasks reads it
     * through setKey.
     */
    public static String YOUTUBE_API_KEY = "";
    /**
     * Root URL of the YouTube Data API that every client built in this part uses. The system
     * property "youtube.api.rootUrl" points it at a replacement server (for example the one in
     * stubs/ that runs on this machine); otherwise it is the API's own root.
     */
    public static String YOUTUBE_ROOT_URL = System.getProperty("youtube.api.rootUrl",
            com.google.api.services.youtube.YouTube.DEFAULT_ROOT_URL);
    /**
     * Base url of the top-playlist feed (RetrofitSecond, CallGetApi "/songs/list"). The system
     * property "playlist.api.baseUrl" sets it; by default it is the YouTube API root above, whose
     * replacement in stubs/ serves this feed too.
     */
    public static String PLAYLIST_FEED_URL = System.getProperty("playlist.api.baseUrl", YOUTUBE_ROOT_URL);
    /**
     * Search suggestion service of the YouTube search screen; the query is appended. The system
     * property "youtube.suggest.url" points it elsewhere (the replacement in stubs/ serves it).
     */
    public static String SUGGEST_URL = System.getProperty("youtube.suggest.url",
            "https://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q=");
    /**
     * Video thumbnails (id and "/mqdefault.jpg" are appended) and the oEmbed service (title and
     * author of a video) that the floating player's notification reads. The system properties
     * "youtube.thumbnail.url" and "youtube.oembed.url" point them elsewhere.
     */
    public static String YOUTUBE_THUMBNAIL_URL = System.getProperty("youtube.thumbnail.url", "https://i.ytimg.com/vi/");
    public static String YOUTUBE_OEMBED_URL = System.getProperty("youtube.oembed.url", "https://www.youtube.com/oembed");

    public static final int JOB_ID = 1012;
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String HEADER_TITLE = "HEADER_TITLE";
    public static final String HEADER_IMAGE = "HEADER_IMAGE";
    /**
     * 2 * 1000 = 2000 ms.
     */
    public static final long PERIDOIC_TIME = 2 * 1000;


    /**
     * Formats a duration such as "PT4M13S" as M:SS. For example, "PT4M13S" gives "4:13", "PT5M"
     * gives "5:00" and "PT7S" gives "0:07". The input must start with a two-character prefix.
     */
    public static String parseDuration(String duration) {
        boolean hasS=duration.indexOf('S')>0;
        boolean hasMin=duration.indexOf('M')>0;
        // Strip the "PT" prefix and, if present, the trailing 'S'
        String S;
        if(hasS)
            S = duration.substring(2,duration.length()-1);
        else
            S = duration.substring(2,duration.length());

        String M;
        if(hasMin && hasS)
        {
            // For "PT4M13S", S is "4M13" here, so the split gives "4" and "13".
            String[] SM = S.split("M");
            M = SM[0];
            S = SM[1];
        }
        else if(hasMin && !hasS)
        {
            M = S.substring(0,S.indexOf('M'));
            S="00";
        }
        else if(!hasMin && hasS)
        {
            M = "0";
        }
        else
        {
            M = "0";
            S = "00";
        }

        // A single-digit second is padded, so "PT4M5S" gives "4:05".
        return M+":"+(S.length()==1 ? "0"+S : S);
    }
}
