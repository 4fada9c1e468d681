/*
 * Callback that receives a list of media items once it is ready.
 */
package com.ixrovel.music.statussaver;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;

import java.util.ArrayList;

public interface OnMediaListListener {
    void onMediaListReady(ArrayList<MediaStoreData> mediaList);
}
