package com.simplemobiletools.filemanager.pro.helpers

import android.app.Activity

/** Root shell access of the file manager: asks su for a root shell and reports whether it was granted. */
class RootHelpers(val activity: Activity) {

    /** Blocks while su answers (the caller runs it off the main thread). */
    fun requestRootAccess(callback: (Boolean) -> Unit) {
        val granted = try {
            val process = Runtime.getRuntime().exec(arrayOf("su", "-c", "id"))
            val output = process.inputStream.bufferedReader().use { it.readText() }
            process.waitFor() == 0 && output.contains("uid=0")
        } catch (e: Exception) {
            false
        }
        callback(granted)
    }
}
