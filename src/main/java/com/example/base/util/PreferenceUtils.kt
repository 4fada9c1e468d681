/*
 * Reads and writes typed values in a private SharedPreferences file with a fixed name, plus a
 * second file named after the app's package for the package-int pair. Each call looks the file up
 * again through AppContext.context. Writes use apply, so they are saved to disk in the background,
 * but a read right after sees the new value from memory. Getters return a fixed fallback when the
 * key is absent. It also keeps a software-decoder flag in memory, which loadSoftwareDecoder fills
 * from the stored key.
 */
package com.example.base.util

import android.content.Context
import android.preference.PreferenceManager

import com.example.base.AppContext

import java.util.Calendar

object PreferenceUtils {
    /**
     * Held in memory only; setSoftwareDecoder changes it without writing to preferences.
     */
    private var softwareDecoder = false

    fun getBoolean(key: String?): Boolean {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        // Because of the contains check, a missing key returns false, but a key stored under
        // another type still makes getBoolean throw ClassCastException.
        return if (prefs.contains(key)) {
            prefs.getBoolean(key, false)
        } else false
    }

    fun getBooleanWithDefault(key: String?, def: Boolean): Boolean {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) {
            prefs.getBoolean(key, def)
        } else def
    }

    fun currentTimeMillis(): Long {
        val instance = Calendar.getInstance()
        return instance.timeInMillis
    }

    fun getFloat(key: String?, def: Float): Float {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) {
            prefs.getFloat(key, def)
        } else def
    }

    fun getInt(key: String?): Int {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) {
            prefs.getInt(key, 0)
        } else 0
    }

    fun getIntWithDefault(key: String?, def: Int): Int {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) {
            prefs.getInt(key, def)
        } else def
    }

    fun getPackageInt(key: String?): Int {
        return try {
            // The whole lookup is wrapped, so any failure here, such as a value stored as a
            // non-int type, returns 0.
            val prefs = AppContext.context.getSharedPreferences(AppContext.context.packageName, Context.MODE_PRIVATE)
            if (prefs.contains(key)) {
                prefs.getInt(key, 0)
            } else 0
        } catch (e: Exception) {
            0
        }
    }

    fun getString(key: String?): String? {
        val prefs = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) {
            // An absent key gives null rather than the default passed here.
            prefs.getString(key, "")
        } else null
    }

    fun putBoolean(key: String?, `val`: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.context)
        val editor =
                AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE).edit()
        editor.putBoolean(key, `val`)
        editor.apply()
    }

    fun putFloat(key: String?, `val`: Float) {
        val editor = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE).edit()
        editor.putFloat(key, `val`)
        editor.apply()
    }

    fun putInt(key: String?, `val`: Int) {
        val editor = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE).edit()
        editor.putInt(key, `val`)
        editor.apply()
    }

    fun putPackageInt(key: String?, `val`: Int) {
        // Writes to the package-named file, the same one getPackageInt reads, not the fixed-name
        // file.
        val editor = AppContext.context.getSharedPreferences(AppContext.context.packageName, Context.MODE_PRIVATE).edit()
        editor.putInt(key, `val`)
        editor.apply()
    }

    fun putString(key: String?, `val`: String?) {
        val editor = AppContext.context.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE).edit()
        editor.putString(key, `val`)
        editor.apply()
    }

    @JvmStatic
    fun loadSoftwareDecoder() {
        // A missing key leaves the flag false.
        softwareDecoder = getBooleanWithDefault("SOFTWARE_DECODER", false)
    }

    fun setSoftwareDecoder(softwareDecoder: Boolean) {
        PreferenceUtils.softwareDecoder = softwareDecoder
    }
}
