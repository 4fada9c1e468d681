/*
 * A single-method interface, so a lambda can implement it; the callback receives a View.
 */
package com.velvodor.fenster;

import android.view.View;

public interface OnPositionChangedListener {
    void onPositionChanged(View v);
}
