package com.ixrovel.callback;

public interface ItemClickListener {
    /**
     * Reports a click on the list item at this position.
     */
    void onItemClick2(int position);
}
