package com.simplemobiletools.filemanager.pro.dialogs

import android.app.Activity
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.deleteprogress.R
import com.simplemobiletools.commons.extensions.toast
import java.io.File

/**
 * Asks for a name and creates a folder (or an empty file) of that name in path; the callback tells whether it was
 * created. An empty or taken name is refused with a toast and no callback.
 */
class CreateNewItemDialog(val activity: Activity, positiveText: String, negativeText: String, val path: String,
                          val callback: (success: Boolean) -> Unit) {
    init {
        val view = activity.layoutInflater.inflate(R.layout.dialog_create_new, null)
        AlertDialog.Builder(activity)
            .setTitle(R.string.create_new)
            .setView(view)
            .setPositiveButton(positiveText) { _, _ ->
                val name = view.findViewById<EditText>(R.id.item_name_input).text.toString().trim()
                val isFolder = view.findViewById<RadioGroup>(R.id.item_type).checkedRadioButtonId != R.id.item_type_file
                createItem(name, isFolder)
            }
            .setNegativeButton(negativeText, null)
            .show()
    }

    private fun createItem(name: String, isFolder: Boolean) {
        if (name.isEmpty() || name.contains('/')) {
            activity.toast(R.string.invalid_name)
            return
        }
        val file = File(path, name)
        if (file.exists()) {
            activity.toast(R.string.name_taken)
            return
        }
        val created = try {
            if (isFolder) file.mkdirs() else file.createNewFile()
        } catch (e: Exception) {
            false
        }
        callback(created)
    }
}
