package com.ixrovel.themelibrary.dbstorage;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about files the app created, moved or deleted, so that galleries and the app's
 * own lists see the change.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scan(String path) {
        if (path == null) return;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
