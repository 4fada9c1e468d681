/*
 * Applies a list sorted by VideoListSorter on the UI thread. It feeds the adapter, when one
 * exists, and the view model, then shows the list, clears the empty state and refreshes the FAB.
 */
package com.ixrovel.music.fragments;

import com.ixrovel.themelibrary.RateUsDialog;

import java.util.LinkedList;

class SortedVideoListUpdater implements Runnable {

    final VideoListSorter task;

    SortedVideoListUpdater(VideoListSorter task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(this.task.fragment.adapter!=null)
        {
            this.task.fragment.adapter.setVideoList((LinkedList) this.task.list);
        }
        this.task.fragment.videoViewModel.setVideoList((LinkedList) this.task.list);

        // Posts what setVideoList just stored, so the set must come first.
        this.task.fragment.videoViewModel.postVideoList(this.task.fragment.videoViewModel.getVideoList());
        task.fragment.showVideoList();
        if (this.task.fragment.listener != null) {
            this.task.fragment.listener.onEmptyStateChanged(false);
        }

        this.task.fragment.updateFabVisibility();


        RateUsDialog.forceShow = true;
        if (this.task.shouldAnimate) {
            this.task.fragment.animateLayout();
        }
    }
}
