package com.bumptech.glide.request.l;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A cross fading {@link Drawable} animation from the drawable currently shown, or a transparent one,
 * to the new drawable.
 */
public class b_2 implements d_2<Drawable> {
    private final int a;
    private final boolean b;

    public b_2(int duration, boolean isCrossFadeEnabled) {
        a = duration;
        b = isCrossFadeEnabled;
    }

    @Override
    public boolean a(Drawable current, d_2.a adapter) {
        Drawable previous = adapter.b();

        // With nothing shown yet, fade in from a transparent layer so the transition always has
        // two layers.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable result = new TransitionDrawable(new Drawable[] { previous, current });
        result.setCrossFadeEnabled(b);
        result.startTransition(a);
        adapter.a(result);
        // Returns true because the adapter was given the transition drawable itself as the new
        // frame.
        return true;
    }
}
