// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): the ad callbacks, all empty by default.
// The stand-ins call onAdFailedToLoad(LoadAdError), which hands on to the older onAdFailedToLoad(int).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    /** The older form, with the error code only. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
