package com.ixrovel.callback;

import android.widget.ImageView;

/* Callback interface for an image view at a list position */
public interface ImageLoadListener{
    /**
     * Receives the row position and the ImageView shown for it.
     */
    void onImageLoaded(int position, ImageView view);
}
