/*
 * Mutes or unmutes the music audio stream through the system AudioManager.
 */
package com.ixrovel.themelibrary.ui;

import android.content.Context;
import android.media.AudioManager;

public class AudioMuter {
    public static boolean muted = false;

    /**
     * A null context or a missing audio service makes this do nothing, and the muted flag is not
     * read or written here.
     */
    public static void setMuted(Context context, boolean mute) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            }
        }
    }
}
