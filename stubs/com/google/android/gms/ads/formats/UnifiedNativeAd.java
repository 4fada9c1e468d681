// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads 19.x). The stand-in AdLoader
// never delivers one; the type is here for the code that would show it.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getStore();

    public abstract void destroy();
}
