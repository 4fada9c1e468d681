/*
 * Takes the SAF dialog result and does nothing on false. On true, it runs CompressFilesAsyncTask
 * on the thread pool with the outer adapter's activity and items and the chosen destination.
 */
package com.simplemobiletools.filemanager.pro.adapters

import android.os.AsyncTask
import com.simplemobiletools.filemanager.pro.compress.CompressFilesAsyncTask

class StartCompressionLambda(val outer: CompressSelectionLambda, val destination: String) : (Boolean) -> Unit {
    
    fun startCompression(success: Boolean) {
        if (!success) {
            return
        }
        CompressFilesAsyncTask(outer.adapter.activity, outer.adapter, outer.items, destination)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override operator fun invoke(p1: Boolean) { startCompression(p1) }

}
