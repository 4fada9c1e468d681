package com.ixrovel.music.fragment.searchmusic;

import com.google.android.gms.ads.InterstitialAd;

/**
 * AdHolder is a singleton class which holds a static reference
 * to an ad object.
 */
public class AdHolder {
    private static AdHolder instance = new AdHolder();
    private static InterstitialAd interstitialAd;

    private AdHolder() {
        // prevents instantiation from outside the class.
    }

    /**
     * This is a static accessor, so every caller in the process shares the same value.
     */
    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
