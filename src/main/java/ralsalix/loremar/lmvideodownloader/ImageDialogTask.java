/*
 * Runs on the UI thread after ImageDownloadPresenter has finished its work and shows the image
 * download sheet from the presenter's results: title, an editable prefilled file name, the decoded
 * bitmap and the size. The download and cancel views are wired to ImageDownloadClickListener and
 * ImageCancelListener, which reach the activity, URL, referer and size back through this task's
 * presenter field.
 */
package ralsalix.loremar.lmvideodownloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ImageDialogTask implements Runnable {
    final ImageDownloadPresenter presenter;

    ImageDialogTask(ImageDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        View viewItem = presenter.activity.getLayoutInflater().inflate(LayoutId.image_download_parser, null);
        final BottomSheetDialog bottomSheetDialog = DownloaderDialogs.createBottomSheet(presenter.activity);
        bottomSheetDialog.setContentView(viewItem);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        TextView title = bottomSheetDialog.findViewById(ViewId.txtHeaderTitle);
        title.setText(presenter.title);

        final EditText fileName = bottomSheetDialog.findViewById(ViewId.videofileName);

        long millis = System.currentTimeMillis();
        // The default name is the title, an underscore and the current time in milliseconds, e.g.
        // title "photo" gives "photo_" followed by that number, which makes repeated downloads of
        // one image differ.
        String selectedFileName = presenter.title + "_" + millis;

        if (!TextUtils.isEmpty(selectedFileName)) {
            fileName.setText(selectedFileName);
        }

        ImageView imageThumbnail = viewItem.findViewById(ViewId.imageThumbnail);
        TextView downloadCompletedSize = bottomSheetDialog.findViewById(ViewId.downloadCompletedSize);
        TextView downloadCompletedExt = bottomSheetDialog.findViewById(ViewId.downloadCompletedExt);

        // The thumbnail is null when the fetch failed or the data could not be decoded; the
        // layout's own image then stays.
        if (presenter.thumbnail != null) {
            imageThumbnail.setImageBitmap(presenter.thumbnail);
        }

        // Shown only when a content-length header arrived; the raw byte count is parsed and
        // formatted in short form, and the same text goes into both views.
        if (!TextUtils.isEmpty(presenter.contentLength)) {
            String size = Formatter.formatShortFileSize(presenter.activity, Long.parseLong(presenter.contentLength));
            downloadCompletedExt.setText("Size " + size + " | jpg format");
            downloadCompletedSize.setText(size);
        }

        View downloadButton = bottomSheetDialog.findViewById(ViewId.downloadButton);
        final Bitmap imageThumbnailBitmap = presenter.thumbnail;
        // The listener receives the editable field itself, so it reads whatever name the user has
        // typed at the moment of the tap.
        downloadButton.setOnClickListener(new ImageDownloadClickListener(this, bottomSheetDialog, fileName));

        View cancel = bottomSheetDialog.findViewById(ViewId.bs_cancel);
        cancel.setOnClickListener(new ImageCancelListener(this, bottomSheetDialog));
    }
}
