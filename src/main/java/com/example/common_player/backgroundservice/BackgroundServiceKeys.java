/*
 * Holds the intent action strings, extra keys, notification channel id and request code shared by
 * the background playback code. Every value lives in one private constant and is exposed twice, as
 * a public static field and as a static getter, so a key written through one form always matches a
 * read through the other.
 */
package com.example.common_player.backgroundservice;

import androidx.annotation.NonNull;

public final class BackgroundServiceKeys {
    /**
     * The private constants are the single source of each value: editing a string here changes its
     * public field and its getter together, so senders and receivers that use either form stay in
     * step.
     */
    @NonNull
    private final static String PLAY_ACTION = "action_play";
    @NonNull
    private final static String PAUSE_ACTION = "action_pause";
    @NonNull
    private final static String NEXT_ACTION = "action_next";
    @NonNull
    private final static String PREVIOUS_ACTION = "action_previous";
    @NonNull
    private final static String STOP_ACTION = "action_stop";
    @NonNull
    private final static String PLAY_IN_BACKGROUND_TITLE = "Play In Background";
    /**
     * CURRENT_POSITION_KEY and CURRENT_DURATION_KEY are different strings, so both extras can sit
     * in the same Bundle without one replacing the other.
     */
    @NonNull
    private final static String CURRENT_POSITION_KEY = "CURRENTPOSTION";
    @NonNull
    private final static String CURRENT_DURATION_KEY = "CURRENTDURATION";
    @NonNull
    private final static String YOUTUBE_TYPE = "YOUTUBE_TYPE";
    @NonNull
    private final static String COMING_FROM_KEY = "COMMING_FROM";
    /**
     * getRequestCode and NOTIFICATION_REQUEST_CODE both return this number, so either can be used
     * when matching the code.
     */
    private final static int REQUEST_CODE = 980;

    // The one form the callers use: the actions and the extra keys shared with the services.
    public static final String ACTION_PLAY = PLAY_ACTION;
    public static final String ACTION_PAUSE = PAUSE_ACTION;
    public static final String ACTION_NEXT = NEXT_ACTION;
    public static final String ACTION_PREVIOUS = PREVIOUS_ACTION;
    public static final String ACTION_STOP = STOP_ACTION;
    /** Index of the current video in the ExoPlayerDataHolder list. */
    public static final String CURRENT_VIDEO_POSITION_KEY = CURRENT_POSITION_KEY;
    /** Playback position in the current video, in milliseconds. */
    public static final String CURRENT_PLAYBACK_POSITION_KEY = CURRENT_DURATION_KEY;
    public static final String YOUTUBE_TYPE_KEY = YOUTUBE_TYPE;
    public static final String INTENT_COMING_FROM = COMING_FROM_KEY;
    /**
     * Built from the title constant, so this channel id and getPlayInBackgroundTitle return the
     * same text; renaming the title also changes the id.
     */
    public static final String PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID = PLAY_IN_BACKGROUND_TITLE;
    public static final int NOTIFICATION_REQUEST_CODE = REQUEST_CODE;

    @NonNull
    public static final String getActionNext() {
        return NEXT_ACTION;
    }

    @NonNull
    public static final String getActionPause() {
        return PAUSE_ACTION;
    }

    @NonNull
    public static final String getActionPlay() {
        return PLAY_ACTION;
    }

    @NonNull
    public static final String getActionPrevious() {
        return PREVIOUS_ACTION;
    }

    @NonNull
    public static final String getActionStop() {
        return STOP_ACTION;
    }

    @NonNull
    public static final String getPlayInBackgroundTitle() {
        return PLAY_IN_BACKGROUND_TITLE;
    }

    @NonNull
    public static final String getComingFromKey() {
        return COMING_FROM_KEY;
    }

    /**
     * Returns the same string as CURRENT_PLAYBACK_POSITION_KEY.
     */
    @NonNull
    public static final String getCurrentDurationKey() {
        return CURRENT_DURATION_KEY;
    }

    /**
     * Returns the same string as CURRENT_VIDEO_POSITION_KEY.
     */
    @NonNull
    public static final String getCurrentPositionKey() {
        return CURRENT_POSITION_KEY;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    @NonNull
    public static final String getYoutubeTypeKey() {
        return YOUTUBE_TYPE;
    }
}
