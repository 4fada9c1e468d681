/*
 * Seeds two radio groups and a checkbox from the folder's current sort value, then rebuilds that
 * value from the checked buttons on OK. A sort value is a bit set: one field flag, optionally
 * combined with SORT_DESCENDING. Cancel writes nothing and never calls back.
 */
package com.simplemobiletools.filemanager.pro.dialogs

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.deleteprogress.R
import com.simplemobiletools.commons.helpers.SORT_BY_DATE_MODIFIED
import com.simplemobiletools.commons.helpers.SORT_BY_NAME
import com.simplemobiletools.commons.helpers.SORT_BY_SIZE
import com.simplemobiletools.commons.helpers.SORT_DESCENDING
import com.simplemobiletools.filemanager.pro.extensions.config

/** Asks for the sort field and order, stores them in config (for this folder only when ticked) and calls back. */
class SortDialog(val activity: Activity, val path: String, val callback: () -> Unit) {
    private val config = activity.config
    private val view: View = activity.layoutInflater.inflate(R.layout.dialog_sort, null)

    init {
        val sorting = config.getFolderSorting(path)
        view.findViewById<RadioGroup>(R.id.sort_radio_field).check(when {
            // Size is tested before date, so a value with both bits set shows as size; with
            // neither, name is checked.
            sorting and SORT_BY_SIZE != 0 -> R.id.sort_by_size
            sorting and SORT_BY_DATE_MODIFIED != 0 -> R.id.sort_by_date
            else -> R.id.sort_by_name
        })
        view.findViewById<RadioGroup>(R.id.sort_radio_order)
            .check(if (sorting and SORT_DESCENDING != 0) R.id.sort_descending else R.id.sort_ascending)
        // The checkbox starts ticked only when this folder already has its own sorting.
        view.findViewById<CheckBox>(R.id.sort_use_for_this_folder).isChecked = config.hasCustomSorting(path)

        AlertDialog.Builder(activity)
            .setTitle(R.string.sort_by)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ -> dialogConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun dialogConfirmed() {
        var sorting = when (view.findViewById<RadioGroup>(R.id.sort_radio_field).checkedRadioButtonId) {
            R.id.sort_by_size -> SORT_BY_SIZE
            R.id.sort_by_date -> SORT_BY_DATE_MODIFIED
            else -> SORT_BY_NAME
        }
        if (view.findViewById<RadioGroup>(R.id.sort_radio_order).checkedRadioButtonId == R.id.sort_descending) {
            // Descending by date gives SORT_BY_DATE_MODIFIED or SORT_DESCENDING; ascending leaves
            // the field flag alone.
            sorting = sorting or SORT_DESCENDING
        }
        if (view.findViewById<CheckBox>(R.id.sort_use_for_this_folder).isChecked) {
            config.saveCustomSorting(path, sorting)
        } else {
            // The folder's own entry is dropped first, so it follows the new global value instead
            // of an old per-folder one.
            config.removeCustomSorting(path)
            config.sorting = sorting
        }
        // Runs only after config is written, so the caller can re-read the sorting at once.
        callback()
    }
}
