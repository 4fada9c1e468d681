package com.bumptech.glide.request.l;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * An animation or transition to the given resource.
 *
 * @param <R> The type of resource that will be shown if the animation completes.
 */
public interface d_2<R> {

    /**
     * An adapter that can get and set the currently shown {@link android.graphics.drawable.Drawable}
     * as well as get the {@link View} being shown.
     */
    interface a {
        /**
         * Sets the animation frame as the current {@link android.graphics.drawable.Drawable}.
         */
        void a(Drawable drawable);

        /**
         * Returns the current {@link android.graphics.drawable.Drawable} being shown in the {@link
         * View}, or null.
         */
        @Nullable
        Drawable b();

        /**
         * Gets the target {@link View}.
         */
        View getView();
    }

    /**
     * Called each time an animation frame should be shown.
     *
     * @param current The resource that will be shown once the animation completes.
     * @param adapter An adapter that can get/set the current animation frame and get
     *     the View being shown.
     * @return True if an animation was run and false otherwise.
     */
    boolean a(R current, a adapter);
}
