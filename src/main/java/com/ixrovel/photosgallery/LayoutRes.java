package com.ixrovel.photosgallery;

/**
 * Layout resource ids of the photo screens, by name. Each field points at the app's one resource
 * table (com.ixrovel.paid.R), so the ids always match the linked layouts.
 */
public final class LayoutRes {
    public static final int fragment_item = com.ixrovel.paid.R.layout.fragment_item;
    public static final int fragment_item_list = com.ixrovel.paid.R.layout.fragment_item_list;
    public static final int fragment_photo_list = com.ixrovel.paid.R.layout.fragment_photo_list;
    public static final int photos_fragment_item = com.ixrovel.paid.R.layout.photos_fragment_item;
    public static final int section_item = com.ixrovel.paid.R.layout.section_item;

    private LayoutRes() {
    }
}
