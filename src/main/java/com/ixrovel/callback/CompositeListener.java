/*
 * Combines item action, click, index and int-pair callbacks, adding index picking.
 */
package com.ixrovel.callback;

import com.ixrovel.listener.ItemActionListener;

public interface CompositeListener extends ItemActionListener,
        ItemClickListener,
        IndexListener,
        DualIntListener {
    void onIndexPicked(int index);
}
