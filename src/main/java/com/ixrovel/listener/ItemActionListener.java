package com.ixrovel.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Drag of a queue row: started from its handle, and let go. */
public interface ItemActionListener {
    void onStartDrag(RecyclerView.ViewHolder holder);

    void onStopDrag(RecyclerView.ViewHolder holder);
}
