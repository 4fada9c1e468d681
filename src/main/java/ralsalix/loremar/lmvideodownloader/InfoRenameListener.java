/*
 * Opens the rename dialog for the video info sheet, prefilled with the shared file-name field's
 * current text, into which the dialog writes the chosen name.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;

class InfoRenameListener implements View.OnClickListener {
    final ShowVideoInfoTask infoTask;

    InfoRenameListener(ShowVideoInfoTask sit) {
        this.infoTask= sit;
    }

    @Override
    public void onClick(View v) {
        DownloaderDialogs.showRenameDialog(infoTask.callback.activity, DownloaderDialogs.fileNameView.getText().toString());
    }
}
