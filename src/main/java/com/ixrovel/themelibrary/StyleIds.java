package com.ixrovel.themelibrary;

/** Style resource ids by name (aliases of R.style). */
public final class StyleIds {
    public static final int AlertDialogCustom1 = R.style.AlertDialogCustom1;

    private StyleIds() {
    }
}
