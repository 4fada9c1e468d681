package com.ixrovel.photosgallery.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap on every side of every item, so items in a grid or list are spaced evenly (two
 * neighbours are 2 * spacing apart, items spacing away from the edges).
 */
public class UniformSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public UniformSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
