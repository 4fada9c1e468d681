package com.ixrovel.themelibrary;

import android.view.View;

/**
 * Callbacks for selecting list rows: a check box toggled, a long press, a tap in selection mode.
 */
public interface ColorPickerListener {
    void onItemChecked(boolean checked, int position);
    void onItemLongPressed(View view, int position);
    void onPositionSelected(int position);
}
