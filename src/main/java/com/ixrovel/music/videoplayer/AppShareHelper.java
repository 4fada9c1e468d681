/*
 * A static-only helper whose shareApp builds a plain-text send intent with the app name as subject
 * and the name plus store link as text, then shows it in a chooser titled with the share string.
 */
package com.ixrovel.music.videoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.ixrovel.paid.R;

/** "Share app": sends the app's store link through the system share sheet. */
public final class AppShareHelper {

    /**
     * Private, so the class is never instantiated; its one method is static.
     */
    private AppShareHelper() {
    }

    public static void shareApp(Activity activity) {
        // A null or finishing activity gets no share sheet at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + link);
        try {
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Error in sharing!", Toast.LENGTH_SHORT).show();
        }
    }
}
