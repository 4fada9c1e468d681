/*
 * Checks the system-settings write permission and writes the global screen brightness. Call
 * canWriteSettings before setScreenBrightness, because the writes need that permission.
 */
package com.velvodor.fenster.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class BrightnessHelper {
    public static int requestCode = 1234563;
    public static boolean canWriteSettings(final Context context) {
        // From Android M the WRITE_SETTINGS grant must be checked at runtime; earlier versions
        // grant it at install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return  Settings.System.canWrite(context);
        }
        else
        {
            return true;
        }

    }

    public static void setScreenBrightness(Context context,int brightValue)
    {
        // Values outside 0 to 255, the range of SCREEN_BRIGHTNESS, are ignored silently.
        if (context == null || brightValue < 0 || brightValue > 255)
        {
            return;
        }
        try
        {
            // getInt without a default throws if the mode was never set; that and a missing
            // permission both land in the catch and are only logged.
            int systemBright = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

            if (systemBright == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightValue);

        } catch (Exception e) {
            Log.d("@Brightness Exception ", e.toString());
        }
    }
}
