/*
 * Enum singleton holding one shared map of String to Long bookmarks; it is null until setBookmarks
 * stores the given map.
 */
package com.velvodor.fenster.helper;

import java.util.HashMap;

public enum ExoPlayerBookmarkDataHolder
{
    INSTANCE;

    private HashMap<String,Long> bookmarks;

    public static HashMap<String, Long> getBookmarks() {
        return INSTANCE.bookmarks;
    }

    public static void setBookmarks(HashMap<String, Long> bookmarks) {
        INSTANCE.bookmarks = bookmarks;
    }
}
