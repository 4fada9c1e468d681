/*
 * Passes a photo list between callers through the single enum instance: setPhotos stores it, and
 * takePhotos hands it out once and clears it, so a second take returns null.
 */
package com.ixrovel.photosgallery.utils;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;

import java.util.List;

public enum PhotoDataHolder
{
    INSTANCE;

    private List<MediaStoreData> photos;

    public static List<MediaStoreData> takePhotos()
    {
        List<MediaStoreData> photos = INSTANCE.photos;
        INSTANCE.photos = null;
        return photos;
    }

    public static void setPhotos(List<MediaStoreData> photos)
    {
        INSTANCE.photos = photos;
    }

}
