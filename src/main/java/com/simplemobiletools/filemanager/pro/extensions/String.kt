package com.simplemobiletools.filemanager.pro.extensions

/** The archives the file manager can open are zip files (DeCompressFilesAsyncTask reads them with ZipFile). */
fun String.isArchive() = endsWith(".zip", true)
