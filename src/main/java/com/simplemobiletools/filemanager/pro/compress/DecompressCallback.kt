package com.simplemobiletools.filemanager.pro.compress

/** Told by DeCompressFilesAsyncTask, on the main thread, whether the archives were extracted. */
interface DecompressCallback {
    fun onDecompressed(success: Boolean)
}
