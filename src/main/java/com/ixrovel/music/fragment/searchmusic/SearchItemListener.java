/*
 * Callbacks from search results for selection, long press and tab changes.
 */
package com.ixrovel.music.fragment.searchmusic;

public interface SearchItemListener {
    void onItemSelected(Long id, String type);
    void onItemLongPressed(Long id, String type);
    void onTabChanged(int id);
}
