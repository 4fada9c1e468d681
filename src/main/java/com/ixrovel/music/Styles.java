package com.ixrovel.music;

import com.ixrovel.paid.R;

/**
 * Style resource ids of the music screens (aliases of R.style).
 */
public final class Styles {
    public static final int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;

    private Styles() {
    }
}
