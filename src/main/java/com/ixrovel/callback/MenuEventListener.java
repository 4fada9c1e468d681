/*
 * Callback for menu clicks, given id and position, and song removal.
 */
package com.ixrovel.callback;

public interface MenuEventListener {
    void onMenuItemClickListener(long id,int position);
    void onSongsRemoved();
}
