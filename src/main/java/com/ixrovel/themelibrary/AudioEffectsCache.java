/*
 * Creates one Equalizer, one BassBoost and one Virtualizer on first request, each bound to the
 * audio session id given in that first call, and returns the cached instance on every later call.
 * Each getter checks a volatile field, takes a lock, and checks again before constructing.
 * release() frees all three and nulls the fields, so the next getter call builds a fresh effect on
 * whatever session id it receives.
 */
package com.ixrovel.themelibrary;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

/**
 * Singleton Equalizer, BassBoost and Virtualizer instance holder
 */
final public class AudioEffectsCache {

    private static volatile Equalizer equalizer;
    private static volatile BassBoost bassBoost;
    private static volatile Virtualizer virtualizer;

    private AudioEffectsCache() {
    }

    /**
     * The first constructor argument is the effect priority. After the first call, sessionId is
     * ignored, and a different id still returns the effect attached to the original session until
     * release() runs.
     */
    public static BassBoost getBassBoost(final int sessionId) {
        if (bassBoost == null) {
            synchronized (BassBoost.class) {
                if (bassBoost == null) {
                    bassBoost = new BassBoost(10000, sessionId);
                }
            }
        }
        return bassBoost;
    }

    /**
     * Locks on this holder class while the other two getters lock on their effect class; each
     * recheck inside its own lock still yields a single instance per field.
     */
    public static Equalizer getEqualizer(final int sessionId) {
        if (equalizer == null) {
            synchronized (AudioEffectsCache.class) {
                if (equalizer == null) {
                    equalizer = new Equalizer(500, sessionId);
                }
            }
        }
        return equalizer;
    }

    public static Virtualizer getVirtualizer(final int sessionId) {
        if (virtualizer == null) {
            synchronized (Virtualizer.class) {
                if (virtualizer == null) {
                    virtualizer = new Virtualizer(10000, sessionId);
                }
            }
        }
        return virtualizer;
    }

    /**
     * All exceptions are swallowed. If one release() throws, the effects after it in this sequence
     * are neither released nor set to null.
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
