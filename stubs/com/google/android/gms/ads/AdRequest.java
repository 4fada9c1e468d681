// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads / play-services-ads 19.x). Ads are a service:
// the stand-ins in this package never load an ad, they report "no fill" to the listener.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
