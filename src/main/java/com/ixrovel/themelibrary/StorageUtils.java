/*
 * Helpers for showing byte counts and reading free and total space on the data partition.
 * formatSize repeatedly divides by 1024 to pick a unit, then rounds the number to two decimals
 * with roundTo.
 */
package com.ixrovel.themelibrary;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.RequiresApi;

import java.io.File;

public class StorageUtils {

    public static String formatSize(long sizeInByte) {
        double size = sizeInByte;
        int u = 0;
        String format = null;
        // Stops after three divisions, so GB is the largest unit. For example, 1,572,864 bytes
        // becomes 1536, then 1.5 with u = 2, giving "1.5 MB".
        for (; size >= 1024 && u < 3; u++) {
            size = size / 1024;
        }
        switch (u) {
            // Values under 1024 keep no unit suffix: 500 becomes "500.0".
            case 0:
                break;
            case 1:
                format = " KB";
                break;
            case 2:
                format = " MB";
                break;
            case 3:
                format = " GB";
                break;
        }
        size = roundTo(size, 2);
        StringBuilder sb = new StringBuilder(Double.toString(size));
        if (format != null)
            sb.append(format);

        return sb.toString();
    }

    public static double roundTo(double value, int digits) {
        if (digits < 0)
            throw new IllegalArgumentException();

        // For example, value 1.23456 with 2 digits gives factor 100, 123.456 rounds to 123, and
        // the result is 1.23.
        long factor = (long) Math.pow(10, digits);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        // StatFs counts blocks available to ordinary apps. The free byte count is those blocks
        // times the block size.
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

}
