package com.bumptech.glide.request.l;

import com.bumptech.glide.load.DataSource;

/**
 * Produces a single {@link h_2} for first resources that do not come from the memory cache.
 */
public class g_2<R> implements e_2<R> {
    private final h_2.a a;
    private h_2<R> b;

    public g_2(h_2.a animator) {
        a = animator;
    }

    @Override
    public d_2<R> a(DataSource dataSource, boolean isFirstResource) {
        // Same rule as f_2: only a first resource not from the memory cache animates, through one
        // h_2 built on first use.
        if ((dataSource != DataSource.MEMORY_CACHE) && isFirstResource) {
            if (b == null) {
                b = new h_2<>(a);
            }
            return b;
        }
        return c_2.<R>b();
    }
}
