/*
 * Keeps a single UnifiedNativeAd in a public static field shared across the process. The setter
 * replaces it, and the getter returns null until something stores an ad.
 */
package ralsalix.loremar.lmvideodownloader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdHolder {

    public static UnifiedNativeAd nativeAd;

    static public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public static void setNativeAd(UnifiedNativeAd nativeAd) {
        NativeAdHolder.nativeAd = nativeAd;
    }
}
