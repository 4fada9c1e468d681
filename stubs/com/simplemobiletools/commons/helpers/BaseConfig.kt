// Stand-in for Simple-Commons (com.simplemobiletools.commons.helpers.BaseConfig; JitPack, not served): the base of
// the file manager's Config, with only the members the app calls. Its settings are kept in the shared "Prefs" file;
// the file manager's Config adds its own keys on top. The OTG drive root found on start is stored once (otgPathSet
// stops later scans).
package com.simplemobiletools.commons.helpers

import android.content.Context
import com.simplemobiletools.commons.extensions.getSharedPrefs

open class BaseConfig(val context: Context) {
    protected val prefs = context.getSharedPrefs()

    var otgPath: String
        get() = prefs.getString("otg_path", "")!!
        set(otgPath) = prefs.edit().putString("otg_path", otgPath).apply()

    var otgPathSet: Boolean
        get() = prefs.getBoolean("otg_path_set", false)
        set(otgPathSet) = prefs.edit().putBoolean("otg_path_set", otgPathSet).apply()

    var isForeground: Boolean
        get() = prefs.getBoolean("is_foreground", false)
        set(isForeground) = prefs.edit().putBoolean("is_foreground", isForeground).apply()

    /** Sort bits as FileDirItem.setSortMode reads them (SORT_BY_NAME, SORT_BY_DATE_MODIFIED, SORT_BY_SIZE, SORT_DESCENDING ...). */
    var sorting: Int
        get() = prefs.getInt("sorting", SORT_BY_NAME)
        set(sorting) = prefs.edit().putInt("sorting", sorting).apply()

    /** A folder's own sort order when one was saved for it, else the general one. */
    fun getFolderSorting(path: String) = prefs.getInt("sort_folder_" + path.lowercase(), sorting)

    fun saveCustomSorting(path: String, value: Int) {
        prefs.edit().putInt("sort_folder_" + path.lowercase(), value).apply()
    }

    fun removeCustomSorting(path: String) {
        prefs.edit().remove("sort_folder_" + path.lowercase()).apply()
    }

    fun hasCustomSorting(path: String) = prefs.contains("sort_folder_" + path.lowercase())
}
