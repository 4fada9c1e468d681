package com.simplemobiletools.filemanager.pro.adapters

import app.fileitem.FileDirItem

/**
 * Forwards the destination string it receives, paired with path, to activity.handleSAFDialog through a
 * StartCompressionLambda.
 */
class CompressSelectionLambda(val adapter: ItemsAdapter, val path: String, val items: MutableList<FileDirItem>) : (String) -> Unit {

    fun compressTo(it: String) {
        adapter.activity.handleSAFDialog(path, StartCompressionLambda(this, it))
    }

    override operator fun invoke(p1: String) {
        compressTo(p1)
    }

}
