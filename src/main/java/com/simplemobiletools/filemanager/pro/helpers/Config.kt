/*
 * Keeps the file manager's settings in the preferences object supplied by BaseConfig. Each
 * property reads its key on every get and writes it with apply() on every set, so writes are saved
 * asynchronously and nothing is cached except shouldShowHidden. Column count is stored under a
 * different key for each screen orientation, and the home folder checks itself against the file
 * system whenever it is read.
 */
package com.simplemobiletools.filemanager.pro.helpers

import android.content.Context
import android.content.res.Configuration
import com.simplemobiletools.commons.helpers.BaseConfig
import com.simplemobiletools.commons.extensions.internalStoragePath
import java.io.File

class Config(context: Context) : BaseConfig(context) {
    companion object {
        fun newInstance(context: Context) = Config(context)
    }

    /**
     * Computed once when the Config is constructed, so later changes to either hidden-file flag
     * are only reflected by a new Config instance.
     */
    val shouldShowHidden = isShowHidden || isTemporarilyShowHidden

    /**
     * Portrait falls back to 3 columns; landscape and any undefined orientation fall back to 5.
     */
    private val defaultColumnCount: Int
        get() = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 5

    private val columnCountKey: String
        get() = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "file_column_cnt" else "file_landscape_column_cnt"

    var isRootAccessEnabled: Boolean
        get() = prefs.getBoolean("enable_root_access", false)
        set(enableRootAccess) = prefs.edit().putBoolean("enable_root_access", enableRootAccess).apply()

    /**
     * Reads and writes under the key for the current orientation, so changing it in portrait
     * leaves the landscape count untouched.
     */
    var columnCount: Int
        get() = prefs.getInt(columnCountKey, defaultColumnCount)
        set(columnCount) = prefs.edit().putInt(columnCountKey, columnCount).apply()

    var homeFolder: String
        get() {
            var defaultFolder = prefs.getString("home_folder", "")!!
            // Falls back to internal storage when nothing is stored or the stored path is no longer a
            // directory. The fallback is saved, so later reads skip this branch.
            if (defaultFolder.isEmpty() || !File(defaultFolder).isDirectory) {
                defaultFolder = context.internalStoragePath
                homeFolder = defaultFolder
            }
            return defaultFolder
        }
        set(homeFolder) = prefs.edit().putString("home_folder", homeFolder).apply()

    var isShowHidden: Boolean
        get() = prefs.getBoolean("show_hidden", false)
        set(showHidden) = prefs.edit().putBoolean("show_hidden", showHidden).apply()

    var isTemporarilyShowHidden: Boolean
        get() = prefs.getBoolean("temporarily_show_hidden", false)
        set(showHidden) = prefs.edit().putBoolean("temporarily_show_hidden", showHidden).apply()

    var viewType: Int
        get() = prefs.getInt("view_type", 2)
        set(type) = prefs.edit().putInt("view_type", type).apply()

    var isRootAvailable: Boolean
        get() = prefs.getBoolean("is_root_available", false)
        set(isRootAvailable) = prefs.edit().putBoolean("is_root_available", isRootAvailable).apply()
}
