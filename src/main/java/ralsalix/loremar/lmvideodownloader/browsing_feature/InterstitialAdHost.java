package ralsalix.loremar.lmvideodownloader.browsing_feature;

/**
 * The screen that owns the downloader's full-screen ad: the download buttons show a loaded ad or
 * ask for the next one.
 */
public interface InterstitialAdHost {
    void showInterstitialAd();

    void loadInterstitialAd();
}
