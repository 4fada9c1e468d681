/*
 * Closes the given AlertDialog on click, and silently drops any exception that dismiss throws.
 */
package com.simplemobiletools.filemanager.pro.adapters

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener(private val dialog: AlertDialog ) : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                dialog.dismiss()
            } catch (e : Exception) {}
        }
    }
