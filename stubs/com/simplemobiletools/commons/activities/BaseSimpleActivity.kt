// Stand-in for Simple-Commons (com.simplemobiletools.commons.activities.BaseSimpleActivity, JitPack, not served).
// The app's copy of the library based it on the app's ad-aware activity (hideAd / resumeAndShowAd), so this one extends
// com.ixrovel.themelibrary.BaseActivityParent (an AppCompatActivity). Only the members the app calls, on plain files:
// no Storage Access Framework grant is needed for the paths it works on, so handleSAFDialog goes on at once, and
// checkConflicts asks no question: a path that already exists is skipped.
package com.simplemobiletools.commons.activities

import app.fileitem.FileDirItem
import com.ixrovel.themelibrary.BaseActivityParent
import com.simplemobiletools.commons.extensions.getDoesFilePathExist
import com.simplemobiletools.commons.helpers.CONFLICT_SKIP
import java.util.ArrayList
import java.util.LinkedHashMap

open class BaseSimpleActivity : BaseActivityParent() {

    /** Returns true when a SAF grant has to be asked first; plain file paths need none, so the callback runs now. */
    fun handleSAFDialog(path: String, callback: (success: Boolean) -> Unit): Boolean {
        callback(true)
        return false
    }

    fun checkConflicts(fileDirItems: ArrayList<FileDirItem>, destinationPath: String, index: Int,
                       conflictResolutions: LinkedHashMap<String, Int>, callback: (resolutions: LinkedHashMap<String, Int>) -> Unit) {
        for (i in index until fileDirItems.size) {
            val file = fileDirItems[i]
            val newPath = "$destinationPath/${file.name}"
            if (getDoesFilePathExist(newPath)) {
                conflictResolutions[newPath] = CONFLICT_SKIP
            }
        }
        callback(conflictResolutions)
    }
}
