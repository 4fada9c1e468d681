/*
 * Grid layout manager that turns off predictive item animations and catches exceptions thrown
 * during layout. It reports them through CrashReporter instead of letting them crash the app.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrappableGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive add and
        // remove animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A pass that throws is abandoned part way, and the list may stay partly laid out
            // until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Index errors are reported and also logged to Logcat under the tag "probe". Any other
            // Exception is only reported.
            CrashReporter.logException(new Throwable(" Exception in WrapContentLinearLayoutManager", e));
            Log.e("probe", "meet a IOOBE in RecyclerView");

        }
        catch (Exception e)
        {
            CrashReporter.logException(new Throwable(" Exception in RecyclerView", e));
        }
    }


}
