/*
 * Accepts a name when its lower-cased form ends with a dot plus any extension in
 * AppConstants.imageExtensions; dir is never read, so callers may pass null, and a null name gives
 * false.
 */
package com.ixrovel.photosgallery.photo;

import com.ixrovel.themelibrary.AppConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts image files by extension (jpg, jpeg, png), ignoring case.
 */
public class ImageFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        if (name == null) return false;
        // Locale.ROOT keeps lower-casing the same whatever the device language, so a name such as
        // "PHOTO.JPG" always matches "jpg".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : AppConstants.imageExtensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
