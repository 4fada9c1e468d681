/*
 * Callback that delivers a primary and a secondary color together with an ImageView.
 */
package com.ixrovel.themelibrary.colors;

import android.widget.ImageView;

public interface ColorReadyListener {
    void onReadyColors(int primaryColor, int secondaryColor, ImageView imageView);
}
