/*
 * Callback contract that reports a click on an item by its position.
 */
package com.ixrovel.themelibrary;

public interface OnItemClickListener {
    void onItemClick(int position);
}
