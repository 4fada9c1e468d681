package com.ixrovel.photosgallery.photo;

/**
 * Implemented by hosts of PhotoListFragment that want to know when its files changed (true after a
 * delete).
 */
public interface SelectionListener {
    void onSelectionChanged(boolean changed);
}
