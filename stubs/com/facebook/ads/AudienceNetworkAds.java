// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network SDK): ads are a service; nothing is
// initialized and no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
