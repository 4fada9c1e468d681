package ralsalix.loremar.lmvideodownloader.download_feature;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The downloader's download service (RocksApp.getDownloadIntent targets it). Started with the
 * queue's top video in the extras "link", "name" and "type", it saves that file under
 * getDownloadPath() on a worker thread, adds it to the media store and stops. The downloader's
 * screens call prepareDownload() before starting it and setPrivateDownload() from their
 * "private" check box.
 */
public class DownloadManager extends Service {

    private static final String TAG = "DownloadManager";
    private static boolean privateDownload = false;
    private static volatile boolean stopRequested = false;

    /** Folder the downloader saves to (the home screen's "my downloads" lists it). */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Download/RocksDownloads/";
    }

    /** Whether the next download was asked for as private. */
    public static void setPrivateDownload(boolean isPrivate) {
        privateDownload = isPrivate;
    }

    public static boolean isPrivateDownload() {
        return privateDownload;
    }

    /** Clears a stop left over from an earlier download before a new one starts. */
    public static void prepareDownload() {
        stopRequested = false;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("link"))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String link = intent.getStringExtra("link");
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        final String fileName = (TextUtils.isEmpty(name) ? "video_" + System.currentTimeMillis() : name)
                + "." + (TextUtils.isEmpty(type) ? "mp4" : type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(link, new File(getDownloadPath(), fileName));
                stopSelf(startId);
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private void download(String link, File target) {
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(link).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!stopRequested && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (stopRequested) {
                target.delete();
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getPath()}, null, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            target.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onDestroy() {
        stopRequested = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
