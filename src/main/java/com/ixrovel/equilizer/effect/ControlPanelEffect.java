/*
 * Saves an effect's on/off choice first, then applies it right away if the running playback
 * service uses the same audio session. Because the preference is written before the checks, the
 * choice is kept even when no service runs or the sessions differ.
 */
package com.ixrovel.equilizer.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;

import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;

/**
 * Turns the playback service's audio effects on and off and remembers the choice per package
 * (preferences "<package>_effects").
 */
public class ControlPanelEffect {

    /**
     * key.name() is the preference key, so renaming a constant orphans the values stored under the
     * old name.
     */
    public enum Key {
        virt_enabled, bb_enabled
    }

    public static void setEffectEnabled(Context context, String packageName, int audioSession, Key key, boolean enabled) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(packageName + "_effects", Context.MODE_PRIVATE);
            prefs.edit().putBoolean(key.name(), enabled).apply();
        }
        MediaPlaybackService service = MusicUtils.playbackService;
        if (service == null || service.getAudioSessionId() != audioSession) {
            return;
        }
        // Any key other than virt_enabled selects the bass boost.
        AudioEffect effect = key == Key.virt_enabled ? service.virtualizer : service.bassBoost;
        if (effect != null) {
            // A runtime failure from the effect is dropped, and the saved preference stays as
            // written.
            try {
                effect.setEnabled(enabled);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
