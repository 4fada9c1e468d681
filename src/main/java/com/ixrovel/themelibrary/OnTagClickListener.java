/*
 * Callback that receives a tapped TagItem together with its list position.
 */
package com.ixrovel.themelibrary;

public interface OnTagClickListener {
    void onTagClick(TagItem tagItem, int position);
}
