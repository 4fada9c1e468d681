/*
 * Lazily creates a single Equalizer, BassBoost and Virtualizer per process, each attached to the
 * audio session of the MediaPlayer passed on its first request. Later calls return the cached
 * object whatever player they pass. Each getter does a volatile read, then a locked recheck, then
 * construction. release() frees the effects and clears the fields so the next getter attaches new
 * ones to the given player's session.
 */
package com.ixrovel.themelibrary;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

/**
 * Singleton Equalizer, BassBoost and Virtualizer instance holder
 */
final public class MediaAudioEffectsHolder {

    private static volatile Equalizer equalizer;
    private static volatile BassBoost bassBoost;
    private static volatile Virtualizer virtualizer;

    private MediaAudioEffectsHolder() {
    }

    /**
     * player is dereferenced only while the field is null. Once an instance is cached, a different
     * or even null player is ignored and the first effect is returned.
     */
    public static BassBoost getBassBoost(final MediaPlayer player) {
        if (bassBoost == null) {
            synchronized (BassBoost.class) {
                if (bassBoost == null) {
                    bassBoost = new BassBoost(10000, player.getAudioSessionId());
                }
            }
        }
        return bassBoost;
    }

    /**
     * The lock here is this holder class, unlike the other two getters, which lock their effect
     * classes. The inner recheck still limits this field to one construction.
     */
    public static Equalizer getEqualizer(final MediaPlayer player) {
        if (equalizer == null) {
            synchronized (MediaAudioEffectsHolder.class) {
                if (equalizer == null) {
                    // Priority 500 is passed here, while the other two effects use 10000.
                    equalizer = new Equalizer(500, player.getAudioSessionId());
                }
            }
        }
        return equalizer;
    }

    public static Virtualizer getVirtualizer(final MediaPlayer player) {
        if (virtualizer == null) {
            synchronized (Virtualizer.class) {
                if (virtualizer == null) {
                    virtualizer = new Virtualizer(10000, player.getAudioSessionId());
                }
            }
        }
        return virtualizer;
    }

    /**
     * The fields are cleared only after a successful release(). An exception stops the remaining
     * steps and is discarded, so later effects stay cached and unreleased.
     */
    public static void release() {

        try {
            if (equalizer != null){
                equalizer.release();
                equalizer = null;
            }
            if (bassBoost != null){
                bassBoost.release();
                bassBoost = null;
            }
            if (virtualizer != null){
                virtualizer.release();
                virtualizer = null;
            }
        }catch (Exception e){}

    }
}
