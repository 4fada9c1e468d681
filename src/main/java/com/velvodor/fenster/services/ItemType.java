package com.velvodor.fenster.services;

import java.io.Serializable;

/** What a background-play intent carries: nothing, a playlist of videos, or a single video. */
public enum ItemType implements Serializable {
    YOUTUBE_MEDIA_NONE,
    YOUTUBE_MEDIA_TYPE_PLAYLIST,
    YOUTUBE_MEDIA_TYPE_VIDEO
}
