package com.ixrovel.music.fragments;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.videoplayer.SharedPrefsHelper;

class DeleteCancelListener implements MaterialDialog.SingleButtonCallback {
    final DeleteClickListener clickListener;

    DeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Cancel still stores the negation of dialog.r(), so the preference is saved whichever
        // button is pressed.
        SharedPrefsHelper.putBoolean(clickListener.adapter.activity, "DELETE_DIALOG_NOT_SHOW", !dialog.r());
        clickListener.adapter.showDeleteDialog = !dialog.r();
    }
}
