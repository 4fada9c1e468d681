package com.ixrovel.photosgallery.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.utils.MediaUtils;

import java.io.File;

/**
 * The properties of a photo: name, location, size, resolution, type and date.
 */
public final class FileInfoDialog {

    private FileInfoDialog() {
    }

    public static AlertDialog showFileProperties(Activity activity, MediaStoreData data) {
        if (activity == null || activity.isFinishing() || data == null) return null;

        String path = data.path != null ? data.path : "";
        boolean isContentUri = path.startsWith("content://");
        File file = isContentUri ? null : new File(path);

        // String.valueOf turns a missing last segment into the text "null" instead of throwing.
        String name = file != null ? file.getName() : Uri.decode(String.valueOf(Uri.parse(path).getLastPathSegment()));
        // A stored size above 0 wins; otherwise the length of an existing file is used, and then
        // 0.
        long size = data.size > 0 ? data.size : (file != null && file.exists() ? file.length() : 0);
        // The date taken is preferred; when it is 0 or unset the modified date is shown instead.
        long date = data.dateTaken > 0 ? data.dateTaken : data.dateModified;

        StringBuilder text = new StringBuilder();
        text.append("Name: ").append(name).append('\n');
        text.append("Path: ").append(path).append('\n');
        text.append("Size: ").append(MediaUtils.formatFileSize(size)).append('\n');
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the dimensions are read, so no bitmap is allocated; a file that cannot be
            // decoded leaves non-positive sizes, and the resolution line is then skipped.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                text.append("Resolution: ").append(options.outWidth).append(" x ").append(options.outHeight).append('\n');
            }
        }
        if (!TextUtils.isEmpty(data.mimeType)) {
            text.append("Type: ").append(data.mimeType).append('\n');
        }
        if (date > 0) {
            text.append("Date: ").append(DateFormat.format("dd MMM yyyy, HH:mm", date));
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Properties")
                .setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
