// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player API 1.2.2,
// not on Maven Central): why a player could not start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    SERVICE_INVALID,
    ERROR_CONNECTING_TO_SERVICE,
    CLIENT_LIBRARY_UPDATE_REQUIRED,
    NETWORK_ERROR,
    DEVELOPER_KEY_INVALID,
    INVALID_APPLICATION_SIGNATURE;

    /** As in the library: a missing, old or disabled YouTube app is something the user can fix. */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is needed to play this video (" + name() + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
