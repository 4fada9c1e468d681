/*
 * Callback receiving the position of a clicked list item.
 */
package com.ixrovel.callback;

public interface ItemClickListener {
    void onListItemClick(int position);
}
