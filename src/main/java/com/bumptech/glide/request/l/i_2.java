package com.bumptech.glide.request.l;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * A {@link d_2} that restarts an {@link Animation} on the target View.
 */
public class i_2<R> implements d_2<R> {

    /** Produces an {@link Animation} from a given {@link Context}. */
    interface a {
        Animation a(Context context);
    }

    private final i_2.a a;

    i_2(i_2.a animationFactory) {
        a = animationFactory;
    }

    @Override
    public boolean a(R current, d_2.a adapter) {
        View view = adapter.getView();
        if (view != null) {
            // Clears any running animation first, so the new one starts from the beginning instead
            // of overlapping it.
            view.clearAnimation();
            view.startAnimation(a.a(view.getContext()));
        }
        // Returns false because no frame is set through the adapter. Only the view is animated.
        return false;
    }
}
