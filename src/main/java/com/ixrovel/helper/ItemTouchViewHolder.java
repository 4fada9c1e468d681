package com.ixrovel.helper;

/** A row that shows when it is being dragged or swiped. */
public interface ItemTouchViewHolder {
    /** The row was picked up. */
    void onItemSelected();

    /** The row was let go. */
    void onItemClear();
}
