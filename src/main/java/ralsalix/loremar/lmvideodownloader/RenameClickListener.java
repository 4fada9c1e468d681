/*
 * Opens the rename dialog from the parser sheet, prefilled with the shared file-name field's
 * current text; the dialog writes the chosen name back into that field.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;

class RenameClickListener implements View.OnClickListener {
    final ParserDialogTask parserTask;

    RenameClickListener(ParserDialogTask pdt) {
        this.parserTask = pdt;
    }

    @Override
    public void onClick(View v) {
        DownloaderDialogs.showRenameDialog(parserTask.retryTask.callback.activity, DownloaderDialogs.fileNameView.getText().toString());
    }
}
