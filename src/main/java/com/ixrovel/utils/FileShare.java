/*
 * Groups static helpers that share no state apart from the context kept by init. shareFile builds
 * an ACTION_SEND intent for one path and opens the chooser. The two screen methods hand the screen
 * name to AnalyticsLogger, getDefaultTabs builds the six music tabs, and the two format methods
 * turn milliseconds and bytes into display text.
 */
package com.ixrovel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ixrovel.model.TabModel;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.AnalyticsLogger;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Sharing one file, screen logging, the default music tabs and size / duration text.
 */
public class FileShare {

    private static Context appContext;

    /** Keeps the application context for later calls. */
    public static void init(Context context) {
        // A null context is ignored and any earlier value is kept; the application context is
        // stored so no activity is held.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void trackScreen(Activity activity, String screenName) {
        AnalyticsLogger.logScreenView(activity, screenName);
    }

    /**
     * Makes the same call as trackScreen.
     */
    public static void logScreenEvent(Activity activity, String screenName) {
        AnalyticsLogger.logScreenView(activity, screenName);
    }

    /** Shares the file at path through the system chooser. */
    public static void shareFile(Context context, String path) {
        if (context == null || path == null) return;
        File file = new File(path);
        Uri uri;
        try {
            // getUriForFile throws when the file is outside the provider's configured paths or the
            // authority is unknown; the fallback then shares a plain file URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT)) : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The music tabs in their default order. */
    public static ArrayList<TabModel> getDefaultTabs(Context context) {
        ArrayList<TabModel> tabs = new ArrayList<>();
        // Ids run from 0 to 5 in display order.
        tabs.add(new TabModel("0", context.getString(ResourceIds.pager_SONGS)));
        tabs.add(new TabModel("1", context.getString(ResourceIds.pager_ARTISTS)));
        tabs.add(new TabModel("2", context.getString(ResourceIds.pager_ALBUMS)));
        tabs.add(new TabModel("3", context.getString(ResourceIds.genres)));
        tabs.add(new TabModel("4", context.getString(ResourceIds.pager_PLAYLIST)));
        tabs.add(new TabModel("5", context.getString(ResourceIds.pager_FOLDER)));
        return tabs;
    }

    /** "m:ss" or "h:mm:ss" for a duration in milliseconds. */
    public static String formatDuration(long millis) {
        // Negative input clamps to 0, giving 0:00. Example: 3,725,000 ms is 3725 s, so h is 1, m
        // is 2 and s is 5, and the result is 1:02:05; 65,000 ms gives 1:05.
        long secs = Math.max(0, millis / 1000);
        long h = secs / 3600, m = (secs % 3600) / 60, s = secs % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    /** bytes as "12.34 MB" (or KB / GB), with the given number of decimals. */
    public static String formatFileSize(double bytes, int decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. Example: 1,536,000
        // bytes becomes 1500 KB, then 1.46484375 MB, and with two decimals rounds to 1.46 MB.
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new BigDecimal(bytes).setScale(decimals, RoundingMode.HALF_UP).toPlainString() + " " + units[unit];
    }
}
