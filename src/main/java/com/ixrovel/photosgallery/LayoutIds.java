package com.ixrovel.photosgallery;

/**
 * Layout resource ids used by the zero-result page, pointing at the app's resource table.
 */
public final class LayoutIds {
    public static final int photo_zrp_native = com.ixrovel.paid.R.layout.photo_zrp_native;

    private LayoutIds() {
    }
}
