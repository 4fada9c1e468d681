package com.ixrovel.themelibrary;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet of the app's prompts (storage and hidden-folder access), in the app's sheet style. */
public class ThemeDialog extends BottomSheetDialog {

    public ThemeDialog(Context context) {
        super(context);
    }
}
