/*
 * Writes string values into the private SharedPreferences file com.music.rockes. apply updates the
 * in-memory copy at once and writes to disk asynchronously.
 */
package com.velvodor.fenster.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomPrefrences {
    public static String lastPlayedVideoKey="LAST_PLAYED_VIDEO";

    public static  void saveString(Context context,String key,String value) {
        SharedPreferences editor = context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = editor.edit();
        e.putString(key, value);
        e.apply();
    }

}
