// Stand-in for es.dmoral.toasty.Toasty (GrenderG/Toasty 1.x), a toast library not served by Maven Central.
// The real library draws a coloured toast with an icon; this one shows a plain android.widget.Toast with the
// same text and duration. Each kind (error, info, success, warning, normal) keeps its overloads.
package es.dmoral.toasty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public final class Toasty {
    private static boolean tintIcon = true;
    private static int textSize = 16;
    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    // normal
    public static Toast normal(Context context, int message) { return normal(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast normal(Context context, CharSequence message) { return normal(context, message, Toast.LENGTH_SHORT); }
    public static Toast normal(Context context, int message, int duration) { return normal(context, context.getString(message), duration); }
    public static Toast normal(Context context, CharSequence message, int duration) { return custom(context, message, duration); }

    // error
    public static Toast error(Context context, int message) { return error(context, context.getString(message), Toast.LENGTH_SHORT, true); }
    public static Toast error(Context context, CharSequence message) { return error(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast error(Context context, int message, int duration) { return error(context, context.getString(message), duration, true); }
    public static Toast error(Context context, CharSequence message, int duration) { return error(context, message, duration, true); }
    public static Toast error(Context context, int message, int duration, boolean withIcon) { return error(context, context.getString(message), duration, withIcon); }
    /**
     * withIcon is ignored here and in the info, success and warning overloads. In Toasty it
     * decides whether the icon is shown beside the text.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) { return custom(context, message, duration); }

    // info
    public static Toast info(Context context, int message) { return info(context, context.getString(message), Toast.LENGTH_SHORT, true); }
    public static Toast info(Context context, CharSequence message) { return info(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast info(Context context, int message, int duration) { return info(context, context.getString(message), duration, true); }
    public static Toast info(Context context, CharSequence message, int duration) { return info(context, message, duration, true); }
    public static Toast info(Context context, int message, int duration, boolean withIcon) { return info(context, context.getString(message), duration, withIcon); }
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) { return custom(context, message, duration); }

    // success
    public static Toast success(Context context, int message) { return success(context, context.getString(message), Toast.LENGTH_SHORT, true); }
    public static Toast success(Context context, CharSequence message) { return success(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast success(Context context, int message, int duration) { return success(context, context.getString(message), duration, true); }
    public static Toast success(Context context, CharSequence message, int duration) { return success(context, message, duration, true); }
    public static Toast success(Context context, int message, int duration, boolean withIcon) { return success(context, context.getString(message), duration, withIcon); }
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) { return custom(context, message, duration); }

    // warning
    public static Toast warning(Context context, int message) { return warning(context, context.getString(message), Toast.LENGTH_SHORT, true); }
    public static Toast warning(Context context, CharSequence message) { return warning(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast warning(Context context, int message, int duration) { return warning(context, context.getString(message), duration, true); }
    public static Toast warning(Context context, CharSequence message, int duration) { return warning(context, message, duration, true); }
    public static Toast warning(Context context, int message, int duration, boolean withIcon) { return warning(context, context.getString(message), duration, withIcon); }
    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) { return custom(context, message, duration); }

    /** Makes the toast; like the library, with allowQueue off a new toast cancels the one before. */
    private static Toast custom(Context context, CharSequence message, int duration) {
        // The toast is a plain Toast.makeText, so the textSize and tintIcon set through Config
        // have no effect here. Toasty applies both to its own toast layout.
        Toast toast = Toast.makeText(context, message, duration);
        if (!allowQueue) {
            if (lastToast != null) lastToast.cancel();
            lastToast = toast;
        }
        return toast;
    }

    /** Library-wide settings: Config.getInstance()....apply(). */
    public static class Config {
        private boolean tintIcon = Toasty.tintIcon;
        private int textSize = Toasty.textSize;
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
            Toasty.tintIcon = true;
            Toasty.textSize = 16;
            Toasty.allowQueue = true;
        }

        public Config tintIcon(boolean tintIcon) {
            this.tintIcon = tintIcon;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.tintIcon = tintIcon;
            Toasty.textSize = textSize;
            Toasty.allowQueue = allowQueue;
        }
    }
}
