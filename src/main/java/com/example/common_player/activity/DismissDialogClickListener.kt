/*
 * Click listener that closes the dialog it was built with when its view is clicked.
 */
package com.example.common_player.activity

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener(private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
