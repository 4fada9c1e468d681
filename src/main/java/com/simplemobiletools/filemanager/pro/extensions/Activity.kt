package com.simplemobiletools.filemanager.pro.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.deleteprogress.R
import com.simplemobiletools.commons.extensions.getFilePublicUri
import com.simplemobiletools.commons.extensions.getMimeType
import com.simplemobiletools.commons.extensions.toast
import java.io.File

/** Opens the file in the app the system picks for its type (or a chooser), through the app's FileProvider. */
fun Activity.openFile(path: String, forceChooser: Boolean) {
    val uri = getFilePublicUri(File(path), "com.ixrovel.paid.provider")
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, path.getMimeType())
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
        startActivity(if (forceChooser) Intent.createChooser(intent, getString(R.string.open_with)) else intent)
    } catch (e: ActivityNotFoundException) {
        toast(R.string.no_app_found)
    }
}
