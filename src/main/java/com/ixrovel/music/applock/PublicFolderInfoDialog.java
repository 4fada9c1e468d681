/*
 * Shows a bottom sheet telling the user where the public album folder is, with a button that opens
 * it. The folder is picked by AppUtils.isNewUserOnAndroid11, choosing between
 * StorageUtils.getPublicAlbumStorageDirR and getPublicAlbumStorageDir. That choice is made once
 * for the displayed path and again when the button is tapped. Tapping launches VideoActivity for
 * the folder only when the folder exists and lists at least one entry.
 */
package com.ixrovel.music.applock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.CrashReporter;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class PublicFolderInfoDialog {
    public static void showPublicFolderInfo(final Activity activity) {
        try {
            LayoutInflater factory = activity.getLayoutInflater();
            final View deleteDialogView = factory.inflate(R.layout.bs_public_folder_info, null);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(deleteDialogView);
            // The dialog is shown before its views are looked up. If the window cannot be shown,
            // the BadTokenException is caught at the bottom and logged.
            bottomSheetDialog.show();
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            Button cancel = bottomSheetDialog.findViewById(R.id.positive_button);
            TextView path = bottomSheetDialog.findViewById(R.id.path);
            if (AppUtils.isNewUserOnAndroid11(activity)){
                path.setText(StorageUtils.getPublicAlbumStorageDirR().getAbsolutePath());
            }   else {
                path.setText(StorageUtils.getPublicAlbumStorageDir().getAbsolutePath());
            }

            SpannableString ss = new SpannableString("to RocksPlayer folder");
            // The span covers indexes 3 to 14, because end is exclusive. That is the folder name
            // after "to " plus the space after it, so "folder" keeps the default colour. With the
            // INCLUSIVE_INCLUSIVE flag, text inserted at either edge would take the colour too.
            int start = 3, end = 15;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orng1)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView textView = bottomSheetDialog.findViewById(R.id.text);
            textView.setText(ss);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only if the sheet is still showing, so a repeat tap does nothing.
                    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()){
                        bottomSheetDialog.dismiss();
                    }
                }
            });
            Button showVideoButton = bottomSheetDialog.findViewById(R.id.showVideoButton);

            showVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()){
                            bottomSheetDialog.dismiss();
                        }
                        // The folder is resolved again at tap time rather than reused from the
                        // displayed path.
                        File privateVideoFolder = null;
                        if (AppUtils.isNewUserOnAndroid11(activity)){
                            privateVideoFolder = StorageUtils.getPublicAlbumStorageDirR();
                        }   else {
                            privateVideoFolder = StorageUtils.getPublicAlbumStorageDir();
                        }
                        // A missing folder does nothing. An existing folder that is empty or
                        // cannot be listed (listFiles returns null) shows the scanning toast
                        // instead.
                        if (privateVideoFolder != null && privateVideoFolder.exists()) {
                            File[] contents = privateVideoFolder.listFiles();
                            if (contents != null && contents.length > 0) {
                                Intent i = new Intent(activity, VideoActivity.class);
                                i.putExtra("Path", privateVideoFolder.getPath());
                                i.putExtra("Title", "RocksPlayer");
                                // Extras pass the folder path, a fixed title and an empty bucket
                                // id, all as strings.
                                i.putExtra("bucket_id","");
                                if (AppUtils.isActivityAlive(activity)) {
                                    // Started for a result with request code 2001, and only while
                                    // the activity is still alive. The custom transition replaces
                                    // the default animation.
                                    activity.startActivityForResult(i, 2001);
                                    activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
                                }
                            }   else {
                                Toasty.normal(activity,"File is scanning. Please try later.").show();
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught here. It is wrapped with a
                        // message and the original cause, then logged.
                        CrashReporter.logException(new Throwable("Issue in opening Video Activity",e));
                    }
                }
            });
        }   catch (WindowManager.BadTokenException b)
        {
            // Only a message is logged; the BadTokenException itself is not attached as the cause.
            CrashReporter.logException(new Throwable("Bad token exception in BT"));
        }
    }
}
