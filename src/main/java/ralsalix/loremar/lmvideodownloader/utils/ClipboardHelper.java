package ralsalix.loremar.lmvideodownloader.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

/**
 * Downloader helpers: the link patterns shared links are checked against, the text on the
 * clipboard, and whether a service of the app is running.
 */
public final class ClipboardHelper {

    /** Start of a YouTube video link (youtube.com or youtu.be, any sub-domain). */
    public static final String YOUTUBE_URL_TO_MATCH = "^https?://([a-z0-9-]+\\.)?(youtube\\.com|youtu\\.be)/";

    /** Start of a LinkedIn link. */
    public static final String LINKEDIN_URL_TO_MATCH = "^https?://([a-z0-9-]+\\.)?linkedin\\.com/";

    private ClipboardHelper() {
    }

    /** The text of the clipboard's first item, or "" when there is none. */
    public static String getClipboardText(Context context) {
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** Whether a service of this class runs in the app's process. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
