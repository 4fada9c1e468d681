package com.ixrovel.themelibrary;

import android.Manifest;

/** The storage permissions the media lists ask for (EasyPermissions). */
public final class PermissionConstants {

    /** Reading media files. */
    public static final String[] READ_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Writing files (playlists, moves). */
    public static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Both: what the lists need to show and change files. */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionConstants() {
    }
}
