package app.rootcheck.core

import java.io.File

/** Tells whether the device is rooted: an su binary in one of the usual places. */
object RootChecker {
    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su")

    @JvmStatic
    fun isRootAvailable(): Boolean = suPaths.any { File(it).exists() }
}
