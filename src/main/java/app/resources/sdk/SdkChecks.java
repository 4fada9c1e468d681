package app.resources.sdk;

import android.os.Build;

/**
 * The file manager's platform checks and the values its screens share: the storage tree the user last granted
 * (request 201) and the byte totals of its category folders, which the activity saves when it pauses.
 */
public final class SdkChecks {

    private static String pickedTreeUri = "";
    private static long photosSize, whatsAppSize, videosSize, audioSize, duplicateSize;

    private SdkChecks() {
    }

    /**
     * From Android 11 apps see other apps' files through the media store and scoped storage, so a listing may be
     * stale after a change of view and is read again in full.
     */
    public static boolean shouldRefreshAll() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static void runOnBackgroundThread(Runnable task) {
        new Thread(task).start();
    }

    public static String getPickedTreeUri() {
        return pickedTreeUri;
    }

    public static void setPickedTreeUri(String uri) {
        pickedTreeUri = uri == null ? "" : uri;
    }

    public static long getPhotosSize() {
        return photosSize;
    }

    public static void setPhotosSize(long size) {
        photosSize = size;
    }

    public static long getWhatsAppSize() {
        return whatsAppSize;
    }

    public static void setWhatsAppSize(long size) {
        whatsAppSize = size;
    }

    public static long getVideosSize() {
        return videosSize;
    }

    public static void setVideosSize(long size) {
        videosSize = size;
    }

    public static long getAudioSize() {
        return audioSize;
    }

    public static void setAudioSize(long size) {
        audioSize = size;
    }

    public static long getDuplicateSize() {
        return duplicateSize;
    }

    public static void setDuplicateSize(long size) {
        duplicateSize = size;
    }
}
