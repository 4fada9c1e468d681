/*
 * Takes both strengths in the constructor and writes them through PrefUtils on a background thread
 * when executed; it returns no result.
 */
package com.ixrovel.equilizer.effect;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovel.themelibrary.PrefUtils;

/** Saves the bass-boost and virtualizer strengths off the main thread. */
public class SaveEffectTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final int bassBoostStrength;
    private final int virtualizerStrength;

    public SaveEffectTask(Context context, int bassBoostStrength, int virtualizerStrength) {
        // Keeping the application context means a pending task holds no Activity; with a null
        // context, doInBackground writes nothing.
        this.context = context != null ? context.getApplicationContext() : null;
        this.bassBoostStrength = bassBoostStrength;
        this.virtualizerStrength = virtualizerStrength;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (context != null) {
            PrefUtils.putInt(context, PrefUtils.BASS_BOOST_KEY, bassBoostStrength);
            PrefUtils.putInt(context, PrefUtils.VIRTUALIZER_KEY, virtualizerStrength);
        }
        return null;
    }
}
