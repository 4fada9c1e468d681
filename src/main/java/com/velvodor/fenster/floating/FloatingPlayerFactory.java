/*
 * Builds a new FloatingExoPlayer on each create call and stores it in instance, replacing the
 * previous one without releasing it.
 */
package com.velvodor.fenster.floating;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class FloatingPlayerFactory {
    static FloatingPlayer instance;

    public static FloatingPlayer create(Context context,
                                        DefaultTrackSelector.Parameters parameters) {
        instance = new FloatingExoPlayer(context, parameters);
        return instance;
    }

}
