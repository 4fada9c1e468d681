/*
 * Shared dismiss listener object whose onDismiss callback takes no action.
 */
package com.ixrovel.music.premium2

import android.content.DialogInterface

internal object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
    }
}
