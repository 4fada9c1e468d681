/*
 * An Application subclass that stores itself in a static field during onCreate and builds, once,
 * an Intent aimed at DownloadManager, so other code can reach both the app and that intent.
 * getInstance and getDownloadIntent return null until onCreate has run. The ServiceCallback
 * listener is a single slot that each setListener call overwrites.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Intent;

import com.velvodor.fenster.activity.MyApplication;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;

public class RocksApp extends MyApplication {
    private static RocksApp instance;
    private Intent downloadIntent;

    private ServiceCallback listener;

    public static RocksApp getInstance() {
        return instance;
    }

    public Intent getDownloadIntent() {
        return downloadIntent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        downloadIntent = new Intent(getApplicationContext(), DownloadManager.class);
    }

    public ServiceCallback getListener() {
        return listener;
    }

    public void setListener(ServiceCallback listener) {
        this.listener = listener;
    }
}
