// Stand-in for Simple-Commons (com.simplemobiletools.commons.extensions, String.kt; JitPack, not served): the path
// helpers the app calls, under their real names.
package com.simplemobiletools.commons.extensions

import android.webkit.MimeTypeMap
import java.util.Locale

fun String.getFilenameFromPath() = substring(lastIndexOf("/") + 1)

fun String.getFilenameExtension() = substring(lastIndexOf(".") + 1)

fun String.getParentPath() = removeSuffix("/${getFilenameFromPath()}")

fun String.getMimeType(): String {
    val extension = getFilenameExtension().lowercase(Locale.getDefault())
    if (!contains('.') || extension.isEmpty()) return ""
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
}
