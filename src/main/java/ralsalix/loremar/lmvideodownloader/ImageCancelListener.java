/*
 * Dismisses the image download sheet when its cancel view is tapped; nothing is queued, and the
 * task passed in is kept but never read.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ImageCancelListener implements View.OnClickListener {
    final ImageDialogTask dialogTask;
    final BottomSheetDialog bottomSheetDialog;

    ImageCancelListener(ImageDialogTask idt, BottomSheetDialog bottomSheetDialog) {
        this.dialogTask = idt;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }
}
