/*
 * Stateless material dialog button callback whose onClick ignores both the dialog and the pressed
 * action.
 */
package com.example.common_player.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object EmptyDialogClickListener : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {}
}
