package com.velvodor.fenster.model;

import android.media.MediaMetadataRetriever;

import java.io.File;

/** Builds the size/duration details (BaseFile.FileInfo) of media files. */
public final class FileSpecUtils {

    private FileSpecUtils() {
    }

    public static BaseFile.FileInfo getInfo(long size, long duration, int type) {
        return new BaseFile.FileInfo(size, duration, type);
    }

    /** Size from the file, duration read from its metadata (0 when it cannot be read). */
    public static BaseFile.FileInfo getInfo(File file, int type) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                duration = Long.parseLong(time);
            }
        } catch (Exception e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new BaseFile.FileInfo(file.length(), duration, type);
    }
}
