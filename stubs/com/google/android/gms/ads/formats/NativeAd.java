// Stand-in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads 19.x): the base of native ads and its
// Image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
