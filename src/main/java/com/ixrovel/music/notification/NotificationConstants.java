package com.ixrovel.music.notification;

/**
 * landingType values are matched case-insensitively in NotificationHelper.dispatch. Any other
 * value opens Splash.
 */
public class NotificationConstants {
    // landing type constants used to distinguish among different type of actions to be performed after notification is clicked
    public static String home = "HOME";
    public static String webView = "WV";
    public static String checkRecent = "CHECK_RECENT";
    public static String update="UPDATE";

    // intent extra key for the notification model
    public static String notificationExtra="Notification";
    /**
     * Payload strings must match these apart from case. Changing one changes which messages reach
     * their screens.
     */
    public static String trendingNativeSearch="TRENDING_NATIVE_SEARCH";
    public static String trendingPlaylist="TRENDING_PLAYLIST";
    public static String trendingVideo="TRENDING_VIDEO";
    public static String onlineVideoUrl="ONLINE_VIDEO_URL";
    public static String theme="THEME";
    /**
     * playStoreUrl below is used only when UPDATE finds a newer app_version.
     */
    public static String appLanguage="APP_LANGUAGE";

    //playstore Url
    public static String playStoreUrl="https://play.google.com/store/apps/details?id=com.ixrovel.music.videoplayer";

}
