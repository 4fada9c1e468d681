// Stand-in for Simple-Commons (com.simplemobiletools.commons.extensions, Context.kt; JitPack, not served): the
// Context extensions the app calls, under their real names, on plain android.widget.Toast and the platform.
package com.simplemobiletools.commons.extensions

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.simplemobiletools.commons.helpers.PERMISSION_READ_STORAGE
import com.simplemobiletools.commons.helpers.PERMISSION_WRITE_STORAGE
import com.simplemobiletools.commons.helpers.PREFS_KEY
import com.simplemobiletools.commons.helpers.runOnMainThread

fun Context.getSharedPrefs(): SharedPreferences = getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)

fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) {
    toast(getString(id), length)
}

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    runOnMainThread { Toast.makeText(applicationContext, msg, length).show() }
}

fun Context.showErrorToast(msg: String, length: Int = Toast.LENGTH_LONG) {
    // The fixed English "Error: " prefix is used here, where Simple-Commons formats the message
    // into its own localized error string.
    toast("Error: $msg", length)
}

fun Context.showErrorToast(exception: Exception, length: Int = Toast.LENGTH_LONG) {
    showErrorToast(exception.toString(), length)
}

/**
 * Only the two storage ids map to a permission here, and any other id gives "". Simple-Commons
 * maps many more ids.
 */
fun Context.getPermissionString(id: Int) = when (id) {
    PERMISSION_READ_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
    PERMISSION_WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    else -> ""
}

fun Context.hasPermission(permId: Int) =
    ContextCompat.checkSelfPermission(this, getPermissionString(permId)) == PackageManager.PERMISSION_GRANTED

fun Context.isUsingSystemDarkTheme() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES != 0
