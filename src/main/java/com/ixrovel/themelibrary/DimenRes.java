package com.ixrovel.themelibrary;

/** Dimension resource ids by name (aliases of R.dimen). */
public final class DimenRes {
    public static final int spacing4 = R.dimen.spacing4;

    private DimenRes() {
    }
}
