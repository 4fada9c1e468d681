/*
 * Holds five equalizer band values in one process-wide instance and mirrors them to the
 * "equalizer_bands" preferences. init must run with a non-null context before getBandLevels can
 * persist anything, because only init sets the shared prefs handle. Callers change the public band
 * fields directly, and getBandLevels then writes them back and hands out a new array in band
 * order.
 */
package com.ixrovel.music;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The custom equalizer band positions (seek-bar progress of the five bands). init loads the
 * saved ones; getBandLevels saves and returns the current ones.
 */
public class EqualizerSettings {

    private static final String PREFS = "equalizer_bands";
    private static EqualizerSettings instance;
    private static SharedPreferences prefs;

    public int band50Hz;
    public int band130Hz;
    public int band320Hz;
    public int band800Hz;
    public int band2kHz;

    public static void init(Context context) {
        EqualizerSettings s = getInstance();
        // The singleton is created even for a null context, but prefs stays unset, so saved values
        // are not loaded and later getBandLevels calls skip saving.
        if (context == null) return;
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key keeps the field's current value, which is 0 on a fresh instance.
        s.band50Hz = prefs.getInt("band50Hz", s.band50Hz);
        s.band130Hz = prefs.getInt("band130Hz", s.band130Hz);
        s.band320Hz = prefs.getInt("band320Hz", s.band320Hz);
        s.band800Hz = prefs.getInt("band800Hz", s.band800Hz);
        s.band2kHz = prefs.getInt("band2kHz", s.band2kHz);
    }

    public static synchronized EqualizerSettings getInstance() {
        if (instance == null) {
            instance = new EqualizerSettings();
        }
        return instance;
    }

    public static int[] getBandLevels() {
        EqualizerSettings s = getInstance();
        if (prefs != null) {
            prefs.edit().putInt("band50Hz", s.band50Hz).putInt("band130Hz", s.band130Hz)
                    .putInt("band320Hz", s.band320Hz).putInt("band800Hz", s.band800Hz)
                    .putInt("band2kHz", s.band2kHz).apply();
        }
        return new int[]{s.band50Hz, s.band130Hz, s.band320Hz, s.band800Hz, s.band2kHz};
    }
}
