package com.ixrovel.photosgallery;

/**
 * Told when a background delete of media files has finished.
 */
public interface DeleteCompleteListener {
    void onDeleteComplete();
}
