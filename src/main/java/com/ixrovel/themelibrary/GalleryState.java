package com.ixrovel.themelibrary;

/** Which gallery screen the hub opened last: true once it has shown the photo albums. */
public final class GalleryState {

    public static boolean albumMode = false;

    private GalleryState() {
    }
}
