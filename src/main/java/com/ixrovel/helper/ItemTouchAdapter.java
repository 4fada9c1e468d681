package com.ixrovel.helper;

/** An adapter whose rows can be dragged to a new place or swiped away. */
public interface ItemTouchAdapter {
    /** The row at position was swiped away. */
    void onItemDismiss(int position);

    /** The row at fromPosition was dragged to toPosition; true accepts the move. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** Whether rows may be swiped away. */
    boolean isSwipeEnabled();
}
