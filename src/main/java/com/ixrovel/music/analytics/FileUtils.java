package com.ixrovel.music.analytics;

import com.ixrovel.themelibrary.StorageUtils;

import java.io.File;

/**
 * Folder size for the folder properties dialog (DialogHelper.showFolderProperties).
 */
public class FileUtils {

    /**
     * Total size in bytes of the files under dir, sub-folders included; 0 for a missing folder.
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Human readable size, as StorageUtils writes it.
     */
    public static String formatSize(long size) {
        return StorageUtils.formatSize(size);
    }
}
