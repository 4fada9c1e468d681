package com.bumptech.glide.request.l;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * Produces a single {@link i_2} for first resources that do not come from the memory cache.
 */
public class f_2<R> implements e_2<R> {
    private final i_2.a a;
    private d_2<R> b;

    public f_2(int animationId) {
        this(new a(animationId));
    }

    @Override
    public d_2<R> a(DataSource dataSource, boolean isFirstResource) {
        // Only the first resource of a load that did not come from the memory cache animates.
        // Every other case gets c_2.b().
        if ((dataSource != DataSource.MEMORY_CACHE) && isFirstResource) {
            // The i_2 is built once and shared by all later matching loads.
            if (b == null) {
                b = new i_2<>(a);
            }
            return b;
        }
        return c_2.<R>b();
    }

    f_2(i_2.a animationFactory) {
        a = animationFactory;
    }

    /** Loads the animation from its resource id. */
    private static class a implements i_2.a {
        private final int a;

        a(int animationId) {
            a = animationId;
        }

        @Override
        public Animation a(Context context) {
            // Loads a new Animation on each call, so every run starts its own instance.
            return AnimationUtils.loadAnimation(context, a);
        }
    }
}
