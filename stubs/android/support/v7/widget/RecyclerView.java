// Stand-in for android.support.v7.widget.RecyclerView as far as SlidingUpPanel 3.4.0 names it (see
// ../../v4/view/ViewCompat.java): its ScrollableViewHelper asks "instanceof RecyclerView" to read a list's scroll
// position. The app's lists are androidx RecyclerViews, never this class, so that test is false and the helper
// falls through to its other cases; the members below only let the library's code link.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    private RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public abstract int getDecoratedTop(View child);

        public abstract int getDecoratedBottom(View child);

        public abstract int getDecoratedMeasuredHeight(View child);
    }
}
