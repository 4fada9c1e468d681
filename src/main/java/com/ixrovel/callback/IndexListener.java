/*
 * Callback notified with the new position when an index changes.
 */
package com.ixrovel.callback;

public interface IndexListener {
    void onIndexChanged(int position);
}
