// Stand-in for Simple-Commons (com.simplemobiletools.commons.dialogs.ConfirmationDialog, JitPack, not served):
// an AlertDialog with the message and yes / no buttons; the callback runs on yes.
package com.simplemobiletools.commons.dialogs

import android.app.Activity
import android.app.AlertDialog

class ConfirmationDialog(activity: Activity, message: String = "", messageId: Int = 0, positive: Int = android.R.string.yes,
                         negative: Int = android.R.string.no, val callback: () -> Unit) {
    var dialog: AlertDialog

    init {
        val text = if (message.isEmpty() && messageId != 0) activity.resources.getString(messageId) else message
        dialog = AlertDialog.Builder(activity)
            .setMessage(text)
            .setPositiveButton(positive) { _, _ -> callback() }
            .setNegativeButton(negative, null)
            .create()
        dialog.show()
    }
}
