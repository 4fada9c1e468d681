package com.ixrovel.photosgallery;

/**
 * Dimension resource ids of the photo grids (item spacing), pointing at the app's resource table.
 */
public final class DimenRes {
    public static final int spacing4 = com.ixrovel.paid.R.dimen.spacing4;
    public static final int spacing6 = com.ixrovel.paid.R.dimen.spacing6;

    private DimenRes() {
    }
}
