/*
 * Callback that receives a changed value as an integer.
 */
package com.ixrovel.themelibrary.callbacks;

public interface ValueListener {
    void onValueChanged(int value);
}
