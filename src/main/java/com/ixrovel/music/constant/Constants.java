/*
 * Shared static settings that any code can read or change: one on/off flag plus the external web
 * pages the app links to.
 */
package com.ixrovel.music.constant;

import java.io.Serializable;

public class Constants implements Serializable {
    /**
     * Never initialized here, so it starts false until some caller sets it.
     */
    public static boolean isEnabled;
    public static String facebookUrl = "https://www.facebook.com/sampleapp";
    public static String developerStoreUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String websiteUrl = "https://www.mediaapp.example/";
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.ixrovel.music.videoplayer";
    public static String youtubeChannelUrl = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/videos";
    public static String privacyPolicyUrl =  "https://www.mediaapp.example/privacy-policy";

}
