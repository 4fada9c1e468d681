/*
 * When a scan completes, passes the stored file path, not the scanned path or URI, to the optional
 * callback.
 */
package com.simplemobiletools.filemanager.pro.adapters

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanCompletedListener(val callback: ((String) -> Unit)?, val file : String) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(scannedPath: String?, scannedUri: Uri?) {
        callback?.invoke(file)
    }
}
