/*
 * Sorts a video list in run, then posts SortedVideoListUpdater to the UI thread to display the
 * result.
 */
package com.ixrovel.music.fragments;

import android.app.Activity;

import com.ixrovel.themelibrary.AppUtils;

import java.util.LinkedList;
import java.util.List;

class VideoListSorter implements Runnable {

    final VideoListFragment fragment;
    final List list;
    /**
     * Passed through so the updater can decide whether to animate the layout.
     */
    final boolean shouldAnimate;

    VideoListSorter(VideoListFragment fragment, List list, boolean shouldAnimate) {
        this.fragment = fragment;
        // Kept as a LinkedList, the type sortList and the adapter take; any other List is copied.
        this.list = list instanceof LinkedList ? list : new LinkedList(list);
        this.shouldAnimate = shouldAnimate;
    }

    @Override
    public void run() {
        fragment.sortList((LinkedList) list);
        Activity activity = fragment.getActivity();
        // If the activity is gone, the sorted list is dropped and nothing is shown.
        if(AppUtils.isActivityAlive(activity)) {
            activity.runOnUiThread(new SortedVideoListUpdater(this));
        }
    }
}
