/*
 * LinearLayoutManager that lays out extra space beyond the visible area so items ahead of
 * scrolling are created early. That extra space equals one screen's width or height along the
 * layout's orientation, read from display metrics. The context comes from the RecyclerView in
 * onAttachedToWindow, so the size is known only after attaching. Predictive item animations are
 * turned off.
 */
package com.ixrovel.themelibrary.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager
{
    private Context context;

    private int screenDimension;
    private int extraLayoutSpace;
    private int extraRectPadding=0;

    private void updateScreenDimension(Context context, int orientation) {
        if (context == null) {
            return;
        }

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Horizontal layouts use the screen width and vertical ones the height, matching the
        // scroll direction.
        screenDimension = orientation == HORIZONTAL ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        // Disables predictive item animations, so RecyclerView skips the pre-layout pass they
        // need.
        return false;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // While extraLayoutSpace is not positive, the screen size is used; on a vertical list with
        // a 1920-pixel-tall screen, 1920 extra pixels are laid out.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return screenDimension;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {

        // Grows the requested rectangle up and down by the padding so scrolling to a focused child
        // also shows some space around it.
        if (extraRectPadding > 0)
        {
            rect.top = rect.top - extraRectPadding;
            rect.bottom = rect.bottom + extraRectPadding;
        }

        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }


    @Override
    public void setOrientation(int orientation) {

        // Before attaching, context is null and updateScreenDimension returns early, so
        // screenDimension keeps its old value (0 at first) until onAttachedToWindow runs.
        updateScreenDimension(context,orientation);
        super.setOrientation(orientation);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        context = view.getContext();
        updateScreenDimension(context, getOrientation());
    }

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected PreCachingLayoutManager() {
        super(null);
    }

}
