/*
 * Callback for a save action on one media item and its list position.
 */
package com.ixrovel.music.statussaver;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;

public interface OnMediaSelectListener {
    void onSaveClicked(MediaStoreData item, int position);
}
