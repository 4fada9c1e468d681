/*
 * Static, stateless helpers that each take the calling Activity and act at once, with no shared
 * fields. Two of them open the theme or language screen with a fade transition. The others build
 * and show a dialog: a logout confirmation, property lists for a video folder or file, and an
 * update prompt that records whether to show it again.
 */
package com.ixrovel.music.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.ixrovel.music.analytics.FileUtils;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.music.hamburger.LanguageSettingActivity;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.KeyValueModel;
import com.ixrovel.themelibrary.adapter.KeyValueAdapter;

import java.io.File;
import java.util.ArrayList;

public class DialogHelper {

    /**
     * The fade animation must be set right after startActivity so it applies to this transition.
     */
    public static void openNewTheme(Activity context) {
        context.startActivity(new Intent(context, NewThemeActivity.class));
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows a custom layout whose logout button hides the account preference, clears the stored
     * account name with an empty string, shows a toast and closes the dialog. Touching outside
     * does not close it.
     */
    public static void showLogoutDialog(final Preference accountHolder, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom1));

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialoglayout  = inflater.inflate(R.layout.online_logout_dialog, null);

        builder.setView(dialoglayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        Button logout = dialoglayout.findViewById(R.id.logout1);
        Button cancel = dialoglayout.findViewById(R.id.cancel);

        // The window attributes are only ready once show() has run, so they are copied after show
        // and then applied back.
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        alertDialog.getWindow().setAttributes(lp);

        // Replaces the default window background so the custom border drawable frames the layout.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_border);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                {
                    accountHolder.setVisible(false);
                    YoutubeAPIMethods.setUserAccountNamenull(activity, "");
                    Toast.makeText(activity, "logout successfully", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }
            }
        });
        // Cancel only closes the dialog and changes no account state.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
            }
        });


    }

    public static void openLanguageSettings(Activity context) {
        context.startActivity(new Intent(context, LanguageSettingActivity.class));
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Lists four rows in a fixed order: name, size, location and modified date. The size is summed
     * from the folder on disk before the dialog is built, so large folders delay its appearance.
     */
    public static void showFolderProperties(final Activity activity, VideoFolderinfo videoFolderinfo) {
        ArrayList<KeyValueModel> data=new ArrayList<>();
        data.add(new KeyValueModel(activity.getResources().getString(R.string.folder_home),videoFolderinfo.folderName));
        long folderSize= FileUtils.getFolderSize(new File(videoFolderinfo.folderPath));
        data.add(new KeyValueModel(activity.getResources().getString(R.string.size),""+FileUtils.formatSize(folderSize)));
        data.add(new KeyValueModel(activity.getResources().getString(R.string.location),videoFolderinfo.folderPath));
        data.add(new KeyValueModel(activity.getResources().getString(R.string.modified),videoFolderinfo.getCreatedDateFormat()));
        new MaterialDialog.Builder(activity)
                .title(R.string.properties)
                .positiveText(R.string.ok)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .adapter(new KeyValueAdapter(data,false), null).build()
                .show();
    }

    /**
     * The duration row is added only when its text is non-empty, so the dialog shows four or five
     * rows.
     */
    public static void showFileProperties(final Activity activity, VideoFileInfo currentFileInfo) {
        ArrayList<KeyValueModel> data=new ArrayList<>();
        data.add(new KeyValueModel(activity.getResources().getString(R.string.File_name),currentFileInfo.file_name));
        if(!TextUtils.isEmpty(currentFileInfo.getFile_duration_inDetail())) {
            data.add(new KeyValueModel(activity.getResources().getString(R.string.duration), "" + currentFileInfo.getFile_duration_inDetail()));
        }
        data.add(new KeyValueModel(activity.getResources().getString(R.string.File_size),""+currentFileInfo.getStringSizeLengthFile()));
        data.add(new KeyValueModel(activity.getResources().getString(R.string.location),currentFileInfo.fileLocation));
        data.add(new KeyValueModel(activity.getResources().getString(R.string.Date),currentFileInfo.getCreatedDateFormat()));
        new MaterialDialog.Builder(activity)
                .title(R.string.properties)
                .theme(Theme.LIGHT)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .adapter(new KeyValueAdapter(data,false), null)
                .build().show();
    }

    /**
     * isMember picks both the message and the positive label. Both buttons store
     * UPDATE_DIALOG_NOT_SHOW as the opposite of the checkbox, which starts unchecked. Left
     * unchecked, the value stored is true; checked, it is false. Closing the dialog any other way
     * writes nothing.
     */
    public static void showUpdateDialog(final Activity activity, boolean isMember) {
        new MaterialDialog.Builder(activity)
                .title(R.string.update_dialog_title)
                .content(isMember ? R.string.check_update:R.string.update_dialog_content)
                .theme(Theme.LIGHT)
                .checkBoxPromptRes(R.string.update_not_show, false, null)
                .positiveText(isMember ? R.string.update_button:R.string.yes)
                .negativeText(R.string.later)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                      @Override
                      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                          // The positive button opens the app rating flow before the preference is
                          // saved.
                          MediaUtils.rateApp(activity);

                          PrefUtils.putBoolean(activity,"UPDATE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                      }
                  }
                )
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        PrefUtils.putBoolean(activity,"UPDATE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                    }
                })
                .show();
    }

}
