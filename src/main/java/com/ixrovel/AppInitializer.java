package com.ixrovel;

import android.content.Context;

import com.ixrovel.utils.FileShare;

/**
 * Start-up of the music side, run by AppBaseApplication.onCreate: gives the helpers that keep the
 * application context (FileShare) their context.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        FileShare.init(context.getApplicationContext());
    }
}
