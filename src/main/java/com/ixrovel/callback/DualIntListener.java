/*
 * Callback reporting a selected position together with an associated integer value.
 */
package com.ixrovel.callback;

public interface DualIntListener {
    void onPairSelected(int position, int value);
}
