/*
 * Wraps the default FirebaseRemoteConfig instance behind typed static getters. Each public getter
 * passes a fixed key to bool, number, text or json, and all of them reach the instance through
 * config. The first config call with a non-null context queues the XML defaults parsed by
 * readDefaults, once per process. json turns a string value into an object with Gson,
 * getRatingShowCounts parses a comma list, and addBitlyShareText builds share text from a string
 * value and the package name. setupRemoteConfig starts a fetch, and no getter waits for it.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.crosspromotion.retrofit.HamCpDataResponse;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.themelibrary.model.TopCountryResponse;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote settings: feature switches, ad frequencies, texts and JSON feeds, read from Firebase
 * Remote Config. The in-app defaults come from res/xml/remote_config_default; they are loaded on first use,
 * so every value is there before (or without) any fetch.
 */
public class RemoteConfigHelper {

    /**
     * Static and shared by every caller. It becomes true after the first config call that has a
     * context and stays true for the process.
     */
    private static boolean defaultsLoaded;

    /**
     * Synchronized so two threads making the first call cannot both queue defaults. A call with a
     * null context returns the instance without defaults until a later call brings a context.
     */
    private static synchronized FirebaseRemoteConfig config(Context context) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        if (!defaultsLoaded && context != null) {
            // setDefaultsAsync returns without waiting, so a getter called right after may still
            // see the library's own defaults (false, 0, empty text).
            config.setDefaultsAsync(readDefaults(context));
            defaultsLoaded = true;
        }
        return config;
    }

    /** Reads the defaults map (entry / key / value) of res/xml/remote_config_default. */
    static Map<String, Object> readDefaults(Context context) {
        Map<String, Object> map = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_default)) {
            // tag is the element whose text is expected next; key and value collect one entry.
            String key = null, value = null, tag = null;
            // Walks every parse event until END_DOCUMENT. Only entry, key and value elements
            // affect the map; other tags just change tag.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    // Opening an entry clears the previous entry's key and sets value to "", so an
                    // entry with no value text maps its key to "".
                    if ("entry".equals(tag)) { key = null; value = ""; }
                } else if (event == XmlPullParser.TEXT) {
                    // The key is trimmed but the value is kept as written: <key> native_ad_pos
                    // </key><value>3</value> stores "native_ad_pos" -> "3".
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    // An entry without a key is dropped. A repeated key keeps the last value,
                    // since HashMap.put replaces it.
                    if ("entry".equals(parser.getName()) && key != null) map.put(key, value);
                    // Clearing tag after every end tag stops the whitespace between elements from
                    // overwriting key or value.
                    tag = null;
                }
            }
        } catch (Exception e) {
            // Entries read before the failure stay in the returned map.
            CrashReporter.logException(e);
        }
        return map;
    }

    /**
     * The three readers share one pattern: a key missing from both fetched values and defaults
     * gives the library default of false, 0 or "".
     */
    private static boolean bool(Context context, String key) {
        return config(context).getBoolean(key);
    }

    private static long number(Context context, String key) {
        return config(context).getLong(key);
    }

    private static String text(Context context, String key) {
        return config(context).getString(key);
    }

    private static <T> T json(Context context, String key, Class<T> type) {
        String value = text(context, key);
        // Empty or missing text gives null without calling Gson.
        if (TextUtils.isEmpty(value)) return null;
        try {
            // A new Gson is made per call. Malformed JSON is logged and also yields null, so
            // callers must handle null either way.
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /** Loads the defaults and asks for fresh values (the fetched ones apply from the next start). */
    public static void setupRemoteConfig(Context context) {
        // fetchAndActivate runs in the background and the returned Task is not kept. This method
        // returns at once, and a failed fetch leaves the current values in place.
        config(context).fetchAndActivate();
    }

    // ---- JSON feeds ----
    public static AppDataResponse getCrossPromotionData(Context context) { return json(context, "cp_data", AppDataResponse.class); }
    /**
     * Each feed getter parses the JSON under its key into the given type, or returns null as json
     * describes.
     */
    public static HamCpDataResponse getHamCpDataResponse(Context context) { return json(context, "ham_cp_data", HamCpDataResponse.class); }
    public static HowToUseResponse getHowToUseResponse(Context context) { return json(context, "how_to_use", HowToUseResponse.class); }
    public static TopCountryResponse getTopCountryData(Context context) { return json(context, "top_country_data", TopCountryResponse.class); }
    /**
     * These keys all share TopCountryResponse, so their JSON must fit that one shape.
     */
    public static TopCountryResponse getOnlineMoodData(Context context) { return json(context, "online_mood_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineArtistData(Context context) { return json(context, "online_artist_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineRecommendedData(Context context) { return json(context, "online_recommended_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineMostPlayedData(Context context) { return json(context, "online_most_played_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineGenreData(Context context) { return json(context, "online_genre_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineMixData(Context context) { return json(context, "online_mix_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineMovieData(Context context) { return json(context, "online_movie_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineNewCardsData(Context context) { return json(context, "online_new_cards_data", TopCountryResponse.class); }
    public static TopCountryResponse getOnlineWorkoutData(Context context) { return json(context, "online_workout_data", TopCountryResponse.class); }

    // ---- texts ----
    public static String getYouTubeApiKey(Context context) { return text(context, "youtube_api_key"); }
    /**
     * Text getters return the stored string unchanged, or "" when neither a fetched nor a default
     * value exists.
     */
    public static String getFaqLink(Context context) { return text(context, "faq_link"); }
    public static String getShareTextPrefix(Context context) { return text(context, "share_text_prefix"); }
    /** Link prefix of a shared online video; the video id is appended. */
    public static String getYtShareVideoLink(Context context) { return text(context, "yt_share_video_link"); }
    public static String getRateSubHeading(Context context) { return text(context, "rate_sub_heading"); }
    public static String getRatePositiveButtonText(Context context) { return text(context, "rate_positive_button_text"); }
    public static String getNotificationTopic(Context context) { return text(context, "notification_topic"); }
    public static String getSplashBottomTag(Context context) { return text(context, "splash_bottom_tag"); }
    public static String getTrendingSearch(Context context) { return text(context, "trending_search"); }
    /**
     * home_config is returned raw; any structure in it is left for the caller to parse.
     */
    public static String getHomeConfig(Context context) { return text(context, "home_config"); }

    /** The app-launch counts at which the rate dialog shows: a comma list such as "3,6,10". */
    public static Integer[] getRatingShowCounts(Context context) {
        // Parts that are not integers are skipped: "3, x,10" gives [3, 10]. An empty value splits
        // to [""], which fails to parse and gives an empty array.
        String[] parts = text(context, "rating_show_counts").split(",");
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        for (String part : parts) {
            try {
                // Each part is trimmed first, so spaces around commas are allowed.
                counts.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        // Returns boxed Integer values in the order they appear; duplicates are kept.
        return counts.toArray(new Integer[0]);
    }

    /** Adds the share text (prefix and the app's store link) to a share intent. */
    public static void addBitlyShareText(Intent intent, Context context) {
        // The prefix is joined to the link with no separator, so any space between them must be
        // part of the prefix value.
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // putExtra replaces any EXTRA_TEXT already set on the intent.
        intent.putExtra(Intent.EXTRA_TEXT, getShareTextPrefix(context) + link);
    }

    // ---- numbers ----
    public static int getPhotoFullScreenAdFrequency(Context context) { return (int) Math.max(1, number(context, "photo_full_screen_ad_frequency")); }
    /**
     * The photo frequency above is raised to at least 1, so 0 becomes 1. These number getters
     * instead return the stored long as it is.
     */
    public static long getInterstitialAdFrequency(Context context) { return number(context, "interstitial_ad_frequency"); }
    public static long getMpNativeAdDesignType(Context context) { return number(context, "mp_native_ad_design_type"); }
    /**
     * The int getters cast the long, and the cast keeps only the low 32 bits, so only values
     * within int range come through unchanged.
     */
    public static int getMusicNativeAdsFreq(Context context) { return (int) number(context, "music_native_ads_freq"); }
    public static int getNativeAdPos(Context context) { return (int) number(context, "native_ad_pos"); }
    public static long getRecentPhotosThreshold(Context context) { return number(context, "recent_photos_threshold"); }
    public static long getTrendingMaxResult(Context context) { return number(context, "trending_max_result"); }
    public static long getPremiumSheetInterval(Context context) { return number(context, "premium_sheet_interval"); }
    public static long getPlaylistFetchInterval(Context context) { return number(context, "playlist_fetch_interval"); }
    public static long getSidebarOption(Context context) { return number(context, "sidebar_option"); }
    public static long getStatusSaverEnableFix(Context context) { return number(context, "status_saver_enable_fix"); }
    public static long getYtCachingUpdateMillis(Context context) { return number(context, "yt_caching_update_millis"); }
    public static long getOnlineVideoPlaylistUpdateMillis(Context context) { return number(context, "online_video_playlist_update_millis"); }

    // ---- switches ----
    public static boolean isArtistImageEnabled(Context context) { return bool(context, "artist_image_enabled"); }
    /**
     * Each switch reads one boolean key. A key with no default and no fetched value reads false.
     */
    public static boolean isCollaborationAvailable(Context context) { return bool(context, "collaboration_available"); }
    public static boolean isCpNativeAdEnabled(Context context) { return bool(context, "cp_native_ad_enabled"); }
    public static boolean isCursorModeEnabled(Context context) { return bool(context, "cursor_mode_enabled"); }
    public static boolean isDurationLoadEnabled(Context context) { return bool(context, "duration_load_enabled"); }
    public static boolean isEditPicEnabled(Context context) { return bool(context, "edit_pic_enabled"); }
    public static boolean isFabHidden(Context context) { return bool(context, "fab_hidden"); }
    public static boolean isFbDownloaderEnabled(Context context) { return bool(context, "fb_downloader_enabled"); }
    public static boolean isFileManagerEnableFix(Context context) { return bool(context, "file_manager_enable_fix"); }
    public static boolean isFileTraversalEnabled(Context context) { return bool(context, "file_traversal_enabled"); }
    public static boolean isHiCastEnabled(Context context) { return bool(context, "hi_cast_enabled"); }
    public static boolean isHomeDownloaderEnabled(Context context) { return bool(context, "home_downloader_enabled"); }
    public static boolean isInAppReviewEnabled(Context context) { return bool(context, "in_app_review_enabled"); }
    public static boolean isInterstitialDisabled(Context context) { return bool(context, "interstitial_disabled"); }
    public static boolean isLanguageFlagEnabled(Context context) { return bool(context, "language_flag_enabled"); }
    public static boolean isLegacyNotificationDisabled(Context context) { return bool(context, "legacy_notification_disabled"); }
    public static boolean isMadeInTagEnabled(Context context) { return bool(context, "made_in_tag_enabled"); }
    public static boolean isMarrySplashEnabled(Context context) { return bool(context, "marry_splash_enabled"); }
    public static boolean isMusicNativeAdsEnabled(Context context) { return bool(context, "music_native_ads_enabled"); }
    public static boolean isNativeAdEnabled(Context context) { return bool(context, "native_ad_enabled"); }
    public static boolean isNativeAdsOnForYouScreenEnabled(Context context) { return bool(context, "native_ads_on_for_you_screen_enabled"); }
    public static boolean isNewHomePageEnabled(Context context) { return bool(context, "new_home_page_enabled"); }
    public static boolean isNewMenuEnabled(Context context) { return bool(context, "new_menu_enabled"); }
    public static boolean isNewYtubePlayerEnabled(Context context) { return bool(context, "new_ytube_player_enabled"); }
    public static boolean isOnlineTrendingListViewEnabled(Context context) { return bool(context, "online_trending_list_view_enabled"); }
    public static boolean isOnlineVideoEnabled(Context context) { return bool(context, "online_video_enabled"); }
    public static boolean isPaidAppOptionWithSubEnabled(Context context) { return bool(context, "paid_app_option_with_sub_enabled"); }
    public static boolean isPinApiDisabled(Context context) { return bool(context, "pin_api_disabled"); }
    public static boolean isPlayWithCommonPlayer(Context context) { return bool(context, "play_with_common_player"); }
    public static boolean isPremiumEnabled(Context context) { return bool(context, "premium_enabled"); }
    public static boolean isPremiumSheetEnabled(Context context) { return bool(context, "premium_sheet_enabled"); }
    public static boolean isRateDialogDisabled(Context context) { return bool(context, "rate_dialog_disabled"); }
    public static boolean isRateDialogNotCancelable(Context context) { return bool(context, "rate_dialog_not_cancelable"); }
    public static boolean isResourceNotFound(Context context) { return bool(context, "resource_not_found"); }
    public static boolean isRestoreStateDisabled(Context context) { return bool(context, "restore_state_disabled"); }
    public static boolean isShortcutsOnHomePageEnabled(Context context) { return bool(context, "shortcuts_on_home_page_enabled"); }
    public static boolean isSplashAdDisabled(Context context) { return bool(context, "splash_ad_disabled"); }
    public static boolean isThemeIntersEnabled(Context context) { return bool(context, "theme_inters_enabled"); }
    public static boolean isThemeRewardedAdEnabled(Context context) { return bool(context, "theme_rewarded_ad_enabled"); }
    public static boolean isWvEnabledForOnlineVideo(Context context) { return bool(context, "wv_enabled_for_online_video"); }
    public static boolean isYoutubeOnDownloader(Context context) { return bool(context, "youtube_on_downloader"); }
    public static boolean isYoutubePlayerScreenEnabled(Context context) { return bool(context, "youtube_player_screen_enabled"); }
    public static boolean isYoutubeSearchWithApi(Context context) { return bool(context, "youtube_search_with_api"); }
    public static boolean isYtCachingEnabled(Context context) { return bool(context, "yt_caching_enabled"); }
    /**
     * These two getters lack the is prefix but read booleans the same way.
     */
    public static boolean hideBottomNavInBrowser(Context context) { return bool(context, "hide_bottom_nav_in_browser"); }
    public static boolean showAdInBrowser(Context context) { return bool(context, "show_ad_in_browser"); }
}
