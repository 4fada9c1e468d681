// Stand-in for Simple-Commons (com.simplemobiletools.commons.extensions, Context-storage.kt; JitPack, not served):
// the storage helpers the app calls, under their real names, on plain java.io.File and the platform. The OTG root is
// the one the app's config stores (com.simplemobiletools.commons.helpers.BaseConfig.otgPath).
package com.simplemobiletools.commons.extensions

import android.content.ContentUris
import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.simplemobiletools.commons.helpers.BaseConfig
import java.io.File

val Context.internalStoragePath: String get() = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** The removable card's root: a storage directory that is neither internal storage nor the OTG drive, or "". */
val Context.sdCardPath: String
    get() = getStorageDirectories().map { it.trimEnd('/') }
        .firstOrNull { it != internalStoragePath && !isPathOnOTG(it) } ?: ""

/** The roots of every mounted storage volume the app can see (each app-specific dir cut at "/Android/data"). */
fun Context.getStorageDirectories(): Array<String> {
    val dirs = ContextCompat.getExternalFilesDirs(this, null).filterNotNull()
        .map { it.absolutePath.substringBefore("/Android/data") }
    return (listOf(internalStoragePath) + dirs).distinct().toTypedArray()
}

fun Context.hasOTGConnected(): Boolean {
    return try {
        (getSystemService(Context.USB_SERVICE) as UsbManager).deviceList.any {
            it.value.interfaceCount > 0 && it.value.getInterface(0).interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE
        }
    } catch (e: Exception) {
        false
    }
}

fun Context.isPathOnOTG(path: String): Boolean {
    val otgPath = BaseConfig(this).otgPath
    return otgPath.isNotEmpty() && path.startsWith(otgPath)
}

fun Context.getDoesFilePathExist(path: String) = File(path).exists()

fun Context.getIsPathDirectory(path: String) = File(path).isDirectory

/** A file path for a file:// uri, an external-storage document uri or a media store uri; null when none is known. */
fun Context.getRealPathFromURI(uri: Uri): String? {
    if (uri.scheme == "file") {
        return uri.path
    }
    try {
        if (DocumentsContract.isDocumentUri(this, uri) && uri.authority == "com.android.externalstorage.documents") {
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            if (parts[0].equals("primary", true)) {
                return "$internalStoragePath/${parts.getOrElse(1) { "" }}".trimEnd('/')
            }
        }
        if (DocumentsContract.isDocumentUri(this, uri) && uri.authority == "com.android.providers.downloads.documents") {
            val id = DocumentsContract.getDocumentId(uri)
            if (id.startsWith("raw:")) return id.removePrefix("raw:")
            id.toLongOrNull()?.let {
                return getDataColumn(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it))
            }
        }
        return getDataColumn(uri)
    } catch (e: Exception) {
        return null
    }
}

private fun Context.getDataColumn(uri: Uri): String? {
    return try {
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.takeIf { it.isNotEmpty() } else null
        }
    } catch (e: Exception) {
        null
    }
}
