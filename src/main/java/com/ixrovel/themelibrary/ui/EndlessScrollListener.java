package com.ixrovel.themelibrary.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a list when the user scrolls within visibleThreshold items of its end.
 * loading stays true from a request until the list grows (or the owner clears it); resetState starts
 * again from the first page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public boolean loading = true;
    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private int previousTotal = 0;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && lastVisible + visibleThreshold >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, recyclerView);
        }
    }

    public void resetState() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int current_page, int totalItem, RecyclerView view);
}
