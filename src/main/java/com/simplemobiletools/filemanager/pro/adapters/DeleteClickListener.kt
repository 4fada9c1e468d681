/*
 * Asks for confirmation before deleting one item, and leaves action mode right away.
 */
package com.simplemobiletools.filemanager.pro.adapters

import android.view.View
import com.simplemobiletools.commons.dialogs.ConfirmationDialog
import app.fileitem.FileDirItem
import app.deleteprogress.R

class DeleteClickListener(private val adapter: ItemsAdapter, private val item: FileDirItem, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fileDirItems = 1
        val fileDirItems2 = 1
        // The quantity and the format argument are both 1, so this is the plural text for a single
        // item.
        val items = adapter.resources.getQuantityString(R.plurals.delete_items, fileDirItems, fileDirItems2)

        val baseString = adapter.resources.getString(R.string.deletion_confirmation)
        var question = java.lang.String.format(baseString, items)
        ConfirmationDialog(adapter.activity, question) {
            adapter.deleteFiles(item, position)
        }
        // Runs right after the dialog is built, before any answer; deleteFiles runs only from its
        // callback.
        adapter.finishActionMode()
    }
}
