package com.ixrovel.themelibrary;

/**
 * Implemented by the activities that host a media list fragment: told whether the list is empty, so
 * they can show or hide their empty-state page and menu items.
 */
public interface ActivityCallback {
    void onEmptyStateChanged(boolean isEmpty);
}
