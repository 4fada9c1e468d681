/*
 * Turns ItemTouchHelper drag and swipe gestures into ItemTouchAdapter calls, and tells
 * ItemTouchViewHolder rows when they are picked up and let go. Long-press drag is off, so a drag
 * starts only through ItemTouchHelper.startDrag. Whether swiping is allowed is asked of the
 * adapter each time.
 */
package com.ixrovel.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag (up/down, started from the row's handle) and swipe (left/right) for a queue list; the
 * moves and dismissals go to the ItemTouchAdapter.
 */
public class SongTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public SongTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isSwipeEnabled();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Every row may be dragged up or down and swiped toward START or END, which flip in
        // right-to-left layouts.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places; returning false leaves the dragged row
        // where it is for that target.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter must move its own data and notify; its return value tells ItemTouchHelper
        // whether the move took place. Either position can be RecyclerView.NO_POSITION (-1) while
        // an update is pending.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the gesture ends, the state is idle and the holder can be null, so onItemSelected
        // is called only when a row is picked up.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super runs first and resets the row's drag translation; onItemClear then restores the
        // row's own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
