// Stand-in for Simple-Commons (com.simplemobiletools.commons, SimpleMobileTools/Simple-Commons on JitPack, not served
// by Maven Central): the constants of helpers/Constants.kt that the file manager uses, with the library's values.
package com.simplemobiletools.commons.helpers

import android.os.Handler
import android.os.Looper

const val PREFS_KEY = "Prefs"

// permissions
const val PERMISSION_READ_STORAGE = 1
const val PERMISSION_WRITE_STORAGE = 2

// conflict resolving
const val CONFLICT_SKIP = 1
const val CONFLICT_OVERWRITE = 2
const val CONFLICT_MERGE = 3
const val CONFLICT_KEEP_BOTH = 4

fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

fun ensureBackgroundThread(callback: () -> Unit) {
    if (isOnMainThread()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}

internal fun runOnMainThread(callback: () -> Unit) {
    if (isOnMainThread()) callback() else Handler(Looper.getMainLooper()).post { callback() }
}

// sorting
const val SORT_BY_NAME = 1
const val SORT_BY_DATE_MODIFIED = 2
const val SORT_BY_SIZE = 4
const val SORT_DESCENDING = 1024
const val SORT_USE_NUMERIC_VALUE = 32768
