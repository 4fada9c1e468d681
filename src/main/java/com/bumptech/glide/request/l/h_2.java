package com.bumptech.glide.request.l;

import android.view.View;

/**
 * A {@link d_2} that animates the target View through the given animator.
 */
public class h_2<R> implements d_2<R> {
    /** Animates a View. */
    public interface a {
        void animate(View view);
    }

    private final h_2.a a;

    public h_2(h_2.a animator) {
        a = animator;
    }

    @Override
    public boolean a(R resource, d_2.a adapter) {
        View view = adapter.getView();

        // Without a view there is nothing to animate, so the animator is skipped.
        if (view != null) {
            a.animate(adapter.getView());
        }
        // Always returns false, since the animator only moves the view and never sets a frame
        // through the adapter.
        return false;
    }
}
