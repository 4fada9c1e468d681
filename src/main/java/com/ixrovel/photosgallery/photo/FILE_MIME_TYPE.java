package com.ixrovel.photosgallery.photo;

/**
 * Kind of media a photo-style list shows.
 */
public enum FILE_MIME_TYPE {
    IMAGE, VIDEO, AUDIO
}
