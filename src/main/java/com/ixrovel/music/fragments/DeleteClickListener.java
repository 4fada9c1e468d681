/*
 * Runs the delete action for one row of the adapter's document-URI menu. It first checks that the
 * captured position still indexes videoList. It then either opens a confirmation dialog, whose
 * buttons go to DeleteConfirmListener and DeleteCancelListener, or deletes through the document
 * provider right away. The menu is dismissed in every case.
 */
package com.ixrovel.music.fragments;

import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixrovel.paid.R;

class DeleteClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    DeleteClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the menu is built, so it is checked again here because the
        // list may have shrunk since. An out-of-range tap only closes the menu.
        if (position > -1 && adapter.videoList != null && position < adapter.videoList.size()) {
            if (adapter.showDeleteDialog) {
                new MaterialDialog.Builder(adapter.activity).title(R.string.delete_dialog_title).theme(Theme.LIGHT)
                        .content(R.string.delete_dialog_content)
                        .positiveText(R.string.delete)
                        .checkBoxPromptRes(R.string.update_not_show, false, null)
                        .negativeText(R.string.cancel)
                        .onPositive(new DeleteConfirmListener(this))
                        .onNegative(new DeleteCancelListener(this)).show();
            } else {
                // Deletion goes through DocumentFile on the item's uri, not its file path. When
                // delete() returns false, the list and the views are left unchanged.
                DocumentFile docFile = DocumentFile.fromSingleUri(adapter.activity, adapter.videoList.get(position).uri);
                if (docFile.delete()) {
                    adapter.videoList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Marks the rows from the removed index on as changed, so their bound
                    // positions catch up with the shift.
                    adapter.notifyItemRangeChanged(position, adapter.videoList.size());
                    if (adapter.changeListener != null) {
                        adapter.changeListener.showZRP();
                    }
                }
            }
        }
        adapter.dismissMenu();
    }
}
