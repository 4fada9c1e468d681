package com.ixrovel.music.selected;

import android.view.View;

/** Lets the host wire a list row when it is bound (SelectVideoFragment makes a tap toggle the row). */
public interface ItemBindListener {
    void onItemBound(View view, int position);
}
