package com.ixrovel.themelibrary;

import android.view.View;

/**
 * Callbacks for colour selection, binding and position changes.
 */
public interface ColorPickerListener {
    void onColorChanged(boolean gradientStatus,int selectedIndex);
    void onColorBound(View mView, int selectedIndex);
    void onPositionSelected(int position);
}
