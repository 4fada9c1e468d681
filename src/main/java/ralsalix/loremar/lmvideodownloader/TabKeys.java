/*
 * Holds the string keys used to build analytics event names. A tab key is joined with a suffix, so
 * bookmarkTab plus clickSuffix gives "BOOKMARK_TAB_CLICK". The fields are public static and not
 * final, so any code can reassign them.
 */
package ralsalix.loremar.lmvideodownloader;

public class TabKeys {
    public static String fbDownloader = "FB_DOWNLOADER";
    public static String instagramDownloader = "INSTAGRAM_DOWNLOADER";
    public static String otherSites = "OTHER_SITES";
    public static String finishedTab = "FINISHED_TAB";
    public static String inProgressTab = "INPROGRESS_TAB";
    public static String browserTab = "BROWSER_TAB";
    public static String historyTab = "HISTORY_TAB";
    public static String howToUseTab = "HOW_TO_USE_TAB";
    public static String bookmarkTab = "BOOKMARK_TAB";

    public static String downloadSuffix = "_DOWNLOAD";
    public static String loadSuffix = "_LOAD";
    public static String clickSuffix = "_CLICK";
}
