package ralsalix.loremar.lmvideodownloader;

import com.google.android.gms.ads.formats.i_2;

/**
 * Process-wide holder: one shared nativeAd value, null until set, replaced by each setNativeAd
 * call.
 */
public class NativeAdHolder {

    public static i_2 nativeAd;

    static public i_2 getNativeAd() {
        return nativeAd;
    }

    public static void setNativeAd(i_2 nativeAd) {
        NativeAdHolder.nativeAd = nativeAd;
    }
}
