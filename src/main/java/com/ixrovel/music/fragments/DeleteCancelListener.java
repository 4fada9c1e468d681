/*
 * Handles the cancel button of the delete confirmation dialog that DeleteClickListener opens.
 * Nothing is deleted, but the dialog's checkbox choice is still saved to preferences and copied to
 * the adapter, which it reaches through the click listener it was built with.
 */
package com.ixrovel.music.fragments;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.themelibrary.PrefUtils;

class DeleteCancelListener implements MaterialDialog.SingleButtonCallback {
    final DeleteClickListener clickListener;

    DeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Cancel still stores the negation of dialog.isPromptCheckBoxChecked(), so the preference is saved whichever
        // button is pressed.
        PrefUtils.putBoolean(clickListener.adapter.activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
        // Updates the live adapter too, so the next delete tap follows the new choice without the
        // adapter being rebuilt.
        clickListener.adapter.showDeleteDialog = !dialog.isPromptCheckBoxChecked();
    }
}
