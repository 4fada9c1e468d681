/*
 * Reads and writes string values in one private SharedPreferences file; saveCustomThemeImagePath
 * stores an image path under a fixed key that getStringPreference can read back with that key.
 */
package com.ixrovel.themelibrary

import android.app.Activity
import android.content.Context

class MediaScanHelper {
    companion object ThemePreferencesCompanion {

        fun getStringPreference(context: Context, string: String): String {

            val myThemeFile = context.getSharedPreferences("THEME_PREFERENCE_FILE_", Context.MODE_PRIVATE)
            return "${myThemeFile.getString(string, "")}"

        }

        fun saveCustomThemeImagePath(activity: Activity, imagePath: String) {


            val myThemeFile = activity.getSharedPreferences("THEME_PREFERENCE_FILE_", Context.MODE_PRIVATE)

            if (myThemeFile != null) {
                val myTheme = myThemeFile.edit()
                myTheme.putString("CUSTOM_THEME_IAMGE_PATH", imagePath)
                // commit writes synchronously on the calling thread, so the value is stored before
                // this method returns.
                myTheme.commit()
            }
        }
    }
}
