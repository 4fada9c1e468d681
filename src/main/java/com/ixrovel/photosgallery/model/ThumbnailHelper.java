package com.ixrovel.photosgallery.model;

import java.io.File;

/**
 * Builds the file details of a photo file.
 */
public final class ThumbnailHelper {

    private ThumbnailHelper() {
    }

    /**
     * Name and length of the file; a missing file gives size 0.
     */
    public static PhotoBaseFile.FileInfo createFileInfo(File file, int type) {
        if (file == null) return new PhotoBaseFile.FileInfo("", 0, type);
        return new PhotoBaseFile.FileInfo(file.getName(), file.length(), type);
    }
}
