/*
 * Positive-button handler of the delete confirmation dialog opened by DeleteClickListener. It
 * deletes the document at the listener's captured position and removes the row when the provider
 * reports success. It then saves the checkbox choice and tells the host the list changed.
 */
package com.ixrovel.music.fragments;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.themelibrary.PrefUtils;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Relies on the bounds check that DeleteClickListener made before it opened the dialog.
        DocumentFile docFile = DocumentFile.fromSingleUri(clickListener.adapter.activity, clickListener.adapter.videoList.get(clickListener.position).uri);
        if (docFile.delete()) {
            clickListener.adapter.videoList.remove(clickListener.position);
            clickListener.adapter.notifyItemRemoved(clickListener.position);
            clickListener.adapter.notifyItemRangeChanged(clickListener.position, clickListener.adapter.videoList.size());
            if (clickListener.adapter.changeListener != null) {
                clickListener.adapter.changeListener.showZRP();
            }
        }
        // The flag and the preference are updated whether or not the deletion succeeded.
        clickListener.adapter.showDeleteDialog = !dialog.isPromptCheckBoxChecked();
        PrefUtils.putBoolean(clickListener.adapter.activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
        // The host is notified even when delete() returned false.
        clickListener.adapter.host.onListChanged();
    }
}
