package com.bumptech.glide.request.l;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces {@link b_2} cross fades for loads that do not come from the memory cache.
 */
public class a implements e_2<Drawable> {
    private final int a;
    private final boolean b;
    private b_2 c;

    /**
     * A builder class for {@link a}.
     */
    public static class a_2 {
        private final int a;
        private boolean b;

        /**
         * Sets the duration of the fade animation.
         *
         * @param durationMillis The time elapsed before the cross fade animation is over.
         */
        public a_2(int durationMillis) {
            a = durationMillis;
        }

        /** Creates a builder with the duration set to 300ms. */
        public a_2() {
            // Cross fading stays false until b(true) is called.
            this(300);
        }

        /**
         * If true, the previous Drawable fades out while the new Drawable fades in. If false, the new
         * Drawable only fades in over the old one.
         */
        public a_2 b(boolean crossFadeEnabled) {
            b = crossFadeEnabled;
            return this;
        }

        /** Returns a new {@link a} with the given parameters. */
        public a a() {
            return new a(a, b);
        }
    }

    protected a(int duration, boolean isCrossFadeEnabled) {
        a = duration;
        b = isCrossFadeEnabled;
    }

    /**
     * Builds one b_2 on first use and hands the same instance to every later non-memory-cache
     * load. The field is not guarded, so two first calls on different threads may each build one.
     */
    private d_2<Drawable> b() {
        if (c == null) {
            c = new b_2(a, b);
        }
        return c;
    }

    @Override
    public d_2<Drawable> a(DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits get c_2.b() instead of a fade. isFirstResource is ignored, so every
        // resource fades, not only the first.
        return (dataSource == DataSource.MEMORY_CACHE)
                ? c_2.<Drawable>b()
                : b();
    }
}
