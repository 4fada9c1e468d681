package ralsalix.loremar.lmvideodownloader;

/**
 * A single hook that RocksApp holds through setListener and getListener.
 */
public interface ServiceCallback {
    void onTriggered();
}
