package com.ixrovel.music.ytube;

import com.google.api.services.youtube.YouTubeScopes;

/**
 * Constants of the online video screens: the OAuth scopes asked for the signed-in account.
 */
public class YTubeConstant {
    public static final String[] SCOPES = {YouTubeScopes.YOUTUBE_READONLY};
}
