package app.resources;

import android.os.Build;

/** Platform-version checks of the file items. */
public final class SdkChecks {

    private SdkChecks() {
    }

    /** content:// document URIs (the Storage Access Framework) exist from Android 5. */
    public static boolean isContentUriSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
