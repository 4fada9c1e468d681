/*
 * Builds the subtitle search dialog and its language picker, and either shows search results or
 * reopens the search dialog when nothing was found. Language names and codes are two parallel
 * string-array resources matched by index: the label shows a name, while the search sends the
 * code. searchDialog is kept statically so the language picker and showSubtitleList can return to
 * the most recently created search dialog after it was hidden.
 */
package com.velvodor.fenster.subtitle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.ArrayResources;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ResourceIds;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.helper.PlayerUtils;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;
import com.ixrovel.themelibrary.DrawableRes;

import java.util.List;

public class SubtitleDialogs {
    /**
     * Set on each search to the code that was sent, and holds the last chosen language across
     * dialogs.
     */
    public static String selectedLanguageCode;
    public static AlertDialog searchDialog;

    public static String[] getLanguageCodes(Context context) {
        return context.getResources().getStringArray(ArrayResources.subtitle_language_codes);
    }

    public static String[] getLanguageNames(Context context) {
        return context.getResources().getStringArray(ArrayResources.subtitle_language_name);
    }

    @SuppressLint("WrongConstant")
    private static void showLanguagePicker(final AlertDialog alertDialogReference, final Context context, String[] languageNames, final TextView languageName) {
        // The search dialog is hidden while the picker is open, and either picker button shows it
        // again.
        alertDialogReference.dismiss();
        final AlertDialog.Builder mAlertDialogLA = new AlertDialog.Builder(context);
        mAlertDialogLA.setTitle(ResourceIds.language);
        LayoutInflater inflaterLA = LayoutInflater.from(context);
        View alertDialogViewLA = inflaterLA.inflate(LayoutResources.language_subtitle_layout, null);
        final RecyclerView recyclerView = alertDialogViewLA.findViewById(ViewIds.rv_language);
        mAlertDialogLA.setView(alertDialogViewLA);
        // LanguageAdapter already wrote the tapped name into the label, so OK and Cancel both only
        // return to the search dialog; Cancel does not restore the earlier name.
        mAlertDialogLA.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            alertDialogReference.show();
        });
        mAlertDialogLA.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.cancel();
            alertDialogReference.show();
        });
        final Dialog searchLanguage = mAlertDialogLA.create();
        searchLanguage.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        searchLanguage.show();
        LanguageAdapter languageAdapter = new LanguageAdapter(languageNames, context, languageName);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(languageAdapter);
    }

    public static void showSearchDialog(final Context context, final SubtitleSearchListener searchListener, String fileName) {
        final String[] languageNames = getLanguageNames(context);
        final String[] languageCodes = getLanguageCodes(context);
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
        mAlertDialog.setTitle(ResourceIds.search_subtitle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertDialogView = inflater.inflate(LayoutResources.search_subtitle_layout, null);
        mAlertDialog.setView(alertDialogView);
        final EditText searchText = alertDialogView.findViewById(ViewIds.et_search_subtitle);
        final CheckBox cbTitle = alertDialogView.findViewById(ViewIds.cb_use_title);
        final TextView languageName = alertDialogView.findViewById(ViewIds.tv_language_name);
        TextView changeLanguageText = alertDialogView.findViewById(ViewIds.tv_change_language);

        // Checked fills the query with the file name and unchecked clears it, discarding anything
        // typed.
        cbTitle.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                searchText.setText(fileName);
            } else {
                searchText.setText("");
            }
        });

        // The listener is attached first so that checking the box here can prefill the query with
        // fileName.
        cbTitle.setChecked(true);
        languageName.setText(languageNames[0]);

        // The positive button closes the dialog after this runs; the search itself continues
        // through searchListener.
        mAlertDialog.setPositiveButton("Search", (dialog, which) -> {
            String title = searchText.getText().toString();
            // Falls back to the first code when the label matches no name, and on duplicate names
            // the last match wins. For example, if the label equals languageNames[3],
            // languageCodes[3] is sent. The codes array must be at least as long as the names
            // array.
            String languageCode = languageCodes[0];
            String lName = languageName.getText().toString();
            for (int i = 0; i < languageNames.length; i++) {
                if (languageNames[i].equals(lName)) {
                    languageCode = languageCodes[i];
                }
            }
            selectedLanguageCode = languageCode;
            searchListener.searchSubtitles(title, languageCode);
        });
        mAlertDialog.setNegativeButton("Cancel",
                (dialog, which) -> dialog.cancel());

        searchDialog = mAlertDialog.create();
        searchDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        searchDialog.show();

        languageName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The language label and the change-language text both open the same picker.
                showLanguagePicker(searchDialog, context, languageNames, languageName);
            }
        });

        changeLanguageText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                showLanguagePicker(searchDialog, context, languageNames, languageName);
            }
        });


    }


    public static void showSubtitleList(final FragmentManager fragmentManager, List<OpenSubtitleItem> subtitleList, Context context, SubtitleListFragment.SubtitleSelectionListener listener) {
        // A null or empty result shows an error toast and reopens the search dialog so the user
        // can change the query.
        if (subtitleList != null && subtitleList.size() > 0) {
            SubtitleListFragment subtitleListFragment = new SubtitleListFragment();
            subtitleListFragment.showSubtitles(fragmentManager, subtitleList, listener);
        } else {
            PlayerUtils.showToast(context, ResourceIds.subtitle_not_found_error);
            searchDialog.show();
        }
    }

}
