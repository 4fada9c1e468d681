/*
 * Lazily builds and caches a single Equalizer, BassBoost and Virtualizer for the whole process,
 * each attached to the audio session id supplied on its first request. Later calls get the same
 * object back regardless of the id they pass. Every getter does a volatile read, then a locked
 * recheck, then construction. release() frees the effects and clears the fields, after which the
 * getters create new ones.
 */
package com.ixrovel.themelibrary;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

/**
 * Singleton Equalizer, BassBoost and Virtualizer instance holder
 */
final public class AudioEffectsHolder {

    private static volatile Equalizer equalizer;
    private static volatile BassBoost bassBoost;
    private static volatile Virtualizer virtualizer;

    private AudioEffectsHolder() {
    }

    /**
     * The value 10000 is passed as the effect priority. sessionId is used only while the field is
     * null, so it has no effect once an instance exists.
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
     * The lock here is this holder class, not the Equalizer class; the double check still allows
     * only one construction per field.
     */
    public static Equalizer getEqualizer(final int sessionId) {
        if (equalizer == null) {
            synchronized (AudioEffectsHolder.class) {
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
     * The fields are cleared only after a successful release(). An exception stops the remaining
     * steps and is discarded silently.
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
